/*
 * Drives the account screens end to end under Robolectric, against the HTTP backend that the base
 * class starts for each test. Some helpers post forms straight to the backend, either to set up
 * other users or to read back what the app saved. Others tap the start screen's buttons and the
 * dialogs found by fragment tag, letting the main looper settle after each tap. Each test then
 * checks the stored preferences, coins, history and achievement tables and the next started
 * activity against the expected outcome of sign-up, log-in, sync, invite credit, logout or an
 * error.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.dao.HistoryDao;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.Achievement;
import com.eltetec.xboxamazongifts.paypalplaystationcards.db.model.History;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.ClaimActivity;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.MainActivity;
import com.eltetec.xboxamazongifts.paypalplaystationcards.screens.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountTest extends AppTestSupport {
    private static final PreferencesStore.PreferenceKeys K = PreferencesStore.keys;
    /**
     * Sections are split by "/@/%/": history rows split by "&^&^&" with fields email, date, type
     * and amount split by "|||"; then achievement rows split by "&*&*&" as id, current and status;
     * then coins; then the rate flag. The log-in test reads it back as two history rows, two
     * achievements, 777 coins and true.
     */
    private static final String DATA =
            "a@b.c|||1000|||2|||50&^&^&d@e.f|||2000|||1|||30/@/%/0|||5|||3&*&*&1|||10|||0/@/%/777/@/%/true";

    /** A form post to the stand-in, as another device would make it; returns the reply. */
    private String post(String path, String... pairs) throws Exception {
        // Enabling output makes HttpURLConnection send a POST, and the body is written before the
        // reply is read.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        c.setDoOutput(true);
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            // Pairs alternate key and value, so an odd count runs past the array; only values are
            // URL-encoded.
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request and throws on an error status, so a failed
        // backend call fails the test right here.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Makes an account on the stand-in and returns its invite code. */
    private String account(String user, String pass) throws Exception {
        post("/signup.php", "user", user, "pass", pass);
        return code(user);
    }

    private String code(String user) throws Exception {
        // Pulls the "code" value out of the JSON reply; if the pattern does not match, replaceAll
        // leaves the whole reply unchanged.
        return post("/getinvite.php", "user", user).replaceAll(".*\"code\":\"([^\"]*)\".*", "$1");
    }

    private String savedData(String user, String pass) throws Exception {
        // The greedy group runs up to the final "\"}", so a data string that contains quotes is
        // still taken whole.
        return post("/getdata.php", "user", user, "pass", pass).replaceAll(".*\"data\":\"(.*)\"}", "$1");
    }

    private static void click(View v) {
        v.performClick();
        // One second of fake time lets the click's handlers and any dialog transaction finish
        // before the next step.
        settle(1000);
    }

    private static void clickIn(FragmentActivity a, String tag, int id) {
        // dialog() itself settles the looper before it looks the fragment up, so a dialog opened
        // by the last click is found.
        click(dialog(a, tag).getView().findViewById(id));
    }

    private static void type(FragmentActivity a, String tag, int id, String text) {
        ((EditText) dialog(a, tag).getView().findViewById(id)).setText(text);
    }

    /** Waits for the alert, closes it with OK and returns its text. */
    private static String closeAlert(FragmentActivity a) throws InterruptedException {
        // Polls because the alert only appears once the app's HTTP call returns on a background
        // thread.
        waitFor(() -> alertText(a) != null);
        String text = alertText(a);
        clickIn(a, "ALERT", R.id.ok);
        return text;
    }

    /** Signs up through the start screen's dialog; returns the alert's text. */
    private static String signUp(FragmentActivity a, String name, String password) throws InterruptedException {
        click(a.findViewById(R.id.register));
        type(a, "SIGNUP", R.id.signupName, name);
        type(a, "SIGNUP", R.id.signupPassword, password);
        clickIn(a, "SIGNUP", R.id.signup);
        return closeAlert(a);
    }

    private static String next(Activity a) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start, or null when nothing more was started.
        android.content.Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private SharedPreferences store() {
        // The raw SharedPreferences map, read whole so that the logout test can compare every key
        // at once.
        return app().getSharedPreferences((String) null, 0);
    }

    private HistoryDao historyDao;

    private HistoryDao history() {
        // Made on first use and reused, so each test talks to one DAO from the app's main module.
        if (historyDao == null) historyDao = app().mainModule.provideHistoryDatabase().historyDao();
        return historyDao;
    }

    @Test
    public void signUpThenAnotherUsersCodeGivesTwoHundredAndOpensMain() throws Exception {
        // Bob is created directly on the backend, so his invite code exists before Carol signs up
        // through the UI.
        String bobCode = account("bob", "pw");
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("You've been successfully signed up!", signUp(a, "carol", "pw3"));
        assertEquals("carol", prefs().get(K.getUsernameKey(), ""));
        assertEquals("pw3", prefs().get(K.getPasswordKey(), ""));
        // The invite code the app stored must match the one the backend gives for Carol.
        assertEquals(code("carol"), prefs().get(K.getInviteCodeKey(), ""));

        type(a, "PROMO", R.id.promocode, bobCode);
        clickIn(a, "PROMO", R.id.enter);
        assertEquals("You got 200 Coins!", closeAlert(a));
        assertEquals(200, coins().getCoins());
        assertEquals(MainActivity.class.getName(), next(a));
        // The credit goes both ways: the backend reports 200 invite coins waiting for Bob.
        assertTrue(post("/invitecoins.php", "user", "bob", "pass", "pw").contains("\"coins\":200"));
    }

    @Test
    public void logInRestoresTheSyncedDataAndOpensMain() throws Exception {
        String code = account("carol", "pw3");
        // Carol's saved data is placed on the backend before the app logs in, so every restored
        // value can only come from the backend.
        post("/savedata.php", "user", "carol", "pass", "pw3", "userdata", DATA);
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(a.findViewById(R.id.login));
        type(a, "LOGIN", R.id.loginName, "carol");
        type(a, "LOGIN", R.id.loginPassword, "pw3");
        clickIn(a, "LOGIN", R.id.login);
        assertEquals("You've been sucessfully logged in!", closeAlert(a));

        List<History> rows = history().getAll();
        assertEquals(2, rows.size());
        History h = rows.get(0);
        // The first row keeps the DATA fields in their order: email, date 1000, type 2, amount 50.
        assertEquals("a@b.c 1000 2 50", h.getEmail() + " " + h.getDate() + " " + h.getType() + " " + h.getAmount());
        assertEquals("d@e.f", rows.get(1).getEmail());
        List<Achievement> ach = app().achievements.achievementDao().getAll();
        assertEquals(2, ach.size());
        assertEquals("0 5 3", ach.get(0).getAchieveId() + " " + ach.get(0).getCurrent() + " " + ach.get(0).getStatus());
        assertEquals(777, coins().getCoins());
        assertEquals(true, prefs().get(K.getRateSuccessKey(), false));
        assertEquals(code, prefs().get(K.getInviteCodeKey(), ""));
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void syncPostsTheDataStringAtMostEveryThreeMinutes() throws Exception {
        account("ann", "secret");
        // Log-in only needs the name and password in preferences; the backend account was made
        // just above.
        logIn(prefs());
        coins().setCoins(321);
        prefs().put(K.getRateSuccessKey(), true);
        history().insert(new History(1000L, 50, 2, "x@y.z"));
        Robolectric.buildActivity(StartActivity.class).setup();
        // The first start only stores a time in this key and posts nothing.
        assertTrue(prefs().get(K.getAdditionalLifeKey(), 0L) > 0L);
        Thread.sleep(500);
        assertEquals("", savedData("ann", "secret")); // the first call only schedules

        // 1 ms sets that time long in the past, so the next start is due to post.
        prefs().put(K.getAdditionalLifeKey(), 1L);
        Robolectric.buildActivity(StartActivity.class).setup();
        waitFor(() -> {
            try { return !savedData("ann", "secret").isEmpty(); } catch (Exception e) { return false; }
        });
        String data = savedData("ann", "secret");
        assertTrue(data, data.startsWith("x@y.z|||1000|||2|||50/@/%/0|||"));
        // The achievements section holds seven rows, one for each seeded achievement.
        assertEquals(7, data.split("/@/%/")[1].split("&\\*&\\*&").length);
        assertTrue(data, data.endsWith("/@/%/321/@/%/true"));

        coins().setCoins(5);
        Robolectric.buildActivity(StartActivity.class).setup();
        Thread.sleep(500);
        // A third start right after the sync posts nothing, so the coins changed to 5 never reach
        // the backend.
        assertEquals(data, savedData("ann", "secret"));
    }

    @Test
    public void inviteCheckCreditsPendingCoinsWithItsAlertEveryTenMinutes() throws Exception {
        String code = account("ann", "secret");
        // Tells the backend that someone used Ann's code, so her next main screen finds pending
        // coins.
        post("/checkinvite.php", "code", code);
        logIn(prefs());
        coins().setCoins(50);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Someone entered your invite code! You got 200 Coins!", closeAlert(a));
        // 50 + 200 = 250.
        assertEquals(250, coins().getCoins());

        post("/checkinvite.php", "code", code);
        // A second screen opened right after the first skips the invite check, so the new use
        // neither alerts nor credits.
        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(500);
        assertEquals(null, alertText(b));
        assertEquals(250, coins().getCoins());
    }

    @Test
    public void logoutOkKeepsTheSevenValuesEmptiesHistoryReseedsAchievementsCancelKeepsAll() throws Exception {
        logIn(prefs());
        // The daily reset writes "DAY" into preferences; waiting for it keeps that write out of
        // the before and after snapshots.
        waitFor(() -> store().contains("DAY")); // the app's daily reset has run
        coins().setCoins(900);
        Object[] kept = {K.getRateSuccessKey(), true, K.getClaimTimeKey(), 11L, K.getTicketsLivesKey(), 1,
                K.getTicketsTimeKey(), 22L, K.getSlotsLivesKey(), 2, K.getSlotsTimeKey(), 33L, K.getBetGamesPlayedKey(), 4};
        Map<String, Object> seven = new HashMap<>();
        for (int i = 0; i < kept.length; i += 2) {
            prefs().put((String) kept[i], kept[i + 1]);
            seven.put((String) kept[i], kept[i + 1]);
        }
        prefs().put(K.getNotificationsKey(), false);
        history().insert(new History(1000L, 50, 2, "x@y.z"));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen finish its start-up writes before the snapshot is taken.
        settle(1000);
        Map<String, ?> before = new HashMap<>(store().getAll());

        click(a.findViewById(R.id.logout));
        clickIn(a, "LOGOUT", R.id.cancel);
        // Cancel must leave every preference, the history row and the current screen untouched.
        assertEquals(before, store().getAll());
        assertEquals(1, history().getAll().size());
        assertEquals(null, next(a));

        click(a.findViewById(R.id.logout));
        clickIn(a, "LOGOUT", R.id.ok);
        // After OK only the seven chosen keys remain, with their values; the name, password,
        // notifications flag and "DAY" are all gone.
        assertEquals(seven, store().getAll());
        assertEquals(0, history().getAll().size());
        assertEquals(7, app().achievements.achievementDao().getAll().size());
        assertEquals(StartActivity.class.getName(), next(a));
    }

    @Test
    public void afterLogoutANewSignUpClaimsAndAdvancesAchievement4() throws Exception {
        logIn(prefs());
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(m.findViewById(R.id.logout));
        clickIn(m, "LOGOUT", R.id.ok);
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        signUp(a, "dave", "pw4");

        // A claim time of 0 lies in the past, so the claim is ready at once.
        prefs().put(K.getClaimTimeKey(), 0L);
        ClaimActivity c = Robolectric.buildActivity(ClaimActivity.class).setup().get();
        click(c.findViewById(R.id.claim));
        assertEquals(15, coins().getCoins());
        // After the new sign-up, the 15-coin claim advances achievement 4 to status 1.
        assertEquals(1, app().achievements.achievementDao().getAll().get(4).getStatus());
    }

    @Test
    public void errorsAlertAndStoreNothing() throws Exception {
        account("bob", "pw");
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(a.findViewById(R.id.register));
        // Tapping sign-up with both fields empty shows an alert instead of making an HTTP call.
        clickIn(a, "SIGNUP", R.id.signup);
        assertEquals("Please, enter your name and password!", closeAlert(a));
        type(a, "SIGNUP", R.id.signupName, "bob");
        type(a, "SIGNUP", R.id.signupPassword, "x");
        clickIn(a, "SIGNUP", R.id.signup);
        assertEquals("This name is already taken!", closeAlert(a));
        // The failed sign-up stores no name.
        assertEquals("", prefs().get(K.getUsernameKey(), ""));
        clickIn(a, "SIGNUP", R.id.signupCancel);

        click(a.findViewById(R.id.login));
        type(a, "LOGIN", R.id.loginName, "bob");
        type(a, "LOGIN", R.id.loginPassword, "bad");
        clickIn(a, "LOGIN", R.id.login);
        assertEquals("Wrong name or password!", closeAlert(a));
        clickIn(a, "LOGIN", R.id.loginCancel);

        int closed;
        // Binding to port 0 takes a free port and closing it at once leaves nothing listening
        // there, so the app's connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        RetrofitManager.Companion.setBASE_URL("http://127.0.0.1:" + closed + "/");
        click(a.findViewById(R.id.login));
        type(a, "LOGIN", R.id.loginName, "bob");
        type(a, "LOGIN", R.id.loginPassword, "pw");
        clickIn(a, "LOGIN", R.id.login);
        assertEquals("Can't connect to the server! Please, try again later.", closeAlert(a));
        // Name, password and invite code are all still empty, so this compares to two bare
        // separators.
        assertEquals("||", prefs().get(K.getUsernameKey(), "") + "|" + prefs().get(K.getPasswordKey(), "")
                + "|" + prefs().get(K.getInviteCodeKey(), ""));
        assertEquals(null, next(a));
        clickIn(a, "LOGIN", R.id.loginCancel);

        // Points the app back at the running backend for the rest of the test.
        RetrofitManager.Companion.setBASE_URL(server.getUrl() + "/");
        signUp(a, "dave", "pw4");
        type(a, "PROMO", R.id.promocode, "NOPE99");
        clickIn(a, "PROMO", R.id.enter);
        assertEquals("This invite code doesn't exist!", closeAlert(a));
        assertEquals(0, coins().getCoins());
        // A wrong code keeps the promo dialog open so another code can be tried.
        assertNotNull(dialog(a, "PROMO"));
        clickIn(a, "PROMO", R.id.skip);
        assertEquals(0, coins().getCoins());
        // Skipping gives no coins but still opens the main screen.
        assertEquals(MainActivity.class.getName(), next(a));
    }
}
