package com.eltetec.xboxamazongifts.paypalplaystationcards.screens;

import android.view.View;
import android.view.View.OnClickListener;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

/**
 * Binds GiftCardsActivity's home and back buttons to the single controls handler.
 */
public final class GiftCardsActivity_ViewBinding implements Unbinder {
   private GiftCardsActivity target;
   private View homeView;
   private View closeView;

   public GiftCardsActivity_ViewBinding(GiftCardsActivity target, View source) {
      this.target = target;
      // Both ids must exist in the layout, or findRequiredView throws.
      View found = Utils.findRequiredView(source, R.id.homeBtn, "method 'controls'");
      this.homeView = found;
      found.setOnClickListener((OnClickListener)(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.controls(clicked);
         }
      }));
      found = Utils.findRequiredView(source, R.id.backBtn, "method 'controls'");
      this.closeView = found;
      found.setOnClickListener((OnClickListener)(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.controls(clicked);
         }
      }));
   }

   @Override
   public void unbind() {
      // A second unbind throws. Removing the listeners drops the views' references to the
      // activity.
      if(this.target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         this.homeView.setOnClickListener((OnClickListener)null);
         this.homeView = null;
         this.closeView.setOnClickListener((OnClickListener)null);
         this.closeView = null;
      }
   }
}
