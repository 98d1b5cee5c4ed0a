/*
 * Stand-in for the UM analytics SDK (com.um.analytics.UmAnalytics) that StatisticsApi forwards to.
 * The SDK isn't rebuilt: this plain stand-in writes each page session and event to the log
 * (tag "UmAnalytics") and sends nothing anywhere.
 */
package com.um.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;

public final class UmAnalytics {

    private static final String TAG = "UmAnalytics";
    private static long resumedAt;

    private UmAnalytics() {
    }

    public static synchronized void onResume(Context context) {
        resumedAt = SystemClock.elapsedRealtime();
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        long shown = resumedAt == 0 ? 0 : SystemClock.elapsedRealtime() - resumedAt;
        resumedAt = 0;
        Log.i(TAG, "pause " + context.getClass().getName() + " after " + shown + " ms");
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    public static void onEvent(Context context, String event, Map<String, String> map) {
        Log.i(TAG, "event " + event + " " + map);
    }
}
