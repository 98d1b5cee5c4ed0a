/*
 * Keeps two timestamps, in milliseconds since the epoch, in a private SharedPreferences file, one
 * key each. save writes the current time and get reads it back. Each call looks up the app context
 * again.
 */
package com.ralsadex.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsadex.settings.SettingsModule;

/**
 * When the service configuration was last refreshed and the last upgrade check answered, for
 * UpdateScheduler. Before SettingsModule.init nothing is kept and every date reads 0.
 */
public class UpdateDates {
    private static final String PREFS_NAME = "update_dates";
    private static final String KEY_SERVICE_CONFIG = "service_config_update_date";
    private static final String KEY_UPDATE_CHECK = "update_check_date";

    public static void saveServiceConfigUpdateDate() {
        save(KEY_SERVICE_CONFIG);
    }

    static long getServiceConfigUpdateDate() {
        return get(KEY_SERVICE_CONFIG);
    }

    static void saveUpdateCheckDate() {
        save(KEY_UPDATE_CHECK);
    }

    static long getUpdateCheckDate() {
        return get(KEY_UPDATE_CHECK);
    }

    private static void save(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes in the background, and a get right after it in the same process still
            // reads the new value from memory.
            prefs.edit().putLong(key, System.currentTimeMillis()).apply();
        }
    }

    private static long get(String key) {
        SharedPreferences prefs = prefs();
        // 0 for a missing key reads as "never", so UpdateScheduler finds that refresh due at once.
        return prefs == null ? 0 : prefs.getLong(key, 0);
    }

    private static SharedPreferences prefs() {
        Context context = SettingsModule.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
