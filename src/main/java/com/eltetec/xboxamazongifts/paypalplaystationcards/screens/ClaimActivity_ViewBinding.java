package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import android.view.View;
import android.view.View.OnClickListener;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

/**
 * Binds ClaimActivity's claim button to claim, and its home and free-coins buttons to controls.
 */
public final class ClaimActivity_ViewBinding implements Unbinder {
   private ClaimActivity target;
   private View claimView;
   private View homeView;
   private View freeCoinsView;

   public ClaimActivity_ViewBinding(ClaimActivity target, View source) {
      this.target = target;
      // Each required view must exist in the layout, or binding throws with the handler named.
      View found = Utils.findRequiredView(source, R.id.claim, "method 'claim'");
      this.claimView = found;
      // The debouncing listener drops repeat taps that arrive before its posted re-enable, so one
      // tap starts at most one claim.
      found.setOnClickListener((OnClickListener)(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.claim(clicked);
         }
      }));
      found = Utils.findRequiredView(source, R.id.homeBtn, "method 'controls'");
      this.homeView = found;
      found.setOnClickListener((OnClickListener)(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.controls(clicked);
         }
      }));
      found = Utils.findRequiredView(source, R.id.freecoins, "method 'controls'");
      this.freeCoinsView = found;
      found.setOnClickListener((OnClickListener)(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.controls(clicked);
         }
      }));
   }

   @Override
   public void unbind() {
      // Unbinding twice throws. Listeners are removed so the views no longer reach the activity.
      if(this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         this.claimView.setOnClickListener((OnClickListener)null);
         this.claimView = null;
         this.homeView.setOnClickListener((OnClickListener)null);
         this.homeView = null;
         this.freeCoinsView.setOnClickListener((OnClickListener)null);
         this.freeCoinsView = null;
      }
   }
}
