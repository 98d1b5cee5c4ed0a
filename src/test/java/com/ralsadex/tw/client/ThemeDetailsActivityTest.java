/*
 * Tests ThemeDetailsActivity against the catalogue that StoreFixture serves. Each test adds a
 * theme, opens its details by server id and waits on the screen's text. The label of tv_progress
 * serves as the state to wait for, changing from Download to Retry or Apply. Unless runServices is
 * false, each wait also runs the download service, so downloads really fetch and install the file.
 * The tests cover a full download that reaches the downloads, Mine and local screens, a changed
 * file that fails, an update from version 1 to 2, applying through a launcher icon pack, and
 * sharing the preview.
 */
package com.ralsadex.tw.client;

import static com.ralsadex.tw.client.StoreScreens.find;
import static com.ralsadex.tw.client.StoreScreens.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsadex.hawk.ts.sdk.IconController;
import com.ralsadex.hawk.ts.sdk.IconPack;
import com.ralsadex.hawk.ts.sdk.LauncherThemeManager;
import com.ralsadex.hawk.ts.sdk.ThemeHandlerFactory;
import com.ralsadex.hawk.util.DigestUtils;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.server.ThemeStoreApi;
import com.ralsadex.tw.StoreFixture;
import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The theme details screen in the store's process, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThemeDetailsActivityTest extends StoreTestCase {

    private static final String PACKAGE = "com.example.theme.ocean";

    @Test
    public void aThemeDownloadedFromItsDetailsPassesTheDownloadsAndBecomesALocalTheme() throws Exception {
        store.addTheme("a.tstp", PACKAGE, 1, "Ocean");
        final ThemeDetailsActivity details = openDetails(ThemeStoreApi.idOf("themes/a.tstp"), PACKAGE);
        // The title shows the name from the theme's manifest once the server's details arrive.
        store.waitFor("the details", () -> "Ocean".equals(
                text(details.getWindow().getDecorView(), ResourceIds.Id2.details_activity_title_view_id)));
        // addTheme writes the version name as the version followed by ".0", so version 1 shows as
        // 1.0.
        assertEquals("1.0", text(details.getWindow().getDecorView(), ResourceIds.Id2.theme_version_name_content));
        assertEquals("Download", text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress));
        // The download manager is opened too, so the task can be seen arriving and then leaving.
        final DownloadManagerActivity downloads =
                open(DownloadManagerActivity.class, new Intent(store.app, DownloadManagerActivity.class));
        final RecyclerView rows = (RecyclerView) downloads.findViewById(ResourceIds.Id2.rv_all);

        // On mobile data the download asks first.
        details.findViewById(ResourceIds.Id2.download_bar).performClick();
        // With mobile data not yet allowed, the click shows the confirmation dialog first.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.dialog_confirm).performClick();

        // Counts items in the adapter rather than laid-out children, so the task counts before a
        // layout pass draws it.
        store.waitFor("the task in the downloads", () -> rows.getAdapter().getItemCount() == 1);
        // The checks follow the download's order: the task is listed, the theme is installed, the
        // list empties, and the button turns to Apply.
        store.waitFor("the download", () -> LocalTDBHelp.isInDatabase(PACKAGE));
        store.waitFor("the empty download list",
                () -> downloads.findViewById(ResourceIds.Id2.rl_empty).getVisibility() == View.VISIBLE);
        store.waitFor("the apply button",
                () -> "Apply".equals(text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress)));

        // This action with startPage 2 opens the home screen on the page holding MineThemeView,
        // which the find below locates in the view tree.
        ThemeStoreTabActivity home = open(ThemeStoreTabActivity.class,
                new Intent("com.ralsadex.tw.sdk.action.THEMESTORE").putExtra("startPage", 2));
        final MineThemeView mine = find(home.getWindow().getDecorView(), MineThemeView.class);
        // names collects every tv_name text under the view, so the check passes wherever in the
        // grid the theme sits.
        store.waitFor("the theme in Mine", () -> names(mine).contains("Ocean"));
        LocalThemeActivity local = open(LocalThemeActivity.class, new Intent(store.app, LocalThemeActivity.class));
        final View grid = local.findViewById(ResourceIds.Id2.rv_local_theme);
        store.waitFor("the theme in the local themes", () -> names(grid).contains("Ocean"));
    }

    @Test
    public void aDownloadedFileThatDoesNotMatchTheDetailsMd5Fails() throws Exception {
        // The returned file is kept so its bytes can be changed after the details are read.
        File file = store.addTheme("a.tstp", PACKAGE, 1, "Ocean");
        final ThemeDetailsActivity details = openDetails(ThemeStoreApi.idOf("themes/a.tstp"), PACKAGE);
        store.waitFor("the details", () -> "Download".equals(
                text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress)));
        // The file changes on the server after its details were read.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            // Three bytes are appended in append mode, so the served file no longer matches the
            // digest the details gave.
            out.write(new byte[] { 1, 2, 3 });
        }
        // Allowing mobile data lets the click start the download with no dialog to confirm.
        TWEnvHelp.setNetworkWorkSP(store.app, TWEnvHelp.SP_TYPE_IS_ALLOW_MOBILE_NETWORK, true);
        details.findViewById(ResourceIds.Id2.download_bar).performClick();

        store.waitFor("the retry button",
                () -> "Retry".equals(text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress)));
        // The failed task stays in the download helper with reason 103, and the theme is not
        // installed.
        assertEquals(103, TWEnvHelp.getWDownloadHelp().getDownloadData(PACKAGE).reason);
        assertFalse(LocalTDBHelp.isInDatabase(PACKAGE));
    }

    @Test
    public void aLocalThemeWithANewerVersionOnTheServerIsUpdatedFromItsDetails() throws Exception {
        File old = store.addTheme("old.tstp", PACKAGE, 1, "Ocean");
        // The version 1 file is moved out of the catalogue into the store's theme folder, so the
        // server offers only new.tstp.
        File local = new File(TWEnvHelp.getThemeStoreThemeDir(), "Ocean.tstp");
        local.getParentFile().mkdirs();
        Files.move(old.toPath(), local.toPath());
        try (InputStream in = new FileInputStream(local)) {
            // Registered as installed, with the current time and the hex digest of the moved
            // file's contents.
            LocalTDBHelp.insert(PACKAGE, Long.toString(System.currentTimeMillis()), local.getPath(),
                    DigestUtils.hexDigest(in));
        }
        // Same package at version 2 makes the server's theme newer than the local one.
        store.addTheme("new.tstp", PACKAGE, 2, "Ocean");

        final ThemeDetailsActivity details = openDetails(ThemeStoreApi.idOf("themes/new.tstp"), PACKAGE);
        // The wait is for the footer's button to appear, which only happens once the details show
        // an update.
        store.waitFor("the update footer", () -> details.findViewById(ResourceIds.Id2.theme_op_btn) != null);
        details.findViewById(ResourceIds.Id2.theme_op_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        // Null is checked first because the record can be missing while the update replaces it.
        store.waitFor("the update", () -> LocalTDBHelp.getThemeDetailsInfo(PACKAGE) != null
                && LocalTDBHelp.getThemeDetailsInfo(PACKAGE).version == 2);
        store.waitFor("the apply button",
                () -> "Apply".equals(text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress)));
    }

    /**
     * Native graphics mode draws real pixels, which the getPixel check on the icon needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void applyingADownloadedThemeAsksTheLauncherAndGoesHomeOnItsAnswer() throws Exception {
        store.addTheme("a.tstp", PACKAGE, 1, "Ocean");
        final ThemeDetailsActivity details = openDetails(ThemeStoreApi.idOf("themes/a.tstp"), PACKAGE);
        store.waitFor("the details", () -> "Download".equals(
                text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress)));
        TWEnvHelp.setNetworkWorkSP(store.app, TWEnvHelp.SP_TYPE_IS_ALLOW_MOBILE_NETWORK, true);
        details.findViewById(ResourceIds.Id2.download_bar).performClick();
        store.waitFor("the apply button",
                () -> "Apply".equals(text(details.getWindow().getDecorView(), ResourceIds.Id2.tv_progress)));
        // The launcher's own icon pack (its process makes it as LauncherApplication.initSdks does)
        // reads the request, applies the theme and answers in the result provider.
        final List<String> calls = new ArrayList<>();
        // The icon pack is made in this process with a controller that records start and stop,
        // standing for the launcher's side.
        IconPack launcher = ThemeHandlerFactory.create(store.app, new IconController() {
            @Override
            public void start() {
                calls.add("start");
            }

            @Override
            public void stop() {
                calls.add("stop");
            }

            @Override
            public void refresh() {
            }
        });
        try {
            // After installation the same bar applies the theme instead of downloading.
            details.findViewById(ResourceIds.Id2.download_bar).performClick();

            // Services are not run here, and the screen finishing marks the launcher's answer.
            store.waitFor("the theme applied", false, () -> details.isFinishing());
            Intent home = shadowOf(store.app).getNextStartedActivity();
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
            // The controller must have been started and then stopped, once each, in that order.
            assertEquals("[start, stop]", calls.toString());
            assertEquals(PACKAGE, LocalTDBHelp.getSelectThemePackageName());
            // Icons are framed by the theme's own icon parts.
            Bitmap icon = launcher.drawableToBitmap(new BitmapDrawable(store.app.getResources(),
                    Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
            assertEquals(48, icon.getWidth());
            // addTheme draws the icon parts with ICON_BACKGROUND, so the top-left pixel is
            // expected to be exactly that colour.
            assertEquals(StoreFixture.ICON_BACKGROUND, icon.getPixel(0, 0));
        } finally {
            ((LauncherThemeManager) launcher).shutdown();
        }
    }

    @Test
    public void sharingAThemeSendsACopyOfItsPreview() throws Exception {
        store.addTheme("a.tstp", PACKAGE, 1, "Ocean");
        final ThemeDetailsActivity details = openDetails(ThemeStoreApi.idOf("themes/a.tstp"), PACKAGE);
        // Until its preview is cached a tap only says that there is nothing to share.
        store.waitFor("the share", () -> {
            details.findViewById(ResourceIds.Id2.iv_share).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(store.app).peekNextStartedActivity() != null;
        });
        // The started activity wraps the SEND intent in EXTRA_INTENT, so the SEND intent is read
        // from there.
        Intent send = shadowOf(store.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with the app's own package as the id parameter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + store.app.getPackageName()));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading at least one byte through the content resolver shows that the stream URI can be
        // opened from outside the app's files.
        try (InputStream in = store.app.getContentResolver().openInputStream(image)) {
            assertTrue("the shared copy is read through the share provider", in.read() >= 0);
        }
    }
}
