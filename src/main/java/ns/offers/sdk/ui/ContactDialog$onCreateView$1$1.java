package ns.offers.sdk.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.support.design.widget.Snackbar;

final class ContactDialog$onCreateView$1$1 extends Lambda  implements Function0 {
  final ContactDialog$onCreateView$1 this$0;
  final LoadingDialog $loading;

  public Object invoke() {
    this.invokeSuccess();
    return Unit.INSTANCE;
  }

  /**
   * Runs when sendEmail reports success. It closes the waiter and shows a long confirmation.
   */
  public final void invokeSuccess() {
    this.$loading.dismiss();
    Snackbar.make(this.this$0.$view, (CharSequence)"Thanks! We will be with you as soon as possible!", Snackbar.LENGTH_LONG).show();
  }

  ContactDialog$onCreateView$1$1(ContactDialog$onCreateView$1 listener, LoadingDialog loading) {
    super(0);
    this.this$0 = listener;
    this.$loading = loading;
  }
}
