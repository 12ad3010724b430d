/*
 * Stores and reads small typed values in one Android SharedPreferences file opened by the
 * constructor. put picks the typed editor call from the value's runtime class and applies it
 * asynchronously, get picks the typed reader from the class of the default it is given, and clear
 * wipes the file synchronously. Key names are public static fields, reached through the shared
 * keys object or the matching static getters, so readers and writers must use the same key and the
 * same value type.
 */
package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesStore {
    /**
     * Set once by the constructor; get checks it for null, while put and clear use it directly.
     */
    private SharedPreferences prefs;

    /**
     * Keys are public, static and not final, so reassigning one from anywhere makes every later
     * put and get use the new name, and values stored under the old name are no longer read.
     */
    public static String firstLaunchKey = "FIRST_LAUNCH";
    public static String inviteCodeKey = "INVITE_CODE";
    public static String ticketsLivesKey = "TICKETS_LIFES";
    public static String ticketsTimeKey = "TICKETS_TIME";
    public static String usernameKey = "USERNAME";
    public static String passwordKey = "PASSWORD";
    public static String additionalAttemptKey = "ADDITIONAL_ATTEMPT";
    public static String additionalLifeKey = "ADDITIONAL_LIFE";
    public static String lastSavedKey = "LAST_SAVED";
    public static String lastCheckedKey = "LAST_CHECKED";
    public static String noRewardVideoKey = "NO_REWARD_VIDEO";
    public static String betGamesPlayedKey = "BET_GAMES_PLAYED";
    public static String betChanceKey = "BET_CHANCE";
    public static String slotsLivesKey = "SLOTS_LIFES";
    public static String slotsTimeKey = "SLOTS_TIME";
    public static String additionalAttemptSlotsKey = "ADDITIONAL_ATTEMPT_SLOTS";
    public static String additionalLifeSlotsKey = "ADDITIONAL_LIFE_SLOTS";
    public static String claimTimeKey = "CLAIM_TIME";
    public static String giftTimeKey = "GIFT_TIME";
    public static String rateSuccessKey = "RATE_SUCCESS";
    public static String lastShareAmountKey = "LAST_SHARE_AMOUNT";
    public static String notificationsKey = "NOTIFICATIONS";

    /**
     * PreferenceKeys has a private constructor, so this field is the instance callers use to read
     * key names through getters.
     */
    public static final PreferenceKeys keys = new PreferenceKeys();

    public final static class PreferenceKeys {
        public final String getFirstLaunchKey() {
            return PreferencesStore.firstLaunchKey;
        }

        public final String getInviteCodeKey() {
            return PreferencesStore.inviteCodeKey;
        }

        public final String getTicketsLivesKey() {
            return PreferencesStore.ticketsLivesKey;
        }

        public final String getTicketsTimeKey() {
            return PreferencesStore.ticketsTimeKey;
        }

        public final String getUsernameKey() {
            return PreferencesStore.usernameKey;
        }

        public final String getPasswordKey() {
            return PreferencesStore.passwordKey;
        }

        public final String getAdditionalAttemptKey() {
            return PreferencesStore.additionalAttemptKey;
        }

        public final String getAdditionalLifeKey() {
            return PreferencesStore.additionalLifeKey;
        }

        public final String getLastSavedKey() {
            return PreferencesStore.lastSavedKey;
        }

        public final String getLastCheckedKey() {
            return PreferencesStore.lastCheckedKey;
        }

        public final String getNoRewardVideoKey() {
            return PreferencesStore.noRewardVideoKey;
        }

        public final String getBetGamesPlayedKey() {
            return PreferencesStore.betGamesPlayedKey;
        }

        public final String getBetChanceKey() {
            return PreferencesStore.betChanceKey;
        }

        public final String getSlotsLivesKey() {
            return PreferencesStore.slotsLivesKey;
        }

        public final String getSlotsTimeKey() {
            return PreferencesStore.slotsTimeKey;
        }

        public final String getAdditionalAttemptSlotsKey() {
            return PreferencesStore.additionalAttemptSlotsKey;
        }

        public final String getAdditionalLifeSlotsKey() {
            return PreferencesStore.additionalLifeSlotsKey;
        }

        public final String getClaimTimeKey() {
            return PreferencesStore.claimTimeKey;
        }

        public final String getGiftTimeKey() {
            return PreferencesStore.giftTimeKey;
        }

        public final String getRateSuccessKey() {
            return PreferencesStore.rateSuccessKey;
        }

        public final String getLastShareAmountKey() {
            return PreferencesStore.lastShareAmountKey;
        }

        public final String getNotificationsKey() {
            return PreferencesStore.notificationsKey;
        }

        private PreferenceKeys() {
        }

    }

    public final void clear() {
        SharedPreferences sharedPreferences = this.prefs;
        // commit writes to disk before returning, unlike the apply calls in put; its boolean
        // result is dropped, so a failed clear goes unnoticed by the caller.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * Values of any class other than String, Integer, Long, Float or Boolean, including null and
     * Double, match no branch and are dropped without an error.
     */
    public final <T> void put(String key, T value) {
        SharedPreferences sharedPreferences = this.prefs;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (value instanceof String) {
            // apply updates the in-memory map at once and writes to disk in the background, so a
            // get right after put already sees the new value.
            edit.putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Number) value).intValue()).apply();
        } else if (value instanceof Long) {
            edit.putLong(key, ((Number) value).longValue()).apply();
        } else if (value instanceof Float) {
            edit.putFloat(key, ((Number) value).floatValue()).apply();
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue()).apply();
        }
    }

    @SuppressWarnings("unchecked")
    public final <T> T get(String key, T value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            // A null String default fails instanceof, so get(key, (String) null) skips every
            // branch and returns null without asking the preferences.
            if (value instanceof String) {
                return (T) sharedPreferences.getString(key, (String) value);
            }
            if (value instanceof Integer) {
            return (T) Integer.valueOf(sharedPreferences.getInt(key, ((Number) value).intValue()));
            }
            if (value instanceof Long) {
                return (T) Long.valueOf(sharedPreferences.getLong(key, ((Number) value).longValue()));
            }
            if (value instanceof Float) {
                return (T) Float.valueOf(sharedPreferences.getFloat(key, ((Number) value).floatValue()));
            }
            if (value instanceof Boolean) {
                return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) value).booleanValue()));
            }
        }
        // Reached when prefs is null or the default is null or of an unsupported class; for
        // example double d = get(key, 1.0) gets null here and unboxing it throws
        // NullPointerException.
        return null;
    }

    public PreferencesStore(Context context) {
        // The file name and mode are fixed, so every store created here opens the same preferences
        // file and sees the others' writes.
        this.prefs = context.getSharedPreferences((String) null, Context.MODE_MULTI_PROCESS);
    }

    /**
     * The static getters below return the same fields as the PreferenceKeys getters of the same
     * names.
     */
    public static final String getFirstLaunchKey() {
        return firstLaunchKey;
    }

    public static final String getInviteCodeKey() {
        return inviteCodeKey;
    }

    public static final String getTicketsLivesKey() {
        return ticketsLivesKey;
    }

    public static final String getTicketsTimeKey() {
        return ticketsTimeKey;
    }

    public static final String getUsernameKey() {
        return usernameKey;
    }

    public static final String getPasswordKey() {
        return passwordKey;
    }

    public static final String getAdditionalAttemptKey() {
        return additionalAttemptKey;
    }

    public static final String getAdditionalLifeKey() {
        return additionalLifeKey;
    }

    public static final String getLastSavedKey() {
        return lastSavedKey;
    }

    public static final String getLastCheckedKey() {
        return lastCheckedKey;
    }

    public static final String getNoRewardVideoKey() {
        return noRewardVideoKey;
    }

    public static final String getBetGamesPlayedKey() {
        return betGamesPlayedKey;
    }

    public static final String getBetChanceKey() {
        return betChanceKey;
    }

    public static final String getSlotsLivesKey() {
        return slotsLivesKey;
    }

    public static final String getSlotsTimeKey() {
        return slotsTimeKey;
    }

    public static final String getAdditionalAttemptSlotsKey() {
        return additionalAttemptSlotsKey;
    }

    public static final String getAdditionalLifeSlotsKey() {
        return additionalLifeSlotsKey;
    }

    public static final String getClaimTimeKey() {
        return claimTimeKey;
    }

    public static final String getGiftTimeKey() {
        return giftTimeKey;
    }

    public static final String getRateSuccessKey() {
        return rateSuccessKey;
    }

    public static final String getLastShareAmountKey() {
        return lastShareAmountKey;
    }

    public static final String getNotificationsKey() {
        return notificationsKey;
    }
}
