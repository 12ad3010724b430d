/*
 * Routes clicks on the ok and cancel views of a RateusDialog layout to controlsBtns(View), which
 * tells them apart by the clicked view's id. Each lookup throws IllegalStateException if its id is
 * missing from source. The debouncing listeners drop clicks that arrive while another is being
 * handled. unbind removes both listeners and the target reference, and a second call throws.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class RateusDialog_ViewBinding implements Unbinder {
  private RateusDialog target;

  private View okButton;

  private View cancelButton;

  public RateusDialog_ViewBinding(final RateusDialog target, View source) {
    this.target = target;

    okButton = Utils.findRequiredView(source, R.id.ok, "method 'controlsBtns'");
    okButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlsBtns(v);
      }
    });
    cancelButton = Utils.findRequiredView(source, R.id.cancel, "method 'controlsBtns'");
    cancelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.controlsBtns(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okButton.setOnClickListener(null);
    okButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
