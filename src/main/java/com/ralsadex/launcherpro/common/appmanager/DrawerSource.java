/*
 * Holds one process-wide shortcut list behind a lazily created singleton and starts a shortcut's
 * intent from the application context. setItems replaces the whole list, addItem appends, and
 * getItemById scans in order and returns the first match. These three synchronize on the instance,
 * so calls from different threads see a consistent list.
 */
package com.ralsadex.launcherpro.common.appmanager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;

import com.selnorex.engine.util.Log;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.model.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory store of the shortcuts (item type 5) read from the shortcut table, and their launch.
 */
public class DrawerSource {

    /**
     * The volatile field lets the double-checked lock in getInstance publish a fully built
     * instance.
     */
    private static volatile DrawerSource instance;

    private final List<ShortcutInfo> items = new ArrayList<ShortcutInfo>();

    private DrawerSource() {
    }

    public static DrawerSource getInstance() {
        if (instance == null) {
            synchronized (DrawerSource.class) {
                if (instance == null) {
                    instance = new DrawerSource();
                }
            }
        }
        return instance;
    }

    public synchronized void setItems(List<ShortcutInfo> shortcuts) {
        items.clear();
        items.addAll(shortcuts);
    }

    public synchronized void addItem(ShortcutInfo shortcut) {
        items.add(shortcut);
    }

    public synchronized ShortcutInfo getItemById(int id) {
        for (ShortcutInfo info : items) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    /**
     * Starts the shortcut's intent, opening from the bounds of the tapped icon.
     */
    public void launchShortcut(ShortcutInfo shortcut, Rect bounds) {
        if (shortcut == null || shortcut.getIntent() == null) {
            return;
        }
        // The flags and bounds go on a copy, so the stored shortcut's intent stays unchanged.
        Intent intent = new Intent(shortcut.getIntent());
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setSourceBounds(bounds);
        try {
            LauncherApplication.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e("DrawerSource", "launchShortcut: " + shortcut, e);
        }
    }
}
