/*
 * Process-wide SettingStore that forwards every call to a delegate set by SettingsModule.init.
 * Before setDelegate runs, any forwarded call fails on the null delegate. SingletonHolder creates
 * the one instance when getInstance is first called. initialize passes the call on but always
 * returns false, whatever the delegate returns.
 */
package com.ralsadex.settings;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SettingStoreProxy implements SettingStore {
    private SettingStore delegate;
    private static final int LISTENER_CAPACITY = 2;
    private List<SettingChangeListener> listeners = new ArrayList<SettingChangeListener>(LISTENER_CAPACITY);

    private SettingStoreProxy() {
    }

    public static SettingStoreProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setDelegate(SettingStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addChangeListener(SettingChangeListener listener) {
        delegate.addChangeListener(listener);
    }

    @Override
    public void removeChangeListener(SettingChangeListener listener) {
        delegate.removeChangeListener(listener);
    }

    @Override
    public String getString(String key) throws SettingsException {
        return delegate.getString(key);
    }

    @Override
    public void putString(String key, String value) throws SettingsException {
        delegate.putString(key, value);
    }

    @Override
    public boolean initialize(Context context) throws SettingsException {
        delegate.initialize(context);
        return false;
    }

    private static class SingletonHolder {
        private static SettingStoreProxy INSTANCE = new SettingStoreProxy();
    }
}
