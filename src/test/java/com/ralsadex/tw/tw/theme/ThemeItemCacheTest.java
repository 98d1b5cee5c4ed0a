/*
 * Tests that ThemeItemCache, fed by a ThemeDataLoader over the "/LT/all" theme set, fills item
 * slots with their thumbnails and follows a deletion. It also tests that thumbnail loads still
 * pending when the grid pauses and resumes are finished after the resume. Each test registers a
 * listener whose onCountChanged widens the cache's visible range to every reported item. Each test
 * resumes the cache, then the loader. Its finally block pauses them in the reverse order.
 */
package com.ralsadex.tw.tw.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * A theme grid's data: ThemeDataLoader reads a window of a theme set and ThemeItemCache loads the
 * thumbnails of its items.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThemeItemCacheTest extends StoreTestCase {

    /** Two local themes: Ocean (item 4), then Forest (item 5). */
    private void addOceanAndForest() throws Exception {
        // Each LocalTDBHelp row ties a package name to an item id and the theme file's path.
        // Forest, inserted second as item 5, therefore sorts first under "newest first", and
        // Ocean, item 4, sorts second.
        File ocean = store.addTheme("a.tstp", "com.example.theme.ocean", 1, "Ocean");
        File forest = store.addTheme("b.tstp", "com.example.theme.forest", 1, "Forest");
        assertTrue(LocalTDBHelp.insert("com.example.theme.ocean", "4", ocean.getPath(), "x"));
        assertTrue(LocalTDBHelp.insert("com.example.theme.forest", "5", forest.getPath(), "y"));
    }

    @Test
    public void localThemesAreLoadedWithTheirThumbnailsAndFollowChanges() throws Exception {
        addOceanAndForest();

        ThemeSet set = TWEnvHelp.getTWDataManager().getThemeSet("/LT/all");
        ThemeDataLoader loader = new ThemeDataLoader(store.app, set);
        final ThemeItemCache cache = new ThemeItemCache(store.app, loader);
        // A one-element array lets the anonymous listener write the count. It starts at -1 so a
        // count that was never reported can't be mistaken for 0.
        final int[] count = { -1 };
        final Set<Integer> loaded = new HashSet<Integer>();
        cache.setListener(new ThemeItemCache.ThemeGridListener() {
            @Override
            public void onItemLoaded(int itemIndex) {
                loaded.add(itemIndex);
            }

            @Override
            public void onCountChanged(int itemCount) {
                count[0] = itemCount;
                // On every count change the visible window is set to cover all items, so the cache
                // is asked about each slot the loader reports.
                cache.setVisibleRange(0, itemCount);
            }
        });
        cache.resume();
        loader.resume();
        try {
            // The condition checks each slot for null before reading its bitmap, so polling while
            // a slot is still missing doesn't throw.
            store.waitFor("the thumbnails", () -> count[0] == 2
                    && cache.getSlot(0) != null && cache.getSlot(0).bitmap != null
                    && cache.getSlot(1) != null && cache.getSlot(1).bitmap != null);
            // Newest first.
            assertEquals("Forest", cache.getSlot(0).item.getTitle());
            assertEquals(TWPath.fromString("/LT/item/4"), cache.getSlot(1).path);
            assertEquals(40, cache.getSlot(1).bitmap.getWidth());
            assertTrue(loaded.contains(1));

            // Deleting Forest (item 5) must bring the count down to 1 and move Ocean into slot 0
            // with its thumbnail.
            TWEnvHelp.getTWDataManager().delete(TWPath.fromString("/LT/item/5"));
            store.waitFor("the deletion", () -> count[0] == 1 && cache.getSlot(0).bitmap != null);
            assertEquals("Ocean", cache.getSlot(0).item.getTitle());
            // This checks that the data loader itself, and not only the cache, holds the remaining
            // item.
            assertNotNull(loader.getItem(0));
        } finally {
            // Runs even when a wait or assertion fails, so both objects are always paused.
            loader.pause();
            cache.pause();
        }
    }

    @Test
    public void thumbnailsStillLoadingWhenTheGridPausesAreLoadedOnResume() throws Exception {
        addOceanAndForest();
        ThemeDataLoader loader = new ThemeDataLoader(store.app, TWEnvHelp.getTWDataManager().getThemeSet("/LT/all"));
        final ThemeItemCache cache = new ThemeItemCache(store.app, loader);
        cache.setListener(new ThemeItemCache.ThemeGridListener() {
            @Override
            public void onItemLoaded(int itemIndex) {
            }

            @Override
            public void onCountChanged(int itemCount) {
                cache.setVisibleRange(0, itemCount);
            }
        });
        cache.resume();
        loader.resume();
        try {
            // Both thumbnails start loading once their items arrive; the grid pauses and resumes meanwhile.
            store.waitFor("the items", () -> cache.getSlot(0) != null && cache.getSlot(0).item != null
                    && cache.getSlot(1) != null && cache.getSlot(1).item != null);
            // The wait above only required the items, so some thumbnails may still be loading
            // here. This test passes only if those loads end with bitmaps after the resume.
            cache.pause();
            cache.resume();
            store.waitFor("the thumbnails", () -> cache.getSlot(0).bitmap != null && cache.getSlot(1).bitmap != null);
        } finally {
            loader.pause();
            cache.pause();
        }
    }
}
