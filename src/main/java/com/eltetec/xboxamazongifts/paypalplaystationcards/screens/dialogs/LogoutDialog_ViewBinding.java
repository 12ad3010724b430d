/*
 * Sends clicks on the ok and cancel views of a LogoutDialog layout to its ok(View) method. The
 * clicked view is passed along so the dialog can choose the callback by id. Both lookups throw
 * IllegalStateException when an id is missing. The debouncing listeners drop clicks that arrive
 * during another click's handling. unbind removes both listeners, and calling it twice throws.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class LogoutDialog_ViewBinding implements Unbinder {
  private LogoutDialog target;

  private View okButton;

  private View cancelButton;

  public LogoutDialog_ViewBinding(final LogoutDialog target, View source) {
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
