/*
 * Binds the redeem and homeBtn views of RedeemActivity's layout to its controls(v) method through
 * debouncing click listeners; unbind removes both listeners and references and throws if it is
 * called twice.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class RedeemActivity_ViewBinding implements Unbinder {
  private RedeemActivity target;

  private View redeemView;

  private View homeBtnView;

  public RedeemActivity_ViewBinding(final RedeemActivity target, View source) {
    this.target = target;
    // Both ids go to controls(v), which gets the clicked view to tell them apart; a layout missing
    // either id makes the constructor throw.
    View redeem = Utils.findRequiredView(source, R.id.redeem, "method 'controls'");
    this.redeemView = redeem;
    redeem.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        RedeemActivity activity = target;
        activity.controls(v);
      }
    });
    View homeBtn = Utils.findRequiredView(source, R.id.homeBtn, "method 'controls'");
    this.homeBtnView = homeBtn;
    homeBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        RedeemActivity activity = target;
        activity.controls(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Without this guard, a second unbind would fail on the redeemView field that the first call
    // already nulled.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      this.redeemView.setOnClickListener(null);
      this.redeemView = null;
      this.homeBtnView.setOnClickListener(null);
      this.homeBtnView = null;
    }
  }
}
