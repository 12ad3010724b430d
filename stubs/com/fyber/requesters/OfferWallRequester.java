// Stand-in for the Fyber SDK com.fyber.requesters.OfferWallRequester: asks for the offer wall. The
// answer comes on the main thread: onAdAvailable with the intent that opens the wall once a test's
// Fyber.makeOfferWallAvailable() ran, onAdNotAvailable until then.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;

public final class OfferWallRequester {
    /** Action of the intent that opens the offer wall. */
    public static final String ACTION_OFFER_WALL = "com.fyber.ads.ofw.OFFER_WALL";

    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public void request(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!Fyber.isStarted()) {
                    callback.onRequestError(RequestError.SDK_NOT_STARTED);
                } else if (Fyber.isOfferWallAvailable()) {
                    callback.onAdAvailable(new Intent(ACTION_OFFER_WALL));
                } else {
                    callback.onAdNotAvailable(AdFormat.OFFER_WALL);
                }
            }
        });
    }
}
