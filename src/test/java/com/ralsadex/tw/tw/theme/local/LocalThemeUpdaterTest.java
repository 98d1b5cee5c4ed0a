package com.ralsadex.tw.tw.theme.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralsadex.server.ThemeStoreApi;
import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

/**
 * The update check of local themes against theme/isUpdate.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalThemeUpdaterTest extends StoreTestCase {

    /**
     * A local theme older than the server's gets the newer theme's id; a local theme whose package
     * name starts with that package's name, and whose version is the newest, gets none.
     */
    @Test
    public void anOlderLocalThemeIsMappedToTheNewerServerTheme() throws Exception {
        File oldOcean = new File(tmp.getRoot(), "ocean1.tstp");
        File oldOceanic = new File(tmp.getRoot(), "oceanic1.tstp");
        assertTrue(store.addTheme("ocean1.tstp", "com.example.ocean", 1, "Ocean").renameTo(oldOcean));
        assertTrue(store.addTheme("oceanic1.tstp", "com.example.oceanic", 1, "Oceanic").renameTo(oldOceanic));
        store.addTheme("ocean2.tstp", "com.example.ocean", 2, "Ocean");
        store.addTheme("oceanic1.tstp", "com.example.oceanic", 1, "Oceanic");
        // The longer name is the first word asked about.
        assertTrue(LocalTDBHelp.insert("com.example.oceanic", "5", oldOceanic.getPath(), "x"));
        assertTrue(LocalTDBHelp.insert("com.example.ocean", "4", oldOcean.getPath(), "y"));

        final LocalThemeUpdater updater = TWEnvHelp.getLocalThemeUpdateHelp();
        final int[] changes = new int[1];
        updater.acquire();
        try {
            updater.addListener(() -> changes[0]++);
            store.waitFor("the update check", () -> changes[0] > 0);

            assertTrue(updater.hasUpdate(TWPath.fromString("/LT/item/4")));
            assertEquals(ThemeStoreApi.idOf("themes/ocean2.tstp"), updater.getUpdateId(TWPath.fromString("/LT/item/4")));
            assertFalse(updater.hasUpdate(TWPath.fromString("/LT/item/5")));
        } finally {
            updater.release();
        }
    }
}
