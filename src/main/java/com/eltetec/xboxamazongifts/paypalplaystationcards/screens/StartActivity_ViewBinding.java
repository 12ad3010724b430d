/*
 * Binds the login and register views of StartActivity's layout to its control(v) method with
 * debouncing listeners; unbind removes both listeners and references and throws if it is called
 * twice.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  private View loginView;

  private View registerView;

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;
    // Both ids feed control(v), which branches on the view's id, so the listener passes the
    // clicked view through unchanged; a missing id throws here.
    View login = Utils.findRequiredView(source, R.id.login, "method 'control'");
    this.loginView = login;
    login.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        StartActivity activity = target;
        activity.control(v);
      }
    });
    View register = Utils.findRequiredView(source, R.id.register, "method 'control'");
    this.registerView = register;
    register.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        StartActivity activity = target;
        activity.control(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means this binding was already unbound.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      this.loginView.setOnClickListener(null);
      this.loginView = null;
      this.registerView.setOnClickListener(null);
      this.registerView = null;
    }
  }
}
