/*
 * Looks up both views in source by id, gives each a debouncing click listener, and removes both
 * listeners again on unbind.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

/**
 * The signup button calls SignupDialog.signUp() and the cancel button calls cancel(). The quoted text only labels the lookup error.
 */
public final class SignupDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the binding as already cleared.
   */
  private SignupDialog target;

  private View signupButton;

  private View signupCancelButton;

  public SignupDialog_ViewBinding(final SignupDialog target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException if the id is missing from source, so a layout
    // without it fails at bind time.
    signupButton = Utils.findRequiredView(source, R.id.signup, "method 'signUp'");
    signupButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUp();
      }
    });
    signupCancelButton = Utils.findRequiredView(source, R.id.signupCancel, "method 'cancel'");
    signupCancelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners capture the constructor's target parameter, not this field, so only removing
    // them stops the views from referring to the dialog.
    signupButton.setOnClickListener(null);
    signupButton = null;
    signupCancelButton.setOnClickListener(null);
    signupCancelButton = null;
  }
}
