/*
 * Shows a rate prompt with ok and cancel buttons. The owner supplies a RateAppController through
 * setRateManager before the view is built; if it does not, onCreateView calls
 * launchDismissAfterDelay. Ok starts the controller if one is set, tries to open the app's store
 * page through a market URI and then dismisses. Cancel only dismisses. onCreateView clears the
 * window title and background, inflates the layout and binds the buttons, and viewCache keeps
 * looked-up views until onDestroyView.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RateAppController;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class RateusDialog extends BaseThemedDialog {
    private RateAppController rateManager;

    private HashMap viewCache;

    // Caches views looked up by id until the view is destroyed.
    @Override
    public View findCachedViewById(int i){
        if (viewCache == null){
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(i);
        if(view == null){
            View view2 = getView();
            if (view2 == null)return null;
            view = view2.findViewById(i);
            viewCache.put(i,view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache(){
        if (viewCache != null){
            viewCache.clear();
        }
    }

    public final void setRateManager(RateAppController rateAppController){
        Intrinsics.checkParameterIsNotNull(rateAppController, "rateManager");
        rateManager = rateAppController;
    }

    @OnClick({R.id.ok, R.id.cancel})
    public final void controlsBtns(View v){
        Intrinsics.checkParameterIsNotNull(v, "v");
        Context context;
        Uri parse;
        // The switch has no default, so an id other than ok or cancel does nothing and the dialog
        // stays open.
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                RateAppController rateAppController = rateManager;
                if(rateAppController != null){
                    rateAppController.start();
                }
                try{
                    context = getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context,"context");
                    parse = Uri.parse("market://details?id=" + context.getPackageName());
                    startActivity(new Intent("android.intent.action.VIEW", parse));
                }catch (Exception e){
                    // failures to open the store page are ignored
                }
                dismiss();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        Dialog dialog = this.getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        // The title feature must be requested before the window's content is added, so this is
        // done before the view is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog = this.getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (layoutInflater != null) {
            view = layoutInflater.inflate(R.layout.dialog_rateus, viewGroup, false);
        } else {
            view = null;
        }

        // This check runs before the null-view check, so launchDismissAfterDelay is called even
        // when inflation then fails. Calling setRateManager before the view is created avoids this
        // path.
        if ( this.rateManager == null) {
            this.launchDismissAfterDelay();
        }

        if (view == null) {
            Intrinsics.throwNpe();
        }

        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearFindViewByIdCache();
    }
}
