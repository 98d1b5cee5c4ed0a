/*
 * Collects the event-name strings for taps on launcher settings entries. Every value starts with
 * launcher_settings_ and ends with _click. They fit the key argument of
 * StatisticsTracker.logEvent.
 */
package com.ralsadex.analytics;

/**
 * 事件 key
 */
public class LauncherEventNames {
    //统计
    public static final String DEFAULT_CLICK = "launcher_settings_default_click";
    public static final String AUTO_OFF_CLICK = "launcher_settings_auto_off_click";
    public static final String FEEDBACK_CLICK = "launcher_settings_feedback_click";
    public static final String FEEDBACK_SUBMIT_CLICK = "launcher_settings_feedback_submit_click";
    public static final String UPDATE_CLICK = "launcher_settings_update_click";
    public static final String RATE_CLICK = "launcher_settings_rate_click";
    public static final String FACEBOOK_CLICK = "launcher_settings_facebook_click";
    public static final String GOOGLE_CLICK = "launcher_settings_google_click";
    public static final String SERVICE_CLICK = "launcher_settings_service_click";
    public static final String PRIVACY_CLICK = "launcher_settings_privacy_click";
}
