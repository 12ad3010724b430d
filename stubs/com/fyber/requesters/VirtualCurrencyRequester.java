// Stand-in for the Fyber SDK com.fyber.requesters.VirtualCurrencyRequester: asks how many coins the
// user earned since the last request. The answer comes on the main thread: a response whose delta is
// what a test's Fyber.earnCurrency(delta) added, 0 when nothing was earned.
package com.fyber.requesters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.currency.VirtualCurrencyResponse;

public final class VirtualCurrencyRequester {
    private final VirtualCurrencyCallback callback;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        this.callback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    public void request(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!Fyber.isStarted()) {
                    callback.onRequestError(RequestError.SDK_NOT_STARTED);
                } else {
                    // This stub answers from local state, unlike Fyber, which asks its currency
                    // server.
                    callback.onSuccess(new VirtualCurrencyResponse(Fyber.takeEarnedCoins()));
                }
            }
        });
    }
}
