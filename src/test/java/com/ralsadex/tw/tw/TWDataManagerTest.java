/*
 * Tests that TWDataManager turns path strings into theme and wallpaper sets and items: /NT/all and
 * /NW/all for the server's themes and wallpapers, /LT and /LW paths for local ones, and item paths
 * such as /LT/item/7 for single objects. The network caches are acquired before a set is requested
 * and released in finally. The local tests register files directly with LocalTDBHelp and
 * LocalWallpaperDao, then read them back through combo paths and delete them through TWPath.
 */
package com.ralsadex.tw.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ralsadex.hawk.util.DigestUtils;
import com.ralsadex.server.ThemeStoreApi;
import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.theme.ThemeItem;
import com.ralsadex.tw.tw.theme.ThemeSet;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;
import com.ralsadex.tw.tw.theme.network.NetworkThemeCache;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;
import com.ralsadex.tw.tw.wallpaper.local.LocalWallpaperDao;
import com.ralsadex.tw.tw.wallpaper.network.NetworkWallpaperItem;
import com.ralsadex.tw.tw.wallpaper.network.WallpaperDBHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Themes and wallpapers named by paths and resolved by TWDataManager, in the store's process
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TWDataManagerTest extends StoreTestCase {

    @Test
    public void firstPageOfOnlineThemesHoldsTheServersThemes() throws Exception {
        store.addTheme("a.tstp", "com.example.theme.ocean", 2, "Ocean");
        store.addTheme("b.tstp", "com.example.theme.forest", 1, "Forest");
        // The cache has to be acquired before the set is requested; it is released in the finally
        // block whatever the outcome.
        NetworkThemeCache.getInstance().acquire();
        try {
            final ThemeSet set = TWEnvHelp.getTWDataManager().getThemeSet("/NT/all");
            // The set fills after the request returns, so its count is awaited.
            store.waitFor("the theme list", () -> set.getThemeItemCount() == 2);

            // Asks for items from index 0, two of them. They come back in the order the files were
            // added, Ocean first.
            ArrayList<ThemeItem> items = set.getThemeItem(0, 2);
            ThemeItem first = items.get(0);
            assertEquals("Ocean", first.getTitle());
            assertEquals("com.example.theme.ocean", first.getPackageName());
            assertEquals(2, first.getVersion());
            // The server derives the id from the file's catalogue path.
            assertEquals(ThemeStoreApi.idOf("themes/a.tstp"), first.getThemeId());
            assertEquals("Forest", items.get(1).getTitle());
            // The item is the object of its path.
            assertSame(first, TWEnvHelp.getTWDataManager().getTWObject("/NT/item/" + ThemeStoreApi.idOf("themes/a.tstp")));
            // 1: not installed.
            assertEquals(1, first.getState());

            // requestImage returns a task that runs on the shared pool; get blocks until the
            // thumbnail is decoded.
            Bitmap thumbnail = ThreadPoolHelp.getInstance().getThreadPool().submit(first.requestImage(1)).get();
            assertNotNull(thumbnail);
            assertEquals(40, thumbnail.getWidth());
        } finally {
            NetworkThemeCache.getInstance().release();
        }
    }

    @Test
    public void firstPageOfOnlineWallpapersHoldsTheServersWallpapersWithTheirDetails() throws Exception {
        File lake = store.addWallpaper("nature", "ann-lake.jpg", 10);
        store.addWallpaper("town", "bob-tower.jpg", 200);
        WallpaperDBHelp.getInstance().acquire();
        try {
            final WallpaperSet set = TWEnvHelp.getTWDataManager().getWallpaperSet("/NW/all");
            store.waitFor("the wallpaper list", () -> set.getWallpaperItemCount() == 2);

            ArrayList<WallpaperItem> items = set.getWallpaperItem(0, 2);
            NetworkWallpaperItem first = (NetworkWallpaperItem) items.get(0);
            // As with themes, the id is derived from the path under the catalogue.
            assertEquals(ThemeStoreApi.idOf("wallpapers/nature/ann-lake.jpg"), first.getWallpaperId());
            assertEquals("nature", first.getClassification());
            assertEquals("ann", first.getAuthor());
            try (InputStream in = new FileInputStream(lake)) {
                // The MD5 reported by the server must equal the hex digest of the file's bytes.
                assertEquals(DigestUtils.hexDigest(in), first.getMd5());
            }
            // The download URI points at the test server on the loopback address.
            assertTrue(first.getDownloadUri().startsWith("http://127.0.0.1:"));
            assertEquals("bob", items.get(1).getAuthor());
            // 2: not downloaded.
            assertEquals(2, first.getState());
        } finally {
            WallpaperDBHelp.getInstance().release();
        }
    }

    @Test
    public void comboPathsListTheBuiltInThemeAndWallpaperBeforeTheDownloadedOnes() throws Exception {
        File theme = store.addTheme("a.tstp", "com.example.theme.ocean", 2, "Ocean");
        File wallpaper = store.addWallpaper("nature", "ann-lake.jpg", 10);
        assertTrue(LocalTDBHelp.insert("com.example.theme.ocean", "7", theme.getPath(), "x"));
        assertTrue(LocalWallpaperDao.insert("9", wallpaper.getPath(), "ann", "y", "nature"));

        // A combo path lists other paths inside braces, and their items come in that order: the
        // default theme first, then the downloaded ones.
        ThemeSet themes = TWEnvHelp.getTWDataManager().getThemeSet("/LT/combo/{/LT/default,/LT/all}");
        assertEquals(2, themes.getThemeItemCount());
        ArrayList<ThemeItem> themeItems = themes.getThemeItem(0, 2);
        // The built-in theme has id 0.
        assertEquals("0", themeItems.get(0).getThemeId());
        assertEquals("Default theme", themeItems.get(0).getTitle());
        assertEquals("7", themeItems.get(1).getThemeId());
        assertEquals("Ocean", themeItems.get(1).getTitle());
        assertSame(themeItems.get(1), TWEnvHelp.getTWDataManager().getTWObject("/LT/item/7"));

        WallpaperSet wallpapers = TWEnvHelp.getTWDataManager().getWallpaperSet("/LW/combo/{/LW/default,/LW/all}");
        assertEquals(2, wallpapers.getWallpaperItemCount());
        ArrayList<WallpaperItem> wallpaperItems = wallpapers.getWallpaperItem(0, 2);
        // The built-in wallpaper is read from the app's assets, the downloaded one from its file.
        assertEquals("assets/wallpaper/tp_wallpaper.jpg", wallpaperItems.get(0).getFilePath());
        assertEquals(wallpaper.getPath(), wallpaperItems.get(1).getFilePath());
        // Opening the stream shows that the stored file path can be read; the try block closes it.
        try (InputStream in = wallpaperItems.get(1).getWallpaperInputStream()) {
            assertNotNull(in);
        }
    }

    @Test
    public void deletingALocalThemeRemovesItsFileAndItsEntry() throws Exception {
        File theme = store.addTheme("a.tstp", "com.example.theme.ocean", 2, "Ocean");
        assertTrue(LocalTDBHelp.insert("com.example.theme.ocean", "7", theme.getPath(), "x"));
        ThemeSet all = TWEnvHelp.getTWDataManager().getThemeSet("/LT/all");
        // reload reads the current entries, so the count includes the row inserted above.
        all.reload();
        assertEquals(1, all.getThemeItemCount());

        // The delete removes both the file and the row before it returns, as the assertions just
        // after it show.
        TWEnvHelp.getTWDataManager().delete(TWPath.fromString("/LT/item/7"));

        assertFalse(theme.exists());
        assertFalse(LocalTDBHelp.isExist("7"));
        // The set's count drops only after a reload, so reload runs on every check.
        store.waitFor("the change", () -> {
            all.reload();
            return all.getThemeItemCount() == 0;
        });
        // No details remain under the theme's package name either.
        assertNull(LocalTDBHelp.getThemeDetailsInfo("com.example.theme.ocean"));
    }
}
