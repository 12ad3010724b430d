/*
 * Robolectric tests that drive the app's screens by clicking real views and then check what the
 * screens show, store and start. Each test builds activities with Robolectric.buildActivity and
 * seeds or reads state through coins(), prefs() and the achievement DAO reached from app(). It
 * checks results on views, on dialog fragments found by tag, on started intents and on database
 * rows. To follow one screen to the next, a test takes the intent the first activity started and
 * builds the next activity from it. Work that runs after real time passes is awaited through
 * click, pause, waitFor and awaitAchievement.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao.HistoryDao;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.Achievement;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.History;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.GiftCardsActivity;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.RedeemActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PagesTest extends AppTestSupport {
    @Before
    public void noAds() {
        // Runs before every test, so each test starts with InterstitialAd reset and logIn applied
        // to the preferences.
        InterstitialAd.reset();
        logIn(prefs());
    }

    @Test
    public void redeemButtonAndCardTapOpenRedeemWithTheCard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.redeem));
        // opened consumes the intent MainActivity started, so the next opened call on the same
        // activity sees the start that comes after it.
        Intent cards = opened(main, GiftCardsActivity.class);

        GiftCardsActivity gifts = Robolectric.buildActivity(GiftCardsActivity.class, cards).setup().get();
        RecyclerView xbox = gifts.findViewById(R.id.xboxCards);
        View first = null;
        for (int i = 0; i < xbox.getChildCount(); i++) {
            // The loop keeps the last visible child whose adapter position is a multiple of 6 (0,
            // 6, 12 and so on). The assertions below expect that child to be the card with type 1,
            // price 10000 and value 25.
            if (xbox.getChildAdapterPosition(xbox.getChildAt(i)) % 6 == 0) first = xbox.getChildAt(i);
        }
        click(first);
        Intent redeem = opened(gifts, RedeemActivity.class);
        // The three extras are joined into one string so a single assertion shows all three. The
        // -1 default makes a missing extra visible as -1 in the message.
        assertEquals("1 10000 25", redeem.getIntExtra("TYPE", -1) + " " + redeem.getIntExtra("PRICE", -1)
                + " " + redeem.getIntExtra("VALUE", -1));
        assertEquals(R.drawable.xbox_25, redeem.getIntExtra("IMG", -1));

        RedeemActivity page = Robolectric.buildActivity(RedeemActivity.class, redeem).setup().get();
        assertEquals(R.drawable.xbox_25, image(page.findViewById(R.id.redeemCard)));
        // Going back from the redeem screen must start GiftCardsActivity again, not just finish.
        page.onBackPressed();
        opened(page, GiftCardsActivity.class);
    }

    @Test
    public void redeemChecksCoinsAndAddressThenRecordsPaysAndAdvancesAchievement() throws Exception {
        // 9999 is one coin short of the 10000 price in card(), so the first redeem must stop at
        // the coin check.
        coins().setCoins(9999);
        RedeemActivity page = Robolectric.buildActivity(RedeemActivity.class, card()).setup().get();
        EditText email = page.findViewById(R.id.textEmail);
        HistoryDao history = page.getDatabase().historyDao();

        email.setText("second@example.org");
        click(page.findViewById(R.id.redeem));
        assertEquals("Not enough coins! You need 10000 Coins!", alertText(page));
        closeAlert(page);

        // With 20000 coins the coin check passes, so the address without an @ is what the second
        // alert rejects.
        coins().setCoins(20000);
        email.setText("second.example.org");
        click(page.findViewById(R.id.redeem));
        assertEquals("Your email address is incorrect! Please, try another one!", alertText(page));
        closeAlert(page);
        // Neither rejected attempt may leave a history row.
        assertEquals(0, history.getAll().size());

        email.setText("second@example.org");
        click(page.findViewById(R.id.redeem));
        History row = history.getAll().get(0);
        assertEquals("25 1 second@example.org", row.getAmount() + " " + row.getType() + " " + row.getEmail());
        // 20000 minus the 10000 price leaves 10000, and the dashboard balance must show the same
        // figure.
        assertEquals(10000, coins().getCoins());
        assertEquals("10000", text(page, R.id.dashboardBalance));
        assertNotNull(dialog(page, "PROGRESS"));

        awaitAchievement(page);
        assertNull(dialog(page, "PROGRESS"));
        assertTrue(alertText(page).startsWith("Congratulations!"));
        assertEquals("Redeem 1 Gift Card", achievementText(page, R.id.achievementText));
        assertEquals("2000", achievementText(page, R.id.achievementReward));
        // The balance goes from 10000 to 12000, the earlier balance plus the 2000 reward.
        // Achievement 6 then reads 0/3: its first goal of one card is met, so the count resets and
        // the next goal of 3 applies.
        assertEquals(12000, coins().getCoins());
        assertEquals("0/3", progress(6));

        click(achievementView(page, R.id.achievementsBtn));
        assertTrue(opened(page, MainActivity.class).getBooleanExtra("achieve", false));
    }

    @Test
    public void redeemLeftDuringProgressStillEndsAndAdvancesAchievement() throws Exception {
        // Exactly the price, so the balance falls to 0 and only the 2000 reward can bring it to
        // 2000.
        coins().setCoins(10000);
        ActivityController<RedeemActivity> page = Robolectric.buildActivity(RedeemActivity.class, card()).setup();
        ((EditText) page.get().findViewById(R.id.textEmail)).setText("second@example.org");
        click(page.get().findViewById(R.id.redeem));
        page.pause().stop();
        // Sleeps 3.5 s of real time while the activity is stopped, so the work the redeem started
        // comes due while the screen is in the background.
        Thread.sleep(3500);
        page.start().resume();
        waitFor(() -> coins().getCoins() == 2000);
        assertEquals("0/3", progress(6));
    }

    @Test
    public void historyPageListsNewestFirstWithMaskedEmails() {
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty history shows noHistoryText.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noHistoryText).getVisibility());

        HistoryDao history = empty.getDatabase().historyDao();
        history.insert(new History(0L, 25, 1, "first@example.com"));
        history.insert(new History(0L, 200, 3, "second@example.org"));
        // A fresh MainActivity is built so that the list reads the two rows just inserted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = main.findViewById(R.id.payoutsRecycler);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            // The newest row comes first and carries number 2. Each email keeps its first four
            // characters and its last four, with **** in between.
            assertEquals(i == 0 ? "2 seco****.org" : "1 firs****.com",
                    text(row, R.id.paymentNumber) + " " + text(row, R.id.paymentEmail));
            // Each row's image resource follows its row's type and amount, for example type 3 with
            // amount 200 against type 1 with amount 25.
            assertEquals(i == 0 ? R.drawable.play_station_200 : R.drawable.xbox_25, image(row.findViewById(R.id.cardImage)));
        }
    }

    @Test
    public void profilePageStoresSwitchAndNavigates() {
        coins().setCoins(345);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.drawerPager);
        // The pager opens on page 1, which sits between payouts (0) and achievements (2).
        assertEquals(1, pager.getCurrentItem());
        assertEquals("ann", text(main, R.id.drawerUsername));
        assertEquals("345", text(main, R.id.drawerCoins));

        click(main.findViewById(R.id.notificationsSwicth));
        // The default passed is true, so the assertion only holds if the click actually stored
        // false.
        assertEquals(false, prefs().get(PreferencesStore.keys.getNotificationsKey(), true));

        DrawerLayout drawers = main.findViewById(R.id.drawer_layout);
        View profile = main.findViewById(R.id.profileDrawer);
        click(main.findViewById(R.id.profileBtn));
        // The drawer moves only while computeScroll runs, so slide must follow the click before
        // isDrawerOpen is checked.
        slide(drawers);
        assertTrue(drawers.isDrawerOpen(profile));
        click(main.findViewById(R.id.payouts));
        assertEquals(0, pager.getCurrentItem());
        click(main.findViewById(R.id.drawerBack));
        assertEquals(1, pager.getCurrentItem());
        click(main.findViewById(R.id.achievements));
        assertEquals(2, pager.getCurrentItem());
        // The first back press returns the pager from page 2 to page 1. The second back press
        // closes the drawer.
        main.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        main.onBackPressed();
        slide(drawers);
        assertFalse(drawers.isDrawerOpen(profile));
        click(main.findViewById(R.id.profileLogout));
        // Logging out opens a LOGOUT dialog rather than leaving the screen at once.
        assertNotNull(dialog(main, "LOGOUT"));
    }

    @Test
    public void achievementsPageShowsSevenRowsAndHidesFinishedReward() throws Exception {
        set(0, 2, 5);
        set(6, 5, 5);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.achievementsRecycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(7, adapter.getItemCount());
        // A holder created and bound by the test checks any position, whether or not its row is
        // laid out on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        View row = holder.itemView;

        adapter.bindViewHolder(holder, 6);
        assertEquals("Gift Cards", text(row, R.id.achieveTaskLastText));
        assertEquals("5/5", text(row, R.id.achieveStatus));
        // Achievement 6 is at 5/5, which is finished, so its reward view is GONE.
        assertEquals(View.GONE, row.findViewById(R.id.achieveReward).getVisibility());

        adapter.bindViewHolder(holder, 0);
        assertEquals("Complete", text(row, R.id.achieveTaskFirstText));
        assertEquals("2/5", text(row, R.id.achieveStatus));
        assertEquals("30 Coins", text(row, R.id.achieveReward));
        assertEquals(View.VISIBLE, row.findViewById(R.id.achieveReward).getVisibility());

        set(0, 3, 5);
        // The list is not rebuilt here, so the new 3/5 can only reach row 0 if the screen picks up
        // the database change on its own.
        waitFor(() -> text(list.getChildAt(0), R.id.achieveStatus).equals("3/5"));
        assertEquals("3/5", text(list.getChildAt(0), R.id.achieveStatus));
    }

    @Test
    public void achievementRuleStepsRewardsMovesOnAndKeepsLastGoal() throws Exception {
        coins().setCoins(100);
        set(2, 3, 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Step 3/5 to 4/5 has not reached the goal, so no coins are paid and no ACIEVE dialog
        // appears, even after pause.
        main.advanceAchievement(2);
        assertEquals("4/5", progress(2));
        pause();
        assertEquals(100, coins().getCoins());
        assertNull(dialog(main, "ACIEVE"));

        main.advanceAchievement(2);
        // Reaching 5 pays 10 (100 becomes 110) and moves achievement 2 to its next goal: count 0,
        // goal 10.
        assertEquals("0/10", progress(2));
        awaitAchievement(main);
        assertEquals(110, coins().getCoins());
        assertEquals("110", text(main, R.id.dashboardBalance));
        assertEquals("Play Roulette 5 times", achievementText(main, R.id.achievementText));
        assertEquals("10", achievementText(main, R.id.achievementReward));
        click(achievementView(main, R.id.coolBtn));
        assertNull(dialog(main, "ACIEVE"));

        set(6, 4, 5);
        main.advanceAchievement(6);
        awaitAchievement(main);
        // From 4/5 one step finishes the last goal of achievement 6 and pays 10000, so 110 becomes
        // 10110.
        assertEquals(10110, coins().getCoins());
        assertEquals("Redeem 5 Gift Cards", achievementText(main, R.id.achievementText));
        click(achievementView(main, R.id.achievementsBtn));
        assertNull(dialog(main, "ACIEVE"));
        // The dialog's achievementsBtn switches the pager to page 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.drawerPager)).getCurrentItem());

        main.advanceAchievement(6);
        pause();
        // Past the last goal, a further step leaves 5/5 unchanged, pays nothing and shows no
        // dialog.
        assertEquals("5/5", progress(6));
        assertEquals(10110, coins().getCoins());
        assertNull(dialog(main, "ACIEVE"));
    }

    private Intent card() {
        // These are the same extras GiftCardsActivity sent in the first test, so the redeem screen
        // opens as if that card was tapped.
        return new Intent(app(), RedeemActivity.class).putExtra("IMG", R.drawable.xbox_25)
                .putExtra("PRICE", 10000).putExtra("VALUE", 25).putExtra("TYPE", 1);
    }

    private static void click(View view) {
        // Each click is followed by settle(1000) before returning, so callers assert only after
        // that settling.
        view.performClick();
        settle(1000);
    }

    /** Drawing would call computeScroll for the drawer's slide. */
    private static void slide(DrawerLayout drawers) {
        // Sixty steps of 16 ms give about 960 ms of settling for the drawer animation.
        for (int i = 0; i < 60; i++) {
            settle(16);
            drawers.computeScroll();
        }
    }

    /** Longer than ActivityDialogFlow's real-time 0.5 s before the dialog. */
    private static void pause() throws InterruptedException {
        Thread.sleep(800);
        settle(1000);
    }

    private static void closeAlert(FragmentActivity activity) {
        click(dialog(activity, "ALERT").getView().findViewById(R.id.ok));
    }

    private static int image(View view) {
        // The Robolectric shadow returns the resource id the drawable was created from, so it can
        // be compared with R.drawable constants.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static Intent opened(Activity from, Class<?> screen) {
        // Fails with a NullPointerException when nothing was started, because next is then null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Object root, int id) {
        // Accepts either an activity or a view as the root, so the same helper reads both screen
        // texts and list rows.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static View achievementView(FragmentActivity activity, int id) {
        // Finds the view inside the dialog fragment tagged ACIEVE. It throws if that dialog is not
        // showing.
        return dialog(activity, "ACIEVE").getView().findViewById(id);
    }

    private static String achievementText(FragmentActivity activity, int id) {
        return ((TextView) achievementView(activity, id)).getText().toString();
    }

    private static void awaitAchievement(FragmentActivity activity) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ACIEVE") != null);
    }

    private Achievement achievement(int id) {
        // A linear scan that returns null for an unknown id, so set and progress fail on such an
        // id.
        for (Achievement a : app().achievements.achievementDao().getAll()) if (a.getAchieveId() == id) return a;
        return null;
    }

    private void set(int id, int status, int current) {
        Achievement a = achievement(id);
        a.setStatus(status);
        a.setCurrent(current);
        // Writes status and current straight to the database, bypassing the app's own rules for
        // advancing achievements.
        app().achievements.achievementDao().update(a);
    }

    private String progress(int id) {
        // Formats an achievement as status/current, for example 4/5 means 4 done out of a goal of
        // 5.
        return achievement(id).getStatus() + "/" + achievement(id).getCurrent();
    }
}
