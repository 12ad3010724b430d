/*
 * Binds the login and loginCancel views of a LoginDialog layout to its login() and cancel()
 * methods, neither of which receives the clicked view. Each lookup throws IllegalStateException if
 * its id is missing from source, and the quoted text names the method in that message. unbind
 * clears both listeners and the target. A null target marks the binding as already unbound, so a
 * second call throws.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class LoginDialog_ViewBinding implements Unbinder {
  private LoginDialog target;

  private View loginButton;

  private View cancelButton;

  public LoginDialog_ViewBinding(final LoginDialog target, View source) {
    this.target = target;

    loginButton = Utils.findRequiredView(source, R.id.login, "method 'login'");
    loginButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    cancelButton = Utils.findRequiredView(source, R.id.loginCancel, "method 'cancel'");
    cancelButton.setOnClickListener(new DebouncingOnClickListener() {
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

    loginButton.setOnClickListener(null);
    loginButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
