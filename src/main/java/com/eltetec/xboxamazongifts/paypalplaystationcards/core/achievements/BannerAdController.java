/*
 * Looks up the banner AdView in the given activity's layout, attaches a listener and starts
 * loading an ad straight away in the constructor. When an ad arrives the view is made visible;
 * when a tap on the ad takes the user out of the app, a banner-click analytics event is logged. If
 * the layout has no adView, nothing is loaded and no error is raised.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements;

import android.app.Activity;
import android.view.View;

import com.eltetec.xboxamazongifts.paypalplaystationcards.R;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.analytics.EventTracker;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class BannerAdController {
    private AdView adView;
    private PreferencesStore preferencesManager;

    public BannerAdController(PreferencesStore preferencesManager, Activity activity) {
        this.preferencesManager = preferencesManager;
        // findViewById returns null when the current layout lacks this id, and every later step
        // checks for that case.
        this.adView = (AdView) activity.findViewById(R.id.adView);
        if (this.adView != null) {
            AdView ad = this.adView;
            if (ad != null) {
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdLeftApplication() {
                        // onAdLeftApplication serves as the click signal, since it fires when the
                        // ad opens another app or browser.
                        EventTracker.Events.logEvent(EventTracker.Events.getBannerAdEvent(), EventTracker.Events.getAdsCategory(), EventTracker.Events.getBannerClickLabel());
                    }

                    @Override
                    public void onAdLoaded() {
                        AdView ad = BannerAdController.this.adView;
                        if (ad != null) {
                            // Visibility changes only after a successful load, so a failed load
                            // leaves the view as the layout declared it.
                            ad.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
        AdRequest request = new AdRequest.Builder().build();
        AdView ad2 = this.adView;
        if (ad2 != null) {
            ad2.loadAd(request);
        }
    }
}
