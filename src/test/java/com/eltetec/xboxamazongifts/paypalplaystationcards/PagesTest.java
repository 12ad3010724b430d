package com.eltetec.xboxamazongifts.paypalplaystationcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao.AchievementDao;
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

public class PagesTest extends AppTestSupport {
    @Before
    public void noAds() {
        InterstitialAd.reset();
        logIn(prefs());
    }

    @Test
    public void redeemButtonAndCardTapOpenRedeemWithTheCard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.redeem));
        Intent cards = shadowOf(main).getNextStartedActivity();
        assertEquals(GiftCardsActivity.class.getName(), cards.getComponent().getClassName());

        GiftCardsActivity gifts = Robolectric.buildActivity(GiftCardsActivity.class, cards).setup().get();
        RecyclerView xbox = gifts.findViewById(R.id.xboxCards);
        View first = null;
        for (int i = 0; i < xbox.getChildCount(); i++) {
            if (xbox.getChildAdapterPosition(xbox.getChildAt(i)) % 6 == 0) first = xbox.getChildAt(i);
        }
        click(first);
        Intent redeem = shadowOf(gifts).getNextStartedActivity();
        assertEquals(RedeemActivity.class.getName(), redeem.getComponent().getClassName());
        assertEquals(1, redeem.getIntExtra("TYPE", -1));
        assertEquals(10000, redeem.getIntExtra("PRICE", -1));
        assertEquals(25, redeem.getIntExtra("VALUE", -1));
        assertEquals(R.drawable.xbox_25, redeem.getIntExtra("IMG", -1));

        RedeemActivity page = Robolectric.buildActivity(RedeemActivity.class, redeem).setup().get();
        ImageView card = page.findViewById(R.id.redeemCard);
        assertEquals(R.drawable.xbox_25, shadowOf(card.getDrawable()).getCreatedFromResId());
        page.onBackPressed();
        assertEquals(GiftCardsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void redeemChecksCoinsAndAddressThenRecordsPaysAndAdvancesAchievement() throws Exception {
        coins().setCoins(9999);
        Intent intent = new Intent(app(), RedeemActivity.class).putExtra("IMG", R.drawable.xbox_25)
                .putExtra("PRICE", 10000).putExtra("VALUE", 25).putExtra("TYPE", 1);
        RedeemActivity page = Robolectric.buildActivity(RedeemActivity.class, intent).setup().get();
        EditText email = page.findViewById(R.id.textEmail);

        email.setText("second@example.org");
        click(page.findViewById(R.id.redeem));
        assertEquals("Not enough coins! You need 10000 Coins!", alertText(page));
        closeAlert(page);

        coins().setCoins(20000);
        email.setText("second.example.org");
        click(page.findViewById(R.id.redeem));
        assertEquals("Your email address is incorrect! Please, try another one!", alertText(page));
        closeAlert(page);
        assertEquals(0, history().getAll().size());

        email.setText("second@example.org");
        click(page.findViewById(R.id.redeem));
        History row = history().getAll().get(0);
        assertEquals("second@example.org", row.getEmail());
        assertEquals(25, row.getAmount());
        assertEquals(1, row.getType());
        assertEquals(10000, coins().getCoins());
        assertEquals("10000", ((TextView) page.findViewById(R.id.dashboardBalance)).getText().toString());
        assertNotNull(dialog(page, "PROGRESS"));

        waitFor(() -> dialog(page, "ACIEVE") != null);
        assertNull(dialog(page, "PROGRESS"));
        assertTrue(alertText(page).startsWith("Congratulations!"));
        assertEquals("Redeem 1 Gift Card", dialogText(page, R.id.achievementText));
        assertEquals("2000", dialogText(page, R.id.achievementReward));
        assertEquals(12000, coins().getCoins());
        Achievement redeems = achievement(6);
        assertEquals(3, redeems.getCurrent());
        assertEquals(0, redeems.getStatus());

        click(dialog(page, "ACIEVE").getView().findViewById(R.id.achievementsBtn));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("achieve", false));
    }

    @Test
    public void historyPageListsNewestFirstWithMaskedEmails() {
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noHistoryText).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.payoutsRecycler).getVisibility());

        history().insert(new History(0L, 25, 1, "first@example.com"));
        history().insert(new History(0L, 200, 3, "second@example.org"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.drawerPager);
        pager.setCurrentItem(0);
        settle(500);
        RecyclerView rows = main.findViewById(R.id.payoutsRecycler);
        assertEquals(2, rows.getChildCount());
        assertEquals("2", text(rows.getChildAt(0), R.id.paymentNumber));
        assertEquals("seco****.org", text(rows.getChildAt(0), R.id.paymentEmail));
        assertEquals("1", text(rows.getChildAt(1), R.id.paymentNumber));
        assertEquals("firs****.com", text(rows.getChildAt(1), R.id.paymentEmail));
        ImageView card = rows.getChildAt(0).findViewById(R.id.cardImage);
        assertEquals(R.drawable.play_station_200, shadowOf(card.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void profilePageStoresSwitchAndNavigates() {
        coins().setCoins(345);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.drawerPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("ann", ((TextView) main.findViewById(R.id.drawerUsername)).getText().toString());
        assertEquals("345", ((TextView) main.findViewById(R.id.drawerCoins)).getText().toString());

        click(main.findViewById(R.id.notificationsSwicth));
        assertEquals(false, prefs().get(PreferencesStore.keys.getNotificationsKey(), true));
        click(main.findViewById(R.id.notificationsSwicth));
        assertEquals(true, prefs().get(PreferencesStore.keys.getNotificationsKey(), false));

        click(main.findViewById(R.id.payouts));
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        click(main.findViewById(R.id.achievements));
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        click(main.findViewById(R.id.profileLogout));
        assertNotNull(dialog(main, "LOGOUT"));
    }

    @Test
    public void achievementsPageShowsSevenRowsAndHidesFinishedReward() {
        Achievement offers = achievement(0);
        offers.setStatus(2);
        achievements().update(offers);
        Achievement redeems = achievement(6);
        redeems.setCurrent(5);
        redeems.setStatus(5);
        achievements().update(redeems);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.achievementsRecycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(7, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        View row = holder.itemView;

        adapter.bindViewHolder(holder, 6);
        assertEquals("Redeem 5 Gift Cards", text(row, R.id.achieveTaskFirstText) + " "
                + text(row, R.id.achieveTask) + " " + text(row, R.id.achieveTaskLastText));
        assertEquals("5/5", text(row, R.id.achieveStatus));
        assertEquals(View.GONE, row.findViewById(R.id.achieveReward).getVisibility());

        adapter.bindViewHolder(holder, 0);
        assertEquals("Complete", text(row, R.id.achieveTaskFirstText));
        assertEquals("2/5", text(row, R.id.achieveStatus));
        assertEquals("30 Coins", text(row, R.id.achieveReward));
        assertEquals(View.VISIBLE, row.findViewById(R.id.achieveReward).getVisibility());
    }

    @Test
    public void achievementRuleStepsRewardsMovesOnAndKeepsLastGoal() throws Exception {
        coins().setCoins(100);
        Achievement roulette = achievement(2);
        roulette.setStatus(3);
        achievements().update(roulette);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.advanceAchievement(2);
        assertEquals(4, achievement(2).getStatus());
        pause();
        assertEquals(100, coins().getCoins());
        assertNull(dialog(main, "ACIEVE"));

        main.advanceAchievement(2);
        assertEquals(0, achievement(2).getStatus());
        assertEquals(10, achievement(2).getCurrent());
        waitFor(() -> dialog(main, "ACIEVE") != null);
        assertEquals(110, coins().getCoins());
        assertEquals("110", ((TextView) main.findViewById(R.id.dashboardBalance)).getText().toString());
        assertEquals("Play Roulette 5 times", dialogText(main, R.id.achievementText));
        assertEquals("10", dialogText(main, R.id.achievementReward));
        click(dialog(main, "ACIEVE").getView().findViewById(R.id.coolBtn));
        assertNull(dialog(main, "ACIEVE"));

        Achievement redeems = achievement(6);
        redeems.setCurrent(5);
        redeems.setStatus(4);
        achievements().update(redeems);
        main.advanceAchievement(6);
        waitFor(() -> dialog(main, "ACIEVE") != null);
        assertEquals(10110, coins().getCoins());
        assertEquals("Redeem 5 Gift Cards", dialogText(main, R.id.achievementText));
        click(dialog(main, "ACIEVE").getView().findViewById(R.id.achievementsBtn));
        assertNull(dialog(main, "ACIEVE"));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.drawerPager)).getCurrentItem());

        main.advanceAchievement(6);
        pause();
        assertEquals(5, achievement(6).getStatus());
        assertEquals(5, achievement(6).getCurrent());
        assertEquals(10110, coins().getCoins());
        assertNull(dialog(main, "ACIEVE"));
    }

    private static void click(View view) {
        view.performClick();
        settle(1000);
    }

    /** Longer than ActivityDialogFlow's real-time 0.5 s before the dialog. */
    private static void pause() throws InterruptedException {
        Thread.sleep(800);
        settle(1000);
    }

    private static void closeAlert(FragmentActivity activity) {
        click(dialog(activity, "ALERT").getView().findViewById(R.id.ok));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String dialogText(FragmentActivity activity, int id) {
        Fragment shown = dialog(activity, "ACIEVE");
        return text(shown.getView(), id);
    }

    private HistoryDao history() {
        return app().mainModule.provideHistoryDatabase().historyDao();
    }

    private AchievementDao achievements() {
        return app().achievements.achievementDao();
    }

    private Achievement achievement(int id) {
        for (Achievement a : achievements().getAll()) if (a.getAchieveId() == id) return a;
        return null;
    }
}
