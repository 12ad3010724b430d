/*
 * Drives one rewarded video ad from the Mobile Ads SDK: the constructor obtains the ad, attaches a
 * listener and starts the first load, and showAd plays it once a load has completed. When the user
 * earns a reward, the listener checks three pending-task flags in PreferencesStore in a fixed
 * order and spends the reward on the first one that is set, granting coins only when none is. Each
 * reward and each close triggers a new load so a later showAd call can find a loaded ad. The
 * static accessors expose the collaborators and the coin label to code holding a controller.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.analytics.EventTracker;

public final class RewardedAdController {
    private RewardedVideoAd rewardedVideoAd;
    private TextView coinsText;
    private final CoinStore coinsManager;
    private final PreferencesStore preferencesManager;
    private final AchievementsManager adsManager;

    public RewardedAdController(CoinStore coinsManager, PreferencesStore preferencesManager,
                                Context context, AchievementsManager adsManager) {
        this.coinsManager = coinsManager;
        this.preferencesManager = preferencesManager;
        this.adsManager = adsManager;
        // If the SDK returns no instance, no listener is attached, and loadRewardedAd and showAd
        // then do nothing.
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        RewardedVideoAd ad = this.rewardedVideoAd;
        if (null != ad) {
            ad.setRewardedVideoAdListener((RewardedVideoAdListener)(new RewardedVideoAdListener() {
                public void onRewardedVideoAdLoaded() {
                }

                public void onRewardedVideoAdOpened() {
                }

                public void onRewardedVideoStarted() {
                }

                public void onRewardedVideoAdClosed() {
                    // Reloading on close lets the ad be shown again; after a rewarded view this
                    // load is requested in addition to the one from onRewarded.
                    RewardedAdController.requestNextAd(RewardedAdController.this);
                }

                public void onRewarded(RewardItem item) {
                    // Pending video tasks consume the reward; coins are granted only when none is pending
                    if (preferencesManager.get(PreferencesStore.keys.getLastCheckedKey(), Boolean.valueOf(false))) {
                        // The last-checked flag is tested first: it is cleared, and nothing else
                        // is granted or tracked for this reward.
                        preferencesManager.put(PreferencesStore.keys.getLastCheckedKey(), Boolean.valueOf(false));
                    } else if (preferencesManager.get(PreferencesStore.keys.getAdditionalAttemptKey(),
                            Boolean.valueOf(false))) {
                        preferencesManager.put(PreferencesStore.keys.getAdditionalAttemptKey(), Boolean.valueOf(false));
                        // Sets ticket lives to 1 rather than adding to it; if both
                        // additional-attempt flags are set, this reward clears only this one and
                        // the slots flag waits for the next reward.
                        preferencesManager.put(PreferencesStore.keys.getTicketsLivesKey(), Integer.valueOf(1));
                        EventTracker.Events.track(EventTracker.Events.getCategory(), EventTracker.Events.getActionRewarded(),
                                EventTracker.Events.getLabelVideo());
                    } else if (preferencesManager.get(PreferencesStore.keys.getAdditionalAttemptSlotsKey(),
                            Boolean.valueOf(false))) {
                        preferencesManager.put(PreferencesStore.keys.getAdditionalAttemptSlotsKey(), Boolean.valueOf(false));
                        // Same pattern for slots: lives become 1 and only this flag is cleared.
                        preferencesManager.put(PreferencesStore.keys.getSlotsLivesKey(), Integer.valueOf(1));
                        EventTracker.Events.track(EventTracker.Events.getCategory(), EventTracker.Events.getActionRewarded(),
                                EventTracker.Events.getLabelVideo());
                    } else {
                        // Default branch: the amount comes from the RewardItem, e.g. an item worth
                        // 10 raises the stored balance by 10, and the label then shows the new
                        // total read back from getCoins.
                        CoinStore coins = coinsManager;

                        Integer amount;
                        if (null != item) {
                            amount = item.getAmount();
                        } else {
                            amount = null;
                        }

                        coins.addCoins(amount.intValue());
                        // coinsText is the view passed to the most recent showAd call.
                        coinsText.setText((CharSequence)("" + coinsManager.getCoins()));
                        adsManager.showRewardToast(item.getAmount());
                        EventTracker.Events.track(EventTracker.Events.getCategory(), EventTracker.Events.getActionRewarded(),
                                EventTracker.Events.getLabelCoins());
                    }

                    // Runs in every branch, so the achievement unlock is counted even when the
                    // reward went to a pending task.
                    adsManager.unlockAchievement(true);
                    RewardedAdController.requestNextAd(RewardedAdController.this);
                }

                public void onRewardedVideoAdLeftApplication() {
                }

                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                }
            }));
        }

        // Starts loading at construction so an ad can be ready by the first showAd call.
        this.loadRewardedAd();
    }

    private final void loadRewardedAd() {
        RewardedVideoAd ad = this.rewardedVideoAd;
        if (ad != null) {
            ad.loadAd("YOUR_REWARDED_AD_UNIT_ID", (new AdRequest.Builder()).build());
        }
    }

    /**
     * Static helper the anonymous listener uses to reach the private load method of its enclosing
     * controller.
     */
    public static final void requestNextAd(RewardedAdController controller) {
        controller.loadRewardedAd();
    }

    /**
     * Records the label before showing so onRewarded can update it; returns false when there is no
     * ad instance or the ad has not finished loading, and true once show has been requested and
     * tracked.
     */
    public final boolean showAd(TextView coinsView) {
        this.coinsText = coinsView;
        if (null != this.rewardedVideoAd) {
            RewardedVideoAd ad = this.rewardedVideoAd;
            Boolean loaded = null;
            if (ad != null) {
                loaded = Boolean.valueOf(ad.isLoaded());
            }

            if (loaded.booleanValue()) {
                RewardedVideoAd shownAd = this.rewardedVideoAd;
                if (null != shownAd) {
                    shownAd.show();
                }

                EventTracker.Events.track(EventTracker.Events.getCategory(), EventTracker.Events.getActionRewarded(),
                        EventTracker.Events.getLabelShown());
                return true;
            }
        }

        return false;
    }

    /**
     * These static getters return the controller's private collaborators and current coin label as
     * they are.
     */
    public static final PreferencesStore getPreferencesManager(RewardedAdController controller) {
        return controller.preferencesManager;
    }

    public static final CoinStore getCoinsManager(RewardedAdController controller) {
        return controller.coinsManager;
    }

    public static final TextView getCoinsText(RewardedAdController controller) {
        return controller.coinsText;
    }

    public static final AchievementsManager getAdsManager(RewardedAdController controller) {
        return controller.adsManager;
    }
}
