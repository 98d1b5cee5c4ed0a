/*
 * Robolectric tests of the store's wallpaper screens, each opened with open from StoreTestCase and
 * then driven by clicks on the found views. One test follows an online wallpaper from its grid
 * cell to the details screen, downloads it, applies it and shares the file. Another picks a
 * gallery image through a faked activity result and applies it. A third selects and deletes a
 * downloaded local wallpaper. A wallpaper counts as applied when PlainWallpaperManager returns a
 * different bitmap object than before the tap.
 */
package com.ralsadex.tw.client;

import static com.ralsadex.tw.client.StoreScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.ralsadex.launcherpro.PlainWallpaperManager;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.wallpaper.WallpaperPreView;
import com.ralsadex.tw.tw.wallpaper.WallpaperShowView;
import com.ralsadex.tw.tw.wallpaper.local.LocalWallpaperDao;
import com.ralsadex.tw.tw.wallpaper.local.LocalWallpaperShowView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The wallpaper screens in the store's process: an online wallpaper downloaded and set from its
 * details, and an image picked from the gallery set as the wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WallpaperScreensTest extends StoreTestCase {

    @Test
    public void anOnlineWallpaperIsDownloadedFromItsDetailsSetAndShared() throws Exception {
        store.addWallpaper("nature", "ann-lake.jpg", 40);
        ThemeStoreTabActivity home = open(ThemeStoreTabActivity.class,
                new Intent("com.ralsadex.tw.sdk.action.THEMESTORE").putExtra("startPage", 1));
        final WallpaperShowView grid = find(home.getWindow().getDecorView(), WallpaperShowView.class);
        // Only one wallpaper was added, so one grid child means the list has arrived.
        store.waitFor("the wallpaper", () -> grid.getChildCount() == 1);
        // The thumbnail is clicked again on each check until a started activity is recorded, so a
        // click that lands before the item can respond does not fail the test.
        store.waitFor("its item", () -> {
            grid.getChildAt(0).findViewById(ResourceIds.Id2.iv_thumbnail).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity takes the intent off the recorded queue, and the same intent then
        // opens the details screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WallpaperDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The details screen receives the path of the set the item came from, the same online path
        // TWDataManager resolves.
        assertEquals("/NW/all", intent.getStringExtra("wallpaper_set_path"));

        final WallpaperDetailsActivity details = open(WallpaperDetailsActivity.class, intent);
        final WallpaperPreView preview = (WallpaperPreView) details.findViewById(ResourceIds.Id2.wvp_preview);
        // Before any download the bar's label reads Download, and the preview must already have an
        // image view.
        store.waitFor("the download bar",
                () -> "Download".equals(text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress))
                && preview.getCurImageView() != null);
        TWEnvHelp.setNetworkWorkSP(store.app, TWEnvHelp.SP_TYPE_IS_ALLOW_MOBILE_NETWORK, true);
        // The bitmap is compared by reference below, so any new wallpaper bitmap counts as the
        // change.
        final Bitmap before = PlainWallpaperManager.getWallpaper();
        details.findViewById(ResourceIds.Id2.download_bar).performClick();
        // A finished download relabels the same bar, and the next tap on it applies the wallpaper.
        store.waitFor("the downloaded wallpaper",
                () -> "Set as wallpaper".equals(text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress)));

        details.findViewById(ResourceIds.Id2.download_bar).performClick();
        store.waitFor("the wallpaper set", false, () -> PlainWallpaperManager.getWallpaper() != before);

        // Shared: the downloaded file, read through the share provider. The screen ignores the
        // touch until the apply's result has reached the main thread, so it is repeated.
        shadowOf(store.app).clearNextStartedActivities();
        // Clicking only while nothing is recorded keeps a single share intent queued. The earlier
        // clear makes the first one seen the share.
        store.waitFor("the share", false, () -> {
            if (shadowOf(store.app).peekNextStartedActivity() == null) {
                details.findViewById(ResourceIds.Id2.iv_share).performClick();
            }
            return shadowOf(store.app).peekNextStartedActivity() != null;
        });
        // The started intent carries the send intent inside EXTRA_INTENT, as a chooser does, and
        // that inner intent holds the file's content URI.
        Intent send = shadowOf(store.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        try (InputStream in = store.app.getContentResolver().openInputStream(
                (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            // Reading one byte shows that the URI resolves to readable content.
            assertTrue(in.read() >= 0);
        }
    }

    @Test
    public void anImagePickedFromTheGalleryIsSet() throws Exception {
        File image = store.addWallpaper("picked", "me-garden.jpg", 200);
        // The URI only has to match the one registered on the shadow resolver below, which serves
        // the image file's bytes for it.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(store.app.getContentResolver()).registerInputStream(picked, new FileInputStream(image));

        LocalWallpaperActivity local = open(LocalWallpaperActivity.class,
                new Intent(store.app, LocalWallpaperActivity.class));
        final LocalWallpaperShowView grid = (LocalWallpaperShowView) local.findViewById(ResourceIds.Id2.view_local_wallpaper);
        // The gallery cell comes first, before the built-in wallpaper.
        store.waitFor("the grid", () -> grid.getChildCount() >= 2);
        // Tapping the gallery cell starts an activity for a result, which the shadow records
        // instead of opening a gallery.
        grid.getChildAt(0).findViewById(ResourceIds.Id2.wallpaper_item_content).performClick();
        Intent pick = shadowOf(local).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Handing back RESULT_OK with the picked URI plays the gallery's part, and the screen
        // answers by starting the local details activity.
        shadowOf(local).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent show = shadowOf(local).getNextStartedActivity();
        assertEquals(LocalWallpaperDetailsActivity.class.getName(), show.getComponent().getClassName());
        final LocalWallpaperDetailsActivity details = open(LocalWallpaperDetailsActivity.class, show);
        store.waitFor("the picked image", () -> details.findViewById(ResourceIds.Id2.download_bar) != null);
        // Once the picked image is shown, the loading indicator is hidden.
        assertEquals(View.GONE, details.findViewById(ResourceIds.Id2.iv_loading).getVisibility());

        final Bitmap before = PlainWallpaperManager.getWallpaper();
        details.findViewById(ResourceIds.Id2.download_bar).performClick();
        store.waitFor("the wallpaper set", false, () -> PlainWallpaperManager.getWallpaper() != before);
    }

    @Test
    public void aSelectedLocalWallpaperIsDeleted() throws Exception {
        File wallpaper = store.addWallpaper("nature", "ann-lake.jpg", 40);
        // Id 9 registers the file as a downloaded local wallpaper, next to the built-in entry with
        // id 0.
        assertTrue(LocalWallpaperDao.insert("9", wallpaper.getPath(), "ann", "x", "nature"));
        LocalWallpaperActivity local = open(LocalWallpaperActivity.class,
                new Intent(store.app, LocalWallpaperActivity.class));
        final LocalWallpaperShowView grid = (LocalWallpaperShowView) local.findViewById(ResourceIds.Id2.view_local_wallpaper);
        // The gallery cell, the downloaded wallpaper and the built-in one, which can't be selected.
        store.waitFor("the grid", () -> grid.getChildCount() == 3);
        // A long click selects a cell. Both non-gallery cells get one, so only the downloaded
        // wallpaper ends up marked.
        for (int i = 1; i < 3; i++) {
            grid.getChildAt(i).findViewById(ResourceIds.Id2.iv_thumbnail).performLongClick();
        }
        // The delete removes the selected entry from the database and its cell from the grid,
        // leaving two cells.
        local.findViewById(ResourceIds.Id2.local_wallpaper_del).performClick();
        store.waitFor("the wallpaper deleted", () -> !LocalWallpaperDao.exists("9") && grid.getChildCount() == 2);
        // The built-in entry survives the delete.
        assertTrue(LocalWallpaperDao.exists("0"));
    }
}
