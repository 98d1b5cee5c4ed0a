/*
 * Robolectric tests that install three apps, do a first run, and start LauncherActivity. They then
 * drive it with touches, drags and broadcasts, checking both the views in the workspace and dock
 * and the rows in the launcher database. A restart is controller.pause().stop().destroy() followed
 * by launch(); it shows that a change was saved, not only drawn. Each launch reassigns every view
 * field, so views found before a restart must be looked up again. A drag is a long press, ten move
 * steps and a release, with frames run between the steps.
 */
package com.ralsadex.launcherpro.workspace.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.ralsadex.hawk.ts.sdk.ThemeFiles;
import com.selnorex.engine.view.GLContentView;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.appintent.ItemSourceHolder;
import com.ralsadex.launcherpro.common.appmanager.MessageCountMonitor;
import com.ralsadex.launcherpro.common.view.celllayout.CellGrid;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.dock.view.Dock;
import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.settings.SettingStore;
import com.ralsadex.settings.SettingsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The home screen as the launcher starts it: the default layout on the screens and in the dock,
 * paging, launching, dragging items to other cells, into the dock and onto the delete zone, and
 * following installed and removed apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeScreenTest extends LauncherTestCase {

    /**
     * These five fields are set by launch() and go stale after the activity is destroyed.
     */
    private ActivityController<LauncherActivity> controller;
    private LauncherActivity activity;
    private Workspace workspace;
    private Dock dock;
    private GLContentView content;

    private void startLauncher() throws Exception {
        // the preset apps of the first run are picked anew for each test
        ItemSourceHolder.reset();
        installApp("com.android.chrome", "Chrome");
        installApp("com.whatsapp", "WhatsApp");
        installApp("com.facebook.katana", "Facebook");
        firstRun();
        launch();
    }

    private void launch() {
        // setup() takes the new activity through create, start, resume and becoming visible.
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
        content = activity.getGlContentView();
        workspace = (Workspace) activity.getTopContainer().findViewById(R.id.workspace);
        dock = (Dock) activity.getTopContainer().findViewById(R.id.dock);
        // the first run tells the new activity (within 200 ms) to load its data again
        settle();
        frames(activity, 250);
        settle();
        frames(activity, 50);
    }

    /** Long-presses view and drags it to the point to (in the home screen's coordinates). */
    private void drag(GLView view, float[] to) {
        // Start point in the content view's coordinates; the move steps interpolate from here to
        // the target.
        float[] at = centre(content, view);
        touch(content, MotionEvent.ACTION_DOWN, at);
        // Holding past the long-press timeout, with a 300 ms margin, is what starts the drag.
        frames(activity, ViewConfiguration.getLongPressTimeout() + 300);
        for (int step = 1; step <= 10; step++) {
            // Each step covers a tenth of the way. For example, going from x=100 to x=300, step 3
            // is at 160 and step 10 is exactly at 300.
            touch(content, MotionEvent.ACTION_MOVE, new float[] {at[0] + (to[0] - at[0]) * step / 10, at[1] + (to[1] - at[1]) * step / 10});
            frames(activity, 32);
        }
        // The 600 ms pauses before and after the release let the frame-driven response to the
        // hover and to the drop finish before anything is checked.
        frames(activity, 600);
        touch(content, MotionEvent.ACTION_UP, to);
        frames(activity, 600);
        settle();
    }

    private ScreenFragment screen(int index) {
        // The workspace's children are its screens in page order, so index 0 is the first page.
        return (ScreenFragment) workspace.getChildAt(index);
    }

    /** The item titled title on a screen, or null. */
    private ItemView item(ScreenFragment screen, String title) {
        // Only direct children are searched, so an item inside a folder is not found; the first
        // title that matches wins.
        for (int i = 0; i < screen.getChildCount(); i++) {
            GLView child = screen.getChildAt(i);
            if (child instanceof ItemView && title.equals(((ItemView) child).getCurrentItem().getTitle())) {
                return (ItemView) child;
            }
        }
        return null;
    }

    private String chromeRef() {
        // This is the app table's id for the package; screen_item and dock_item rows refer to it
        // as ref_id with item_type 1.
        return column("app", "id", "package_name = ?", "com.android.chrome").get(0);
    }

    @Test
    public void homeScreenShowsTheDefaultLayoutAndPages() throws Exception {
        startLauncher();
        // The default layout has two screens, the first app and the Social category folder on page
        // 0, and five dock slots.
        assertEquals(2, workspace.getChildCount());
        assertEquals(0, workspace.getCurrentScreenIndex());
        assertNotNull(item(screen(0), "Chrome"));
        assertNotNull("the category folder", item(screen(0), "Social"));
        assertEquals(5, dock.getDockLayout().getChildCount());

        // The swipe starts at 80% of the width and moves left 8% per step over eight steps, 16 ms
        // apart. It releases 64% left of the start; with a width of 320 that goes from 256 to
        // 51.2.
        float[] start = {content.getWidth() * 0.8f, content.getHeight() * 0.6f};
        touch(content, MotionEvent.ACTION_DOWN, start);
        for (int step = 1; step <= 8; step++) {
            frames(activity, 16);
            touch(content, MotionEvent.ACTION_MOVE, new float[] {start[0] - step * content.getWidth() * 0.08f, start[1]});
        }
        touch(content, MotionEvent.ACTION_UP, new float[] {start[0] - content.getWidth() * 0.64f, start[1]});
        frames(activity, 500);
        assertEquals(1, workspace.getCurrentScreenIndex());
        // The scroll must sit exactly at the second screen's left edge less the workspace padding,
        // not part of the way there.
        assertEquals(workspace.getChildAt(1).getLeft() - workspace.getPaddingLeft(), workspace.getScrollX());

        activity.onBackPressed();
        frames(activity, 600);
        assertEquals("back pages home", 0, workspace.getCurrentScreenIndex());
    }

    /** The window as drawn now. */
    private Bitmap window() {
        android.view.View root = activity.getWindow().getDecorView();
        // Needs NATIVE graphics mode, which these tests request, to get real pixels from the draw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** How many pixels in the view's box are near white. */
    private int lightPixels(Bitmap bitmap, GLView view) {
        Rect box = new Rect();
        view.getGlobalVisibleRect(box);
        int light = 0;
        for (int x = box.left; x < box.right; x++) {
            for (int y = box.top; y < box.bottom; y++) {
                int c = bitmap.getPixel(x, y);
                // A pixel counts as near white only when all three channels are above 224.
                light += Color.red(c) > 224 && Color.green(c) > 224 && Color.blue(c) > 224 ? 1 : 0;
            }
        }
        return light;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperFollowsThePagesBehindTheTitledItems() throws Exception {
        // twice the screen's width: the left half shows on the first page, the right half on the last
        Bitmap wallpaper = Bitmap.createBitmap(640, 800, Bitmap.Config.ARGB_8888);
        // The whole bitmap is painted one colour, then the clip limits the second colour to the
        // right half, x 320 to 640.
        wallpaper.eraseColor(0xff203060);
        Canvas right = new Canvas(wallpaper);
        right.clipRect(320, 0, 640, 800);
        right.drawColor(0xff602030);
        WallpaperManager.getInstance(app).setBitmap(wallpaper);
        try {
            startLauncher();
            // This point is 10 px from the right edge and 40 px above the dock; it is chosen to
            // hold no item, so its pixel is pure wallpaper.
            int[] empty = {content.getWidth() - 10, dock.getDockLayout().getTop() - 40};
            Bitmap frame = window();
            assertEquals(0xff203060, frame.getPixel(empty[0], empty[1]));
            GLView title = item(screen(0), "Chrome").findViewById(R.id.item_title);
            // More than 20 near-white pixels in the title's box show that the title text is drawn
            // over the wallpaper.
            assertTrue("the title's white text", lightPixels(frame, title) > 20);

            // On the last page, the same point must show the right half's colour.
            workspace.snapToScreen(1);
            frames(activity, 500);
            assertEquals(0xff602030, window().getPixel(empty[0], empty[1]));
        } finally {
            // The wallpaper is cleared even when an assertion fails.
            WallpaperManager.getInstance(app).setBitmap(null);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAppliedCatalogueThemeRedrawsTheDockAndTheNextStartDrawsIt() throws Exception {
        startLauncher();
        GLView phone = dock.getDockLayout().getChildAt(0).findViewById(R.id.item_icon);
        Rect box = new Rect();
        phone.getGlobalVisibleRect(box);
        // The colour at the centre of the first dock icon before the theme, kept for comparison.
        int builtIn = window().getPixel(box.centerX(), box.centerY());

        // as the store asks for a theme it has downloaded
        File theme = new File("stubs/com/ralsadex/server/theme-store/themes/ocean.tstp");
        // The request takes the theme file's path, its MD5 and a package name; the "applied"
        // assertion expects awaitResult to return 0.
        ThemeFiles.request(app, theme.getAbsolutePath(), ThemeFiles.md5(theme), "com.example.theme.ocean");
        assertEquals("applied", 0, ThemeFiles.awaitResult(app));
        settle();
        frames(activity, 50);
        // This only requires that the icon's centre pixel changed, not any particular colour.
        assertNotEquals(builtIn, window().getPixel(box.centerX(), box.centerY()));

        controller.pause().stop().destroy();
        launch();
        GLView allApps = dock.getDockLayout().getChildAt(2).findViewById(R.id.item_icon);
        allApps.getGlobalVisibleRect(box);
        // After the restart, the third dock slot's icon must show the theme's colour at its
        // centre, so the theme is read again at start.
        assertEquals("the theme's app drawer icon", 0xff80deea, window().getPixel(box.centerX(), box.centerY()));
    }

    @Test
    public void tapLaunchesTheApp() throws Exception {
        startLauncher();
        tap(activity, item(screen(0), "Chrome"));
        // The tap must have started an activity whose component names the app's package and its
        // Main activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.android.chrome", "com.android.chrome.Main"), started.getComponent());
    }

    @Test
    public void draggedItemsKeepTheirNewCellAndDockSlot() throws Exception {
        startLauncher();
        ScreenFragment home = screen(0);
        ItemView chrome = item(home, "Chrome");
        int cellWidth = home.getCellWidth();
        int cellHeight = home.getCellHeight();
        float[] homeOrigin = centre(content, home);
        // Screen left in content coordinates, plus padding, plus 3.5 cells gives the centre of
        // column 3 (0-based). For example, with the left edge at 0, no padding and cellWidth 80,
        // that is x=280, inside cell 3 from 240 to 320; y works the same way.
        float[] lastCell = {homeOrigin[0] - home.getWidth() / 2f + home.getPaddingLeft() + 3.5f * cellWidth,
                homeOrigin[1] - home.getHeight() / 2f + home.getPaddingTop() + 3.5f * cellHeight};
        drag(chrome, lastCell);
        // column returns strings, so the saved cell is compared as "3".
        assertEquals("3", column("screen_item", "cell_x", "ref_id = ? AND item_type = 1", chromeRef()).get(0));
        assertEquals("3", column("screen_item", "cell_y", "ref_id = ? AND item_type = 1", chromeRef()).get(0));

        controller.pause().stop().destroy();
        launch();
        ItemView moved = item(screen(0), "Chrome");
        CellGrid.LayoutParams cell = (CellGrid.LayoutParams) moved.getLayoutParams();
        assertEquals(3, cell.cellX);
        assertEquals(3, cell.cellY);

        // the dock is full: its browser goes to the screen, then the app takes its place
        float[] firstCell = {lastCell[0] - 3 * cellWidth, lastCell[1]};
        // Dock slot 4 goes to (0,3) on the screen as an item_type 2 row, which leaves four dock
        // rows.
        drag(dock.getDockLayout().getChildAt(4), firstCell);
        assertEquals(1, count("screen_item", "item_type = 2 AND cell_x = 0 AND cell_y = 3"));
        assertEquals(4, count("dock_item", "1 = 1"));
        float[] dockEnd = centre(content, dock.getDockLayout());
        // The vertical centre of the dock, 4 px in from the right edge, lands in the last slot,
        // which the assertions below expect to be idx 4.
        dockEnd[0] = content.getWidth() - 4;
        drag(moved, dockEnd);
        assertEquals(0, count("screen_item", "ref_id = ? AND item_type = 1", chromeRef()));
        assertEquals("4", column("dock_item", "idx", "ref_id = ? AND item_type = 1", chromeRef()).get(0));

        controller.pause().stop().destroy();
        launch();
        // After the restart, the app has left the screen for the dock's last slot, and the dock's
        // former item, titled Browser, is on the screen.
        assertEquals(null, item(screen(0), "Chrome"));
        assertNotNull(item(screen(0), "Browser"));
        assertEquals("Chrome", ((ItemView) dock.getDockLayout().getChildAt(4)).getCurrentItem().getTitle());
    }

    @Test
    public void folderMadeInTheDockSurvivesARestart() throws Exception {
        startLauncher();
        // Dropping a screen item onto the first dock slot turns that slot into a folder.
        drag(item(screen(0), "Chrome"), centre(content, dock.getDockLayout().getChildAt(0)));
        assertTrue(dock.getDockLayout().getChildAt(0) instanceof ScreenFolderView);

        controller.pause().stop().destroy();
        launch();
        GLView kept = dock.getDockLayout().getChildAt(0);
        assertTrue(kept instanceof ScreenFolderView);
        // The rebuilt folder holds both the dropped app and the slot's former item.
        assertEquals(2, ((ScreenFolderView.FolderInfo) ((ScreenFolderView) kept).getCurrentItem()).getItems().size());
    }

    @Test
    public void itemDroppedOnTheDeleteZoneIsRemoved() throws Exception {
        startLauncher();
        // A point 10 px below the top, centred across the width, is where the delete zone must
        // receive the drop.
        float[] top = {content.getWidth() / 2f, 10};
        drag(item(screen(0), "Chrome"), top);
        assertEquals(null, item(screen(0), "Chrome"));
        assertEquals(0, count("screen_item", "ref_id = ? AND item_type = 1", chromeRef()));
    }

    @Test
    public void folderDroppedOnTheDeleteZoneGoesOnlyAfterTheQuestion() throws Exception {
        startLauncher();
        // The first folder row's id (item_type 3) is read before the drag, so its removal can be
        // checked.
        String folder = column("screen_item", "ref_id", "item_type = 3").get(0);
        drag(item(screen(0), "Social"), new float[] {content.getWidth() / 2f, 10});
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(app.getString(R.string.setting_drawer_delete_folder_tip),
                ((TextView) ask.findViewById(R.id.dialog_text)).getText().toString());
        // While the question is showing, the folder row must still exist.
        assertEquals(1, count("folder", "id = ?", folder));

        // The folder goes only after OK is pressed and the resulting work has settled.
        ask.findViewById(R.id.tv_ok).performClick();
        settle();
        frames(activity, 50);
        assertEquals(null, item(screen(0), "Social"));
        assertEquals(0, count("screen_item", "item_type = 3 AND ref_id = ?", folder));
        assertEquals(0, count("folder", "id = ?", folder));
    }

    @Test
    public void installShortcutIntentAddsAShortcutItem() throws Exception {
        startLauncher();
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/news"));
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, "News");
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Adds up the exported flag over every receiver whose filter has the install action; a
        // total equal to the flag means exactly one such receiver is exported.
        int exported = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(install.getAction())) {
                exported += receiver.flags & Context.RECEIVER_EXPORTED;
            }
        }
        assertEquals("other apps send it", Context.RECEIVER_EXPORTED, exported);
        app.sendBroadcast(install);
        settle();
        frames(activity, 50);
        assertNotNull(item(screen(0), "News"));
        // The shortcut is stored both as an item_type 5 screen row and as a shortcut row with its
        // title.
        assertEquals(1, count("screen_item", "item_type = 5"));
        assertEquals("News", column("shortcut", "title", "1 = 1").get(0));
    }

    /** The phone's call log and message store: every query gets as many rows as are set. */
    public static class CountingProvider extends QueryProvider {
        static int missedCalls;
        static int unreadMessages;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {"_id"});
            int n = CallLog.AUTHORITY.equals(uri.getAuthority()) ? missedCalls : unreadMessages;
            for (int i = 0; i < n; i++) {
                rows.addRow(new Object[] {i});
            }
            return rows;
        }
    }

    private int badge(GLView view) {
        return ((ItemView) view).getCurrentItem().getBadgeCount();
    }

    @Test
    public void missedCallsAndUnreadMessagesShowAsBadges() throws Exception {
        // The monitor singleton is cleared so that it queries this test's providers rather than
        // keeping counts from an earlier test.
        ReflectionHelpers.setStaticField(MessageCountMonitor.class, "instance", null);
        Robolectric.setupContentProvider(CountingProvider.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(CountingProvider.class, "sms");
        CountingProvider.missedCalls = 2;
        CountingProvider.unreadMessages = 3;
        ItemSourceHolder.reset();
        installApp("com.android.chrome", "Chrome");
        // Giving one app a SENDTO filter for smsto makes it a messaging app, so it takes the
        // unread count.
        IntentFilter sms = new IntentFilter(Intent.ACTION_SENDTO);
        sms.addDataScheme("smsto");
        packages.addIntentFilterForActivity(installApp("com.whatsapp", "WhatsApp"), sms);
        installApp("com.facebook.katana", "Facebook");
        firstRun();
        launch();

        // Dock slot 0 takes the missed calls and slot 3 the unread messages.
        assertEquals("built-in phone", 2, badge(dock.getDockLayout().getChildAt(0)));
        assertEquals("built-in messages", 3, badge(dock.getDockLayout().getChildAt(3)));
        ScreenFolderView social = (ScreenFolderView) item(screen(0), "Social");
        // A folder shows the count of the messaging app inside it, while the folder's other apps
        // show 0.
        assertEquals("the folder of the messaging app", 3, badge(social));
        for (ItemView.ItemInfo app : ((ScreenFolderView.FolderInfo) social.getCurrentItem()).getItems()) {
            assertEquals(app.getTitle(), "WhatsApp".equals(app.getTitle()) ? 3 : 0, app.getBadgeCount());
        }

        // Notifying the call-log URI must raise the phone badge to 5 without a restart.
        CountingProvider.missedCalls = 5;
        resolver.notifyChange(CallLog.Calls.CONTENT_URI, null);
        frames(activity, 50);
        assertEquals(5, badge(dock.getDockLayout().getChildAt(0)));
    }

    @Test
    public void shortcutWithoutAnIconGetsTheDefaultIcon() throws Exception {
        startLauncher();
        assertTrue(new File(installNotesShortcut()).length() > 0);
    }

    /** Asks for a shortcut with no icon to com.example.notes; returns the path of the icon saved for it. */
    private String installNotesShortcut() throws Exception {
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // No EXTRA_SHORTCUT_ICON is set, so the launcher must pick an icon itself.
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent().setClassName("com.example.notes", "com.example.notes.Main"));
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, "My notes");
        app.sendBroadcast(install);
        settle();
        frames(activity, 50);
        assertNotNull(item(screen(0), "My notes"));
        return column("shortcut", "img_path", "title = ?", "My notes").get(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shortcutWithoutAnIconGetsTheIconOfTheAppItOpens() throws Exception {
        startLauncher();
        installApp("com.example.notes", "My notes");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // A red icon for the target package: the saved shortcut icon must be red at its centre,
        // which shows it came from the app and not from the default.
        packages.setUnbadgedApplicationIcon("com.example.notes", new BitmapDrawable(app.getResources(), red));
        Bitmap icon = BitmapFactory.decodeFile(installNotesShortcut());
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }

    @Test
    public void installedAppsAppearAndRemovedOnesVanish() throws Exception {
        startLauncher();
        String chrome = chromeRef();
        // Auto shortcuts are turned on first, so the added package gets an item on the screen.
        SettingsModule.getSettingStore().putString(SettingStore.KEY_AUTO_SHORTCUT, "true");
        installApp("com.example.notes", "Notes");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        settle();
        frames(activity, 50);
        assertNotNull(item(screen(0), "Notes"));

        // The package is removed before the broadcast, so the launcher finds it gone when it
        // handles the removal.
        packages.removePackage("com.android.chrome");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.chrome")));
        settle();
        frames(activity, 50);
        assertEquals(null, item(screen(0), "Chrome"));
        assertFalse(column("screen_item", "ref_id", "item_type = 1").contains(chrome));
    }
}
