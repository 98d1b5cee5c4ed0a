/*
 * Writes a batch of home-screen edits through the managers and checks that a fresh load reads them
 * back from the database. load creates a LauncherDataLoader, starts the folder, dock, screen and
 * screen-item queries, and lets background work and a second of main-looper time run so each
 * manager is filled before it returns. The test loads the first-run layout, makes its edits
 * against those managers, loads again, and compares the managers and tables with what was written.
 */
package com.ralsadex.launcherpro.common.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherDataLoader;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.b.item.DockItem;
import com.ralsadex.launcherpro.b.item.FolderItem;
import com.ralsadex.launcherpro.b.item.ScreenItem;
import com.ralsadex.launcherpro.common.app.ItemIdGenerator;
import com.ralsadex.launcherpro.data.ScreenInfo;
import com.ralsadex.launcherpro.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The edits the home screen hands to the stores (as LauncherBinder does for the workspace, the
 * dock and the folders) are written and read back by the next load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LauncherStoresTest extends LauncherTestCase {

    private void load() {
        LauncherDataLoader loader = new LauncherDataLoader(app);
        // Null callbacks: results are read from the managers afterwards, not handed back.
        loader.queryFolderItemsAsync(null);
        loader.queryDockItemsAsync(null);
        loader.queryScreensAsync(null);
        loader.queryScreenItemsAsync(null);
        settle();
        // The second settle catches background work started by whatever the main looper ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    @Test
    public void editsSurviveAReload() throws Exception {
        installApp("com.whatsapp", "WhatsApp");
        installApp("com.facebook.katana", "Facebook");
        installApp("com.duolingo", "Duolingo");
        firstRun();
        load();
        AppInfo duolingo = AppManager.getInstance().getAppByPackage("com.duolingo");
        // Index 1 is the second screen; item 0 is taken to be the first-run folder, which the
        // folder checks below rely on.
        ScreenInfo second = ScreenManager.getInstance().getScreens().get(1);
        ScreenItem folder = ItemInfoManager.getInstance().getItems().get(0);

        // an app dropped on the second screen
        int placedId = ItemIdGenerator.generateId(app);
        // The new item's id comes from ItemIdGenerator and is used to find it after the reload.
        ScreenItem placed = new ScreenItem(placedId, second.getId(), duolingo);
        placed.setCellPosition(1, 1);
        placed.setSpan(1, 1);
        ItemInfoManager.getInstance().addItem(placed);
        // the folder moved to another cell
        ScreenItem moved = new ScreenItem(folder.getId(), folder.getScreenId(), 3, folder.getItemInfo().getId());
        moved.setCellPosition(3, 4);
        moved.setSpan(1, 1);
        List<ScreenItem> positions = new ArrayList<ScreenItem>();
        positions.add(moved);
        ItemInfoManager.getInstance().updateItemPositions(positions);
        // the dock reversed
        List<DockItem> dock = new ArrayList<DockItem>();
        // Reads the five dock ids by index and gives each the mirrored index 4 - i, so the item at
        // 0 moves to 4 and the one at 4 to 0; the loop assumes the first run made exactly five.
        for (int i = 0; i < 5; i++) {
            DockItem old = DockItemManager.getInstance().findItemById(Integer.parseInt(
                    ordered("dock_item", "id", null, "idx").get(i)));
            dock.add(new DockItem(old.getId(), 4 - i, 2, old.getItemInfo().getId()));
        }
        DockItemManager.getInstance().replaceItems(dock);
        // the second screen made home
        ScreenInfo home = new ScreenInfo(second.getId(), second.getIndex());
        home.setHomeScreenFlag(true);
        ScreenManager.getInstance().updateScreen(home);
        // an app dropped into the folder
        List<FolderItem> added = new ArrayList<FolderItem>();
        // Built with index 0, yet it reloads at index 2, after the two items the first run put in
        // the folder.
        added.add(new FolderItem(ItemIdGenerator.generateId(app), folder.getItemInfo().getId(), duolingo, 0));
        ScreenItemManager.getInstance().addItems(added, folder.getItemInfo().getId());
        // Lets the writes finish before the reload reads them.
        settle();

        load();

        ScreenItem reloadedPlaced = ItemInfoManager.getInstance().getItemById(placedId);
        assertEquals(second.getId(), reloadedPlaced.getScreenId());
        assertEquals(1, reloadedPlaced.getCellX());
        assertEquals(duolingo, reloadedPlaced.getItemInfo());
        ScreenItem reloadedFolder = ItemInfoManager.getInstance().getItemById(folder.getId());
        assertEquals(3, reloadedFolder.getCellX());
        assertEquals(4, reloadedFolder.getCellY());
        // the folder, the placed app and the two first-run widgets
        assertEquals(4, count("screen_item", null));

        // The first run gives the dock item at index i the ref_id i, so after mirroring the row at
        // index 0 refers to 4 and the one at index 4 to 0.
        List<String> fakeOrder = ordered("dock_item", "ref_id", null, "idx");
        assertEquals("4", fakeOrder.get(0));
        assertEquals("0", fakeOrder.get(4));

        List<ScreenInfo> screens = ScreenManager.getInstance().getScreens();
        assertFalse(screens.get(0).isHome());
        assertTrue(screens.get(1).isHome());

        List<FolderItem> contents = ScreenItemManager.getInstance().getItemsByFolder(folder.getItemInfo().getId());
        assertEquals(3, contents.size());
        assertEquals(duolingo, contents.get(2).getItemInfo());
        assertEquals(2, contents.get(2).getIndex());
    }
}
