/*
 * Connects the ok view of an AlertDialog layout to its no-argument ok() method and detaches that
 * listener on unbind. The lookup throws IllegalStateException if the id is missing. The debouncing
 * listener ignores clicks that arrive while another is being handled. A second unbind throws.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class AlertDialog_ViewBinding implements Unbinder {
  private AlertDialog target;

  private View okButton;

  public AlertDialog_ViewBinding(final AlertDialog target, View source) {
    this.target = target;

    okButton = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    okButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    okButton.setOnClickListener(null);
    okButton = null;
  }
}
