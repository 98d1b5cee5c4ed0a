/*
 * Wraps one process-wide SharedPreferences file in a lazily created singleton with typed get and
 * put calls. Every put or remove writes a single key through one shared Editor and commits it at
 * once, returning whether the write reached storage.
 */
package com.ralsadex.launcherpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import junit.framework.Assert;

public class PreferenceHelper {
    private static volatile PreferenceHelper instance = null;

    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;
    public static final String PREFS_NAME = "com.ralsadex.mie_launcherpro.setting";

    private PreferenceHelper(Context context) {
        super();
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Assert.assertNotNull(prefs);

        editor = prefs.edit();
        Assert.assertNotNull(editor);
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance. Only the first
     * caller's context opens the file; contexts passed on later calls are ignored.
     */
    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper(context);
                }
            }
        }

        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /**
     * commit writes synchronously on the calling thread and returns false if the write fails;
     * reads through prefs see the new value as soon as it returns.
     */
    public boolean putString(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public boolean putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public boolean putInt(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public boolean putLong(String key, long value) {
        editor.putLong(key, value);
        return editor.commit();
    }
    
    public boolean remove(String key) {
    	editor.remove(key);
    	return editor.commit();
    }
}
