/*
 * Keeps the coin balance and a per-day earnings total as integers in one SharedPreferences file,
 * under the keys COINS_CURRENT, EARNED_TODAY and DAY. Each write is its own edit applied
 * asynchronously, and reads go to the same SharedPreferences object. resetDailyIfNeeded zeroes the
 * day's total whenever the day of year from the given clock changes.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class CoinStore {
    private SharedPreferences prefs;

    /**
     * Clears every key in the file, DAY included, so the next resetDailyIfNeeded call also resets
     * the day's total.
     */
    public final void clearAll() {
        prefs.edit().clear().apply();
    }

    /**
     * Raises both the balance and the day's total by v; a negative v lowers both. Example: a
     * balance of 10 and a day's total of 3 become 14 and 7 after addCoins(4).
     */
    public final void addCoins(int v) {
        SharedPreferences preferences = prefs;
        preferences.edit().putInt("COINS_CURRENT", this.getCoins() + v).apply();
        preferences = prefs;
        preferences.edit().putInt("EARNED_TODAY", prefs.getInt("EARNED_TODAY", 0) + v).apply();

    }

    /**
     * Overwrites the balance only; EARNED_TODAY keeps its value.
     */
    public final void setCoins(int v) {
        prefs.edit().putInt("COINS_CURRENT", v).apply();
    }

    /**
     * Writes the balance minus v. Example: 10 minus 4 stores 6, and EARNED_TODAY is left
     * unchanged.
     */
    public final void spendCoins(int v) {
        prefs.edit().putInt("COINS_CURRENT", this.getCoins() - v).apply();
    }

    // Resets the daily earnings counter when the stored day of year differs from today's.
    public final void resetDailyIfNeeded(TrueTimeClock timeChecker) {
        Intrinsics.checkParameterIsNotNull(timeChecker, "timeChecker");
        Calendar c = Calendar.getInstance();
        // Time comes from the given clock rather than System.currentTimeMillis, and Calendar
        // applies the default time zone to it.
        c.setTimeInMillis(timeChecker.currentTimeMillis());
        // Only the day of the year is compared. For example, day 40
        // of one year matches day 40 of the next.
        int today = c.get(Calendar.DAY_OF_YEAR);
        SharedPreferences preferences = prefs;
        // DAY defaults to 0 and days of the year run from 1 to 366, so the first call on an empty
        // store always resets and records the day.
        if (preferences.getInt("DAY", 0) != today) {
            preferences.edit().putInt("DAY", today).apply();
            preferences.edit().putInt("EARNED_TODAY", 0).apply();
        }

    }

    public final int getCoins() {
        return prefs.getInt("COINS_CURRENT", 0);
    }

    public CoinStore(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences((String)null, Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "context.getSharedPrefere…ll, Context.MODE_PRIVATE)");
        prefs = sharedPreferences;
    }

    public static final class Companion {
        private Companion() {
        }

    }

    public static final CoinStore.Companion companion = new CoinStore.Companion();
}
