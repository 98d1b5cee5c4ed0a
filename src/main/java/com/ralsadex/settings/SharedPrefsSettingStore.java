/*
 * SettingStore backed by PreferenceStore. initialize keeps the application context and creates the
 * listener list, and must come before any other call. A read returns a default when the key is
 * unset. A write reads the previous value, stores the new one, then notifies each listener
 * synchronously in the order they registered.
 */
package com.ralsadex.settings;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefsSettingStore implements SettingStore {
    private Context context;

    private List<SettingChangeListener> listeners;
    private static final String TRUE_VALUE = "true";
    private static final String EMPTY_VALUE = "";
    private static final int LISTENER_CAPACITY = 2;

    @Override
    public String getString(String key) throws SecurityException {
        // The auto-shortcut and search-bar flags default to "true"; any other key defaults to "".
        // For example, an unset icon layout reads as "", which IconLayoutType.parse maps to
        // FIVEWITHFIVE.
        if (KEY_AUTO_SHORTCUT.equals(key) || KEY_SHOW_SEARCHBAR.equals(key)) {
            return (String) PreferenceStore.getPref(context, key, TRUE_VALUE);
        }
        return (String) PreferenceStore.getPref(context, key, EMPTY_VALUE);
    }

    @Override
    public boolean initialize(Context context) throws SettingsException {
        if (context == null) {
            throw new SettingsException("context is null");
        }
        this.context = context.getApplicationContext();
        this.listeners = new ArrayList<SettingChangeListener>(LISTENER_CAPACITY);
        return false;
    }

    @Override
    public void putString(String key, String value) throws SettingsException {
        // The old value comes through getString, so for an unset flag key listeners see "true" as
        // the old value, not null.
        String oldValue = getString(key);
        PreferenceStore.putPref(context, key, value);
        notifyListeners(key, oldValue, value);
    }

    @Override
    public void addChangeListener(SettingChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeChangeListener(SettingChangeListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(String key, Object oldValue, Object newValue) {
        for (SettingChangeListener listener: listeners) {
            listener.onValueChanged(key, oldValue, newValue);
        }
    }

}
