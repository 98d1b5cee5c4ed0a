/*
 * Static facade that passes events and resume/pause calls on to StatisticsApi, checking
 * isDebugBuild first. The map-taking logEvent also checks several guards. The singleton instance
 * holds no state, because every method is static and the only shared value is the enabled flag.
 */
package com.ralsadex.analytics;

import android.content.Context;

import com.ralsadex.tw.core.common.StatisticsApi;

import java.util.HashMap;

/**
 * 数据分析管理类
 */
public class StatisticsTracker {

    /**
     * Only the map-taking logEvent reads this flag.
     */
    protected static boolean enabled = true;
    private StatisticsTracker() {}

    private static class SingletonHolder {
        private static StatisticsTracker INSTANCE = new StatisticsTracker();
    }

    public static StatisticsTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void logEvent(Context context, String key, HashMap<String, String> map) {
        if (isDebugBuild())
            return;
        // Drops the event when the flag is off, the map is null or empty, or the key is null. For
        // example, an empty HashMap sends nothing.
        if (enabled && (map != null && map.size() != 0) && key != null)
            StatisticsApi.onEvent(context, key, map);
    }

    //单纯计数
    public static void logEvent(Context context, String key) {
        if (isDebugBuild())
            return;
        if (key != null)
            StatisticsApi.onEvent(context, key);
    }

    public static void onResume(Context context) {
        if (isDebugBuild())
            return;
        StatisticsApi.onResume(context);
    }

    public static void onPause(Context context) {
        if (isDebugBuild())
            return;
        StatisticsApi.onPause(context);
    }

    private static boolean isDebugBuild() {
        return "release".equalsIgnoreCase("debug");
    }
}
