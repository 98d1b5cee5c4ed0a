/*
 * Thin wrapper over one SharedPreferences file, named "config" unless a name is given, that saves
 * each value with its own synchronous commit. When a key is missing the getters return fixed
 * defaults: "" for strings, -1 for ints, 0 for longs and false for booleans. The WithDefault
 * variants take the caller's default instead.
 */
package com.ralsadex.settings.network;

import android.content.Context;
import android.content.SharedPreferences;

class PrefsStore {

    private SharedPreferences prefs;
    public static final String DEFAULT_NAME = "config";
    /**
     * Mode flag passed to getSharedPreferences by both constructors.
     */
    public static final int MODE = 32768;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences(DEFAULT_NAME, MODE);
    }

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, MODE);
    }

    public void putString(String name, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(name, value);
        // commit writes synchronously and returns whether the write succeeded, and that result is
        // ignored here.
        editor.commit();
    }

    public String getString(String name) {
        return prefs.getString(name, "");
    }

    public void putInt(String name, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public int getInt(String name) {
        return prefs.getInt(name, -1);
    }

    public int getIntWithDefault(String name, int def) {
        return prefs.getInt(name, def);
    }

    public void putLong(String name, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(name, value);
        editor.commit();
    }

    public long getLong(String name) {
        return prefs.getLong(name, 0L);
    }

    public void putBoolean(String name, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public boolean getBoolean(String name) {
        return prefs.getBoolean(name, false);
    }

    public boolean getBooleanWithDefault(String name, boolean def) {
        return prefs.getBoolean(name, def);
    }
}
