/*
 * Sends clicks on four views to the ProfileFragment's single controls method: logout,
 * achievements, payouts and the notifications switch. The clicked view is passed in so controls
 * can tell the four apart. Constructing the binding attaches all four listeners, and unbind
 * detaches them.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View logoutView;

  private View achievementsView;

  private View payoutsView;

  private View notificationsSwitchView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each of the four views is required, so a layout missing any of them makes construction
    // throw.
    view = Utils.findRequiredView(source, R.id.profileLogout, "method 'controls'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.controls(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.achievements, "method 'controls'");
    achievementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.controls(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.payouts, "method 'controls'");
    payoutsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.controls(clickedView);
      }
    });
    // The switch is bound with a plain click listener, like the others, so controls receives it as
    // a clicked view.
    view = Utils.findRequiredView(source, R.id.notificationsSwicth, "method 'controls'");
    notificationsSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.controls(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Marks the binding cleared before releasing the views, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners capture the fragment, so each one is removed to stop the views from holding on
    // to it.
    logoutView.setOnClickListener(null);
    logoutView = null;
    achievementsView.setOnClickListener(null);
    achievementsView = null;
    payoutsView.setOnClickListener(null);
    payoutsView = null;
    notificationsSwitchView.setOnClickListener(null);
    notificationsSwitchView = null;
  }
}
