/*
 * Builds a drawer of four apps with chosen titles, install times and launch counts, and checks the
 * order AppComparator.sortItems leaves for several sort types and orders. sortItems reorders the
 * shared list in place, so each call in the test starts from the order the previous call left.
 */
package com.ralsadex.launcherpro.common.app;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import com.ralsadex.launcherpro.b.item.AppDrawerItem;
import com.ralsadex.launcherpro.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppComparatorTest {

    private final List<AppDrawerItem> drawer = new ArrayList<AppDrawerItem>();

    private void app(String title, long installed, int launches) {
        // Ids run from 1 in the order apps are added; the package and activity name are built from
        // the title.
        AppInfo info = new AppInfo(drawer.size() + 1, new ComponentName("p." + title, "p." + title + ".Main"));
        info.setTitle(title);
        info.setInstallDateTime(installed);
        info.setLaunchCount(launches);
        drawer.add(new AppDrawerItem(info.getId(), info));
    }

    private List<String> sorted(int type, int order) {
        AppComparator.sortItems(drawer, type, order);
        List<String> titles = new ArrayList<String>();
        for (AppDrawerItem item : drawer) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void drawerSortsByTitleInstallTimeOrLaunchCount() {
        app("Maps", 300, 5);
        app("Clock", 100, 9);
        app("Zoo", 200, 5);
        app("alarm", 200, 0);

        // Type 0 sorts by title without regard to case, so lowercase alarm comes before Clock;
        // order 1 reverses it.
        assertEquals(Arrays.asList("alarm", "Clock", "Maps", "Zoo"), sorted(0, 0));
        assertEquals(Arrays.asList("Zoo", "Maps", "Clock", "alarm"), sorted(0, 1));
        // equal install times fall back to the title
        assertEquals(Arrays.asList("Clock", "alarm", "Zoo", "Maps"), sorted(1, 0));
        // Type 2 with order 1 runs by launch count from most: Clock with 9, then the two with 5,
        // then alarm with 0; the test fixes Zoo before Maps for that tie.
        assertEquals(Arrays.asList("Clock", "Zoo", "Maps", "alarm"), sorted(2, 1));
    }
}
