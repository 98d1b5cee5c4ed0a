/*
 * Sorts drawer items and AppInfo lists through one shared compare. It takes the primary key from
 * the sort type and breaks ties with the locale order of the trimmed titles. For descending order
 * it flips the sign of the whole result. A type other than 1 or 2 sorts by title alone.
 */
package com.ralsadex.launcherpro.common.app;

import com.ralsadex.launcherpro.b.item.AppDrawerItem;
import com.ralsadex.launcherpro.model.AppInfo;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Drawer order. Sort type 0 is by title, 1 by install time, 2 by launch count; order 0 is
 * ascending and any other order descending. Equal install times or counts fall back to the title.
 */
public final class AppComparator {

    public static final int SORT_TITLE = 0;
    public static final int SORT_INSTALL_TIME = 1;
    public static final int SORT_LAUNCH_COUNT = 2;

    private AppComparator() {
    }

    public static void sortItems(List<AppDrawerItem> items, final int type, final int order) {
        // Collections.sort is stable, so items that are equal on every key keep the order they
        // came in.
        Collections.sort(items, new Comparator<AppDrawerItem>() {
            @Override
            public int compare(AppDrawerItem lhs, AppDrawerItem rhs) {
                return compareItems(lhs, rhs, type, order);
            }
        });
    }

    public static int compareItems(AppDrawerItem lhs, AppDrawerItem rhs, int type, int order) {
        return compare(type, order, lhs.getTitle(), rhs.getTitle(), lhs.getInstallTime(),
                rhs.getInstallTime(), lhs.getLaunchCount(), rhs.getLaunchCount());
    }

    public static void sort(List<AppInfo> apps, final int type, final int order) {
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo lhs, AppInfo rhs) {
                return AppComparator.compare(type, order, lhs.getLabel(), rhs.getLabel(),
                        lhs.getInstallDateTime(), rhs.getInstallDateTime(), lhs.getLaunchCount(),
                        rhs.getLaunchCount());
            }
        });
    }

    private static int compare(int type, int order, String title1, String title2, long time1,
            long time2, int count1, int count2) {
        int result = 0;
        if (type == SORT_INSTALL_TIME) {
            result = Long.compare(time1, time2);
        } else if (type == SORT_LAUNCH_COUNT) {
            result = Integer.compare(count1, count2);
        }
        if (result == 0) {
            result = compareLabels(title1, title2);
        }
        // The sign flip covers the title tie-break and the null rule too. For example, type 1 and
        // order 1 with times 100 and 200 give Long.compare -1, which becomes 1, so the newer app
        // sorts first. In descending order, missing titles move to the front.
        return order == 0 ? result : -result;
    }

    /**
     * Compares titles in the order of the current locale; a missing title sorts last.
     */
    public static int compareLabels(String lhs, String rhs) {
        if (lhs == null || rhs == null) {
            // With lhs null and rhs present the result is 1, so lhs sorts after rhs. Two nulls
            // compare as equal.
            return lhs == null ? (rhs == null ? 0 : 1) : -1;
        }
        // The collator is fetched on each comparison, so it follows the default locale at that
        // moment. Trimming means surrounding spaces play no part in the order.
        return Collator.getInstance().compare(lhs.trim(), rhs.trim());
    }
}
