/*
 * A no-argument Kotlin function used as the success callback of the contact send. Invoking it
 * dismisses the loading dialog, shows a long thanks snackbar on the listener's view and returns
 * Unit.
 */
package ns.offers.sdk.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.support.design.widget.Snackbar;

final class ContactSentCallback extends Lambda  implements Function0 {
  final ContactSendListener listener;
  final LoadingDialog loading;

  public Object invoke() {
    this.invokeSuccess();
    return Unit.INSTANCE;
  }

  public final void invokeSuccess() {
    this.loading.dismiss();
    Snackbar.make(this.listener.view, "Thanks! We will be with you as soon as possible!", Snackbar.LENGTH_LONG).show();
  }

  ContactSentCallback(ContactSendListener listener, LoadingDialog loading) {
    super(0);
    this.listener = listener;
    this.loading = loading;
  }
}
