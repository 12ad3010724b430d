// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.AdView, the banner view: a real
// FrameLayout so layouts can hold it. A request fills only after a test's makeAvailable(); a
// filled banner reports onAdLoaded, and a tap on it reports onAdLeftApplication.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static boolean available;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // With no fill this stub calls no listener, unlike AdMob, which calls onAdFailedToLoad.
        if (!available) {
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdLeftApplication();
                }
            }
        });
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /** Test hook: banner requests from now on are filled. */
    public static void makeAvailable() {
        available = true;
    }

    /** Test hook: back to no fill. */
    public static void reset() {
        available = false;
    }
}
