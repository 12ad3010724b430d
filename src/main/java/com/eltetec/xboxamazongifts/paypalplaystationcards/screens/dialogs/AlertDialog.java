/*
 * Builds a one-button alert: onCreateView removes the window title and background, inflates the
 * info layout, binds the ok button and writes the constructor's text into the alert view. Clicking
 * ok dismisses the dialog and then runs the callback. viewCache keeps views looked up by id until
 * onDestroyView empties it.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

import java.util.HashMap;

/**
 * Single-button alert whose text and callback come only from the constructor. The no-argument
 * constructor is the system's, for a recreated dialog, which closes itself (BaseThemedDialog).
 */
@SuppressLint({"ValidFragment"})
public final class AlertDialog extends BaseThemedDialog {
    private HashMap viewCache;
    private String alertText;
    private Function0<Unit> onOkCallback;

    // Caches views looked up by id until the view is destroyed.
    @Override
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            // Before the view exists, this returns null and caches nothing.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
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

    public AlertDialog(String alert, Function0<Unit> onOk) {
        super();
        Intrinsics.checkParameterIsNotNull(alert, "alert");
        // Both arguments are checked here, so onOkCallback is never null and ok() invokes it
        // without a check.
        Intrinsics.checkParameterIsNotNull(onOk, "onOk");

        alertText = alert;
        onOkCallback = onOk;
    }

    public AlertDialog() {
        // Empty text and a callback that does nothing keep both fields non-null for a recreated
        // instance.
        this("", () -> Unit.INSTANCE);
    }

    @OnClick(R.id.ok)
    public final void ok() {
        // Dismissal comes first, so the dialog closes even if the callback throws.
        dismiss();
        onOkCallback.invoke();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view;
        Dialog dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        // The title feature has to be requested before the window's content is added, so this runs
        // before the view is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (layoutInflater != null) {
            view = layoutInflater.inflate(R.layout.dialog_info, viewGroup, false);
        } else {
            view = null;
        }
        // A null inflater or inflated view ends in a NullPointerException here.
        if (view == null) {
            Intrinsics.throwNpe();
        }
        ButterKnife.bind(this, view);
        // The lookup goes through the new view directly. getView() is still null inside
        // onCreateView, so findCachedViewById would return null here.
        TextView textView = (TextView) view.findViewById(R.id.alert);
        Intrinsics.checkExpressionValueIsNotNull(textView, "view.alert");
        textView.setText(alertText);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

}
