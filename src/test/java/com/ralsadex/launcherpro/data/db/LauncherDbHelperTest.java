/*
 * Checks what the first run writes to the launcher database, using the LauncherTestCase helpers
 * that install fake apps, perform the first run and read columns back with an optional selection,
 * arguments and ordering. One test follows the default layout across the app, screen, dock_item,
 * appdrawer_item, folder and folder_item tables. The other checks when the database reset notice
 * is sent. The application is loaded lazily, only when first used.
 */
package com.ralsadex.launcherpro.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.ContentObserver;
import android.os.Looper;

import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherProvider;
import com.ralsadex.launcherpro.LauncherTestCase;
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
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LauncherDbHelperTest extends LauncherTestCase {

    @Test
    public void firstRunBuildsTheDefaultLayout() throws Exception {
        installApp("com.whatsapp", "WhatsApp");
        installApp("com.facebook.katana", "Facebook");
        installApp("com.spotify.music", "Spotify");
        installApp("com.netflix.mediaclient", "Netflix");
        installApp("com.duolingo", "Duolingo");

        firstRun();

        // One state row for each of the five installed apps, every one of them 1.
        assertEquals(Arrays.asList("1", "1", "1", "1", "1"), column("app", "state", null));
        // two screens, the first one home
        assertEquals(Arrays.asList("1", "0"), ordered("screen", "is_home_screen", null, "idx"));
        // the dock: the five built-in items in document order
        assertEquals(Arrays.asList("0", "1", "2", "3", "4"), ordered("dock_item", "ref_id", "item_type = 2", "idx"));
        // the drawer: every app, by title
        List<String> titles = new ArrayList<String>();
        // Drawer rows store app ids, so each ref is looked up in the app table; ordering by idx
        // must then yield the titles alphabetically.
        for (String ref : ordered("appdrawer_item", "ref_id", null, "idx")) {
            titles.add(column("app", "title", "id = ?", ref).get(0));
        }
        assertEquals(Arrays.asList("Duolingo", "Facebook", "Netflix", "Spotify", "WhatsApp"), titles);
        // one folder per category the server names for two apps or more, placed on the home screen
        String home = column("screen", "id", "is_home_screen = 1").get(0);
        List<String> folderTypes = column("folder", "folder_type", null);
        // Two folder rows whose types are exactly social and entertainment; the comparison uses
        // sets, so folder order does not matter.
        assertEquals(2, folderTypes.size());
        assertEquals(new HashSet<String>(Arrays.asList("" + FolderInfo.TYPE_SOCIAL, "" + FolderInfo.TYPE_ENTERTAINMENT)),
                new HashSet<String>(folderTypes));
        // Folders appear in screen_item as item type 3, and both must carry the home screen's id.
        assertEquals(2, count("screen_item", "item_type = 3 and screen_id = ?", home));
        String social = column("folder", "id", "folder_type = ?", "" + FolderInfo.TYPE_SOCIAL).get(0);
        List<String> socialApps = new ArrayList<String>();
        // folder_item refs are app ids, mapped back to package names for the Social folder.
        for (String ref : column("folder_item", "ref_id", "folder_id = ?", social)) {
            socialApps.add(column("app", "package_name", "id = ?", ref).get(0));
        }
        assertEquals(new HashSet<String>(Arrays.asList("com.whatsapp", "com.facebook.katana")), new HashSet<String>(socialApps));
        List<String> itemIds = column("folder_item", "id", null);
        // Four distinct ids across both folders' items.
        assertEquals(4, new HashSet<String>(itemIds).size());
    }

    @Test
    public void resetIsNotifiedOnceTheHomeActivityObserves() {
        final List<Boolean> changes = new ArrayList<Boolean>();
        // With a null handler, onChange runs straight on the notifying thread and records whether
        // the change was a self change.
        resolver.registerContentObserver(LauncherProvider.DATABASE_RESET_URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes.add(selfChange);
            }
        });
        firstRun();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        // After the first run and a second of looper time with no home activity, the reset must
        // not have been announced yet.
        assertTrue(changes.isEmpty());

        // The activity is only created, not resumed, and 400 ms of looper time is then enough for
        // the notice to arrive.
        Robolectric.buildActivity(LauncherActivity.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
        assertFalse(changes.isEmpty());
    }
}
