/*
 * Sends the statistics messages to android.util.Log under one tag, but only while enabled is true.
 */
package com.ralsadex.sysinfo;

import android.util.Log;

/**
 * The statistics log (tag "Statistics"), written only while enabled (debug mode).
 */
public class Logger {
    private static final String TAG = "Statistics";
    /**
     * Public and mutable, and false by default; callers still build the message string while
     * logging is off.
     */
    public static boolean enabled = false;

    public static void debug(String message) {
        if (enabled) Log.d(TAG, message);
    }

    public static void info(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public static void warn(String message) {
        if (enabled) Log.w(TAG, message);
    }

    public static void error(String message) {
        if (enabled) Log.e(TAG, message);
    }
}
