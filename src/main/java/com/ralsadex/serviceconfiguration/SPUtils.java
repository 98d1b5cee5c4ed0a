/*
 * Stores every value as its String.valueOf text, so every read returns a String that callers must
 * parse back themselves.
 */
package com.ralsadex.serviceconfiguration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The fetched configuration texts, kept in their own preferences file.
 */
class SPUtils {
    private static final String PREFS_NAME = "service_configuration";

    static void put(Context context, String key, Object value) {
        // apply writes in the background; a null value is stored as the text "null".
        prefs(context).edit().putString(key, String.valueOf(value)).apply();
    }

    static Object get(Context context, String key, Object defaultValue) {
        // The default is turned into text as well, so a null default reads back as "null".
        return prefs(context).getString(key, String.valueOf(defaultValue));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
