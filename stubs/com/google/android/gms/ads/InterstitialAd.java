// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.InterstitialAd: the members the
// app calls. A load request stays open until a test's makeAvailable() puts an ad up; show() uses
// that ad up.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private static int fills;
    private static int shown;

    private String adUnitId;
    private boolean requested;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads without an ad unit ID in this stub, unlike AdMob, which throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        requested = true;
    }

    public boolean isLoaded() {
        return requested && fills > 0;
    }

    public void show() {
        if (isLoaded()) {
            fills--;
            shown++;
            requested = false;
        }
    }

    /** Test hook: one interstitial becomes available. */
    public static void makeAvailable() {
        fills++;
    }

    /** Test hook: how many interstitials were shown. */
    public static int shownCount() {
        return shown;
    }

    /** Test hook: no fill, nothing shown. */
    public static void reset() {
        fills = 0;
        shown = 0;
    }
}
