/*
 * Shows a confirmation with ok and cancel buttons and no text of its own. onCreateView clears the
 * window title and background, inflates the logout layout and binds both buttons through
 * ButterKnife. Either button dismisses the dialog, and ok(View) then runs the callback that
 * matches the clicked id. viewCache keeps views looked up by id until onDestroyView clears it.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

import java.util.HashMap;

/**
 * Ok/cancel confirmation whose callbacks come only from the constructor and are final. The
 * no-argument constructor is the system's, for a recreated dialog, which closes itself
 * (BaseThemedDialog).
 */
@SuppressLint({"ValidFragment"})
public final class LogoutDialog extends BaseThemedDialog {
    private final Function0<Unit> onOkCallback;
    private final Function0<Unit> onCancelCallback;
    private HashMap viewCache;

    // Caches views looked up by id until the view is destroyed.
    @Override
    public View findCachedViewById(int i){
        if (this.viewCache == null){
            viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null){
            View view2 = getView();
            // Until the view exists, this returns null without caching anything.
            if (view2 == null){
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        if (this.viewCache != null){
            this.viewCache.clear();
        }
    }

    public LogoutDialog(Function0<Unit> onOk, Function0<Unit> onCancel) {
        super();
        Intrinsics.checkParameterIsNotNull(onOk, "onOk");
        // Both callbacks are checked for null here, which is why ok(View) invokes them without a
        // check.
        Intrinsics.checkParameterIsNotNull(onCancel, "onCancel");
            this.onOkCallback = onOk;
            this.onCancelCallback = onCancel;
    }

    public LogoutDialog() {
        // No-op callbacks keep the final fields non-null when the system recreates the dialog.
        this(() -> Unit.INSTANCE, () -> Unit.INSTANCE);
    }

    @OnClick({R.id.ok, R.id.cancel})
    public final void ok(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        // Dismissal runs before either callback, so the dialog closes even if the callback throws.
        // An id other than ok or cancel only dismisses.
        this.dismiss();
        switch (v.getId()){
            case R.id.cancel:
                onCancelCallback.invoke();
                return;
            case R.id.ok:
                onOkCallback.invoke();
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        Dialog dialog = this.getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        // The no-title feature must be requested before the window's content is added, so this is
        // done while the view is still being built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog = this.getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (layoutInflater != null) {
            view = layoutInflater.inflate(R.layout.dialog_logout, viewGroup, false);
        }
        else {
            view = null;
        }

        // A null inflater or inflated view throws a NullPointerException here instead of being
        // passed to ButterKnife.bind.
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
