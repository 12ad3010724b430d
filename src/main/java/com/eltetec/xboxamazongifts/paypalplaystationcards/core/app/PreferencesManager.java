package com.eltetec.xboxamazongifts.paypalplaystationcards.core.app;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesManager {
    private SharedPreferences prefs;

    private static String firstLaunchKey = "FIRST_LAUNCH";
    private static String inviteCodeKey = "INVITE_CODE";
    private static String ticketsLivesKey = "TICKETS_LIFES";
    private static String ticketsTimeKey = "TICKETS_TIME";
    private static String usernameKey = "USERNAME";
    private static String passwordKey = "PASSWORD";
    private static String additionalAttemptKey = "ADDITIONAL_ATTEMPT";
    private static String additionalLifeKey = "ADDITIONAL_LIFE";
    private static String lastSavedKey = "LAST_SAVED";
    private static String lastCheckedKey = "LAST_CHECKED";
    private static String noRewardVideoKey = "NO_REWARD_VIDEO";
    private static String betGamesPlayedKey = "BET_GAMES_PLAYED";
    private static String betChanceKey = "BET_CHANCE";
    private static String slotsLivesKey = "SLOTS_LIFES";
    private static String slotsTimeKey = "SLOTS_TIME";
    private static String additionalAttemptSlotsKey = "ADDITIONAL_ATTEMPT_SLOTS";
    private static String additionalLifeSlotsKey = "ADDITIONAL_LIFE_SLOTS";
    private static String claimTimeKey = "CLAIM_TIME";
    private static String giftTimeKey = "GIFT_TIME";
    private static String rateSuccessKey = "RATE_SUCCESS";
    private static String lastShareAmountKey = "LAST_SHARE_AMOUNT";
    private static String notificationsKey = "NOTIFICATIONS";

    public static final PreferenceKeys keys = new PreferenceKeys();

    public final static class PreferenceKeys {
        public final String getFirstLaunchKey() {
            return PreferencesManager.firstLaunchKey;
        }

        public final String getInviteCodeKey() {
            return PreferencesManager.inviteCodeKey;
        }

        public final String getTicketsLivesKey() {
            return PreferencesManager.ticketsLivesKey;
        }

        public final String getTicketsTimeKey() {
            return PreferencesManager.ticketsTimeKey;
        }

        public final String getUsernameKey() {
            return PreferencesManager.usernameKey;
        }

        public final String getPasswordKey() {
            return PreferencesManager.passwordKey;
        }

        public final String getAdditionalAttemptKey() {
            return PreferencesManager.additionalAttemptKey;
        }

        public final String getAdditionalLifeKey() {
            return PreferencesManager.additionalLifeKey;
        }

        public final String getLastSavedKey() {
            return PreferencesManager.lastSavedKey;
        }

        public final String getLastCheckedKey() {
            return PreferencesManager.lastCheckedKey;
        }

        public final String getNoRewardVideoKey() {
            return PreferencesManager.noRewardVideoKey;
        }

        public final String getBetGamesPlayedKey() {
            return PreferencesManager.betGamesPlayedKey;
        }

        public final String getBetChanceKey() {
            return PreferencesManager.betChanceKey;
        }

        public final String getSlotsLivesKey() {
            return PreferencesManager.slotsLivesKey;
        }

        public final String getSlotsTimeKey() {
            return PreferencesManager.slotsTimeKey;
        }

        public final String getAdditionalAttemptSlotsKey() {
            return PreferencesManager.additionalAttemptSlotsKey;
        }

        public final String getAdditionalLifeSlotsKey() {
            return PreferencesManager.additionalLifeSlotsKey;
        }

        public final String getClaimTimeKey() {
            return PreferencesManager.claimTimeKey;
        }

        public final String getGiftTimeKey() {
            return PreferencesManager.giftTimeKey;
        }

        public final String getRateSuccessKey() {
            return PreferencesManager.rateSuccessKey;
        }

        public final String getLastShareAmountKey() {
            return PreferencesManager.lastShareAmountKey;
        }

        public final String getNotificationsKey() {
            return PreferencesManager.notificationsKey;
        }

        private PreferenceKeys() {
        }

    }

    public final void clear() {
        SharedPreferences sharedPreferences = this.prefs;
        sharedPreferences.edit().clear().commit();
    }

    public final <T> void put(String key, T value) {
        SharedPreferences sharedPreferences = this.prefs;
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (value instanceof String) {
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
        return null;
    }

    public PreferencesManager(Context context) {
        this.prefs = context.getSharedPreferences(null, 4);
    }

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
