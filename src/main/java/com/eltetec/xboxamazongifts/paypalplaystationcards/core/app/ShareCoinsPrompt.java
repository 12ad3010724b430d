/*
 * Offers the user a share dialog once their coin balance has grown enough, and remembers the
 * balance at each offer. The constructor compares the current coins with the stored last-offer
 * amount plus 400 and, if reached, calls showShareDialog. That shows an alert with the stored
 * invite code, where accepting runs the injected share function and declining runs NoOpCallback.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Manage share dialog, if user gets enough coins
 */
public final class ShareCoinsPrompt {
    public static final Companion Companion = new Companion(null);
    private final DialogManager dialogs;
    private final PreferencesStore preferences;
    private final CoinStore coins;
    private final Function0<Unit> share;
    private final android.support.v7.app.AppCompatActivity activity;

    public ShareCoinsPrompt(DialogManager dialogsManager,
                            PreferencesStore preferencesManager,
                            CoinStore coinsManager,
                            Function0<Unit> share,
                            android.support.v7.app.AppCompatActivity activity) {
        this.dialogs = dialogsManager;
        this.preferences = preferencesManager;
        this.coins = coinsManager;

        this.share = share;
        this.activity = activity;

        // Prompt again once 400 more coins have been gained since the last prompt
        if (coins.getCoins() >= preferences.get(PreferencesStore.keys.getLastShareAmountKey(), 0) + 400)
            showShareDialog();
    }

    public final void showShareDialog() {
        dialogs.showAdvAlert(
                activity.getSupportFragmentManager(),
                "Share your personal promocode: " + preferences.get(PreferencesStore.keys.getInviteCodeKey(), "") + " with someone and get FREE Coins?",
                () -> {
                    share.invoke();
                    return Unit.INSTANCE;
                },
                NoOpCallback.Instance);
        // Saved when the dialog is shown, not on acceptance, so declining also resets the
        // threshold: with 100 stored and 500 coins the prompt appears, 500 is stored, and the next
        // prompt needs 900.
        preferences.put(PreferencesStore.keys.getLastShareAmountKey(), coins.getCoins());
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker p1) {
            this();
        }
    }
}
