/*
 * Binds the enter view of a PromocodeDialog layout to its invite() method and the skip view to
 * skip(), and undoes both on unbind. Each lookup throws IllegalStateException if its id is absent
 * from source; the quoted text only names the method in that message. The listeners are debounced,
 * so a click that arrives during another click's handling is dropped. unbind may run only once.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class PromocodeDialog_ViewBinding implements Unbinder {
  private PromocodeDialog target;

  private View enterButton;

  private View skipButton;

  public PromocodeDialog_ViewBinding(final PromocodeDialog target, View source) {
    this.target = target;

    enterButton = Utils.findRequiredView(source, R.id.enter, "method 'invite'");
    enterButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invite();
      }
    });
    skipButton = Utils.findRequiredView(source, R.id.skip, "method 'skip'");
    skipButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    enterButton.setOnClickListener(null);
    enterButton = null;
    skipButton.setOnClickListener(null);
    skipButton = null;
  }
}
