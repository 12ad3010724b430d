package com.eltetec.xboxamazongifts.paypalplaystationcards;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import backend.BackendServer;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.MyApplication;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.CoinStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.RetrofitManager;

import ns.offers.sdk.core.managers.RequestManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared by the app's tests: the backend stand-in on an ephemeral port with the app's base URLs
 * pointed at it, the stores, and ways to let the main looper and background work run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected BackendServer server;

    @Before
    public void startBackend() {
        // Port 0 lets the system choose a free port, so tests never fight over one.
        server = BackendServer.start(0);
        // Retrofit resolves relative paths against its base URL, which therefore needs the
        // trailing slash. RequestManager takes the bare URL.
        RetrofitManager.Companion.setBASE_URL(server.getUrl() + "/");
        RequestManager.Companion.setBASE_URL(server.getUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    protected PreferencesStore prefs() {
        // Each call makes a new store. Values still persist within a test because every store
        // reads the application's own preferences.
        return new PreferencesStore(app());
    }

    protected CoinStore coins() {
        return new CoinStore(app());
    }

    /** Runs the main looper over the given stretch of (fake) time. */
    protected static void settle(long millis) {
        // idleFor advances only the main looper's clock and runs what falls due. Real background
        // threads are not sped up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background threads (HTTP, coroutines) and the main looper run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This allows at most 200 rounds, about 5 s of real time and 20 s of looper time. It
        // returns quietly, so the caller must assert the condition itself.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            settle(100);
        }
    }

    /** The dialog shown under the given DialogManager tag, or null. */
    protected static Fragment dialog(FragmentActivity activity, String tag) {
        // Settling first commits pending fragment transactions, so a dialog just shown is found.
        settle(1000);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The text of the alert on screen, or null. */
    protected static String alertText(FragmentActivity activity) {
        Fragment alert = dialog(activity, "ALERT");
        // The fragment can exist before its view is created. That case counts as no text.
        return alert == null || alert.getView() == null ? null
                : ((TextView) alert.getView().findViewById(R.id.alert)).getText().toString();
    }

    protected static void logIn(PreferencesStore prefs) {
        prefs.put(PreferencesStore.keys.getUsernameKey(), "ann");
        prefs.put(PreferencesStore.keys.getPasswordKey(), "secret");
    }
}
