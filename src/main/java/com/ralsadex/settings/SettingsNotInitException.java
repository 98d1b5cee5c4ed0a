/*
 * Checked error raised by SettingsModule.getSettingStore before init has succeeded.
 */
package com.ralsadex.settings;

/**
 * 模块未初始化异常
 */
public class SettingsNotInitException extends Exception {
    public SettingsNotInitException() {
        super("LunahcerSetting module not init");
    }
}
