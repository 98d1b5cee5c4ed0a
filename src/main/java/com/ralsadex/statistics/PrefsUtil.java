/*
 * Reads and writes the statistics settings in one SharedPreferences file, whose name is taken from
 * PrefsHelper.prefsName on every call. The package-private keys are for other classes of the
 * package; last_report_time and location are reached only through the setters here. Setters use
 * apply, so a value is visible to the next read at once while the disk write follows later.
 */
package com.ralsadex.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsadex.sysinfo.PrefsHelper;

/**
 * The statistics settings and bookkeeping, in PrefsHelper's preferences file. A setting that was
 * never written reads its default.
 */
public class PrefsUtil {
    /**
     * These keys are read here but never written here; other classes of the package must write
     * them under exactly these names.
     */
    static final String KEY_MAX_DATA_SIZE = "max_data_size";
    static final String KEY_SESSION_TIMEOUT = "session_timeout";
    static final String KEY_REPORT_ENABLED = "report_enabled";
    static final String KEY_DIAGNOSTIC_CHECK = "diagnostic_check";
    static final String KEY_WIFI_ONLY = "wifi_only";
    private static final String KEY_LAST_REPORT_TIME = "last_report_time";
    private static final String KEY_LOCATION = "location";

    /**
     * 500 * 1024 = 512000, returned whenever max_data_size was never written.
     */
    private static final int DEFAULT_MAX_DATA_SIZE = 500 * 1024;
    /**
     * 30 * 1000 = 30000 ms, so a pause of up to 30 seconds keeps the session.
     */
    private static final long DEFAULT_SESSION_TIMEOUT = 30 * 1000;

    public static int getMaxDataSize(Context context) {
        return prefs(context).getInt(KEY_MAX_DATA_SIZE, DEFAULT_MAX_DATA_SIZE);
    }

    /**
     * A pause longer than this (ms) ends the session; the next resume starts a new one.
     */
    public static long getSessionTimeout(Context context) {
        return prefs(context).getLong(KEY_SESSION_TIMEOUT, DEFAULT_SESSION_TIMEOUT);
    }

    public static boolean isReportEnabled(Context context) {
        return prefs(context).getBoolean(KEY_REPORT_ENABLED, true);
    }

    public static boolean isDiagnosticCheckEnabled(Context context) {
        return prefs(context).getBoolean(KEY_DIAGNOSTIC_CHECK, false);
    }

    public static boolean isWifiOnly(Context context) {
        return prefs(context).getBoolean(KEY_WIFI_ONLY, false);
    }

    public static long getLastReportTime(Context context) {
        // 0 until setLastReportTime has run once.
        return prefs(context).getLong(KEY_LAST_REPORT_TIME, 0);
    }

    public static void setLastReportTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_REPORT_TIME, time).apply();
    }

    /**
     * "latitude_longitude" of the stored fix, "" before the first one.
     */
    public static String getLocation(Context context) {
        return prefs(context).getString(KEY_LOCATION, "");
    }

    public static void saveLocation(Context context, String location) {
        prefs(context).edit().putString(KEY_LOCATION, location).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // The file is shared with PrefsHelper and DeviceUtils, which use the same name, so keys
        // must be unique across all three classes.
        return context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
    }
}
