/*
 * Drives MainActivity under Robolectric as a logged-in user whose invite code is AB12CD. It checks
 * the rate-us reward, share prompts, drawer and back handling, launch extras, reminder receivers,
 * the connectivity dialog and the daily earned counter. Each test builds its screen through main,
 * which can pass one boolean extra, and uses helpers that click views, let drawers finish sliding
 * and unwrap share intents. Balances and preferences are set in the shared store before the screen
 * is built, because the screen reacts to them when it starts. Timing relies on settle for queued
 * work and on real sleeps where the app counts wall-clock time.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.eltetec.xboxamazongifts.paypalplaystationcards.content.StablePager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver.ClaimTimerFinishReceiver;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver.GameCooldownReceiver;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver.Receiver;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver.SlotsCooldownReceiver;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.ClaimActivity;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.RouletteActivity;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.SlotsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

public class MainScreenTest extends AppTestSupport {
    private static final PreferencesStore.PreferenceKeys K = PreferencesStore.keys;

    @Before
    public void loggedIn() {
        logIn(prefs());
        prefs().put(K.getInviteCodeKey(), "AB12CD");
    }

    /**
     * Builds MainActivity and runs it through setup with an intent holding the named extra set to
     * true, or no extra when null; extras such as offers, achieve or roulette choose what the
     * screen does on start.
     */
    private static ActivityController<MainActivity> main(String extra) {
        Intent intent = new Intent();
        if (extra != null) intent.putExtra(extra, true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * The settle after each click gives dialogs and started activities that the click triggers
     * time to appear before the caller inspects the screen.
     */
    private static void click(View v) {
        v.performClick();
        settle(1000);
    }

    private static void clickIn(Fragment dialog, int id) {
        click(dialog.getView().findViewById(id));
    }

    /**
     * Unwraps a share: the started intent must be a chooser that wraps an ACTION_SEND, and that
     * send's EXTRA_TEXT is returned; the method fails if either action differs.
     */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Advances the drawer by hand with forty computeScroll calls and a 20 ms settle after each, so
     * a drawer still sliding open or shut can finish before isDrawerOpen is asked about the given
     * drawer view.
     */
    private static boolean open(MainActivity a, int drawer) {
        for (int i = 0; i < 40; i++) {                // DrawerLayout slides on draw, which Robolectric skips
            a.findViewById(R.id.drawer_layout).computeScroll();
            settle(20);
        }
        return ((DrawerLayout) a.findViewById(R.id.drawer_layout)).isDrawerOpen(a.findViewById(drawer));
    }

    @Test
    public void rateUsGrantsFiveHundredOnceAfterTheCountdown() throws Exception {
        coins().setCoins(150);
        ActivityController<MainActivity> c = main(null);
        MainActivity a = c.get();
        click(a.findViewById(R.id.rateus));
        // OK closes the RATEUS dialog and opens the store page, which the next two asserts check.
        clickIn(dialog(a, "RATEUS"), R.id.ok);
        assertNull(dialog(a, "RATEUS"));
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        click(a.findViewById(R.id.rateus));      // a second start begins the countdown afresh
        clickIn(dialog(a, "RATEUS"), R.id.ok);

        c.pause().resume();                      // countdown not finished: nothing yet
        assertEquals(150, coins().getCoins());
        Thread.sleep(9500);                      // the countdown runs on real time
        // After the 9.5 s wait this polls for at most sixty more 100 ms steps, pausing and
        // resuming each time because the countdown is checked on resume, and it stops early once
        // the balance moves.
        for (int i = 0; i < 60 && coins().getCoins() == 150; i++) {
            Thread.sleep(100);
            c.pause().resume();
        }
        // 150 + 500 = 650: the bonus is paid once, the button is hidden and the success flag is
        // stored.
        assertEquals(650, coins().getCoins());
        assertEquals(View.GONE, a.findViewById(R.id.rateus).getVisibility());
        assertTrue((Boolean) prefs().get(K.getRateSuccessKey(), false));
        // Another resume after success pays nothing more.
        c.pause().resume();
        assertEquals(650, coins().getCoins());
    }

    @Test
    public void rateUsUnderHundredCoinsAsksForFiveStars() {
        // With 99 coins, under a hundred, the tap skips the RATEUS dialog and shows a plain alert
        // whose OK goes straight to the store.
        coins().setCoins(99);
        MainActivity a = main(null).get();
        click(a.findViewById(R.id.rateus));
        assertNull(dialog(a, "RATEUS"));
        assertEquals("Please, rate us 5 stars!", alertText(a));
        clickIn(dialog(a, "ALERT"), R.id.ok);
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("market://details?id="));
    }

    @Test
    public void shareSendsTheInviteCode() {
        MainActivity a = main(null).get();
        click(a.findViewById(R.id.share));
        assertTrue(sharedText(shadowOf(a).getNextStartedActivity()).contains("invite code: AB12CD "));
    }

    @Test
    public void sharePromptComesAtFourHundredMoreCoins() {
        prefs().put(K.getRateSuccessKey(), true);   // keeps the random rate prompt away
        // Last share at 100 coins: a balance of 499 is 399 more and brings no prompt, while 500 is
        // exactly 400 more and does, after which the stored amount moves to 500.
        prefs().put(K.getLastShareAmountKey(), 100);
        coins().setCoins(499);
        assertNull(dialog(main(null).get(), "ADV_ALERT"));

        coins().setCoins(500);
        MainActivity a = main(null).get();
        Fragment prompt = dialog(a, "ADV_ALERT");
        assertTrue(alertText(prompt).contains("promocode: AB12CD "));
        assertEquals(500, (int) (Integer) prefs().get(K.getLastShareAmountKey(), 0));
        clickIn(prompt, R.id.ok);
        assertTrue(sharedText(shadowOf(a).getNextStartedActivity()).contains("AB12CD"));
    }

    private static String alertText(Fragment f) {
        return ((android.widget.TextView) f.getView().findViewById(R.id.alert)).getText().toString();
    }

    @Test
    public void backClosesDrawersThenAsksToExit() {
        // The offers extra opens the offers drawer on start, and one back press closes it without
        // asking to exit.
        MainActivity a = main("offers").get();
        assertTrue(open(a, R.id.offersDrawer));
        a.onBackPressed();
        settle(1000);
        assertFalse(open(a, R.id.offersDrawer));
        assertNull(dialog(a, "ADV_ALERT"));

        // The achieve extra opens the profile drawer on pager page 2. The first back steps the
        // pager to page 1, the second closes the drawer, and only a third back with nothing open
        // asks to exit.
        a = main("achieve").get();
        StablePager pager = a.findViewById(R.id.drawerPager);
        assertTrue(open(a, R.id.profileDrawer));
        assertEquals(2, pager.getCurrentItem());
        a.onBackPressed();
        settle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(open(a, R.id.profileDrawer));
        a.onBackPressed();
        settle(1000);
        assertFalse(open(a, R.id.profileDrawer));
        assertNull(dialog(a, "ADV_ALERT"));

        a.onBackPressed();
        Fragment exit = dialog(a, "ADV_ALERT");
        assertEquals("Do you really want to exit?", alertText(exit));
        // The exit alert leaves the activity running until OK is pressed.
        assertFalse(a.isFinishing());
        clickIn(exit, R.id.ok);
        assertTrue(a.isFinishing());
    }

    @Test
    public void giftReceiverPostsAndRearmsTwoHoursAhead() throws Exception {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        prefs().put(K.getGiftTimeKey(), 0L);
        Thread.sleep(5);
        long before = System.currentTimeMillis();
        new Receiver().onReceive(app(), new Intent());
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Yor gift is ready! Get your free bonus Coins!", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Both the stored next gift time and the Receiver's own alarm must fall 7,200,000 ms (two
        // hours) after the call, bounded by the clock read just before and just after it.
        long next = (Long) prefs().get(K.getGiftTimeKey(), 0L);
        assertTrue(next >= before + 7200000 && next <= System.currentTimeMillis() + 7200000);
        long alarm = 0;
        // Keeps only the alarm whose pending intent targets Receiver, so alarms set for other
        // receivers are ignored.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm s : shadowOf(am).getScheduledAlarms())
            if (Receiver.class.getName().equals(shadowOf(s.operation).getSavedIntent().getComponent().getClassName())) alarm = s.triggerAtTime;
        assertTrue(alarm >= before + 7200000 && alarm <= System.currentTimeMillis() + 7200000);
    }

    @Test
    public void noReceiverPostsWithNotificationsOff() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // With the notifications preference false, none of the four receivers may post anything.
        prefs().put(K.getNotificationsKey(), false);
        for (BroadcastReceiver r : new BroadcastReceiver[] {new Receiver(), new GameCooldownReceiver(),
                new SlotsCooldownReceiver(), new ClaimTimerFinishReceiver()}) {
            r.onReceive(app(), new Intent());
        }
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void notificationExtrasGrantCoinsAndOpenTheirScreens() {
        coins().setCoins(10);
        // The notification extra grants 2 coins on start, so 10 becomes 12, and shows that in an
        // alert.
        MainActivity a = main("notification").get();
        assertEquals(12, coins().getCoins());
        assertEquals("You got 2 Coins!", alertText(a));

        assertTrue(open(main("offers").get(), R.id.offersDrawer));
        a = main("achieve").get();
        assertTrue(open(a, R.id.profileDrawer));
        assertEquals(2, ((StablePager) a.findViewById(R.id.drawerPager)).getCurrentItem());

        Class<?>[] games = {RouletteActivity.class, SlotsActivity.class, ClaimActivity.class};
        String[] extras = {"roulette", "slots", "claim"};
        // Each game extra starts its matching screen and finishes MainActivity.
        for (int i = 0; i < 3; i++) {
            a = main(extras[i]).get();
            assertEquals(games[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }

    /** waitFor, longer: the offer wall's loader blocks the shared coroutine threads for seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to three waitFor rounds and stops as soon as the condition holds; it never fails
        // on its own, so the assertion after each call does the checking.
        for (int i = 0; i < 3 && !condition.getAsBoolean(); i++) waitFor(condition);
    }

    @Test
    public void noInternetDialogComesAndGoesWithTheConnection() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The active network is swapped between this disconnected Wi-Fi info and the original one
        // to take the connection away and bring it back.
        NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        MainActivity a = main(null).get();
        for (int round = 0; round < 2; round++) {    // a second loss on the same screen is caught too
            shadowOf(cm).setActiveNetworkInfo(offline);
            await(() -> a.getSupportFragmentManager().findFragmentByTag("INTERNET") != null);
            assertNotNull("loss " + round, dialog(a, "INTERNET"));
            // The second loss leaves the dialog up so that its exit button can be tested below.
            if (round == 1) break;
            shadowOf(cm).setActiveNetworkInfo(online);
            await(() -> a.getSupportFragmentManager().findFragmentByTag("INTERNET") == null);
            assertNull(dialog(a, "INTERNET"));
            assertFalse(a.isFinishing());
        }
        clickIn(dialog(a, "INTERNET"), R.id.exit);
        assertTrue(a.isFinishing());
    }

    @Test
    public void earnedTodayResetsOnANewDayOnly() {
        android.content.SharedPreferences store = app().getSharedPreferences((String) null, 0);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Stores today as the day and zero earned, so adding 30 coins on the same day keeps
        // EARNED_TODAY at 30 through the reset check.
        store.edit().putInt("DAY", today).putInt("EARNED_TODAY", 0).apply();
        coins().addCoins(30);
        coins().resetDailyIfNeeded(app().getClock());
        assertEquals(30, store.getInt("EARNED_TODAY", -1));

        // Stores the day before, or day 2 when today is day 1, so the stored day differs from
        // today in every case. For example, on day 45 it stores 44, and the reset then zeroes
        // EARNED_TODAY and stores 45.
        store.edit().putInt("DAY", today == 1 ? 2 : today - 1).apply();
        coins().resetDailyIfNeeded(app().getClock());
        assertEquals(0, store.getInt("EARNED_TODAY", -1));
        assertEquals(today, store.getInt("DAY", 0));
    }
}
