/*
 * Connects SlotsActivity's layout to the activity. Four clickable views get debouncing listeners
 * that hand the clicked view to one of two handlers, and three ImageViews become the activity's
 * lives array. unbind clears the activity reference, that array, every listener and every view
 * field; calling it twice throws.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

/**
 * spin and slots both call spin(v). homeBtn and offersInfo call controls(v).
 */
public final class SlotsActivity_ViewBinding implements Unbinder {
  private SlotsActivity target;

  private View spinView;

  private View slotsView;

  private View homeBtnView;

  private View controlsView;

  public SlotsActivity_ViewBinding(final SlotsActivity target, View source) {
    this.target = target;
    View spin = Utils.findRequiredView(source, R.id.spin, "method 'spin'");
    this.spinView = spin;
    // If a later lookup in this constructor fails, the listeners already set stay in place and
    // still point at target.
    spin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SlotsActivity activity = target;
        activity.spin(v);
      }
    });
    View slots = Utils.findRequiredView(source, R.id.slots, "method 'spin'");
    this.slotsView = slots;
    slots.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SlotsActivity activity = target;
        activity.spin(v);
      }
    });
    View homeBtn = Utils.findRequiredView(source, R.id.homeBtn, "method 'controls'");
    this.homeBtnView = homeBtn;
    homeBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SlotsActivity activity = target;
        activity.controls(v);
      }
    });
    // R.id.offersInfo is kept in controlsView, which is named after its handler.
    View controls = Utils.findRequiredView(source, R.id.offersInfo, "method 'controls'");
    this.controlsView = controls;
    controls.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SlotsActivity activity = target;
        activity.controls(v);
      }
    });
    // Array order follows the ids: index 0 is life1 and index 2 is life3. A missing id, or a view
    // that is not an ImageView, throws here after all four listeners are already set.
    this.target.lives = Utils.arrayOf(new ImageView[] {Utils.findRequiredViewAsType(source, R.id.life1, "field 'lives'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.life2, "field 'lives'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.life3, "field 'lives'", ImageView.class)});
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is nulled, so its lives field
    // can still be cleared.
    SlotsActivity target = this.target;
    // null here means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.lives = null;
      this.spinView.setOnClickListener(null);
      this.spinView = null;
      this.slotsView.setOnClickListener(null);
      this.slotsView = null;
      this.homeBtnView.setOnClickListener(null);
      this.homeBtnView = null;
      this.controlsView.setOnClickListener(null);
      this.controlsView = null;
    }
  }
}
