/*
 * String key-value contract for launcher settings. A store is initialized with a context, reads
 * and writes string values, and passes each change to registered listeners with the key and the
 * old and new values. The key constants name the settings the settings screen edits.
 */
package com.ralsadex.settings;

import android.content.Context;

public interface SettingStore {
    public interface SettingChangeListener {
        public void onValueChanged(String key, Object oldValue, Object newValue);
    }
    public static final String KEY_ICON_LAYOUT_TYPE = "key_icon_layout_type";
    public static final String KEY_AUTO_SHORTCUT = "key_auto_shortcut";
    public static final String KEY_SHOW_SEARCHBAR = "key_show_searchbar";
    public static final String KEY_DEV_DEBUG = "key_dev_debug";

    boolean initialize(Context context) throws SettingsException;

    void addChangeListener(SettingChangeListener listener);

    void removeChangeListener(SettingChangeListener listener);

    String getString(String key) throws SettingsException;

    void putString(String key, String value) throws SettingsException;
}
