/*
 * A no-argument Kotlin function object used as a contact form's failure callback. invoke delegates
 * to invokeError and returns Unit, so Kotlin code can call it as () -> Unit.
 */
package ns.offers.sdk.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.support.design.widget.Snackbar;

final class ContactFailedCallback extends Lambda  implements Function0 {
  final ContactSendListener listener;
  final LoadingDialog loading;

  public Object invoke() {
    this.invokeError();
    return Unit.INSTANCE;
  }

  /**
   * Runs when sendEmail reports failure. It closes the waiter and shows a short error.
   */
  public final void invokeError() {
    this.loading.dismiss();
    Snackbar.make(this.listener.view, "An error has occurred! Please try again later!", Snackbar.LENGTH_SHORT)
            .show();
  }

  ContactFailedCallback(ContactSendListener listener, LoadingDialog loading) {
    // Arity 0 matches Function0's no-argument invoke.
    super(0);
    this.listener = listener;
    this.loading = loading;
  }
}
