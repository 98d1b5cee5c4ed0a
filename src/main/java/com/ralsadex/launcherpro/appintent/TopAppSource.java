/*
 * Chooses which apps become launch items and assigns each one a grid cell. On the first getItems
 * call, fillPending builds a queue: first the installed activities whose icon-theme mapping names
 * one of the screen preset kinds, in SCREEN_KINDS order, then up to two of the configured top
 * apps. Each getItems call then drains that shared queue into at most MAX_ITEMS items, starting at
 * column startColumn on a row chosen by itemType. Items taken by one call are therefore gone for
 * the next. The constructor picks the top-app list once, based on the SIM check.
 */
package com.ralsadex.launcherpro.appintent;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;

import com.ralsadex.hawk.ts.sdk.PresetApp;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.settings.LauncherUtils;
import com.ralsadex.settings.SettingsModule;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class TopAppSource implements ItemSource {

    /**
     * Cap on the number of items returned by one getItems call.
     */
    private static final int MAX_ITEMS = 7;
    /**
     * Static but assigned by each constructor, so the choice of the latest instance applies to all
     * instances.
     */
    private static String[] topAppNames = new String[] {};
    private static PresetApp[] ALL_KINDS = PresetApp.values();
    private static PresetApp[] SCREEN_KINDS = new PresetApp[] {
            PresetApp.CAMERA, PresetApp.GALLERY,
            PresetApp.THEME_STORE, PresetApp.APP_CENTER,
            PresetApp.SETTING };
    private static PresetApp[] SHORTCUT_KINDS = new PresetApp[] {
            PresetApp.CALCULATOR, PresetApp.CALENDAR,
            PresetApp.MUSIC, PresetApp.EMAIL,
            PresetApp.CLOCK };

    /**
     * Set on the first fillPending call; later calls reuse the existing queue even if infos
     * differ.
     */
    private boolean loaded;
    /**
     * Queue shared across getItems calls; it stays null until fillPending runs.
     */
    private Queue<ComponentName> pending;

    private int defaultRow = 2;
    private int altRow = 0;
    private int startColumn = 1;
    /**
     * Highest column index; createItem wraps to column 0 of the next row after passing it.
     */
    private static int maxColumn = 3; // 0, 1, 2, 3

    private int currentRow;
    private int currentColumn;

    private static String[] loadStringArray(@android.support.annotation.ArrayRes int id) {
        return SettingsModule.getAppContext().getResources().getStringArray(id);
    }

    TopAppSource() {
        if (LauncherUtils.isChinaMobileSim(SettingsModule.getAppContext()))
            topAppNames = loadStringArray(R.array.top_china_application);
        else
            topAppNames = loadStringArray(R.array.top_foreign_application);
    }

    private void fillPending(List<ResolveInfo> infos) {
        if (!loaded) {
            loaded = true;

            // Keyed by preset kind value; only the first component that maps to a given kind is
            // kept.
            Map<String, ComponentName> map = new HashMap<String, ComponentName>(MAX_ITEMS);
            for (ResolveInfo info : infos) {
                final ComponentName component = new ComponentName(info.activityInfo.packageName,
                        info.activityInfo.name);
                // 系统应用图标替换
                String key = IconThemeManager.getInstance().getMappedName(component);
                // Accepts any preset kind, although only the SCREEN_KINDS entries are read back
                // below.
                if (key != null && containsKind(ALL_KINDS, key) && !map.containsKey(key)) {
                    map.put(key, component);
                }
            }

            pending = new ArrayDeque<ComponentName>();

            // 先填充系统应用图标
            for (PresetApp kind : SCREEN_KINDS) {
                ComponentName component = map.get(kind.getValue());
                if (component != null) {
                    pending.add(component);
                }
            }

            // then at most two of the configured top apps
            int filled = 0;
            // Matches top apps by package in their configured order, using the first activity of
            // that package in infos. The loop stops once two are found.
            for (String top : topAppNames) {
                ResolveInfo info = findInfoByPackage(top, infos);
                if (info != null) {
                    filled ++;
                    pending.add(new ComponentName(info.activityInfo.packageName,
                            info.activityInfo.name));
                }
                if (filled == 2)
                	break;
            }
        }
    }

    private boolean containsKind(PresetApp[] kinds, String key) {
        boolean contains = false;
        for (PresetApp kind : kinds) {
            if (kind.getValue().equals(key)) {
                contains = true;
                break;
            }

        }
        return contains;
    }


    @Override
    public List<LaunchItem> getItems(List<ResolveInfo> infos, int itemType) {
        fillPending(infos);
        List<LaunchItem> result = new ArrayList<LaunchItem>(MAX_ITEMS);
        int size = -1;
        switch (itemType) {
            case 0: {
                currentColumn = startColumn;
                currentRow = defaultRow;
                result = new ArrayList<LaunchItem>(MAX_ITEMS);
                // The size is read before polling, so the loop runs at most once per queued entry.
                size = pending.size();
                for (int i = 0; i < size; i++) {
                    if (isFull(result))
                        break;

                    ComponentName component = pending.poll();
                    if (component == null)
                        break;

                    addComponentItem(result, component);
                }

                break;
            }

            case 1: {
                currentColumn = startColumn;
                currentRow = altRow;

                size = pending.size();
                for (int i = 0; i < size; i++) {
                    if (isFull(result))
                        break;

                    ComponentName component = pending.poll();
                    if (component == null)
                        break;

                    addComponentItem(result, component);
                }

                break;
            }

            default:
                result = null;
        }

        return result;
    }

    private void addComponentItem(List<LaunchItem> items, ComponentName component) {
        items.add(createItem(component));
    }

    /**
     * Places the item at the current cell, then advances. With startColumn 1 and maxColumn 3, four
     * items land at (1,r), (2,r), (3,r) and (0,r+1).
     */
    private LaunchItem createItem(ComponentName component) {
        LaunchItem item = new LaunchItem(currentColumn, currentRow, component);
        currentColumn++;
        if (currentColumn > maxColumn) {
            currentColumn = 0;
            currentRow++;
        }

        return item;
    }

    /**
     * Returns the first activity whose package equals packageName, or null.
     */
    private ResolveInfo findInfoByPackage(String packageName, List<ResolveInfo> infos) {
        ResolveInfo ret = null;
        for (ResolveInfo info : infos) {
            if (packageName.equals(info.activityInfo.packageName)) {
                ret = info;
                break;
            }
        }
        return ret;
    }

    private void addInfoItem(List<LaunchItem> items, ResolveInfo info) {
        items.add(createItem(new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
    }

    private boolean isFull(List<LaunchItem> list) {
        return list.size() == MAX_ITEMS;
    }
}
