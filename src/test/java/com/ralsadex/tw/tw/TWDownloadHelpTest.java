package com.ralsadex.tw.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.ralsadex.download.DownloadManager;
import com.ralsadex.hawk.util.DigestUtils;
import com.ralsadex.server.ThemeStoreApi;
import com.ralsadex.tw.StoreTestCase;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.api.TWNetworkApi;
import com.ralsadex.tw.tw.api.entities.WallpaperDetail;
import com.ralsadex.tw.tw.theme.ThemeItem;
import com.ralsadex.tw.tw.theme.ThemeSet;
import com.ralsadex.tw.tw.theme.local.LocalTDBHelp;
import com.ralsadex.tw.tw.theme.network.NetworkThemeDetailsData;
import com.ralsadex.tw.tw.theme.network.ThemeDetailsStore;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;
import com.ralsadex.tw.tw.wallpaper.local.LocalWallpaperDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Downloads of themes and wallpapers through TWDownloadHelp and the download library, from the
 * stand-in server, the way the details screens start them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TWDownloadHelpTest extends StoreTestCase {

    private static final String PACKAGE = "com.example.theme.ocean";

    private TWDownloadHelp help;

    private void awaitDownloadList() throws Exception {
        help = TWEnvHelp.getWDownloadHelp();
        store.waitFor("the download list", () -> help.isInitFinish());
    }

    private static String md5(File file) throws Exception {
        try (InputStream in = new FileInputStream(file)) {
            return DigestUtils.hexDigest(in);
        }
    }

    private NetworkThemeDetailsData themeDetails(File file) throws Exception {
        NetworkThemeDetailsData details = ThemeDetailsStore.fetchDetails(store.app, ThemeStoreApi.idOf("themes/" + file.getName()));
        assertNotNull(details);
        return details;
    }

    @Test
    public void aDownloadedThemeIsCheckedStoredAsALocalThemeAndCounted() throws Exception {
        File file = store.addTheme("a.tstp", PACKAGE, 2, "Ocean");
        awaitDownloadList();
        final NetworkThemeDetailsData details = themeDetails(file);
        final int[] changes = new int[1];
        help.addDataListener(() -> changes[0]++);

        addThemeTask(details);
        assertEquals(TWDownloadHelp.STATUS_PENDING, help.getDownloadData(PACKAGE).status);
        store.waitFor("the theme download", () -> help.getDownloadData(PACKAGE) == null);

        assertTrue(changes[0] > 1);
        assertFalse(TWDownloadHelp.isExistDownloadTask(PACKAGE));
        assertTrue(LocalTDBHelp.isInDatabase(PACKAGE));
        String stored = LocalTDBHelp.getThemeDetailsInfo(PACKAGE).filePath;
        assertEquals(details.md5, md5(new File(stored)));
        assertEquals(details.themeId, LocalTDBHelp.getThemeDetailsInfo(PACKAGE).themeId);
        ThemeSet local = TWEnvHelp.getTWDataManager().getThemeSet("/LT/all");
        ArrayList<ThemeItem> items = local.getThemeItem(0, 10);
        assertEquals(1, items.size());
        assertEquals("Ocean", items.get(0).getTitle());
        store.waitFor("the download count", () -> store.api.getDownloadCount(details.themeId) == 1);
    }

    @Test
    public void aDownloadedWallpaperIsStoredAsALocalWallpaper() throws Exception {
        File file = store.addWallpaper("nature", "ann-lake.jpg", 10);
        awaitDownloadList();
        final String id = ThemeStoreApi.idOf("wallpapers/nature/ann-lake.jpg");
        WallpaperDetail detail = TWNetworkApi.getWallpaperDetailEntity(store.app, new String[] { id });
        final DownloadManager.Request2 request = new DownloadManager.Request2(Uri.parse(detail.data.list.get(0).url));
        request.setDestinationPath(TWEnvHelp.getDownloadPath(TWEnvHelp.TYPE_WALLPAPER, "" + System.currentTimeMillis()));
        final String md5 = md5(file);
        help.addTask(id, new TWDownloadHelp.TaskSource() {
            @Override
            public DownloadManager.Request2 getRequest() {
                return request;
            }

            @Override
            public String getMd5() {
                return md5;
            }

            @Override
            public String getTaskKey() {
                return "ann_Wallpaper_nature";
            }
        }, TWDownloadHelp.TYPE_ADD_WALLPAPER);
        store.waitFor("the wallpaper download", () -> help.getDownloadData(id) == null);

        assertTrue(LocalWallpaperDao.exists(id));
        WallpaperSet local = TWEnvHelp.getTWDataManager().getWallpaperSet("/LW/all");
        ArrayList<WallpaperItem> items = local.getWallpaperItem(0, 10);
        assertEquals(1, items.size());
        assertEquals("ann", items.get(0).getAuthor());
        assertEquals("nature", items.get(0).getClassification());
        assertEquals(md5, md5(new File(items.get(0).getFilePath())));
        store.waitFor("the download count", () -> store.api.getDownloadCount(id) == 1);
    }

    @Test
    public void aPausedDownloadWaitsUntilItIsResumed() throws Exception {
        File file = store.addTheme("a.tstp", PACKAGE, 2, "Ocean");
        awaitDownloadList();
        addThemeTask(themeDetails(file));
        store.waitFor("the task's download id", false, () -> help.getDownloadData(PACKAGE).downloadId != 0);
        final long downloadId = help.getDownloadData(PACKAGE).downloadId;
        final DownloadManager downloads = new DownloadManager(store.app);

        help.pauseTask(PACKAGE);
        store.waitFor("the pause", false,
                () -> downloads.query2(downloadId)[0].status == DownloadManager.STATUS_PAUSED);
        // The service runs what is runnable; the paused task stays as it is.
        for (int i = 0; i < 20; i++) {
            store.waitFor("the service", () -> true);
            Thread.sleep(20);
        }
        assertEquals(TWDownloadHelp.STATUS_PAUSE, help.getDownloadData(PACKAGE).status);
        assertFalse(LocalTDBHelp.isInDatabase(PACKAGE));

        help.resumeTask(PACKAGE);
        store.waitFor("the resumed download", () -> help.getDownloadData(PACKAGE) == null);
        assertTrue(LocalTDBHelp.isInDatabase(PACKAGE));
    }

    @Test
    public void aFileThatDoesNotMatchItsMd5Fails() throws Exception {
        File file = store.addTheme("a.tstp", PACKAGE, 2, "Ocean");
        awaitDownloadList();
        NetworkThemeDetailsData details = themeDetails(file);
        // The file changes on the server after its details were read.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(new byte[] { 1, 2, 3 });
        }

        addThemeTask(details);
        store.waitFor("the failure", () -> help.getDownloadData(PACKAGE).status == TWDownloadHelp.STATUS_FAIL);
        assertEquals(103, help.getDownloadData(PACKAGE).reason);
        assertFalse(LocalTDBHelp.isInDatabase(PACKAGE));
        assertTrue(TWDownloadHelp.isExistDownloadTask(PACKAGE));
    }

    @Test
    public void aDownloadTheServerCannotServeFails() throws Exception {
        File file = store.addTheme("a.tstp", PACKAGE, 2, "Ocean");
        awaitDownloadList();
        NetworkThemeDetailsData details = themeDetails(file);
        assertTrue(file.delete());

        addThemeTask(details);
        store.waitFor("the failure", () -> help.getDownloadData(PACKAGE).status == TWDownloadHelp.STATUS_FAIL);
        assertFalse(LocalTDBHelp.isInDatabase(PACKAGE));
        assertEquals(0, store.api.getDownloadCount(details.themeId));
    }
}
