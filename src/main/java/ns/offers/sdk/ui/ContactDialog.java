/*
 * Shows a contact form dialog with email and problem inputs and a send button. Its views are
 * styled with FontsManager weights, and the send click is handed to ContactSendListener together
 * with this dialog and its root view. The RequestManager given at construction is kept in a
 * package-visible final field, so other classes in this package can reach it.
 */
package ns.offers.sdk.ui;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ns.offers.sdk.R;
import ns.offers.sdk.core.managers.RequestManager;
import ns.offers.sdk.core.utils.FontsManager;

/**
 * Suppresses the lint check that fragments declare only a no-argument constructor, since this one
 * requires a RequestManager.
 */
@SuppressLint("ValidFragment")
public final class ContactDialog extends DialogFragment {
	private FontsManager fonts;
	final RequestManager requestManager;

	/**
	 * Builds a new FontsManager on every call, so each view creation reloads all three fonts. The
	 * field was just assigned, so the following null check passes.
	 */
	private final void initFonts(View root) {
		FragmentActivity activity = this.getActivity();
		Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
		Context ctx = (Context) activity;
		this.fonts = new FontsManager(ctx);
		FontsManager fonts = this.fonts;
		if (fonts == null) {
      Intrinsics.throwUninitializedPropertyAccessException("fonts");
		}

		// Each view is null-checked before styling, so a layout lacking any of these ids fails
		// with an exception. Inputs get LIGHT, the title BOLD and the button MEDIUM.
		EditText emailInput = (EditText) root.findViewById(R.id.contactusEmail);
		Intrinsics.checkExpressionValueIsNotNull(emailInput, "contactusEmail");
		fonts.setFont(emailInput, FontsManager.LIGHT);
		TextView titleText = (TextView) root.findViewById(R.id.contactUs);
		Intrinsics.checkExpressionValueIsNotNull(titleText, "contactUs");
		fonts.setFont(titleText, FontsManager.BOLD);
		EditText problemInput = (EditText) root.findViewById(R.id.contactusProblem);
		Intrinsics.checkExpressionValueIsNotNull(problemInput, "contactusProblem");
		fonts.setFont(problemInput, FontsManager.LIGHT);
		Button sendButton = (Button) root.findViewById(R.id.contactusSend);
		Intrinsics.checkExpressionValueIsNotNull(sendButton, "contactusSend");
		fonts.setFont(sendButton, FontsManager.MEDIUM);
	}


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = null;
		if (inflater != null) {
			view = inflater.inflate(R.layout.dialog_contact_us, container, false);
		}
		// A null inflater leaves the view null, and throwNpe then raises a NullPointerException.
		if (view == null) {
			Intrinsics.throwNpe();
		}

		// Fonts and the send listener both need the inflated view, so they follow inflation.
		this.initFonts(view);
		((Button) view.findViewById(R.id.contactusSend)).setOnClickListener(new ContactSendListener(this, view));

    return view;
	}

	public ContactDialog(RequestManager requestManager) {
		Intrinsics.checkParameterIsNotNull(requestManager, "requestManager");
		this.requestManager = requestManager;
	}
}
