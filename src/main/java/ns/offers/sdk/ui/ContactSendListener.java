/*
 * Handles the send tap on the contact dialog's form. It checks three things in order: that the
 * email and problem fields are both filled, that the email passes the utility's format check, and
 * that a network is available. The first check that fails shows a short snackbar and stops. Only
 * when all three pass does it show a loading dialog and hand both texts to the dialog's request
 * manager with a success callback and a failure callback.
 */
package ns.offers.sdk.ui;

import kotlin.jvm.internal.Intrinsics;

import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import ns.offers.sdk.R;
import ns.offers.sdk.core.utils.NsOffersUtils;

final class ContactSendListener implements View.OnClickListener {
  final ContactDialog contactDialog;
  final View view;

  public final void onClick(View v) {
    // The & joins two 1-or-0 ints rather than booleans, so both fields are always read, and either
    // one being empty gives the fill-in snackbar.
    if ((((((EditText) this.view.findViewById(R.id.contactusEmail)).getText().length() > 0) ? 1 : 0) & ((((EditText) this.view.findViewById(R.id.contactusProblem)).getText().length() > 0) ? 1 : 0)) != 0) {
      if(NsOffersUtils.INSTANCE.isEmailAdressCorrect(((EditText) this.view.findViewById(R.id.contactusEmail)).getText().toString())) {
        FragmentActivity activity = this.contactDialog.getActivity();
        // Throws instead of going on if the dialog is no longer attached to an activity.
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
        if(NsOffersUtils.INSTANCE.isNetworkAvaliable(activity)) {
          LoadingDialog loading = new LoadingDialog(true);
          loading.show(this.contactDialog.getActivity().getFragmentManager(), "LOADING");
          // Both callbacks hold this listener and the loading dialog; the success one dismisses
          // the dialog and puts its snackbar on this view.
          this.contactDialog.requestManager.sendEmail(((EditText) this.view.findViewById(R.id.contactusEmail)).getText().toString(), ((EditText) this.view.findViewById(R.id.contactusProblem)).getText().toString(), new ContactSentCallback(this, loading), new ContactFailedCallback(this, loading));
        } else {
          Snackbar.make(this.view, "No internet connection!", Snackbar.LENGTH_SHORT).show();
        }
      } else {
        Snackbar.make(this.view, "Email address is incorrect!", Snackbar.LENGTH_SHORT).show();
      }
    } else {
      Snackbar.make(this.view, "All fields mus be filled!", Snackbar.LENGTH_SHORT).show();
    }
  }

  ContactSendListener(ContactDialog dialog, View view) {
    this.view = view;
    this.contactDialog = dialog;
  }
}
