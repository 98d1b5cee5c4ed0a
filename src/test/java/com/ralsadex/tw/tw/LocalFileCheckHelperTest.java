/*
 * Checks that the store's local-file check drops theme and wallpaper entries whose files are gone.
 * Two themes and one wallpaper are registered, then the forest theme's file and the wallpaper's
 * file are deleted. The check is started and the test waits until both entries disappear, then
 * stops it in a finally block so it does not run past the test. Entries with a file still present,
 * and the built-in entries, must remain.
 */
package com.ralsadex.tw.tw;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;
import com.ralsadex.tw.tw.wallpaper.local.LocalWallpaperDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

/**
 * Local themes and wallpapers whose files were removed from storage leave the store's lists when
 * a store screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalFileCheckHelperTest extends StoreTestCase {

    @Test
    public void entriesWhoseFileIsGoneAreRemoved() throws Exception {
        File kept = store.addTheme("a.tstp", "com.example.theme.ocean", 1, "Ocean");
        File removed = store.addTheme("b.tstp", "com.example.theme.forest", 1, "Forest");
        File wallpaper = store.addWallpaper("nature", "ann-lake.jpg", 10);
        // The ids 4, 5 and 9 are only the keys that isExist and exists look up later.
        assertTrue(LocalTDBHelp.insert("com.example.theme.ocean", "4", kept.getPath(), "x"));
        assertTrue(LocalTDBHelp.insert("com.example.theme.forest", "5", removed.getPath(), "y"));
        assertTrue(LocalWallpaperDao.insert("9", wallpaper.getPath(), "ann", "z", "nature"));
        assertTrue(removed.delete());
        assertTrue(wallpaper.delete());

        // start and stop come in pairs; stop runs even when the wait fails.
        TWEnvHelp.getLocalFileCheckHelp().start();
        try {
            store.waitFor("the check", () -> !LocalTDBHelp.isExist("5") && !LocalWallpaperDao.exists("9"));
        } finally {
            TWEnvHelp.getLocalFileCheckHelp().stop();
        }
        // The ocean theme's file still exists, so its entry stays.
        assertTrue(LocalTDBHelp.isExist("4"));
        // The built-in ones have no file of their own and stay.
        assertTrue(LocalTDBHelp.isExist("0"));
        assertTrue(LocalWallpaperDao.exists("0"));
        assertFalse(LocalWallpaperDao.exists("9"));
    }
}
