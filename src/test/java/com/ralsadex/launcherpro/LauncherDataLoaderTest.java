/*
 * Checks that LauncherDataLoader fills the managers and the callbacks from the launcher database
 * after a first run with three installed apps. Five asynchronous queries are started, folders
 * first and with no callback. The worker and main looper are then drained. Each list a Got
 * callback received is compared with the provider's tables, through column and ordered, and with
 * the singleton managers: dock ids, screen order and home flag, screen item ids, a social folder's
 * two members, and the sorted drawer titles.
 */
package com.ralsadex.launcherpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsadex.launcherpro.b.item.AppDrawerItem;
import com.ralsadex.launcherpro.b.item.DockItem;
import com.ralsadex.launcherpro.b.item.FolderItem;
import com.ralsadex.launcherpro.b.item.ScreenItem;
import com.ralsadex.launcherpro.common.appmanager.DockItemManager;
import com.ralsadex.launcherpro.common.appmanager.ItemInfoManager;
import com.ralsadex.launcherpro.common.appmanager.ItemManager;
import com.ralsadex.launcherpro.common.appmanager.ScreenItemManager;
import com.ralsadex.launcherpro.common.appmanager.ScreenManager;
import com.ralsadex.launcherpro.common.listener.ListCallback;
import com.ralsadex.launcherpro.data.ScreenInfo;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.launcherpro.model.FolderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LauncherDataLoaderTest extends LauncherTestCase {

    /** Keeps what a load hands over. */
    static class Got<T> implements ListCallback<T> {
        /**
         * Stays null until onListLoaded runs, so a query that never calls back fails at its first
         * use.
         */
        List<T> list;

        @Override
        public void onListLoaded(List<T> list) {
            // The list is kept as handed over; the comparisons with the managers below use
            // List.equals, so they compare contents in order.
            this.list = list;
        }
    }

    @Test
    public void loadsEveryRowIntoTheStoresAndHandsThemOver() throws Exception {
        installApp("com.whatsapp", "WhatsApp");
        installApp("com.facebook.katana", "Facebook");
        installApp("com.duolingo", "Duolingo");
        firstRun();

        LauncherDataLoader loader = new LauncherDataLoader(app);
        Got<DockItem> dock = new Got<DockItem>();
        Got<ScreenInfo> screens = new Got<ScreenInfo>();
        Got<ScreenItem> items = new Got<ScreenItem>();
        Got<AppDrawerItem> drawer = new Got<AppDrawerItem>();
        // Runs with no callback, so nothing from this query is handed to the test.
        loader.queryFolderItemsAsync(null);
        loader.queryDockItemsAsync(dock);
        loader.queryScreensAsync(screens);
        loader.queryScreenItemsAsync(items);
        loader.reorganizeItemsAsync(drawer);
        // Settle, then a second of main-looper time for posts made with a delay, then settle again
        // for the tasks those posts queue.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();

        List<Integer> fakeIds = new ArrayList<Integer>();
        for (DockItem item : dock.list) {
            fakeIds.add(((FakeInfo) item.getItemInfo()).getId());
        }
        // Five dock items whose FakeInfo ids are 0 to 4, in list order.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), fakeIds);
        for (DockItem item : dock.list) {
            // Identity, not equality: the manager finds the very object the callback received.
            assertTrue(item == DockItemManager.getInstance().findItemById(item.getId()));
        }

        // Screen ids in the order of the idx column equal the order the callback gave.
        assertEquals(ordered("screen", "id", null, "idx"), ids(screens.list));
        assertTrue(screens.list.get(0).isHome());
        assertEquals(screens.list, ScreenManager.getInstance().getScreens());

        // Compared as sets, so the order and any duplicates of ids are ignored.
        assertEquals(new HashSet<String>(column("screen_item", "id", null)), new HashSet<String>(ids(items.list)));
        // The first screen item is expected to be a folder, and of the social type.
        ScreenItem folderItem = items.list.get(0);
        FolderInfo folder = (FolderInfo) folderItem.getItemInfo();
        assertEquals(FolderInfo.TYPE_SOCIAL, folder.getFolderType());
        assertEquals(items.list, ItemInfoManager.getInstance().getItems());
        List<String> inFolder = new ArrayList<String>();
        for (FolderItem item : ScreenItemManager.getInstance().getItemsByFolder(folder.getId())) {
            inFolder.add(((AppInfo) item.getItemInfo()).getPackageName());
        }
        // The folder holds exactly two of the three installed packages, compared as a set; the
        // third app is not in it.
        assertEquals(new HashSet<String>(Arrays.asList("com.whatsapp", "com.facebook.katana")), new HashSet<String>(inFolder));

        List<String> titles = new ArrayList<String>();
        for (AppDrawerItem item : drawer.list) {
            titles.add(item.getTitle());
        }
        // The drawer lists the three labels in alphabetical order, whatever order they were
        // installed in.
        assertEquals(Arrays.asList("Duolingo", "Facebook", "WhatsApp"), titles);
        assertEquals(drawer.list, ItemManager.getInstance().getItems());
    }

    /**
     * Turns each id into a string so it can be compared with cursor values; anything that is not a
     * ScreenInfo is cast to ScreenItem, and any other type throws ClassCastException.
     */
    private static List<String> ids(List<?> list) {
        List<String> ids = new ArrayList<String>();
        for (Object o : list) {
            ids.add("" + (o instanceof ScreenInfo ? ((ScreenInfo) o).getId() : ((ScreenItem) o).getId()));
        }
        return ids;
    }
}
