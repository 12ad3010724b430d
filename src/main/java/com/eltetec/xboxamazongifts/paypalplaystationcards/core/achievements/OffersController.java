/*
 * Wraps an OffersManager from the offers SDK so that offer rewards feed the app's coin balance;
 * the manager is built with the app's package name and the given currency. bindRewardListener
 * registers the handler that credits coins, shows a toast, refreshes the coin label, tracks the
 * event and unlocks an achievement. showOffers opens the offer screen and records the TextView
 * that this handler later updates. The listener must be bound for rewards to be credited, and the
 * label is refreshed only after showOffers has supplied one.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.achievements;

import android.content.Context;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ns.offers.sdk.core.managers.OffersManager;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.analytics.EventTracker;

public final class OffersController {
    private OffersManager offersManager;
    private TextView coinsText;
    private final CoinStore coinManager;
    private final AchievementsManager adsManager;
    private final Context context;
    private final String currency;

    public OffersController(Context context, String currency, CoinStore coinManager,
                            AchievementsManager adsManager) {
        this.context = context;
        this.currency = currency;
        this.coinManager = coinManager;
        this.adsManager = adsManager;
        // NoOpCallback fills the SDK's zero-argument callback parameter with an action that does
        // nothing.
        this.offersManager = new OffersManager(this.context, NoOpCallback.INSTANCE, this.context.getPackageName().toString(), this.currency);
    }

    public final void bindRewardListener() {
        this.offersManager.attachRewardListener(new Function1<Integer, Unit>() {
            public Unit invoke(Integer amount) {
                this.onReward(amount.intValue());
                return Unit.INSTANCE;
            }

            public final void onReward(int amount) {
                coinManager.addCoins(amount);
                adsManager.showRewardToast(amount);
                TextView view = coinsText;
                // coinsText stays null until showOffers runs, so a reward arriving earlier is
                // still credited, toasted and tracked but updates no label.
                if (null != view) {
                    view.setText((CharSequence)("" + coinManager.getCoins()));
                }

                EventTracker.Events.track(EventTracker.Events.getCategoryOffers(), EventTracker.Events.getActionOffers(),
                        EventTracker.Events.getLabelCoins());
                // Offers pass false here, while the rewarded video path passes true for the same
                // unlock call.
                adsManager.unlockAchievement(false);
            }
        });
    }

    public final void showOffers(TextView coinsText) {
        this.coinsText = coinsText;
        this.offersManager.show();
        EventTracker.Events.track(EventTracker.Events.getCategoryOffers(), EventTracker.Events.getActionOffers(),
                EventTracker.Events.getLabelShown());
    }
}
