/*
 * Exercises the offer wall that MainActivity's offer_1 button opens, against a local test backend.
 * It covers the listing and order of offers, the task dialog, crediting an install, the contact
 * form, a failed request and the parsing of server replies. Most tests go through openWall, which
 * keeps the MainActivity it built in main and waits until all four offers and their icons have
 * loaded. Installs are reported by starting the AppsChecker service after a package is registered
 * with the package manager, and the credited coins show on the kept main screen. AppConverter is
 * tested directly on replies fetched from the backend by POST.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;
import backend.OfferWallBackend;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.Achievement;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity;

import kotlin.Pair;
import kotlin.Unit;
import ns.offers.sdk.R.id;
import ns.offers.sdk.core.managers.AppsManager;
import ns.offers.sdk.core.managers.OffersManager;
import ns.offers.sdk.core.managers.RequestManager;
import ns.offers.sdk.core.services.AppsChecker;
import ns.offers.sdk.core.utils.AppConverter;
import ns.offers.sdk.data.App;
import ns.offers.sdk.ui.OffersActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class OffersTest extends AppTestSupport {
    /**
     * Package of the Recipe Box offer, used for its store link, the installed package and the
     * repeated install broadcasts.
     */
    private static final String RECIPES = "com.example.offers.recipebox";
    /**
     * Set by openWall so the install test can read the balance and snackbar on the screen that
     * launched the wall.
     */
    private MainActivity main;

    @Before
    public void resetOfferWall() {
        // The offer list and the retry counters are statics that outlive each test's application
        AppsManager.Companion.getApps().clear();
        AppsManager.Companion.setTryOuts(3);
        RequestManager.Companion.setTryOuts(0);
    }

    /** Logs in, taps offer_1 on MainActivity and opens the offer wall it starts, once its icons have loaded. */
    private OffersActivity openWall() throws InterruptedException {
        logIn(prefs());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.offer_1).performClick();
        settle(1000);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(OffersActivity.class.getName(), next.getComponent().getClassName());
        OffersActivity wall = Robolectric.buildActivity(OffersActivity.class, next).setup().get();
        // The length check fails while any entry still holds a short file name, like the green.png
        // the converter returns, so it passes only once every icon entry has grown past 100
        // characters.
        waitFor(() -> AppsManager.Companion.getApps().size() == 4
                && AppsManager.Companion.getApps().stream().allMatch(a -> a.getAppIcon().length() > 100));
        settle(100);
        return wall;
    }

    private static RecyclerView list(OffersActivity wall) {
        RecyclerView rv = wall.findViewById(id.recyclerViewMooffers);
        // An explicit measure and layout at 1080 by 4000 pixels gives the list room to bind all
        // four rows as children, which the getChildAt checks need.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text in the view tree, to find a snackbar's message. */
    private static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        // Walks the tree depth first, so texts come out in view order and include those inside
        // nested groups.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
        return into;
    }

    @Test
    public void offer1ListsOffersHighestPriceFirstWithIconsTasksAndPrices() throws Exception {
        OffersActivity wall = openWall();
        assertEquals("Earn Coins", text(wall.getWindow().getDecorView(), id.earnText));
        RecyclerView rv = list(wall);
        // The expected rows run from highest price to lowest, 200, 150, 120 and 80 coins, while
        // the server reply lists Budget Planner last.
        String[][] rows = {
                {"Recipe Box", "Download, open and rate the app", "200 Coins"},
                {"Word Puzzle Quest", "Download and open the app", "150 Coins"},
                {"Budget Planner", "Find, download and open the app", "120 Coins"},
                {"Space Runner", "Download and open the app", "80 Coins"}};
        assertEquals(4, rv.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = rv.getChildAt(i);
            assertEquals(rows[i][0], text(row, id.offerText));
            assertEquals(rows[i][1], text(row, id.offerTypeText));
            assertEquals(rows[i][2], text(row, id.btnInstall));
            assertNotNull(((ImageView) row.findViewById(id.offerIcon)).getDrawable());
        }
    }

    @Test
    public void rowOpensTaskWithKeywordAndCopyOrWithStoreButton() throws Exception {
        OffersActivity wall = openWall();
        RecyclerView rv = list(wall);
        // Row 2, Budget Planner, is a find offer: its task shows one of its two keywords with a
        // copy button and no store button.
        rv.getChildAt(2).findViewById(id.offerBody).performClick();
        settle(100);
        View task = ((DialogFragment) wall.getFragmentManager().findFragmentByTag("INSTR")).getView();
        String keyword = text(task, id.keywordText);
        // Either keyword may be shown, so the test accepts both.
        assertTrue(keyword, keyword.equals("budget planner") || keyword.equals("expense tracker"));
        assertEquals(View.VISIBLE, task.findViewById(id.btnCopy).getVisibility());
        assertEquals(View.GONE, task.findViewById(id.btnOpenStore).getVisibility());
        task.findViewById(id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) wall.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(keyword, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((DialogFragment) wall.getFragmentManager().findFragmentByTag("INSTR")).dismiss();
        settle(100);

        // Row 0, Recipe Box, asks for a rating. Its task has no keyword or copy button, and its
        // store button shows the price and opens the store page for RECIPES.
        rv.getChildAt(0).findViewById(id.btnInstall).performClick();
        settle(100);
        task = ((DialogFragment) wall.getFragmentManager().findFragmentByTag("INSTR")).getView();
        assertEquals("Recipe Box", text(task, id.taskText));
        assertEquals(View.GONE, task.findViewById(id.keywordText).getVisibility());
        assertEquals(View.GONE, task.findViewById(id.btnCopy).getVisibility());
        assertTrue(text(task, id.instructionsText).endsWith("\n3. Rate the app 5 stars"));
        assertEquals("200 Coins", text(task, id.btnOpenStore));
        task.findViewById(id.btnOpenStore).performClick();
        assertEquals("market://details?id=" + RECIPES, shadowOf(wall).getNextStartedActivity().getDataString());
    }

    @Test
    public void installedOfferCreditsItsPriceOnceAndLeavesTheList() throws Exception {
        OffersActivity wall = openWall();
        // Coins on entry, so the check below compares against whatever balance the wall opened
        // with.
        int before = coins().getCoins();
        Achievement row0 = app().achievements.achievementDao().getAll().get(0);
        // the checker finds nothing to report while no offered package is installed
        ServiceController<AppsChecker> checker = Robolectric.buildService(AppsChecker.class).create().startCommand(0, 1);
        // The settles and the sleep give the checker time for a pass, real time included.
        settle(4100);
        Thread.sleep(300);
        settle(100);
        assertEquals(before, coins().getCoins());

        // a stopped checker reports nothing; started again, it reports the install
        checker.destroy();
        PackageInfo installed = new PackageInfo();
        installed.packageName = RECIPES;
        shadowOf(app().getPackageManager()).installPackage(installed);
        // The package is installed while no checker runs, and more than eight seconds pass with
        // the balance unchanged.
        settle(8000);
        Thread.sleep(500);
        settle(100);
        assertEquals(before, coins().getCoins());
        // A new checker finds the install. The balance rises by the offer's 200 coins, the main
        // screen shows the new balance and the snackbar text, and the first achievement row
        // changes its status or progress.
        Robolectric.buildService(AppsChecker.class).create().startCommand(0, 1);
        settle(4000);
        waitFor(() -> coins().getCoins() != before);
        assertEquals(before + 200, coins().getCoins());
        assertEquals(String.valueOf(before + 200), text(main.getWindow().getDecorView(), R.id.dashboardBalance));
        assertTrue(texts(main.getWindow().getDecorView(), new ArrayList<>()).contains("You got 200 Coins!"));
        Achievement after = app().achievements.achievementDao().getAll().get(0);
        assertNotEquals(row0.getStatus() + "/" + row0.getCurrent(), after.getStatus() + "/" + after.getCurrent());

        // later checks and repeated reports of the same install pay nothing more
        for (int i = 0; i < 3; i++) {
            // Three more install broadcasts for the same package.
            app().sendBroadcast(new Intent(OffersManager.Companion.getFILTER())
                    .putExtra(OffersManager.Companion.getAPP_PACKAGE(), RECIPES));
        }
        settle(8000);
        Thread.sleep(500);
        settle(100);
        assertEquals(before + 200, coins().getCoins());
        // The backend holds exactly one install record despite the repeats.
        assertEquals(1, OfferWallBackend.getInstalls().size());
        RecyclerView rv = list(wall);
        // The paid offer is gone from the list, leaving three.
        assertEquals(3, rv.getAdapter().getItemCount());
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertNotEquals("Recipe Box", text(rv.getChildAt(i), id.offerText));
        }
    }

    @Test
    public void contactFormRefusesEmptyFieldsAndBadAddressAndSendsGoodMessage() throws Exception {
        OffersActivity wall = openWall();
        wall.findViewById(id.contactUs).performClick();
        Fragment contact = dialog(wall, "CONTACT");
        View form = contact.getView();
        View screen = ((android.support.v4.app.DialogFragment) contact).getDialog().getWindow().getDecorView();
        EditText email = form.findViewById(id.contactusEmail);
        EditText problem = form.findViewById(id.contactusProblem);
        View send = form.findViewById(id.contactusSend);

        // With only the email filled, sending shows the empty-field message.
        email.setText("me@example.com");
        send.performClick();
        settle(500);
        assertTrue(texts(screen, new ArrayList<>()).contains("All fields mus be filled!"));
        problem.setText("The offer did not pay");
        email.setText("me@example");
        send.performClick();
        settle(500);
        assertTrue(texts(screen, new ArrayList<>()).contains("Email address is incorrect!"));
        // Neither refused attempt reached the backend.
        assertTrue(OfferWallBackend.getContactMessages().isEmpty());

        // a server error is told, not waited on
        String host = RequestManager.Companion.getHOST_URL();
        // Points requests at a path the test server does not serve; the host is restored before
        // the last send so that one reaches the real endpoint.
        RequestManager.Companion.setHOST_URL(server.getUrl() + "/missing");
        email.setText("me@example.com");
        send.performClick();
        waitFor(() -> texts(screen, new ArrayList<>()).contains("An error has occurred! Please try again later!"));
        assertTrue(texts(screen, new ArrayList<>()).contains("An error has occurred! Please try again later!"));
        RequestManager.Companion.setHOST_URL(host);

        email.setText("me@example.com");
        send.performClick();
        // Waits for the message to arrive at the backend and for the thanks text, then checks the
        // single stored message holds both fields.
        waitFor(() -> !OfferWallBackend.getContactMessages().isEmpty());
        waitFor(() -> texts(screen, new ArrayList<>()).contains("Thanks! We will be with you as soon as possible!"));
        assertEquals(1, OfferWallBackend.getContactMessages().size());
        assertEquals("me@example.com", OfferWallBackend.getContactMessages().get(0).email);
        assertEquals("The offer did not pay", OfferWallBackend.getContactMessages().get(0).text);
        assertTrue(texts(screen, new ArrayList<>()).contains("Thanks! We will be with you as soon as possible!"));
    }

    @Test
    public void offersRequestThatFailsAtOnceAnswersOnce() throws Exception {
        // A server started on port 0 and stopped at once leaves a URL with nothing listening, so
        // the request fails at connect.
        BackendServer closed = BackendServer.start(0);
        closed.stop();
        RequestManager.Companion.setHOST_URL(closed.getUrl());
        AtomicInteger loaded = new AtomicInteger(), failed = new AtomicInteger();
        new RequestManager().getApps(RECIPES, apps -> { loaded.incrementAndGet(); return Unit.INSTANCE; },
                () -> { failed.incrementAndGet(); return Unit.INSTANCE; });
        Thread.sleep(6500);                           // past the request's six-second timer
        assertEquals(0, loaded.get());
        // Only the failure callback ran, exactly once, even after the six-second timer passed.
        assertEquals(1, failed.get());
    }

    private String post(String path) throws Exception {
        // Sends a form body of package=x and returns the reply text.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write("package=x".getBytes(StandardCharsets.US_ASCII));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void appConverterParsesServerRepliesAndStopsAtBadRecord() throws Exception {
        AppConverter converter = AppConverter.INSTANCE;
        // The host reply yields the offer wall base URL and its icon folder.
        Pair<String, String> hosts = converter.getHosts(post("/host.php"));
        assertEquals(server.getUrl() + "/offerwall", hosts.getFirst());
        assertEquals(server.getUrl() + "/offerwall/icons/", hosts.getSecond());
        // A reply without the expected shape gives a pair of empty strings.
        assertEquals(new Pair<>("", ""), converter.getHosts("h1"));

        String reply = post("/offerwall/getapps.php");
        List<App> apps = converter.convert(reply);
        assertEquals(4, apps.size());
        // The converter keeps reply order, so Budget Planner is index 3 here but third on screen.
        App budget = apps.get(3);
        assertEquals("Budget Planner", budget.getAppName());
        assertEquals("com.example.offers.budgetplanner", budget.getAppPackage());
        assertEquals("budget planner|expense tracker", budget.getAppKeywords());
        assertEquals(120, budget.getAppPrice());
        assertEquals("green.png", budget.getAppIcon());
        assertTrue(budget.getShow() && budget.getSendInstalled() && !budget.getAppRate());
        assertTrue(apps.get(2).getAppRate());

        // a record with a bad price or too few fields ends parsing; what came before it stays
        assertEquals(4, converter.convert(reply + "||@\\|/@||Bad+|-|+p+|-|++|-|+ten+|-|+i+|-|+false").size());
        // Record A has all six fields; B has only two, so just A is returned.
        assertEquals(1, converter.convert("A+|-|+p+|-|++|-|+5+|-|+i+|-|+true||@\\|/@||B+|-|+q").size());
        // An empty reply yields an empty list.
        assertTrue(converter.convert("").isEmpty());
    }
}
