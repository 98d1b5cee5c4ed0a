/*
 * Forwards resume, pause and event reports to two optional back ends, UmAnalytics and
 * StatisticsSdk. Each back end is enabled by a switch stored in init. Every forwarding method
 * checks both switches, so one call can report to neither, either or both.
 */
package com.ralsadex.tw.core.common;

import android.content.Context;

import com.ralsadex.hawkeye.sdk.StatisticsSdk;
import com.ralsadex.tw.core.proguard.NoNeedProguard;
import com.um.analytics.UmAnalytics;

import java.util.HashMap;

/**
 * 统计api封装。
 */
public final class StatisticsApi implements NoNeedProguard {

    /**
     * Both switches stay false until init runs, so calls made before it report nothing.
     */
    private static boolean sUseUM;
    private static boolean sUseHawkeye;

    public static void init(Context context, boolean useUM, boolean useHawkeye) {
        init(context, useUM, useHawkeye, false);
    }

    /**
     * Only StatisticsSdk gets setup calls here; UmAnalytics is just switched on. A later call to
     * init replaces both switches.
     */
    public static void init(Context context, boolean useUM, boolean useHawkeye, boolean cmr) {
        sUseUM = useUM;
        sUseHawkeye = useHawkeye;
        if(useHawkeye) {
            initHawkeye(context, cmr);
        }
    }

    private static void initHawkeye(Context context, boolean cmr) {
        StatisticsSdk.init(context);
        StatisticsSdk.setDebugMode(false);
        // When cmr is set, a fixed option string is passed to StatisticsSdk after it is
        // initialised and debug mode is turned off.
        if(cmr) {
            StatisticsSdk.setOption(context, "Urieie");
        }
    }

    public static void onResume(Context context) {
        if (sUseUM) {
            UmAnalytics.onResume(context);
        }
        if(sUseHawkeye) {
            StatisticsSdk.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (sUseUM) {
            UmAnalytics.onPause(context);
        }
        if (sUseHawkeye) {
            StatisticsSdk.onPause(context);
        }
    }

    public static void onEvent(Context context, String event) {
        if (sUseUM) {
            UmAnalytics.onEvent(context, event);
        }
        if(sUseHawkeye) {
            StatisticsSdk.onEvent(context, event);
        }
    }

    public static void onEvent(Context context, String event, HashMap<String, String> map) {
        if (sUseUM) {
            UmAnalytics.onEvent(context, event, map);
        }
        if(sUseHawkeye) {
            StatisticsSdk.onEvent(context, event, map);
        }
    }
}
