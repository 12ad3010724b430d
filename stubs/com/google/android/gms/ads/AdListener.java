// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdListener: the callbacks the
// app overrides on its banner.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** A loaded banner was tapped and its link leaves the app. */
    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }
}
