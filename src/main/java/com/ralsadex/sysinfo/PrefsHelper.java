/*
 * Reads and writes boolean flags in the statistics SharedPreferences file, with apply on write.
 */
package com.ralsadex.sysinfo;

import android.content.Context;

/**
 * Flags of the statistics, in the preferences file named prefsName.
 */
public class PrefsHelper {
    /**
     * Public and not final: changing it moves every reader, PrefsUtil and DeviceUtils included, to
     * another file.
     */
    public static String prefsName = "statistics";

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
