/*
 * Routes clicks on the ok and cancel views of an AdvAlertDialog to its single ok(View) method,
 * which picks the callback by the view's id. Each lookup throws IllegalStateException if its id is
 * absent. The debouncing listeners drop clicks that arrive while another click is being handled.
 * unbind detaches both listeners and may be called only once.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class AdvAlertDialog_ViewBinding implements Unbinder {
  private AdvAlertDialog target;

  private View okButton;

  private View cancelButton;

  public AdvAlertDialog_ViewBinding(final AdvAlertDialog target, View source) {
    this.target = target;

    okButton = Utils.findRequiredView(source, R.id.ok, "method 'ok'");
    okButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok(v);
      }
    });
    cancelButton = Utils.findRequiredView(source, R.id.cancel, "method 'ok'");
    cancelButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok(v);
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
