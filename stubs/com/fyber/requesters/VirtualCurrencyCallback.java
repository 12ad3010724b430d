// Stand-in for the Fyber SDK com.fyber.requesters.VirtualCurrencyCallback: the answers to a
// currency request.
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

public interface VirtualCurrencyCallback {
    void onSuccess(VirtualCurrencyResponse response);

    void onError(VirtualCurrencyErrorResponse error);

    void onRequestError(RequestError requestError);
}
