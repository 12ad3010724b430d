/*
 * Plays rewarded video ads through the shared VunglePub instance and pays out when a viewer
 * watches one to the end. The constructor takes the preference store, coin store and
 * AchievementsManager that the ad-end listener later writes to. initAds starts the SDK and
 * registers that listener, so a completed ad can only pay out after initAds has run. showAd
 * remembers which TextView to refresh and requests playback if an ad is ready. When a view
 * succeeds, the listener unlocks an achievement and then either consumes one pending preference
 * flag or grants coins, never both.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.analytics.EventTracker;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import kotlin.jvm.internal.Intrinsics;

public final class VideoAdController {
    /**
     * Process-wide SDK singleton, fetched in the constructor; every ad call in this class goes
     * through it.
     */
    private final VunglePub vungle;
    private CoinStore coins;
    private PreferencesStore preferences;

    public final CoinStore getCoins() {
        return this.coins;
    }

    private AchievementsManager adsManager;
    /**
     * Label to refresh after a coin reward. It is replaced on each showAd call and is null before
     * the first one, so a reward that arrives while it is null updates the stores but no view.
     */
    private TextView coinLabel;

    public final PreferencesStore getPreferences() {
        return this.preferences;
    }

    /**
     * Returns true only when the SDK reports an ad is ready and playback was requested. The label
     * is stored even when false is returned.
     */
    public final boolean showAd(TextView coinLabel) {
        Intrinsics.checkParameterIsNotNull(coinLabel, "coinView");
        this.coinLabel = coinLabel;
        Intrinsics.checkExpressionValueIsNotNull(this.vungle, "vungle");
        boolean ret;
        if (this.vungle.isAdPlayable()) {
            this.vungle.playAd();
            // Logged as soon as playback is requested, before any SDK callback, so a start is
            // counted even if the view is not completed.
            EventTracker.Events.logEvent(EventTracker.Events.getAdsCategory(), EventTracker.Events.getVideoAction(), EventTracker.Events.getVideoStartedLabel());
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Passes the activity to the SDK as its Context and installs the listener that performs all
     * rewarding.
     */
    public final void initAds(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        vungle.init((Context) activity, "YOUR_VUNGLE_APP_ID");
        vungle.setEventListeners((EventListener) (new EventListener() {
            @Override public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                // A skipped or failed view falls through with no achievement, reward or event.
                if (wasSuccessfulView) {
                    // Unlocked for every completed view, whichever reward branch below is taken.
                    adsManager.unlockAchievement(true);
                    // A pending one-off flag is consumed first; coins are only granted when none is set.
                    if (getPreferences().get(PreferencesStore.keys.getLastCheckedKey(), false)) {
                        getPreferences().put(PreferencesStore.keys.getLastCheckedKey(), false);
                        // This ad only clears the flag and grants no coins, lives or event. If
                        // several flags are set, only the first one in this order is cleared, and
                        // the others wait for later ads.
                        return;
                    } else if (getPreferences().get(PreferencesStore.keys.getAdditionalAttemptKey(), false)) {
                        getPreferences().put(PreferencesStore.keys.getAdditionalAttemptKey(), false);
                        // Sets the lives count to exactly 1 rather than adding one, so repeated
                        // rewards do not stack.
                        getPreferences().put(PreferencesStore.keys.getTicketsLivesKey(), 1);
                        EventTracker.Events.logEvent(EventTracker.Events.getAdsCategory(), EventTracker.Events.getVideoAction(), EventTracker.Events.getAttemptRewardedLabel());
                        return;
                    } else if (getPreferences().get(PreferencesStore.keys.getAdditionalAttemptSlotsKey(), false)) {
                        getPreferences().put(PreferencesStore.keys.getAdditionalAttemptSlotsKey(), false);
                        // Mirrors the branch above, but for the slots flag and slots lives.
                        getPreferences().put(PreferencesStore.keys.getSlotsLivesKey(), 1);
                        EventTracker.Events.logEvent(EventTracker.Events.getAdsCategory(), EventTracker.Events.getVideoAction(), EventTracker.Events.getAttemptRewardedLabel());
                        return;
                    } else {
                        // For example, a balance of 10 becomes 14, and CoinStore.addCoins also
                        // raises EARNED_TODAY by 4.
                        getCoins().addCoins(4);
                        adsManager.showRewardToast(4);
                        EventTracker.Events.logEvent(EventTracker.Events.getAdsCategory(), EventTracker.Events.getVideoAction(), EventTracker.Events.getCoinsRewardedLabel());
                        if (coinLabel != null) {
                            // Reads the balance back from the store after the add, so the label
                            // shows the stored value.
                            coinLabel.setText(getCoins().getCoins() + "");
                            return;
                        }
                    }
                    return;
                }
            }

            // The remaining callbacks are empty; only onAdEnd acts on SDK events.
            @Override public void onAdStart() {

            }

            @Override public void onAdUnavailable(String s) {
                Intrinsics.checkParameterIsNotNull(s, "s");

            }

            @Override public void onAdPlayableChanged(boolean isAdPlayable) {

            }

            @Override public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

            }
        }));
    }

    /**
     * Forwards the host's resume event to the SDK and has no other effect here.
     */
    public final void onResume() {
        vungle.onResume();
    }

    /**
     * Only stores the collaborators that the ad-end listener uses; the SDK itself is not
     * initialised until initAds.
     */
    public VideoAdController(PreferencesStore preferences, CoinStore coins, AchievementsManager adsManager) {
        Intrinsics.checkParameterIsNotNull(preferences, "Preferences");
        Intrinsics.checkParameterIsNotNull(coins, "Coins");
        Intrinsics.checkParameterIsNotNull(adsManager, "adsManager");
        vungle = VunglePub.getInstance();
        this.coins = coins;
        this.preferences = preferences;
        this.adsManager = adsManager;
    }
}
