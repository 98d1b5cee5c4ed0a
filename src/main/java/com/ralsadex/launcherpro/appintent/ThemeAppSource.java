/*
 * Holds eight groups of intent strings loaded from resources, one group per index. For a given
 * group index, it finds the first entry that IntentResolver.resolveIntentString matches against a
 * given activity list. The groups are loaded in a static initializer, so the application context
 * must already exist when the class is first used.
 */
package com.ralsadex.launcherpro.appintent;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;

import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.settings.SettingsModule;

import java.util.List;

public class ThemeAppSource implements ItemSource {
    /**
     * Number of groups; isFull compares a list's size against it.
     */
    private static final int MAX_GROUPS = 8; // 0, 1, 2, 3, 4, 5, 6, 7
    private static String[][] groupPackages = new String[][] {};
    private static String[] emptyNames = new String[] {};

    private static String[] loadStringArray(@android.support.annotation.ArrayRes int id) {
        return SettingsModule.getAppContext().getResources().getStringArray(id);
    }

    static {
        // Creates eight null slots, one per group index 0 to 7, and each is replaced by a resource
        // array below. This index order is what findInGroup's groupIndex refers to.
        groupPackages = new String[][] {
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        };

        groupPackages[0] = loadStringArray(R.array.photo_intent_info);
        groupPackages[1] = loadStringArray(R.array.picture_intent_info);
        groupPackages[2] = loadStringArray(R.array.theme_intent_info);
        groupPackages[3] = loadStringArray(R.array.appstore_intent_info);
        groupPackages[4] = loadStringArray(R.array.setting_intent_info);
        groupPackages[5] = loadStringArray(R.array.calendar_intent_info);
        groupPackages[6] = loadStringArray(R.array.music_intent_info);
        groupPackages[7] = loadStringArray(R.array.email_intent_info);
    }

    @Override
    public List<LaunchItem> getItems(List<ResolveInfo> infos, int itemType) {
        return null;
    }

    /**
     * True only when the list holds exactly MAX_GROUPS entries.
     */
    private boolean isFull(List<ComponentName> list) {
        return list.size() == MAX_GROUPS;
    }

    private void addInfoItem(List<ComponentName> list, ResolveInfo info) {
        list.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /**
     * Tries the group's entries in order against infos and returns the first resolved component.
     * An index at or past the group count gives null.
     */
    private ComponentName findInGroup(int groupIndex, List<ResolveInfo> infos) {
        ComponentName ret = null;

        if (groupIndex < groupPackages.length) {
            for (String intent : groupPackages[groupIndex]) {
                ComponentName component = IntentResolver.resolveIntentString(intent, infos);
                if (component != null) {
                    ret = component;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Linear search that returns the first activity whose package equals packageName, or null when
     * none does.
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
}
