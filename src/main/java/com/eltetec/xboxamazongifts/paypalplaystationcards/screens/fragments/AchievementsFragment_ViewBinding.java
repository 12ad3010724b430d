/*
 * Wires a click on the drawerBack view to the AchievementsFragment's back method. Creating the
 * binding connects the listener, and unbind removes it.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class AchievementsFragment_ViewBinding implements Unbinder {
  private AchievementsFragment target;

  private View backView;

  public AchievementsFragment_ViewBinding(final AchievementsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no drawerBack view, naming the back method in the message.
    view = Utils.findRequiredView(source, R.id.drawerBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
