/*
 * Exercises the main screen's offer and video buttons, with each ad class reset before every test
 * and made available only where a test asks for it. launch() logs in, opens the main screen and
 * waits for the background video controller. Each test then taps a button and checks the alert or
 * snackbar, the coin store, the shown balance and the status of the achievements at index 0 and 1.
 * The Fyber test resumes the screen again and again, because coins from that wall are only picked
 * up on resume.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.Achievement;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity;
import com.fyber.Fyber;
import com.fyber.requesters.OfferWallRequester;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.vungle.publisher.VunglePub;

import ns.offers.sdk.ui.OffersActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

public class AdsTest extends AppTestSupport {
    private static final PreferencesStore.PreferenceKeys K = PreferencesStore.keys;

    @Before
    public void noAds() {
        // No ad of any kind is loaded, so a test starts with nothing to show until it calls
        // makeAvailable.
        InterstitialAd.reset();
        RewardedVideoAd.reset();
        VunglePub.reset();
        Fyber.reset();
    }

    @Test
    public void withoutAdsDrawerButtonsSayNoOffersAndOkTriesInterstitial() throws Exception {
        MainActivity main = launch().get();
        int shown = 0;
        for (int id : new int[] {R.id.offer_4, R.id.offer_5, R.id.offer_6, R.id.offer_7}) {
            // An interstitial is made ready before each tap, so closing the alert has one to show.
            InterstitialAd.makeAvailable();
            click(main, id);
            assertEquals("No offers available!", alertText(main));
            dialog(main, "ALERT").getView().findViewById(R.id.ok).performClick();
            settle(1000);
            // Each OK on the no-offers alert shows exactly one interstitial, so the count goes up
            // by one per button.
            assertEquals(++shown, InterstitialAd.shownCount());
            assertNull(dialog(main, "ALERT"));
        }
        // The offer walls open nothing when none is available.
        for (int id : new int[] {R.id.offer_2, R.id.offer_3, R.id.hotOffers}) {
            click(main, id);
            assertNull(dialog(main, "ALERT"));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Best offers always opens the in-app offer wall.
        click(main, R.id.bestOffers);
        assertEquals(OffersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, coins().getCoins());
    }

    @Test
    public void admobRewardedVideoAddsItsAmountAndReachesAchievementGoal() throws Exception {
        coins().setCoins(50);
        Achievement videos = app().achievements.achievementDao().getAll().get(1);
        // Status 4 on the video achievement means this one video should reach its goal.
        videos.setStatus(4);
        app().achievements.achievementDao().update(videos);
        MainActivity main = launch().get();
        RewardedVideoAd.makeAvailable(10);
        click(main, R.id.offer_4);
        assertTrue("snackbar", hasText(main.getWindow().getDecorView(), "You got 10 Coins!"));
        assertNull(dialog(main, "ALERT"));
        // The fifth video reaches the first goal: its 5 coins and dialog, then the next goal.
        waitFor(() -> dialog(main, "ACIEVE") != null);
        // 50 + 10 for the video + 5 for the goal = 65.
        assertEquals(65, coins().getCoins());
        assertEquals("65", balance(main));
        // The goal resets status to 0 and raises the target to 10.
        assertEquals(0, status(1));
        assertEquals(10, app().achievements.achievementDao().getAll().get(1).getCurrent());
    }

    @Test
    public void vungleCompletedViewAddsFourCoins() throws Exception {
        coins().setCoins(50);
        MainActivity main = launch().get();
        VunglePub.makeAvailable();
        click(main, R.id.offer_5);
        assertEquals(54, coins().getCoins());
        assertEquals("54", balance(main));
        assertTrue("snackbar", hasText(main.getWindow().getDecorView(), "You got 4 Coins!"));
        // A Vungle view counts toward the video achievement, which is index 1.
        assertEquals(1, status(1));
    }

    @Test
    public void fyberCurrencyDeltaAddsCoinsOnResume() throws Exception {
        Fyber.makeOfferWallAvailable();
        coins().setCoins(50);
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        click(main, R.id.offer_2);
        Intent wall = shadowOf(main).getNextStartedActivity();
        assertEquals(OfferWallRequester.ACTION_OFFER_WALL, wall.getAction());

        Fyber.earnCurrency(4);
        // The currency is only credited on a resume, so the screen is resumed until the coins show
        // up.
        resumeUntil(controller, () -> coins().getCoins() == 54);
        assertEquals(54, coins().getCoins());
        assertEquals("54", balance(main));
        assertEquals(1, status(1));
        // A delta of 4 advances achievement 1, not achievement 0.
        assertEquals(0, status(0));

        // Any other positive delta advances achievement 0.
        Fyber.earnCurrency(3);
        resumeUntil(controller, () -> coins().getCoins() == 57);
        assertEquals(57, coins().getCoins());
        assertEquals(1, status(0));
        assertEquals(1, status(1));
    }

    @Test
    public void pendingVideoFlagsAreConsumedBeforeCoins() throws Exception {
        coins().setCoins(50);
        // All three pending-video flags are set and both games are out of lives.
        prefs().put(K.getLastCheckedKey(), true);
        prefs().put(K.getAdditionalAttemptKey(), true);
        prefs().put(K.getAdditionalAttemptSlotsKey(), true);
        prefs().put(K.getTicketsLivesKey(), 0);
        prefs().put(K.getSlotsLivesKey(), 0);
        MainActivity main = launch().get();

        // AdMob: the first pending flag only is consumed per video, in order.
        RewardedVideoAd.makeAvailable(10);
        click(main, R.id.offer_4);
        assertFalse(prefs().get(K.getLastCheckedKey(), true));
        assertTrue(prefs().get(K.getAdditionalAttemptKey(), false));
        // The first video clears only the first flag, and the roulette lives stay at 0.
        assertEquals(0, (int) prefs().get(K.getTicketsLivesKey(), 3));

        RewardedVideoAd.makeAvailable(10);
        click(main, R.id.offer_6);
        assertFalse(prefs().get(K.getAdditionalAttemptKey(), true));
        // The second video clears the next flag and gives roulette one life.
        assertEquals(1, (int) prefs().get(K.getTicketsLivesKey(), 3));
        assertTrue(prefs().get(K.getAdditionalAttemptSlotsKey(), false));

        // Vungle takes the same order: the slots extra chance gives slots one life.
        VunglePub.makeAvailable();
        click(main, R.id.offer_5);
        assertFalse(prefs().get(K.getAdditionalAttemptSlotsKey(), true));
        assertEquals(1, (int) prefs().get(K.getSlotsLivesKey(), 3));

        // The flags take the place of coins: the balance stays at 50, while all three views still
        // count toward achievement 1.
        assertEquals(50, coins().getCoins());
        assertEquals("50", balance(main));
        assertEquals(3, status(1));
    }

    private ActivityController<MainActivity> launch() throws Exception {
        logIn(prefs());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle(1000);
        // AchievementsListener loads its video controller on a background thread.
        Object listener = app().getCoreManager().getAchievementsListener();
        Field ad = listener.getClass().getDeclaredField("rewardedAd");
        ad.setAccessible(true);
        waitFor(() -> getQuietly(ad, listener) != null);
        return controller;
    }

    private static Object getQuietly(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            // Wrapping the checked exception lets this be called inside a BooleanSupplier lambda.
            throw new AssertionError(e);
        }
    }

    /** Resumes (each resume asks Fyber for currency) until done; an overlapping refresh skips one. */
    private static void resumeUntil(ActivityController<MainActivity> controller, BooleanSupplier done)
            throws InterruptedException {
        // At most 200 rounds of 25 ms real sleep plus 100 ms fake time; a resume happens every
        // tenth round (0, 10, 20 and so on), which leaves time for a refresh to finish.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            if (i % 10 == 0) controller.pause().resume();
            Thread.sleep(25);
            settle(100);
        }
    }

    private int status(int achieveId) {
        // Indexes the list by id, so this relies on getAll returning the rows in id order.
        return app().achievements.achievementDao().getAll().get(achieveId).getStatus();
    }

    private static String balance(MainActivity main) {
        return ((TextView) main.findViewById(R.id.dashboardBalance)).getText().toString();
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        settle(1000);
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search of the view tree for a TextView whose text equals the given text
        // exactly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
