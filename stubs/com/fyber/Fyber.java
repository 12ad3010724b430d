// Stand-in for the Fyber SDK com.fyber.Fyber: the members the app calls, plus the test hooks. No
// offer wall is available and no currency is earned until a test's own call says so.
package com.fyber;

import android.app.Activity;

public final class Fyber {
    private static volatile boolean started;
    private static volatile boolean offerWallAvailable;
    private static double earnedCoins;

    private final String appId;
    private String securityToken;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withSecurityToken(String securityToken) {
        // The token is kept but never read in this stub; Fyber uses it for virtual currency
        // requests.
        this.securityToken = securityToken;
        return this;
    }

    public Settings start() {
        started = true;
        return new Settings();
    }

    public static final class Settings {
        private boolean notifyOnCompletion = true;
        private boolean notifyOnReward = true;

        public Settings notifyUserOnCompletion(boolean notify) {
            this.notifyOnCompletion = notify;
            return this;
        }

        public Settings notifyUserOnReward(boolean notify) {
            this.notifyOnReward = notify;
            return this;
        }
    }

    /** Whether start() ran; requesters answer an error before that. */
    public static boolean isStarted() {
        return started;
    }

    /** Whether an offer wall request is answered with an offer wall. */
    public static boolean isOfferWallAvailable() {
        return offerWallAvailable;
    }

    /** Hands out the coins earned since the last currency request, once. */
    public static synchronized double takeEarnedCoins() {
        double coins = earnedCoins;
        earnedCoins = 0;
        return coins;
    }

    /** Test hook: offer wall requests from now on are answered with an offer wall. */
    public static void makeOfferWallAvailable() {
        offerWallAvailable = true;
    }

    /** Test hook: the user earned delta coins; the next currency request reports them. */
    public static synchronized void earnCurrency(double delta) {
        earnedCoins += delta;
    }

    /** Test hook: no offer wall, no earned currency. */
    public static synchronized void reset() {
        offerWallAvailable = false;
        earnedCoins = 0;
    }
}
