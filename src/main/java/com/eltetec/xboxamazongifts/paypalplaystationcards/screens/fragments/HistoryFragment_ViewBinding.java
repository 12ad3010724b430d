/*
 * Connects the HistoryFragment's drawerBack view to its back method when the binding is
 * constructed, and disconnects it on unbind.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

public final class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  private View backView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the back method if the layout lacks a drawerBack view.
    view = Utils.findRequiredView(source, R.id.drawerBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first means any repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
