/*
 * Connects the two buttons of an AchievementDialog layout to its control(View) method and removes
 * that wiring on unbind. Both routes pass the clicked view, so control can tell the buttons apart
 * by id. findRequiredView throws IllegalStateException if either id is missing from source. unbind
 * may run only once.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class AchievementDialog_ViewBinding implements Unbinder {
  private AchievementDialog target;

  private View coolButton;

  private View achievementsButton;

  public AchievementDialog_ViewBinding(final AchievementDialog target, View source) {
    this.target = target;

    coolButton = Utils.findRequiredView(source, R.id.coolBtn, "method 'control'");
    coolButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.control(v);
      }
    });
    achievementsButton = Utils.findRequiredView(source, R.id.achievementsBtn, "method 'control'");
    achievementsButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.control(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners capture the constructor's target parameter, not the field, so only removing
    // them stops the views from referring to the dialog.
    coolButton.setOnClickListener(null);
    coolButton = null;
    achievementsButton.setOnClickListener(null);
    achievementsButton = null;
  }
}
