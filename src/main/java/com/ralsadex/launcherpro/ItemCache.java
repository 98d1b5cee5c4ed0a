/*
 * Caches setting values in memory, grouped first by module id and then by name, and keeps a
 * listener list per module. load reads every setting through SettingDao into the maps, then posts
 * to the main thread a notification carrying the whole loaded map. The typed getters look an entry
 * up and return its value only when its type code matches (0 string, 1 int, 2 boolean); otherwise
 * they return the default. Writes must run on the main thread: they update the map at once, post
 * the database insert or update as a background task, and notify the module's listeners with just
 * the changed entries.
 */
package com.ralsadex.launcherpro;

import android.content.Context;

import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.common.listener.ConfigListener;
import com.ralsadex.launcherpro.data.ParamInfo;
import com.ralsadex.launcherpro.data.dao.SettingDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ItemCache {

    private static ItemCache instance;
    /**
     * The outer key is the module id and the inner key is the setting name; a later entry with the
     * same name in the same module replaces the earlier one.
     */
    private Map<Integer, Map<String, ParamInfo>> itemsByModule = new ConcurrentHashMap<>();
    /**
     * Listeners are grouped by module id, and a notification for a module reaches only the
     * listeners registered under that id.
     */
    private Map<Integer, List<ConfigListener>> listenersByModule = new HashMap<>();

    private ItemCache() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static ItemCache getInstance() {
        if(instance == null) {
            synchronized(ItemCache.class) {
                if(instance == null) {
                    instance = new ItemCache();
                }
            }
        }

        return instance;
    }

    /**
     * Merges into the existing maps rather than clearing them, so cached entries that are absent
     * from the database stay. The DAO query runs on the calling thread, and only the notification
     * is moved to the main thread.
     */
    public void load(Context context) {

        SettingDao settingDao = new SettingDao(context.getContentResolver());
        final Map<String, ParamInfo> settings = settingDao.querySettingMap(context);

        for(ParamInfo info : settings.values()) {
            Map<String, ParamInfo> items = null;
            int moduleId = info.getModuleId();

            if(itemsByModule.containsKey(moduleId)) {
                items = itemsByModule.get(moduleId);
            } else {
                items = new ConcurrentHashMap<>();
                itemsByModule.put(moduleId, items);
            }

            items.put(info.getName(), info);
        }

        TaskRunner.postToMain(new Runnable() {
            @Override
            public void run() {
                // Each module that has listeners receives the full loaded map, including other
                // modules' entries. For example, with settings from modules 1 and 2 and listeners
                // only on module 2, those listeners see both modules' entries in one call.
                for(int moduleId : listenersByModule.keySet()) {
                    notifyListeners(moduleId, settings);
                }
            }
        });
    }

    public void release(Context context) {

    }

    /**
     * Creates the module's list on first use; adding the same listener twice makes it fire twice
     * per notification.
     */
    public void addListener(int moduleId, ConfigListener listener) {
        List<ConfigListener> listeners = listenersByModule.get(moduleId);
        if(listeners == null) {
            listeners = new ArrayList<>();
            listenersByModule.put(moduleId, listeners);
        }

        listeners.add(listener);
    }

    public void removeListener(int moduleId, ConfigListener listener) {
        List<ConfigListener> listeners = listenersByModule.get(moduleId);
        if(listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Runs the listeners synchronously on the calling thread, passing this cache and the changed
     * entries.
     */
    public void notifyListeners(int moduleId, Map<String, ParamInfo> settings) {
        List<ConfigListener> listeners = listenersByModule.get(moduleId);
        if(listeners != null) {
            for(ConfigListener listener : listeners) {
                listener.onConfigChanged(this, settings);
            }
        }
    }

    /**
     * Scans modules in the map's iteration order and returns the first match, so when two modules
     * share a name, which one wins is not fixed. Returns null when no module has the name.
     */
    public ParamInfo findItem(String name) {
        Set<Integer> modules = itemsByModule.keySet();
        for(int module : modules) {
            ParamInfo info = findItem(module, name);
            if(info != null) {
                return info;
            }
        }

        return null;
    }

    public ParamInfo findItem(int moduleId, String name) {
        Map<String, ParamInfo> items = itemsByModule.get(moduleId);
        if(items == null) {
            return null;
        }

        if(items.containsKey(name)) {
            return items.get(name);
        }

        return null;
    }

    /**
     * Returns the live inner map rather than a copy, or null for a module that was never loaded or
     * written.
     */
    public Map<String, ParamInfo> getModuleItems(int moduleId) {
        return itemsByModule.get(moduleId);
    }

    /**
     * Type code 1 marks an int; any other code, or no entry, gives defValue. The value is unboxed
     * by a cast, so a type-1 entry whose value isn't an Integer throws ClassCastException.
     */
    public int getInt(String key, int defValue) {
        ParamInfo info = findItem(key);
        if(info != null && 1 == info.getType()) {
            return (int) info.getValue();
        }

        return defValue;
    }

    public int getInt(int moduleId, String key, int defValue) {
        ParamInfo info = findItem(moduleId, key);
        if(info != null && 1 == info.getType()) {
            return (int) info.getValue();
        }

        return defValue;
    }

    /**
     * Same lookup as getInt, but with type code 2 for booleans.
     */
    public boolean getBoolean(String key, boolean defValue) {
        ParamInfo info = findItem(key);
        if(info != null && 2 == info.getType()) {
            return (boolean) info.getValue();
        }

        return defValue;
    }

    public boolean getBoolean(int moduleId, String key, boolean defValue) {
        ParamInfo info = findItem(moduleId, key);
        if(info != null && 2 == info.getType()) {
            return (boolean) info.getValue();
        }

        return defValue;
    }

    /**
     * Type code 0 marks a string. Unlike the int and boolean getters there is no default, so a
     * missing or differently typed entry gives null.
     */
    public String getString(String key) {
        ParamInfo info = findItem(key);
        if(info != null && 0 == info.getType()) {
            return (String) info.getValue();
        }

        return null;
    }

    public String getString(int moduleId, String key) {
        ParamInfo info = findItem(moduleId, key);
        if(info != null && 0 == info.getType()) {
            return (String) info.getValue();
        }

        return null;
    }

    public void putItem(ParamInfo item) {
        putItemInternal(item, true);
    }

    /**
     * The cache is updated synchronously while the database write runs later as a posted task, so
     * readers see the new value before it is stored.
     */
    private void putItemInternal(final ParamInfo item, boolean notify) {
        TaskRunner.assertMainThread();

        int moduleId = item.getModuleId();
        String name = item.getName();
        Map<String, ParamInfo> items = itemsByModule.get(moduleId);
        if(items == null) {
            items = new ConcurrentHashMap<>();
            itemsByModule.put(moduleId, items);
        }

        // Insert or update is chosen from the cache contents before the put below; moving the put
        // above this check would turn every write into an update.
        if(items.containsKey(name)) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    SettingDao settingDao = new SettingDao(LauncherApplication.getInstance().getContentResolver());
                    settingDao.updateSetting(item);
                }
            });
        } else {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    SettingDao settingDao = new SettingDao(LauncherApplication.getInstance().getContentResolver());
                    settingDao.insertSetting(item);
                }
            });
        }

        items.put(name, item);

        if(notify) {
            // Listeners receive a map holding only this one entry.
            Map<String, ParamInfo> changes = new HashMap<>();
            changes.put(name, item);
            notifyListeners(moduleId, changes);
        }
    }

    /**
     * Stores each item without its own notification, then sends one combined notification to
     * listeners of moduleId only, whatever module ids the items carry. An empty list still
     * notifies with an empty map, and for duplicate names the last item wins.
     */
    public void putAllItems(int moduleId, List<ParamInfo> items) {
        Map<String, ParamInfo> changes = new HashMap<>();
        for(ParamInfo item : items) {
            putItemInternal(item, false);
            changes.put(item.getName(), item);
        }

        notifyListeners(moduleId, changes);
    }

    /**
     * putString, putInt and putBoolean wrap the value in a ParamInfo for the module and go through
     * putItem, so they also need the main thread and notify listeners.
     */
    public void putString(int moduleId, String key, String value) {
        ParamInfo item = new ParamInfo(key, moduleId, value);
        putItem(item);
    }

    public void putInt(int moduleId, String key, int value) {
        ParamInfo item = new ParamInfo(key, moduleId, value);
        putItem(item);
    }

    public void putBoolean(int moduleId, String key, boolean value) {
        ParamInfo item = new ParamInfo(key, moduleId, value);
        putItem(item);
    }

}
