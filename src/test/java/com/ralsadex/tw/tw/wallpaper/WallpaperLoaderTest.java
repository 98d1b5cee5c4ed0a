/*
 * Tests the wallpaper grid and the wallpaper selection over one combined set, "/LW/default"
 * followed by "/LW/all". The first test pipes the set through WallpaperDataLoader into
 * WallpaperLoader and waits until both the built-in wallpaper and one downloaded wallpaper carry
 * bitmaps. The second test drives WallpaperSelectionManager with the built-in item excluded. It
 * checks toggling, the switch into "all" mode, the drop of a deleted item after refresh, and the
 * order of mode callbacks.
 */
package com.ralsadex.tw.tw.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.wallpaper.local.LocalWallpaperDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * A wallpaper grid's data: WallpaperDataLoader reads a window of a wallpaper set,
 * WallpaperLoader loads the thumbnails of its items; the selection of a wallpaper list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WallpaperLoaderTest extends StoreTestCase {

    @Test
    public void theBuiltInAndADownloadedWallpaperAreLoadedWithTheirThumbnails() throws Exception {
        File lake = store.addWallpaper("nature", "ann-lake.jpg", 10);
        // The DAO row gives the file item id 9 and author "ann", which the assertions below read
        // back from index 1.
        assertTrue(LocalWallpaperDao.insert("9", lake.getPath(), "ann", "x", "nature"));

        // The combo lists the default set first, so the built-in /LW/item/0 is index 0 and the
        // downloaded wallpaper is index 1.
        WallpaperSet set = TWEnvHelp.getTWDataManager().getWallpaperSet("/LW/combo/{/LW/default,/LW/all}");
        WallpaperDataLoader dataLoader = new WallpaperDataLoader(store.app, set, 3);
        final WallpaperLoader loader = new WallpaperLoader(store.app, dataLoader, 3);
        final int[] size = { -1 };
        loader.setCallback(new WallpaperLoader.LoaderCallback() {
            @Override
            public void onSizeChanged(int count) {
                size[0] = count;
                // Each size change widens the visible range to the whole list, so thumbnails are
                // requested for both items.
                loader.setVisibleRange(0, count);
            }

            @Override
            public void onContentChanged(int index) {
            }
        });
        loader.resume();
        dataLoader.resume();
        try {
            // Each item is checked for null before its bitmap is read, so polling can't throw
            // while an item is still missing.
            store.waitFor("the thumbnails", () -> size[0] == 2
                    && loader.getItem(0) != null && loader.getItem(0).bitmap != null
                    && loader.getItem(1) != null && loader.getItem(1).bitmap != null);
            assertEquals(TWPath.fromString("/LW/item/0"), loader.getItem(0).item.getPath());
            assertEquals("ann", loader.getItem(1).item.getAuthor());
            assertEquals(90, loader.getItem(1).bitmap.getWidth());
        } finally {
            dataLoader.pause();
            loader.pause();
        }
    }

    @Test
    public void selectionCoversTheListButTheExcludedItemAndFollowsDeletions() throws Exception {
        assertTrue(LocalWallpaperDao.insert("8", store.addWallpaper("nature", "a-1.jpg", 1).getPath(), "a", "x", "nature"));
        assertTrue(LocalWallpaperDao.insert("9", store.addWallpaper("nature", "b-2.jpg", 2).getPath(), "b", "y", "nature"));
        WallpaperSelectionManager selection = new WallpaperSelectionManager();
        selection.setSourceSet(TWEnvHelp.getTWDataManager().getWallpaperSet("/LW/combo/{/LW/default,/LW/all}"));
        // Item 0 is excluded, so toggling it below leaves the count at 0, and "all" needs only
        // items 8 and 9.
        selection.setExcludedPath(TWPath.fromString("/LW/item/0"));
        final ArrayList<Integer> modes = new ArrayList<Integer>();
        selection.setSelectionListener(new WallpaperSelection.SelectionListener() {
            @Override
            public void onSelectionModeChange(int mode) {
                modes.add(mode);
            }

            @Override
            public void onSelectionChange(TWPath path, boolean selected) {
            }
        });

        selection.toggle(TWPath.fromString("/LW/item/0"));
        assertEquals(0, selection.getSelectedCount());
        // The first selected item enters selection mode, but with one of two selectable items
        // chosen, "all" mode is still off.
        selection.toggle(TWPath.fromString("/LW/item/9"));
        assertTrue(selection.isSelectionMode());
        assertTrue(!selection.inSelectAllMode());
        selection.toggle(TWPath.fromString("/LW/item/8"));
        // Every selectable item is selected: the "all" mode follows.
        assertTrue(selection.inSelectAllMode());
        assertEquals(2, selection.getSelected().size());

        TWEnvHelp.getTWDataManager().delete(TWPath.fromString("/LW/item/8"));
        store.waitFor("the deletion", () -> true);
        // refresh re-reads the set, so the deleted item 8 leaves the selection and 1 of 2 remains
        // selected.
        selection.refresh();
        assertEquals(1, selection.getSelectedCount());
        selection.deSelectAll();
        selection.leaveSelectionMode();
        assertEquals(0, selection.getSelectedCount());
        // The listener must have been called exactly four times, with these modes in this order,
        // over the whole sequence above.
        assertEquals("[1, 3, 4, 2]", modes.toString());
    }
}
