/*
 * Tests of BannerLoader: the banners it builds from the server's theme list, and the cached copy
 * it keeps for later loads. The helper load creates a fresh loader, collects every entity its
 * listener delivers and returns once at least one has arrived. One test shows a later load still
 * delivering the banner from the cache after the server's banner file is gone. The other shows a
 * truncated cache still letting the server's banners through.
 */
package com.ralsadex.tw.client.views.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsadex.server.ThemeStoreApi;
import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.tw.api.entities.BannerEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The store's banners: loaded from banner/themeList and cached for the next start.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BannerLoaderTest extends StoreTestCase {

    private List<BannerEntity> load() throws Exception {
        // The listener's adds and the test's reads may happen on different threads, which this
        // list tolerates.
        final List<BannerEntity> loaded = new CopyOnWriteArrayList<BannerEntity>();
        BannerLoader loader = new BannerLoader();
        loader.setListener(banner -> loaded.add(banner));
        loader.load(store.app);
        // Returns as soon as one entity is in. The list is live, so get(0) is always the first
        // entity delivered.
        store.waitFor("the banners", () -> !loaded.isEmpty());
        return loaded;
    }

    @Test
    public void bannersComeFromTheServerAndLaterFromTheCache() throws Exception {
        store.addTheme("a.tstp", "com.example.theme.ocean", 1, "Ocean");
        // Same package at version 2, so the banner has to point at this newer file.
        store.addTheme("b.tstp", "com.example.theme.ocean", 2, "Ocean");
        File banners = new File(store.catalogue, "banners");
        assertTrue(banners.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(banners, "com.example.theme.ocean.jpg"))) {
            // The three bytes only make a banner file exist for the package; its content is never
            // checked.
            out.write(new byte[] { 1, 2, 3 });
        }

        BannerEntity.BannerDetail.BannerItem item = load().get(0).data.list.get(0);
        // The id is that of b.tstp, the version 2 file.
        assertEquals(ThemeStoreApi.idOf("themes/b.tstp"), item.id);
        assertEquals("com.example.theme.ocean", item.packageName);
        assertTrue(item.bannerUrl.endsWith("/banner/com.example.theme.ocean.jpg"));

        // The server no longer has banners; the next start still shows the cached one first.
        assertTrue(new File(banners, "com.example.theme.ocean.jpg").delete());
        // With the server's banner file gone, the first entity delivered must come from the cache
        // and carry the same id.
        BannerEntity cached = load().get(0);
        assertEquals(item.id, cached.data.list.get(0).id);
    }

    @Test
    public void aCorruptCachedCopyStillLetsTheServerBannersThrough() throws Exception {
        store.addTheme("a.tstp", "com.example.theme.ocean", 1, "Ocean");
        File banners = new File(store.catalogue, "banners");
        assertTrue(banners.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(banners, "com.example.theme.ocean.jpg"))) {
            out.write(new byte[] { 1, 2, 3 });
        }
        // A cached copy cut short, as when the app died while replacing it.
        BannerLoader.writeCache(store.app, "{\"status\":0,\"data\":{\"list\":[{\"id\":");

        // The truncated cache does not stop the server's banner from being delivered.
        assertEquals("com.example.theme.ocean", load().get(0).data.list.get(0).packageName);
        // The cache now holds the package name, so the broken copy was overwritten.
        assertTrue(BannerLoader.readCache(store.app).contains("com.example.theme.ocean"));
    }
}
