/*
 * Tests the game screens (roulette, slots, bet and the timed claim) under Robolectric. It reads
 * and writes their preference keys by raw name and calls private methods through reflection where
 * outcomes are random. Checks cover coins, lives, cooldown times and the alarms and notifications
 * they schedule, achievement status by index, the alert text, and that countdowns and dialogs end
 * with their screen. Several tests pair real sleeps with fake looper time, because ticks and
 * results come from background work.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.DialogManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver.ClaimTimerFinishReceiver;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver.GameCooldownReceiver;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.Achievement;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.*;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.vungle.publisher.VunglePub;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

public class GamesTest extends AppTestSupport {
    /**
     * Raw preference key names, spelled as the app stores them.
     */
    private static final String LIVES = "TICKETS_LIFES", SLOTS_LIVES = "SLOTS_LIFES", CHANCE = "BET_GAMES_PLAYED";

    @Before
    public void noAds() {
        RewardedVideoAd.reset(); InterstitialAd.reset(); AdView.reset(); VunglePub.reset();
    }

    @Test
    public void rouletteSpinUsesLifeCreditsSectorCoinsAndAdvancesAchievement2() throws Exception {
        RouletteActivity a = Robolectric.buildActivity(RouletteActivity.class).setup().get();
        for (int i = 0; i < 12; i++) {
            // Each try starts from three lives, achievement 2 at 0 and no coins, so each result
            // can be read alone.
            prefs().put(LIVES, 3); setStatus(2, 0); coins().setCoins(0);
            a.findViewById(R.id.spin).performClick();
            // Seven seconds of fake time covers the longest turn of 6000 ms plus the follow-up.
            settle(7000);
            long turn = a.findViewById(R.id.roulette).animate().getDuration();
            assertTrue(turn >= 3000 && turn <= 6000);
            int outcome = sector(a, a.findViewById(R.id.roulette).getRotation());
            assertEquals(1, status(2));
            // Sector -1 leaves all three lives, -3 leaves only one, and every other sector uses
            // one life, leaving two.
            assertEquals(outcome == -1 ? 3 : outcome == -3 ? 1 : 2, lives(LIVES));
            if (outcome > 0) {
                assertEquals(outcome, coins().getCoins());
                assertEquals("" + outcome, text(a, R.id.dashboardBalance));
                assertEquals("Congratulations! You got " + outcome + " Coins!", alertText(a));
                // Stops at the first coin sector; twelve spins that all miss fail the test.
                return;
            }
        }
        fail("no coin sector in 12 spins");
    }

    @Test
    public void sectorForAngleGivesSharedBoundariesToTheEarlierSector() throws Exception {
        RouletteActivity a = Robolectric.buildActivity(RouletteActivity.class).setup().get();
        float[] angles = {0, 14.9f, 15, 45, 75, 105, 135, 165, 165.1f, 195, 225, 255, 285, 315, 345, 345.1f, 360};
        // For example, 165 counts as 4 but 165.1 as -1, 345 counts as 1 but 345.1 as -2, and 0 and
        // 360 both give -2.
        int[] outcomes = {-2, -2, 6, 2, -3, 7, 4, 4, -1, -1, 8, 5, 0, 3, 1, -2, -2};
        for (int i = 0; i < angles.length; i++) assertEquals("angle " + angles[i], outcomes[i], sector(a, angles[i]));
    }

    @Test
    public void rouletteCooldownStartsAtNoLivesNotifiesAndRefills() throws Exception {
        prefs().put(LIVES, 1);
        RouletteActivity a = Robolectric.buildActivity(RouletteActivity.class).setup().get();
        // the lost-life sector on the last life leaves it to the spin, which takes it
        Method outcome = RouletteActivity.class.getDeclaredMethod("achieveOutcome", int.class);
        outcome.setAccessible(true);
        // Called on the last life, the lost-life outcome leaves the count at 1.
        outcome.invoke(a, -3);
        assertEquals(1, lives(LIVES));
        // Spins until the lives run out, at most ten times.
        for (int i = 0; i < 10 && lives(LIVES) > 0; i++) {
            a.findViewById(R.id.spin).performClick();
            settle(7000);
        }
        assertEquals(0, lives(LIVES));
        long end = prefs().get("TICKETS_TIME", 0L);
        // The cooldown ends about 7,200,000 ms (two hours) from now, within a minute.
        assertTrue(Math.abs(end - now() - 7200000) < 60000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.timer).getVisibility());
        ScheduledAlarm alarm = alarmFor(GameCooldownReceiver.class);
        assertEquals(end, alarm.triggerAtTime);
        assertEquals("Sorry, the game is cooling down!", clickForAlert(a, R.id.spin));

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (boolean on : new boolean[] {false, true}) {
            prefs().put("NOTIFICATIONS", on);
            // Fires the scheduled alarm by hand: with notifications off nothing is posted, and
            // with them on exactly one is.
            alarm.operation.send();
            settle(100);
            assertEquals(on ? 1 : 0, shadowOf(nm).size());
        }
        assertEquals("It's time to play Roulette again! Game is ready!",
                shadowOf(shadowOf(nm).getNotification(2)).getContentText());

        prefs().put("TICKETS_TIME", now() - 1000);
        // With the end time in the past, the next tick refills the lives to 3 and hides the timer.
        settle(1500);
        assertEquals(3, lives(LIVES));
        assertEquals(View.GONE, a.findViewById(R.id.timer).getVisibility());

        prefs().put(SLOTS_LIVES, 0);
        prefs().put("SLOTS_TIME", now() - 1000);
        // The slots screen makes the same refill when it opens with an expired time.
        Robolectric.buildActivity(SlotsActivity.class).setup();
        assertEquals(3, lives(SLOTS_LIVES));
    }

    @Test
    public void slotsSpinUsesLifePaysByVisibleSymbolsAndAdvancesAchievement3() throws Exception {
        SlotsActivity a = Robolectric.buildActivity(SlotsActivity.class).setup().get();
        a.findViewById(R.id.spin).performClick();
        waitLong(() -> a.getSupportFragmentManager().findFragmentByTag("ALERT") != null);
        Object l = symbol(a, R.id.leftSlot).getTag(), c = symbol(a, R.id.centerSlot).getTag(), r = symbol(a, R.id.rightSlot).getTag();
        // 16 if all three visible symbols match, 8 if any two match, else 0.
        int won = l.equals(c) && c.equals(r) ? 16 : l.equals(c) || c.equals(r) || l.equals(r) ? 8 : 0;
        assertEquals(won == 0 ? "Ooops! You loose!" : "Congratulations! You won " + won + " Coins!", alertText(a));
        assertEquals(won, coins().getCoins());
        // One spin uses one of the three default lives.
        assertEquals(2, lives(SLOTS_LIVES));
        assertEquals(1, status(3));
    }

    @Test
    public void slotsMatchRulePaysThreeEqual16TwoEqual8ElseLoses() throws Exception {
        SlotsActivity a = Robolectric.buildActivity(SlotsActivity.class).setup().get();
        int[][] cases = {{1, 1, 2}, {1, 1, 1}, {1, 2, 1}, {1, 2, 3}, {2, 1, 1}};
        int[] pays = {8, 16, 8, 0, 8};
        for (int i = 0; i < cases.length; i++) {
            coins().setCoins(0); setStatus(3, 0);
            symbol(a, R.id.leftSlot).setTag(cases[i][0]);
            symbol(a, R.id.centerSlot).setTag(cases[i][1]);
            symbol(a, R.id.rightSlot).setTag(cases[i][2]);
            // checkResult is a suspend function, so Java calls it with a Continuation that has an
            // empty context and ignores its result.
            a.checkResult(new Continuation<Object>() {
                public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
                public void resumeWith(Object result) { }
            });
            String want = pays[i] == 0 ? "Ooops! You loose!" : "Congratulations! You won " + pays[i] + " Coins!";
            // No two neighbouring cases share a pay, so the previous case's alert cannot satisfy
            // this wait.
            waitFor(() -> want.equals(alertText(a)));
            assertEquals(want, alertText(a));
            assertEquals(pays[i], coins().getCoins());
        }
        // every one of a reel's six symbols can come up
        Method pick = Arrays.stream(SlotsActivity.class.getDeclaredMethods())
                .filter(m -> m.getName().startsWith("randomSymbolView")).findFirst().get();
        ViewGroup reel = (ViewGroup) ((ViewGroup) a.findViewById(R.id.leftSlot)).getChildAt(0);
        Set<Object> drawn = new HashSet<>();
        // 300 draws from the left reel are expected to bring up all six symbol tags.
        for (int i = 0; i < 300; i++) drawn.add(((View) pick.invoke(a, 0, 0, reel)).getTag());
        assertEquals(6, drawn.size());
    }

    @Test
    public void betWinPaysBetTimesRewardAdvancesAchievement5AndKeepsNewChance() {
        coins().setCoins(100);
        prefs().put(CHANCE, 50);
        BetActivity a = Robolectric.buildActivity(BetActivity.class).setup().get();
        assertEquals("50%", text(a, R.id.winChance));
        assertEquals("2X", text(a, R.id.betReward));
        assertEquals("Congratulations! You got 2 Coins!", clickForAlert(a, R.id.play));
        // The 1-coin bet is taken and 2 are paid: 100 - 1 + 2 = 101.
        assertEquals(101, coins().getCoins());
        assertEquals("101", text(a, R.id.dashboardBalance));
        assertEquals(1, status(5));
        int chance = prefs().get(CHANCE, 0);
        // After a play the new win chance lies between 5 and 70, is saved, and is shown again by a
        // fresh screen.
        assertTrue(chance >= 5 && chance <= 70);
        assertEquals(chance + "%", text(a, R.id.winChance));
        BetActivity again = Robolectric.buildActivity(BetActivity.class).setup().get();
        assertEquals(chance + "%", text(again, R.id.winChance));
    }

    @Test
    public void betLimitsRefuseWithAlerts() {
        coins().setCoins(25);
        BetActivity a = Robolectric.buildActivity(BetActivity.class).setup().get();
        assertEquals("Can't be smaller than 1 Coin!", clickForAlert(a, R.id.decrease));
        assertEquals("1", text(a, R.id.betAmount));
        // Raising the bet to 2 is allowed: 2 does not exceed 10% of 25, which is 2.5.
        assertNull(clickForAlert(a, R.id.increase));
        assertEquals("2", text(a, R.id.betAmount));
        // 3 exceeds 2.5, so the bet stays at 2.
        assertEquals("You can't bet more than 10% of your balance!", clickForAlert(a, R.id.increase));
        assertEquals("2", text(a, R.id.betAmount));
        coins().setCoins(15);
        // The limit is checked again on play: 2 exceeds 1.5, which is 10% of 15.
        assertEquals("You can't bet more than 10% of your balance!", clickForAlert(a, R.id.play));
        coins().setCoins(1);
        // With 1 coin the bet of 2 breaks both rules, yet the alert is about the balance, so that
        // check comes first.
        assertEquals("Not enough Coins to bet!", clickForAlert(a, R.id.play));
        assertEquals(1, coins().getCoins());
        assertEquals(0, status(5));
    }

    @Test
    public void claimOnlyAfterItsTimeGives15AndSchedulesNextIn30Minutes() throws Exception {
        // The app sets a future claim time before any test code runs, so a first claim has to
        // wait.
        assertTrue(prefs().get("CLAIM_TIME", 0L) > now());
        ClaimActivity a = Robolectric.buildActivity(ClaimActivity.class).setup().get();
        // The countdown shows minutes 29 right after the screen opens.
        waitLong(() -> text(a, R.id.timerText).startsWith("29:"));
        assertTrue(text(a, R.id.timerText), text(a, R.id.timerText).startsWith("29:"));
        assertEquals("Not available now!", clickForAlert(a, R.id.claim));
        assertEquals(0, coins().getCoins());

        prefs().put("CLAIM_TIME", now() - 1000);
        waitLong(() -> "Ready".equals(text(a, R.id.timerText)));
        assertEquals("Ready", text(a, R.id.timerText));
        assertEquals("Congratulations! You've been claimed 15 Coins", clickForAlert(a, R.id.claim));
        assertEquals(15, coins().getCoins());
        assertEquals("15", text(a, R.id.dashboardBalance));
        long next = prefs().get("CLAIM_TIME", 0L);
        // The next claim comes about 1,800,000 ms (30 minutes) later, within a minute.
        assertTrue(Math.abs(next - now() - 1800000) < 60000);
        assertEquals(next, alarmFor(ClaimTimerFinishReceiver.class).triggerAtTime);
        assertEquals(1, status(4));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void countdownsStopWithTheirScreen() throws Exception {
        // Both games out of lives with a minute left keeps their timers ticking.
        prefs().put(LIVES, 0); prefs().put("TICKETS_TIME", now() + 60000);
        prefs().put(SLOTS_LIVES, 0); prefs().put("SLOTS_TIME", now() + 60000);
        Object[][] screens = {{RouletteActivity.class, R.id.timer}, {SlotsActivity.class, R.id.timer}, {ClaimActivity.class, R.id.timerText}};
        for (Object[] s : screens) {
            ActivityController c = Robolectric.buildActivity((Class) s[0]).setup();
            TextView timer = ((FragmentActivity) c.get()).findViewById((Integer) s[1]);
            waitLong(() -> timer.getText().toString().contains(":"));
            c.pause().stop().destroy();
            // Gives any tick already under way time to write its text before the timer is cleared.
            Thread.sleep(300); settle(2000);         // a tick already under way ends
            timer.setText("");
            Thread.sleep(300); settle(2000);
            // Text still empty after two more seconds means no tick ran after the screen was
            // destroyed.
            assertEquals(s[0] + " ticks on", "", timer.getText().toString());
        }
    }

    @Test
    public void dialogsOfARecreatedScreenCloseThemselves() throws Exception {
        ActivityController<ClaimActivity> c = Robolectric.buildActivity(ClaimActivity.class).setup();
        DialogManager dialogs = c.get().getDialogsManager();
        FragmentManager fm = c.get().getSupportFragmentManager();
        dialogs.showAlert(fm, "Not available now!", () -> Unit.INSTANCE);
        // All six kinds of dialog are opened on one screen.
        dialogs.showAchievement(fm, 30, 0, 5);
        dialogs.showLogout(fm, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        dialogs.showLogin(fm, () -> Unit.INSTANCE);
        dialogs.showSignup(fm, () -> Unit.INSTANCE);
        dialogs.showPromo(fm, () -> Unit.INSTANCE);
        settle(1000);
        assertEquals(6, fm.getFragments().size());
        c.recreate();
        ClaimActivity again = c.get();
        // The dialogs close themselves after the recreate, and the activity is not finished along
        // the way.
        waitFor(() -> again.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(0, again.getSupportFragmentManager().getFragments().size());
        assertFalse(again.isFinishing());
    }

    @Test
    public void homeAndOffersButtonsReturnToMainButNotWhileTheWheelTurns() {
        Object[][] screens = {{RouletteActivity.class, R.id.offersInfo}, {SlotsActivity.class, R.id.offersInfo},
                {BetActivity.class, R.id.close}, {ClaimActivity.class, R.id.freecoins}};
        for (Object[] s : screens) {
            for (int id : new int[] {R.id.homeBtn, (Integer) s[1]}) {
                @SuppressWarnings("unchecked")
                FragmentActivity a = Robolectric.buildActivity((Class<FragmentActivity>) s[0]).setup().get();
                a.findViewById(id).performClick();
                settle(1000);
                Intent next = shadowOf(a).getNextStartedActivity();
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                // Only the second button of each pair sets the "offers" extra on the intent.
                assertEquals(id != R.id.homeBtn, next.getBooleanExtra("offers", false));
                assertTrue(a.isFinishing());
            }
        }
        RouletteActivity a = Robolectric.buildActivity(RouletteActivity.class).setup().get();
        // Tapping the wheel starts a turn; back is ignored until the turn ends.
        a.findViewById(R.id.roulette).performClick();
        a.onBackPressed();
        assertNull(shadowOf(a).getNextStartedActivity());
        settle(7000);
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private int lives(String key) {
        // A missing key counts as three lives.
        return prefs().get(key, 3);
    }

    private static long now() {
        // Wall-clock time, the same clock the screens use for their stored end times.
        return Calendar.getInstance().getTimeInMillis();
    }

    private static int sector(RouletteActivity a, float angle) throws Exception {
        Method m = RouletteActivity.class.getDeclaredMethod("sectorForAngle", float.class);
        m.setAccessible(true);
        return (int) m.invoke(a, angle);
    }

    private static View symbol(FragmentActivity a, int reel) {
        // The first child of the reel's inner group is the symbol in view.
        return ((ViewGroup) ((ViewGroup) a.findViewById(reel)).getChildAt(0)).getChildAt(0);
    }

    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String clickForAlert(FragmentActivity a, int id) {
        Fragment old = a.getSupportFragmentManager().findFragmentByTag("ALERT");
        // Removes any earlier alert first, so the text returned is the one this click produced, or
        // null if it produced none.
        if (old != null) a.getSupportFragmentManager().beginTransaction().remove(old).commitNow();
        a.findViewById(id).performClick();
        settle(1000);
        return alertText(a);
    }

    private static void waitLong(BooleanSupplier condition) throws InterruptedException {
        // Up to four rounds of waitFor, for screens whose result takes longer than one round
        // allows.
        for (int i = 0; i < 4 && !condition.getAsBoolean(); i++) waitFor(condition);
    }

    private ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) return alarm;
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    private int status(int id) {
        return app().achievements.achievementDao().getAll().get(id).getStatus();
    }

    private void setStatus(int id, int status) {
        // Fetches the row by list index, changes its status and writes it back.
        Achievement row = app().achievements.achievementDao().getAll().get(id);
        row.setStatus(status);
        app().achievements.achievementDao().update(row);
    }
}
