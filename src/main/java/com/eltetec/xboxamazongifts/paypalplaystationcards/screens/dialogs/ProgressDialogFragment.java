/*
 * Shows the dialog_progress layout in a dialog window with no title bar and a transparent
 * background. It keeps a lazily built cache from view id to View for repeated lookups, and
 * onDestroyView empties that cache.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.screens.dialogs;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;

import java.util.HashMap;

public final class ProgressDialogFragment extends BaseThemedDialog {
  /**
   * Created on the first findCachedViewById call; keys are boxed view ids.
   */
  private HashMap viewCache;

  @Override
  public View findCachedViewById(int id) {
    if (this.viewCache == null)
      this.viewCache = new HashMap();
    View view = (View)this.viewCache.get(Integer.valueOf(id));
    // On a miss, the view is searched in the fragment's root view and the result is cached. If the
    // fragment has no view yet, the method returns null and caches nothing, so a later call made
    // after onCreateView can still find the view.
    if (view == null) {
      view = getView();
      if (view != null) {
        view = view.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
      } else {
        view = null;
      } 
    } 
    return view;
  }

  @Override
  public void clearFindViewByIdCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null)
      hashMap.clear(); 
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Dialog dialog = getDialog();
    Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
    // A window feature has to be requested before content is added to the window, which is why
    // this runs in onCreateView before the layout is returned.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog = getDialog();
    Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
    // A transparent window, so only the layout's own background shows.
    dialog.getWindow().setBackgroundDrawable((Drawable)new ColorDrawable(Color.TRANSPARENT));
    // With a null inflater, no view is created and null is returned.
    return (inflater != null) ? inflater.inflate(R.layout.dialog_progress, container, false) : null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The cache is cleared after super, so views from the destroyed hierarchy are not handed out
    // once a new view exists.
    clearFindViewByIdCache();
  }
}
