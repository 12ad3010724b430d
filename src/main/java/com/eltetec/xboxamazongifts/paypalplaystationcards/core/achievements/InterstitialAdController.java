/*
 * Owns one interstitial ad, begins loading it during construction, and requests a fresh ad after
 * every showAd call, whether or not anything was shown. showAd displays the ad and logs a show
 * event only once loading has finished; otherwise it runs the caller's notloaded callback instead.
 * The callback and the display are exclusive: a single call does exactly one of the two.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements;

import android.content.Context;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.analytics.EventTracker;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InterstitialAdController {
    private InterstitialAd interstitialAd;

    public InterstitialAdController(PreferencesStore preferencesManager, Context context) {
        this.interstitialAd = new InterstitialAd(context);
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        }
        loadAd();
    }

    private final void loadAd() {
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.loadAd(new AdRequest.Builder().build());
        }
    }

    public final void showAd(Function0<Unit> notloaded) {
        if (this.interstitialAd != null) {
            InterstitialAd ad = this.interstitialAd;
            // isLoaded is false while a request is still pending or after a failed one, so both
            // cases take the fallback path.
            if ((ad != null && ad.isLoaded())) {
                ad = this.interstitialAd;
                if (ad != null) {
                    ad.show();
                }
                EventTracker.Events.logEvent(EventTracker.Events.getInterstitialAdEvent(), EventTracker.Events.getAdsCategory(), EventTracker.Events.getInterstitialShowLabel());
                // Requesting a new ad right after showing readies one for the next call.
                loadAd();
                return;
            }
            notloaded.invoke();
            loadAd();
            return;
        }
        notloaded.invoke();
        loadAd();
    }
}
