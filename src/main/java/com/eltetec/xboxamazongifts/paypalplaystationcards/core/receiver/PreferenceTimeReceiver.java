/*
 * Gives a broadcast receiver a fresh PreferencesStore and TrueTimeClock each time a broadcast
 * arrives. onReceive builds both from the delivered context, and the two getters hand them out,
 * failing loudly if read before onReceive has run.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.receiver;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.PreferencesStore;
import com.eltetec.xboxamazongifts.paypalplaystationcards.core.app.TrueTimeClock;

// Base receiver that sets up the preferences manager and time checker on every broadcast.
public abstract class PreferenceTimeReceiver extends WakefulBroadcastReceiver {

    public PreferencesStore preferencesManager;

    public TrueTimeClock timeChecker;

    /**
     * Replaces any objects from an earlier broadcast, so nothing built here carries over between
     * deliveries to this receiver.
     */
    private void initialize(Context context) {
        this.timeChecker = new TrueTimeClock();
        this.preferencesManager = new PreferencesStore(context);
    }

    public final PreferencesStore getPreferencesManager() {
        PreferencesStore preferencesManager = this.preferencesManager;
        // Null means onReceive has not yet run, so the Kotlin helper throws instead of returning
        // null; the same holds for getTimeChecker.
        if (preferencesManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
        }
        return preferencesManager;
    }

    public final TrueTimeClock getTimeChecker() {
        TrueTimeClock trueTimeClock = this.timeChecker;
        if (trueTimeClock == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeChecker");
        }
        return trueTimeClock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context fails here, before initialize, leaving both fields unset so later getter
        // calls throw.
        if (context == null) {
            Intrinsics.throwNpe();
        }
        initialize(context);
    }
}
