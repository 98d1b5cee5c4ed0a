/*
 * Follows package add and remove broadcasts through a launcher created from the first-run layout
 * with three apps. After each broadcast the test settles, then checks the app table, the drawer
 * items ItemManager holds, the appdrawer_item table and, after removal, the folder and screen
 * tables. drawerTitles turns ItemManager's items into their titles in the order they are held.
 */
package com.ralsadex.launcherpro.common.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.b.item.AppDrawerItem;
import com.ralsadex.launcherpro.b.item.FolderItem;
import com.ralsadex.launcherpro.common.appmanager.ItemManager;
import com.ralsadex.launcherpro.common.appmanager.ScreenItemManager;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.FolderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppMonitorTest extends LauncherTestCase {

    @Test
    public void installedAndRemovedAppsReachTheAppTableTheDrawerAndTheFolders() throws Exception {
        installApp("com.whatsapp", "WhatsApp");
        installApp("com.facebook.katana", "Facebook");
        installApp("com.duolingo", "Duolingo");
        firstRun();
        // Only create runs, not the full setup; settling around a second of main-looper time lets
        // the first load finish before any broadcast.
        Robolectric.buildActivity(LauncherActivity.class).create();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();

        installApp("com.spotify.music", "Spotify");
        // The package is registered first so it can be found when PACKAGE_ADDED arrives.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.spotify.music")));
        settle();

        // The new row is flagged as a fresh install, and the drawer lists all four apps by title.
        assertEquals(Arrays.asList("1"), column("app", "is_new_install", "package_name = ?", "com.spotify.music"));
        assertEquals(Arrays.asList("Duolingo", "Facebook", "Spotify", "WhatsApp"), drawerTitles());
        assertEquals(4, count("appdrawer_item", null));

        // Ids are read before removal, since WhatsApp's app row is deleted by it.
        String social = column("folder", "id", "folder_type = ?", "" + FolderInfo.TYPE_SOCIAL).get(0);
        String whatsapp = column("app", "id", "package_name = ?", "com.whatsapp").get(0);
        String facebook = column("app", "id", "package_name = ?", "com.facebook.katana").get(0);
        packages.removePackage("com.whatsapp");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.whatsapp")));
        settle();

        assertEquals(0, count("app", "package_name = ?", "com.whatsapp"));
        assertEquals(Arrays.asList("Duolingo", "Facebook", "Spotify"), drawerTitles());
        assertEquals(3, count("appdrawer_item", null));
        // the removed app leaves its folder; the other one stays, in the folder or, if the home
        // screen dissolved the folder, in its place
        List<FolderItem> inFolder = ScreenItemManager.getInstance().getItemsByFolder(Integer.parseInt(social));
        // getItemsByFolder may return null once the folder is gone; that case checks nothing here
        // and leaves the proof to the table checks below.
        for (FolderItem item : inFolder == null ? new ArrayList<FolderItem>() : inFolder) {
            assertEquals("com.facebook.katana", ((AppInfo) item.getItemInfo()).getPackageName());
        }
        // WhatsApp's id must appear in no folder row; Facebook's must appear in a folder row or as
        // a type 1 screen item.
        List<String> placed = column("folder_item", "ref_id", null);
        assertFalse(placed.contains(whatsapp));
        placed.addAll(column("screen_item", "ref_id", "item_type = 1"));
        assertTrue(placed.toString(), placed.contains(facebook));
    }

    /**
     * The assertions expect these titles in alphabetical order, the order ItemManager holds them.
     */
    private static List<String> drawerTitles() {
        List<String> titles = new ArrayList<String>();
        for (AppDrawerItem item : ItemManager.getInstance().getItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
