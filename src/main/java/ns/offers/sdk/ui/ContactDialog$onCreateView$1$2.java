package ns.offers.sdk.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.support.design.widget.Snackbar;

final class ContactDialog$onCreateView$1$2 extends Lambda  implements Function0 {
  final ContactDialog$onCreateView$1 this$0;
  final LoadingDialog $loading;

  public Object invoke() {
    this.invokeError();
    return Unit.INSTANCE;
  }

  /**
   * Runs when sendEmail reports failure. It closes the waiter and shows a short error.
   */
  public final void invokeError() {
    this.$loading.dismiss();
    Snackbar.make(this.this$0.$view, (CharSequence)"An error has occurred! Please try again later!", Snackbar.LENGTH_SHORT)
            .show();
  }

  ContactDialog$onCreateView$1$2(ContactDialog$onCreateView$1 listener, LoadingDialog loading) {
    super(0);
    this.this$0 = listener;
    this.$loading = loading;
  }
}
