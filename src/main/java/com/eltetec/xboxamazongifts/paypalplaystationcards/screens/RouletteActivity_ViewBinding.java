/*
 * Connects RouletteActivity's layout to the activity. Four clickable views get debouncing
 * listeners that forward to spin(v) or controls(v), and three ImageViews are gathered into the
 * activity's lives array. unbind reverses both steps, clearing the array on the activity as well
 * as its own view fields, and throws on a second call.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

/**
 * spin and roulette call spin(v). homeBtn and offersInfo call controls(v).
 */
public final class RouletteActivity_ViewBinding implements Unbinder {
  private RouletteActivity target;

  private View spinTriggerView;

  private View spinView;

  private View homeBtnView;

  private View controlsView;

  public RouletteActivity_ViewBinding(final RouletteActivity target, View source) {
    this.target = target;
    // R.id.roulette is held in spinTriggerView; the field name does not match the id.
    View spinTrigger = Utils.findRequiredView(source, R.id.roulette, "method 'spin'");
    this.spinTriggerView = spinTrigger;
    spinTrigger.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        RouletteActivity activity = target;
        activity.spin(v);
      }
    });
    View spin = Utils.findRequiredView(source, R.id.spin, "method 'spin'");
    this.spinView = spin;
    spin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        RouletteActivity activity = target;
        activity.spin(v);
      }
    });
    View homeBtn = Utils.findRequiredView(source, R.id.homeBtn, "method 'controls'");
    this.homeBtnView = homeBtn;
    homeBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        RouletteActivity activity = target;
        activity.controls(v);
      }
    });
    View controls = Utils.findRequiredView(source, R.id.offersInfo, "method 'controls'");
    this.controlsView = controls;
    controls.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        RouletteActivity activity = target;
        activity.controls(v);
      }
    });
    // lives is filled in id order, so lives[0] is life1, lives[1] is life2 and lives[2] is life3.
    // Each id must exist and be an ImageView, or the lookup throws. This writes the activity's
    // field directly, so lives must stay visible to this class.
    this.target.lives = Utils.arrayOf(new ImageView[] {Utils.findRequiredViewAsType(source, R.id.life1, "field 'lives'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.life2, "field 'lives'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.life3, "field 'lives'", ImageView.class)});
  }

  @Override
  public void unbind() {
    // target is copied to a local because the field is nulled before target.lives is cleared.
    RouletteActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      // Clearing lives drops the activity's references to the three ImageViews that the
      // constructor put there.
      target.lives = null;
      this.spinTriggerView.setOnClickListener(null);
      this.spinTriggerView = null;
      this.spinView.setOnClickListener(null);
      this.spinView = null;
      this.homeBtnView.setOnClickListener(null);
      this.homeBtnView = null;
      this.controlsView.setOnClickListener(null);
      this.controlsView = null;
    }
  }
}
