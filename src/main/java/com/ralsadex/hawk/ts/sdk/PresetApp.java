/*
 * Maps preset applications to the string keys that identify them in themes. Each constant carries
 * one fixed key that getValue returns, and the enum offers no lookup from a key back to its
 * constant.
 */
package com.ralsadex.hawk.ts.sdk;

/**
 * 预设应用的对外主题标识列表。
 */

public enum PresetApp {
    /**
     * Keys share the tp_ prefix, but the rest need not echo the constant name: DIALER maps to
     * tp_dial, and APP_CENTER maps to tp_tcl_app_center.
     */
    BROWSER("tp_browser"),
    MUSIC("tp_music"),
    CAMERA("tp_camera"),
    CLOCK("tp_clock"),
    CALENDAR("tp_calendar"),
    EMAIL("tp_email"),
    CALCULATOR("tp_calculator"),
    MMS("tp_mms"),
    DIALER("tp_dial"),
    RADIO("tp_radio"),
    RECORDER("tp_recorder"),
    CONTACTS("tp_contacts"),
    SETTING("tp_setting"),
    GALLERY("tp_gallery"),
    DOWNLOAD("tp_download"),
    FILE_EXPLORER("tp_file_explorer"),
    NOTE("tp_note"),
    APP_CENTER("tp_tcl_app_center"),
    THEME_STORE("tp_tcl_theme_store"),
    COMPASS("tp_compass"),
    WEATHER("tp_weather"),
    ONETOUCH_CLOUD("tp_tcl_onetouch_cloud"),
    GAME_CENTER("tp_tcl_game_center"),
    USER_CARE("tp_tcl_user_care"),
    SPACE_PLUS("tp_tcl_space_plus"),
    SECURITY("tp_tcl_security"),
    COLOR_CATCHER("tp_tcl_color_catcher"),
    COLORKEY("tp_tcl_colorkey"),
    FUNDAY("tp_tcl_funday"),
    AIRSHARE("tp_tcl_airshare"),
    PHONEGUARD("tp_tcl_phoneguard"),
    UPDATES("tp_tcl_updates"),
    ALCATEL_SUPPORT("tp_tcl_alcatel_support"),
    VR_STORE("tp_tcl_vr_store"),
    VR_HOME("tp_tcl_vr_home"),
    TURBO_BROWSER("tp_tcl_turbo_browser");

    /**
     * Set once in the constructor and never reassigned, although it is not declared final.
     */
    private String value;

    public String getValue() {
        return value;
    }

    PresetApp(String value) {
        this.value = value;
    }
}
