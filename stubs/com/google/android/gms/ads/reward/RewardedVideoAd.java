// Stand-in for Google Mobile Ads (AdMob) com.google.android.gms.ads.reward.RewardedVideoAd: the
// members the app calls. A load request stays open until a test's makeAvailable(amount) puts a video
// up; until then isLoaded() is false. show() plays that video: opened, started, onRewarded with a
// RewardItem of that amount, closed.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RewardedVideoAd {
    /** Rewards of the videos made available and not yet shown, oldest first. */
    private static final Queue<Integer> fills = new ConcurrentLinkedQueue<>();

    private RewardedVideoAdListener listener;
    private boolean requested;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        requested = true;
        // This stub fires during loadAd and stays silent on no fill, unlike AdMob, which calls
        // back later and calls onRewardedVideoAdFailedToLoad when there is none.
        if (listener != null && !fills.isEmpty()) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return requested && !fills.isEmpty();
    }

    public void show() {
        if (!isLoaded()) {
            return;
        }
        Integer next = fills.poll();
        if (next == null) {
            return;
        }
        final int amount = next;
        requested = false;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem() {
                @Override
                public int getAmount() {
                    return amount;
                }
            });
            listener.onRewardedVideoAdClosed();
        }
    }

    /** Test hook: one rewarded video granting amount becomes available. */
    public static void makeAvailable(int amount) {
        fills.add(amount);
    }

    /** Test hook: no video available. */
    public static void reset() {
        fills.clear();
    }
}
