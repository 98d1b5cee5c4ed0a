/*
 * Exercises the home screen's icon menu through touches on the GL content view. launch installs
 * one app, builds the launcher, lets it settle and fills the fields every test reads; dockItem and
 * menuContent then find a dock item, or a menu child by its type. Two nested content providers
 * supply the data: Contacts answers contacts and call log queries from fixed rows. SlowRecords
 * holds back one read of the app use records until the test releases it, so the menu can be closed
 * while its content is still loading.
 */
package com.ralsadex.launcherpro.iconmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.selnorex.engine.view.GLContentView;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLListView;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherProvider;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.data.db.tables.AppUseRecordTable;
import com.ralsadex.launcherpro.dock.view.Dock;
import com.ralsadex.launcherpro.iconmenu.view.DrawerIconMenuItemView;
import com.ralsadex.launcherpro.iconmenu.view.DrawerIconMenuView;
import com.ralsadex.mie.launcherpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The icon menu as the home screen opens it: a long press on a dock item shows the menu for its
 * kind, a tap outside closes it, and the app drawer item's menu launches the apps used most.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IconMenuViewTest extends LauncherTestCase {

    /**
     * All four fields are set by launch(), which every test calls before using them.
     */
    private LauncherActivity activity;
    private GLContentView content;
    private IconMenuView menu;
    private Dock dock;

    private void launch() throws Exception {
        installApp("com.android.chrome", "Chrome");
        firstRun();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        content = activity.getGlContentView();
        menu = (IconMenuView) activity.getTopContainer().findViewById(R.id.icon_menu);
        dock = (Dock) activity.getTopContainer().findViewById(R.id.dock);
        settle();
        frames(activity, 250);
        settle();
        frames(activity, 50);
    }

    private void tap(float[] at) {
        // Down and up at one point, with 32 frames between them; the 300 frames after the release
        // give the menu time to react before anything is asserted. This tap takes screen
        // coordinates and sits beside the inherited tap that takes a view.
        touch(content, MotionEvent.ACTION_DOWN, at);
        frames(activity, 32);
        touch(content, MotionEvent.ACTION_UP, at);
        frames(activity, 300);
    }

    /** The dock's built-in item (0 phone, 1 contacts, 2 app drawer, 3 messages). */
    private ItemView dockItem(int fakeId) {
        GLViewGroup layout = dock.getDockLayout();
        for (int i = 0; i < layout.getChildCount(); i++) {
            GLView child = layout.getChildAt(i);
            if (child instanceof ItemView) {
                ItemView.ItemInfo info = ((ItemView) child).getCurrentItem();
                // Only items of kind 2 whose id matches are taken; a child whose current item is
                // null is skipped instead of failing.
                if (info != null && info.getKind() == 2 && info.getId() == fakeId) {
                    return (ItemView) child;
                }
            }
        }
        // The message carries the id, so a failure names the dock item that was missing.
        throw new AssertionError("no dock item " + fakeId);
    }

    private <T extends GLView> T menuContent(Class<T> type) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Returns the first child of the requested type, or null when there is none, which is
            // how the close checks show that the content was removed.
            if (type.isInstance(menu.getChildAt(i))) {
                return type.cast(menu.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void longPressOnThePhoneShowsItsMenuAndATapOutsideClosesIt() throws Exception {
        launch();
        longPress(activity, dockItem(0));
        assertEquals(GLView.VISIBLE, menu.getVisibility());
        assertNotNull(menuContent(GLListView.class));
        assertNotNull(menuContent(IconMenuDeleteZone.class));

        // The point at half the width and a third of the height is taken to lie outside the menu.
        tap(new float[] {content.getWidth() / 2f, content.getHeight() / 3f});
        assertEquals(GLView.INVISIBLE, menu.getVisibility());
        assertEquals(null, menuContent(GLListView.class));
    }

    /** The phone's contacts: Ann starred, Bob called twice this week and Ann once. */
    public static class Contacts extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor takes its columns from the caller's projection, and addRow throws
            // IllegalArgumentException when a row has a different number of values, so each row
            // below must line up with its query's projection.
            MatrixCursor rows = new MatrixCursor(projection);
            long now = System.currentTimeMillis();
            // Call log rows hold the name, the number, a third column set to 0, the call time and
            // the outgoing type. The two rows for the second contact differ only by a space, and
            // the test expects them to become one entry.
            if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
                rows.addRow(new Object[] {"Bob", "555 0199", 0, now, CallLog.Calls.OUTGOING_TYPE});
                rows.addRow(new Object[] {"Ann", "5550100", 0, now, CallLog.Calls.OUTGOING_TYPE});
                rows.addRow(new Object[] {"Bob", "5550199", 0, now, CallLog.Calls.OUTGOING_TYPE});
            } else if (selection.startsWith(Phone.STARRED)) {
                rows.addRow(new Object[] {"Ann", now, 1, 0, "5550100"});
            } else {
                // Any other query is a number lookup keyed by the name in the first selection
                // argument; every name except the starred one gets the second number.
                rows.addRow(new Object[] {"Ann".equals(args[0]) ? "5550100" : "5550199"});
            }
            return rows;
        }
    }

    @Test
    public void phoneMenuListsStarredThenCalledContactsAndDialsOne() throws Exception {
        // One provider class serves both authorities, which is why query branches on the
        // authority.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Contacts.class, CallLog.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        launch();
        longPress(activity, dockItem(0));
        GLListView list = menuContent(GLListView.class);
        // Ann once: her call is left out beside her star; Bob's two calls are one entry
        assertEquals(2, list.getChildCount());
        assertEquals("Ann", ((GLTextView) list.getChildAt(0).findViewById(R.id.icon_menu_item_title)).getText().toString());
        assertEquals("Bob", ((GLTextView) list.getChildAt(1).findViewById(R.id.icon_menu_item_title)).getText().toString());

        // Clears the starts queued during launch, so the next intent read is the dial caused by
        // the tap.
        shadowOf(app).clearNextStartedActivities();
        tap(centre(content, list.getChildAt(0)));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled belongs to the starred contact, the first entry in the list.
        assertEquals("tel:5550100", dial.getDataString());
        assertEquals(GLView.INVISIBLE, menu.getVisibility());
    }

    @Test
    public void appDrawerMenuLaunchesTheMostUsedApps() throws Exception {
        launch();
        ComponentName chrome = new ComponentName("com.android.chrome", "com.android.chrome.Main");
        // One launch through AppManager before the menu opens; together with the launch from the
        // menu below, it makes the start count of 2.
        AppManager.getInstance().launchApp(AppManager.getInstance().getAppByComponent(chrome));
        settle();
        shadowOf(app).clearNextStartedActivities();

        longPress(activity, dockItem(2));
        DrawerIconMenuView apps = menuContent(DrawerIconMenuView.class);
        assertNotNull(apps);
        // Only one app has been used, so the menu holds a single item.
        assertEquals(1, apps.getChildCount());
        DrawerIconMenuItemView item = (DrawerIconMenuItemView) apps.getChildAt(0);
        assertEquals("Chrome", ((GLTextView) item.findViewById(R.id.item_title)).getText().toString());

        tap(centre(content, item));
        settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(chrome, started.getComponent());
        // column returns its values as strings, which is why the expected count is "2".
        assertEquals("2", column("app_use_record", "start_times", "package_name = ?", "com.android.chrome").get(0));
        assertEquals(GLView.INVISIBLE, menu.getVisibility());
    }

    /** The launcher's provider; while shut is set, a read of the app use records waits for it. */
    public static class SlowRecords extends LauncherProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test share them. They are
         * set only after launch, so the reads made during launch pass straight through.
         */
        static CountDownLatch reading;
        static CountDownLatch shut;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only reads of the app use records URI are held; every other query, and any query
            // made while shut is null, goes straight to the real provider.
            if (shut != null && AppUseRecordTable.CONTENT_URI.equals(uri)) {
                // Tells the test that the read has begun, before the read blocks on shut.
                reading.countDown();
                try {
                    shut.await();
                } catch (InterruptedException e) {
                    // An interrupt fails the test instead of letting the read go on.
                    throw new AssertionError(e);
                }
            }
            return super.query(uri, projection, selection, args, sort);
        }
    }

    @Test
    public void appDrawerMenuClosedBeforeItsAppsAreReadStaysEmpty() throws Exception {
        // Puts the slow provider under the launcher's authority for this test only.
        Robolectric.setupContentProvider(SlowRecords.class, LauncherProvider.AUTHORITY);
        launch();
        SlowRecords.reading = new CountDownLatch(1);
        SlowRecords.shut = new CountDownLatch(1);
        float[] at = centre(content, dockItem(2));
        touch(content, MotionEvent.ACTION_DOWN, at);
        // The press is held for the long-press timeout plus 300 before it is released, which opens
        // the menu and starts its read of the use records.
        frames(activity, ViewConfiguration.getLongPressTimeout() + 300);
        touch(content, MotionEvent.ACTION_UP, at);
        // The query has to arrive on another thread, because on the test thread shut.await would
        // block before shut.countDown could run. Ten seconds bounds the wait.
        assertTrue(SlowRecords.reading.await(10, TimeUnit.SECONDS));
        // The outside tap closes the menu while the read is still held back.
        tap(new float[] {content.getWidth() / 2f, content.getHeight() / 3f});
        // The read is released only after the close, so its result arrives late; the assertions
        // require that this late result adds nothing to the menu.
        SlowRecords.shut.countDown();
        settle();
        assertEquals(GLView.INVISIBLE, menu.getVisibility());
        assertEquals(null, menuContent(DrawerIconMenuView.class));
    }
}
