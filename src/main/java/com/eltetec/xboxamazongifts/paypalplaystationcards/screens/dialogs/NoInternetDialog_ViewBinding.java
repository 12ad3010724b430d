/*
 * Attaches the exit view of a NoInternetDialog layout to its exit() method and removes that
 * listener on unbind. The lookup throws IllegalStateException if the id is absent from source.
 * unbind nulls the target first, so a repeated call fails instead of touching the already-cleared
 * view field.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class NoInternetDialog_ViewBinding implements Unbinder {
  private NoInternetDialog target;

  private View exitButton;

  public NoInternetDialog_ViewBinding(final NoInternetDialog target, View source) {
    this.target = target;

    exitButton = Utils.findRequiredView(source, R.id.exit, "method 'exit'");
    exitButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    exitButton.setOnClickListener(null);
    exitButton = null;
  }
}
