package com.ralsadex.hawkeye.sdk;

import android.content.Context;

import com.ralsadex.statistics.StatisticsManager;
import com.ralsadex.statistics.location.DeviceInfo;
import com.ralsadex.statistics.model.EventData;
import com.ralsadex.sysinfo.Logger;

import java.util.HashMap;

/**
 * The statistics SDK's entry: sessions, pages (each resumed Activity) and events go to
 * StatisticsManager, which records them, keeps them and uploads them; init also records crashes.
 */
public final class StatisticsSdk {
    private static final short TYPE_COUNT = 0;
    private static final short TYPE_PARAMS = 1;

    private StatisticsSdk() {
    }

    public static void init(Context context) {
        StatisticsManager.attachContext(context);
    }

    public static void setDebugMode(boolean debug) {
        Logger.enabled = debug;
    }

    /**
     * Sets the app key this process reports under, in place of the manifest's.
     */
    public static void setOption(Context context, String appKey) {
        DeviceInfo.getInstance().setAppKey(appKey);
    }

    public static void onResume(Context context) {
        StatisticsManager.getInstance().postMessage(StatisticsManager.MSG_RESUME, context);
    }

    public static void onPause(Context context) {
        StatisticsManager.getInstance().postMessage(StatisticsManager.MSG_PAUSE, context);
    }

    public static void onEvent(Context context, String event) {
        StatisticsManager.getInstance().postMessage(StatisticsManager.MSG_EVENT,
                new EventData(event, null, 0, TYPE_COUNT));
    }

    public static void onEvent(Context context, String event, HashMap<String, String> map) {
        StatisticsManager.getInstance().postMessage(StatisticsManager.MSG_EVENT,
                new EventData(event, map, 0, TYPE_PARAMS));
    }
}
