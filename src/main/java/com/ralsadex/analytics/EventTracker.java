/*
 * Declares the event-logging and resume/pause calls an analytics backend implements, each taking a
 * Context.
 */
package com.ralsadex.analytics;

import android.content.Context;

import java.util.HashMap;

public interface EventTracker {
    void init(Context context);
    void logEvent(Context context, String key, HashMap<String, String> map);
    void onResume(Context context);
    void onPause(Context context);
}
