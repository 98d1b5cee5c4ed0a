/*
 * Static helpers that read and write one private SharedPreferences file named by PREFS_NAME.
 * putPref picks the typed editor call from the value's runtime type and getPref picks the typed
 * getter from the default's type, so a key must be read with a default of the same type it was
 * written with. Every write goes through EditorCompat, which uses apply when the platform has it
 * and commit otherwise.
 */
package com.ralsadex.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

class PreferenceStore {
    public static final String PREFS_NAME = "launcher_setting";

    /**
     * Supported types are String, Integer, Boolean, Float and Long; any other object is stored as
     * its toString() text, e.g. a Double 1.5 becomes the string "1.5". A null value matches no
     * branch and throws NullPointerException at toString.
     */
    public static void putPref(Context context, String key, Object value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else {
            edit.putString(key, value.toString());
        }
        EditorCompat.applyOrCommit(edit);

    }

    /**
     * A default of another type, or null, reads nothing and returns null. If the stored value's
     * type differs from the default's, the SharedPreferences getter throws ClassCastException,
     * e.g. reading a key written as Long with an Integer default.
     */
    public static Object getPref(Context context, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Object value = null;
        if (defaultValue instanceof String) {
            value = sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sharedPreferences.getLong(key, (Long) defaultValue);
        }
        return value;
    }

    public static void removePref(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(key);
        EditorCompat.applyOrCommit(edit);
    }

    public static void clearPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        EditorCompat.applyOrCommit(edit);
    }

    public static boolean containsPref(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    public static Map<String, ?> getAllPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    /**
     * Looks up Editor.apply once by reflection; if it is absent or invoking it throws one of the
     * caught exceptions, applyOrCommit falls back to the synchronous commit, so each edit is
     * written one way or the other.
     */
    private static class EditorCompat {
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            Method m = null;
            try {
                m = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ex) {
                // ignored
            }
            return m;
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    // apply writes in the background; the return skips the commit below so the
                    // edit is not written twice.
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                // ignored
            } catch (IllegalAccessException e) {
                // ignored
            } catch (InvocationTargetException e) {
                // ignored
            }
            editor.commit();
        }
    }
}
