/*
 * Drives the launcher's fast-search drawer through its real views under Robolectric. Each test
 * starts from a launcher set up with four installed apps and an emptied search history, opens the
 * drawer through the dock, then reads state back through small helpers: list finds the result list
 * among the drawer's children, groups flattens it into "key:title,title" strings, and type feeds
 * the search field. Time passes only through the frames and settle calls, so each action that
 * animates or posts work is followed by one before anything is checked. Static flags that outlive
 * a test are reset both before and after each one.
 */
package com.ralsadex.launcherpro.appdrawer.fastsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.selnorex.engine.view.GLContentView;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLEditText;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.appdrawer.view.DrawerItemView;
import com.ralsadex.launcherpro.appintent.ItemSourceHolder;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.dock.view.Dock;
import com.ralsadex.launcherpro.search.SearchHistory;
import com.ralsadex.mie.launcherpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app drawer as the launcher starts it: the dock's built-in drawer item opens it over the
 * home screen with the items the binder handed over, listed by letter; typing narrows them,
 * launching one puts it in the recent group, back closes it, the hand switch moves the keys to
 * the other side, and an app installed meanwhile appears in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FastSearchViewTest extends LauncherTestCase {

    private LauncherActivity activity;
    private GLContentView content;
    private FastSearchView drawer;
    private Dock dock;

    @Before
    public void startLauncher() throws Exception {
        // isAnimating is a static field, so it survives from one test to the next; clearing it
        // here and in closeHome keeps one test's state out of another.
        FastSearchView.isAnimating = false;
        // A static holder, reset so nothing an earlier test put there is carried into this
        // launcher.
        ItemSourceHolder.reset();
        // The four titles give two Latin initials, a non-Latin title and one starting with a
        // digit; the first test expects them under C, M, W and # in that order.
        installApp("pkg1", "Maps");
        installApp("pkg2", "Camera");
        installApp("pkg3", "微信");
        installApp("pkg4", "2048");
        firstRun();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Emptied so no recent group exists at the start; the launch test finds Camera's letter
        // group first before its tap and the recent group first only after it.
        new SearchHistory(activity).clearHistory();
        content = activity.getGlContentView();
        drawer = (FastSearchView) activity.getTopContainer().findViewById(R.id.fast_search_view);
        dock = (Dock) activity.getTopContainer().findViewById(R.id.dock);
        // Two rounds of settling and frames let the background load finish and the views it binds
        // lay out before any test looks at them.
        settle();
        frames(activity, 250);
        settle();
        frames(activity, 50);
    }

    @After
    public void closeHome() {
        // The message queue is a singleton, so anything a test left in it is dropped here instead
        // of reaching the next test.
        MessageQueue.getInstance().clear();
        FastSearchView.isAnimating = false;
        // The hand-switch test sets this static flag; resetting it restores the right-hand layout
        // that test asserts at its start.
        HabitChangeBar.isLeftAligned = false;
    }

    /** Taps the dock's built-in app drawer item. */
    private void openDrawer() {
        // Walks the dock's layout for the item view whose current item has kind 2 and id 2 and
        // taps it; if none is found the test fails.
        GLViewGroup layout = dock.getDockLayout();
        for (int i = 0; i < layout.getChildCount(); i++) {
            GLView child = layout.getChildAt(i);
            if (child instanceof ItemView) {
                ItemView.ItemInfo info = ((ItemView) child).getCurrentItem();
                if (info != null && info.getKind() == 2 && info.getId() == 2) {
                    tap(activity, child);
                    return;
                }
            }
        }
        throw new AssertionError("no drawer item in the dock");
    }

    /**
     * Found by type among the drawer's direct children, not by id; the first SearchListView wins.
     */
    private SearchListView list() {
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (drawer.getChildAt(i) instanceof SearchListView) {
                return (SearchListView) drawer.getChildAt(i);
            }
        }
        throw new AssertionError("no list");
    }

    /** Each group as "key:title,title". */
    private List<String> groups() {
        List<String> out = new ArrayList<String>();
        SearchListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            SearchGroupView group = (SearchGroupView) list.getChildAt(i);
            // A group's first child holds its icons; each child there is cast to DrawerItemView,
            // so anything else in that container fails the test.
            GLViewGroup icons = (GLViewGroup) group.getChildAt(0);
            StringBuilder sb = new StringBuilder(group.getGroupKey()).append(':');
            for (int j = 0; j < icons.getChildCount(); j++) {
                sb.append(j > 0 ? "," : "").append(((DrawerItemView) icons.getChildAt(j)).getItemData().getTitle());
            }
            out.add(sb.toString());
        }
        return out;
    }

    private void type(String text) {
        ((GLEditText) drawer.findViewById(R.id.search_input)).getEditText().setText(text);
        frames(activity, 50);
    }

    private boolean noContentShown() {
        // The empty-result message counts as shown when the parent of its text view is visible,
        // not the text view itself.
        return ((GLView) drawer.findViewById(R.id.noContentText).getGLParent()).isVisible();
    }

    @Test
    public void drawerItemOpensTheGroupedListAndTypingNarrowsIt() {
        openDrawer();
        assertTrue(drawer.isVisible());
        assertFalse("the dock hides", dock.isVisible());
        // Groups are ordered by key, with the digit-titled app under # after the letter groups.
        assertEquals(Arrays.asList("C:Camera", "M:Maps", "W:微信", "#:2048"), groups());

        type("ca");
        assertEquals(Arrays.asList("C:Camera"), groups());
        assertFalse(noContentShown());

        // A query that matches nothing empties the list and shows the no-content message instead.
        type("zzz");
        assertEquals(0, list().getChildCount());
        assertTrue(noContentShown());

        // An empty query restores all four groups.
        type("");
        assertEquals(4, groups().size());

        // An unread-count message for pkg2, Camera, with a count of 3 goes through the dispatcher;
        // after the frames, the first icon of the first group must carry that count.
        android.os.Message unread = new android.os.Message();
        unread.getData().putString("package", "pkg2");
        unread.getData().putInt("msg_count", 3);
        com.ralsadex.launcherpro.common.message.MessageDispatcher.getInstance().send(-1, 2, 19, unread);
        frames(activity, 50);
        DrawerItemView camera = (DrawerItemView) ((GLViewGroup) ((SearchGroupView) list().getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("Camera", camera.getItemData().getTitle());
        assertEquals("event 19 badges the app's drawer icon", 3, camera.getItemData().getBadgeCount());
    }

    @Test
    public void launchingFromTheDrawerStartsTheAppAndListsItAsRecent() {
        openDrawer();
        SearchGroupView group = (SearchGroupView) list().getChildAt(0);
        DrawerItemView camera = (DrawerItemView) ((GLViewGroup) group.getChildAt(0)).getChildAt(0);
        assertEquals("Camera", camera.getItemData().getTitle());

        // Settle and frames let the launch be recorded and the list rebuilt before the started
        // intent and groups are read.
        tap(activity, camera);
        settle();
        frames(activity, 50);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("pkg2", "pkg2.Main"), started.getComponent());
        // With the history emptied in setup, the recent group holds only Camera and comes before
        // the letter groups.
        assertEquals(SearchListView.recentTaskKey + ":Camera", groups().get(0));
    }

    @Test
    public void backClearsTheQueryThenClosesTheDrawer() {
        openDrawer();
        type("ca");

        // The first back only clears the typed query, so the drawer stays open with all four
        // groups again; the frames cover any transition.
        activity.onBackPressed();
        frames(activity, 400);
        assertTrue(drawer.isVisible());
        assertEquals(4, groups().size());

        // The second back closes the drawer; the longer run of frames covers the closing
        // transition before visibility is checked.
        activity.onBackPressed();
        frames(activity, 600);
        assertFalse(drawer.isVisible());
        assertTrue("the dock comes back", dock.isVisible());
    }

    @Test
    public void theHandSwitchMovesTheKeysToTheOtherSide() {
        openDrawer();
        GLView button = drawer.findViewById(HabitChangeBar.HABIT_BAR_ID);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // The switch starts in the right half of the content view, the default closeHome restores.
        assertTrue("right-hand at first", at[0] > content.getWidth() / 2);

        tap(activity, button);
        assertTrue(HabitChangeBar.isLeftAligned);
        SearchGroupView group = (SearchGroupView) list().getChildAt(0);
        // With the key column moved to the left, the icon container starts to its right, so its
        // left edge is past 0.
        assertTrue("the icons leave the key column on the left", group.getChildAt(0).getLeft() > 0);
        button.getLocationOnScreen(at);
        assertTrue("the switch follows", at[0] < content.getWidth() / 2);
    }

    @Test
    public void anAppInstalledWhileTheDrawerIsOpenAppearsInIt() throws Exception {
        openDrawer();
        // The package is registered, then announced with PACKAGE_ADDED as the system would; the
        // open drawer must place Clock after Camera under C.
        installApp("pkg5", "Clock");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:pkg5")));
        settle();
        frames(activity, 50);
        assertEquals("C:Camera,Clock", groups().get(0));
    }

    @Test
    public void longPressDragsAnAppOntoAScreenAndClosesTheDrawer() {
        openDrawer();
        // Rows in screen_item before the drag, so the check can require exactly one more.
        int items = count("screen_item", null);
        SearchGroupView group = (SearchGroupView) list().getChildAt(0);
        DrawerItemView camera = (DrawerItemView) ((GLViewGroup) group.getChildAt(0)).getChildAt(0);
        float[] at = centre(content, camera);
        float x = at[0];
        float y = at[1];
        touch(content, MotionEvent.ACTION_DOWN, at);
        // Holding for the long-press timeout plus 200 ms of frames lets the long press fire and
        // the drag begin before any move.
        frames(activity, android.view.ViewConfiguration.getLongPressTimeout() + 200);
        float toY = content.getHeight() / 3f;
        // Four moves split the way to a third of the height: from y = 1200 to toY = 600 they go to
        // 1050, 900, 750 and 600.
        for (int step = 1; step <= 4; step++) {
            touch(content, MotionEvent.ACTION_MOVE, new float[] {x, y + (toY - y) * step / 4});
            frames(activity, 32);
        }
        // A 300 ms pause over the target before lifting, then long frames and a settle so the drop
        // finishes and is written before counting rows.
        frames(activity, 300);
        touch(content, MotionEvent.ACTION_UP, new float[] {x, toY});
        frames(activity, 800);
        settle();
        frames(activity, 100);

        assertFalse("the drawer closes", drawer.isVisible());
        assertEquals(items + 1, count("screen_item", null));
        // Exactly one screen row must refer to Camera's id with item type 1.
        assertEquals(1, count("screen_item", "item_type = 1 and ref_id = ?",
                String.valueOf(camera.getItemData().getId())));
    }
}
