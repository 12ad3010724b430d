/*
 * Shows an alert with ok and cancel buttons whose text and callbacks come from configure, which
 * must run before the view is created for the text to appear. onCreateView strips the window title
 * and background, inflates the layout and binds the buttons with ButterKnife. It then either fills
 * in the text or, when no ok callback was configured, calls launchDismissAfterDelay instead.
 * Either button dismisses the dialog and then runs the matching callback. viewCache keeps
 * looked-up views per id until onDestroyView empties it.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

import java.util.HashMap;

public final class AdvAlertDialog extends BaseThemedDialog {
    private Function0<Unit> onCancelCallback;
    private Function0<Unit> onOkCallback;
    private String alertText = "";

    private HashMap viewCache;

    // Caches views looked up by id until the view is destroyed.
    @Override
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            // Before the view exists, this returns null and caches nothing, so a later call still
            // performs the lookup.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            // A null result is stored as well, but because get then returns null, the next call
            // searches again.
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final void configure(String alert, Function0<Unit> onOk, Function0<Unit> onCancel) {
        Intrinsics.checkParameterIsNotNull(alert, "alert");
        Intrinsics.checkParameterIsNotNull(onOk, "onOk");
        Intrinsics.checkParameterIsNotNull(onCancel, "onCancel");
        alertText = alert;
        onOkCallback = onOk;
        onCancelCallback = onCancel;
    }

    @OnClick({R.id.ok, R.id.cancel})
    public final void ok(View v){
        Function0<Unit> callback;
        Intrinsics.checkParameterIsNotNull(v, "v");
        // Dismissal comes before the callback, and any id other than ok or cancel only dismisses.
        // The callbacks are null only if configure was never called; the click then just closes
        // the dialog.
        dismiss();
        switch (v.getId()){
            case R.id.cancel:
                callback = onCancelCallback;
                if (callback != null){
                    callback.invoke();
                }
                break;
            case R.id.ok:
                callback = onOkCallback;
                if (callback != null){
                    callback.invoke();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        Dialog dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        // The title feature must be requested before the window's content is added, so this is
        // done while the view is still being built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (layoutInflater != null) {
            view = layoutInflater.inflate(R.layout.dialog_adv_info, viewGroup, false);
        } else {
            view = null;
        }
        // A null inflater or inflated view ends in a NullPointerException here, so
        // ButterKnife.bind always gets a view.
        if (view == null) {
            Intrinsics.throwNpe();
        }

        ButterKnife.bind(this, view);
        // onOkCallback serves as the configured flag, because configure sets it together with the
        // text.
        if (onOkCallback == null) {
            launchDismissAfterDelay();
        } else {
            TextView textView = (TextView) view.findViewById(R.id.alert);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.alert");
            textView.setText(alertText);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();

    }
}
