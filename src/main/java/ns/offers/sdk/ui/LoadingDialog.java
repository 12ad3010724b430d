/*
 * Shows a loading dialog with a progress bar and a message, built on the framework DialogFragment.
 * Without the waiter flag it checks connectivity at creation and swaps in a no-connection message.
 * onError later replaces the contents with a try-again message. Cancelling the dialog finishes the
 * hosting activity.
 */
package ns.offers.sdk.ui;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import ns.offers.sdk.R;
import ns.offers.sdk.core.utils.FontsManager;
import ns.offers.sdk.core.utils.NsOffersUtils;

@SuppressLint("ValidFragment")
public final class LoadingDialog extends DialogFragment {
	private FontsManager fonts;
	/**
	 * When true, only the progress bar shows and the network is not checked. When false, the text
	 * stays visible in the light font.
	 */
	private final boolean showWaiter;

	private final void initFonts(View root) {
		Activity activity = this.getActivity();
		Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
		Context ctx = (Context) activity;
		this.fonts = new FontsManager(ctx);
		FontsManager fonts = this.fonts;
		if (fonts == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fonts");
		}

		TextView lightText = (TextView) root.findViewById(R.id.textLoadingMooffers);
		Intrinsics.checkExpressionValueIsNotNull(lightText, "root.textLoadingMooffers");
		fonts.setFont(lightText, FontsManager.LIGHT);
	}

	/**
	 * Cancelling finishes the activity. Any exception, such as one from a detached dialog with no
	 * activity, is swallowed.
	 */
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);

    try {
      this.getActivity().finish();
    } catch (Exception e) {
    }
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = null;
    // The no-title feature is requested on the dialog's window before the layout is inflated,
    // since a window feature must be requested before content is added.
    Window window = this.getDialog().getWindow();
    window.requestFeature(Window.FEATURE_NO_TITLE);

		if (inflater != null) {
			view = inflater.inflate(R.layout.dialog_loading, container, false);
		}

		// Trace: showWaiter false with no network hides the progress bar, sets the error text and
		// then applies fonts. With a network, only the fonts are applied.
		if(!this.showWaiter) {
      if(!NsOffersUtils.INSTANCE.isNetworkAvaliable(getActivity())) {
        // The null check appears only in the no-network path because it dereferences the view
        // right away.
        if (view == null) {
          Intrinsics.throwNpe();
        }

        ((ProgressBar) view.getRootView().findViewById(R.id.progressLoadingMooffers)).setVisibility(View.GONE);
        ((TextView) view.getRootView().findViewById(R.id.textLoadingMooffers)).setText((CharSequence) "Error loading offers...\nNo internet connection!");
      }

      if (view != null) {
      	initFonts(view);
			}
		} else if (view != null) {
      TextView loadingText = (TextView) view.findViewById(R.id.textLoadingMooffers);
      // In the waiter branch, a layout without the text view is tolerated.
      if (loadingText != null) {
        loadingText.setVisibility(View.GONE);
			}
		}
		// Guarantees a non-null return; a null inflater ends here with a NullPointerException.
		if(view == null) {
      Intrinsics.throwNpe();
    }

		return view;
	}

	/**
	 * Posts the change through runOnUiThread so it can be called from any thread. If the dialog
	 * has no activity, it does nothing, because the exception is caught.
	 */
	public final void onError() {
    try {
      this.getActivity().runOnUiThread((Runnable) (new Runnable() {
        public final void run() {
          ((ProgressBar) LoadingDialog.this.getView().getRootView().findViewById(R.id.progressLoadingMooffers)).setVisibility(View.GONE);
          ((TextView) LoadingDialog.this.getView().getRootView().findViewById(R.id.textLoadingMooffers)).setText((CharSequence) "Error loading offers...\nPlease, try again later!");
        }
      }));
    } catch (Exception e) {
    }

	}

	/**
	 * The flag is fixed at construction and read only in onCreateView.
	 */
	public LoadingDialog(boolean showWaiter) {
    this.showWaiter = showWaiter;
  }
}
