// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.MobileAds: the members the app
// calls. No network is contacted; fills come only from the test hooks on the ad classes.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private static String applicationId;

    public static void initialize(Context context, String applicationCode) {
        applicationId = applicationCode;
    }

    /** One instance per call, so each caller keeps its own listener. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new instance each call; AdMob returns a singleton.
        return new RewardedVideoAd(context);
    }

    private MobileAds() {
    }
}
