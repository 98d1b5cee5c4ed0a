/*
 * Tests ThemeDetailsStore for a theme file added to the test store. Nothing is cached at first,
 * and fetchDetails returns server details whose fields match the file. Once saveDetails has stored
 * them, loadDetails returns the same values. For an id the server doesn't know, both the fetch and
 * the cache lookup give null.
 */
package com.ralsadex.tw.tw.theme.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ralsadex.hawk.util.DigestUtils;
import com.ralsadex.server.ThemeStoreApi;
import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.core.base.TWEnvHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * A theme's details: fetched from theme/detail, cached, and served from the cache.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThemeDetailsStoreTest extends StoreTestCase {

    @Test
    public void detailsAreFetchedOnceAndThenServedFromTheCache() throws Exception {
        File file = store.addTheme("a.tstp", "com.example.theme.ocean", 3, "Ocean");
        String md5;
        // The digest is taken over the bytes of the exact file that was added, so the fetched md5
        // must describe that file. The stream is closed by try-with-resources.
        try (InputStream in = new FileInputStream(file)) {
            md5 = DigestUtils.hexDigest(in);
        }
        // The id comes from the file's path under "themes/", and the same key is then used for
        // load, fetch and the cached copy.
        String id = ThemeStoreApi.idOf("themes/a.tstp");

        // The details screen's order: the cache, then the server, whose answer is cached.
        assertNull(ThemeDetailsStore.loadDetails(store.app, id));
        NetworkThemeDetailsData fetched = ThemeDetailsStore.fetchDetails(store.app, id);
        assertEquals(md5, fetched.md5);
        assertEquals(3, fetched.version);
        assertEquals("3.0", fetched.versionName);
        assertEquals("Ocean", fetched.title);
        assertEquals("Ann", fetched.author);
        assertEquals("com.example.theme.ocean", fetched.packageName);
        assertEquals(file.length(), fetched.size);
        // previewUris is a single ';'-separated string, so two previews give two parts.
        assertEquals(2, fetched.previewUris.split(";").length);
        assertNotNull(fetched.downloadUri);
        ThemeDetailsStore.saveDetails(TWEnvHelp.getApplicationContext(), fetched);

        // Only after saveDetails does loadDetails return data. Its fields are compared one by one
        // with the fetched ones.
        NetworkThemeDetailsData cached = ThemeDetailsStore.loadDetails(store.app, id);
        assertEquals(fetched.md5, cached.md5);
        assertEquals(fetched.downloadUri, cached.downloadUri);
        assertEquals(fetched.previewUris, cached.previewUris);
        assertEquals(fetched.size, cached.size);
    }

    @Test
    public void anUnknownThemeHasNoDetails() throws Exception {
        // The server answers status 1.
        assertNull(ThemeDetailsStore.fetchDetails(store.app, "123456789abc"));
        // A failed fetch leaves nothing in the cache.
        assertNull(ThemeDetailsStore.loadDetails(store.app, "123456789abc"));
    }
}
