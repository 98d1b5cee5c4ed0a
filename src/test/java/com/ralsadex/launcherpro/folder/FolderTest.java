/*
 * Drives folders end to end on a running LauncherActivity under Robolectric, on a 360 x 640 dp
 * xxhdpi screen, which is 1080 x 1920 px, the space of the fixed touch points. Each test calls
 * start, which installs four apps, performs the first run and launches the home screen, and then
 * works through the top container. touch dispatches raw motion events to it, drag strings together
 * a press, the long-press action, moves and an up, and helpers find items by title on the first
 * screen or in the open folder grid. Results are checked on the views and in the folder_item and
 * screen_item tables, and tests that relaunch confirm the saved state comes back. closeHome tears
 * down the activity and resets the shared singletons after each test.
 */
package com.ralsadex.launcherpro.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.selnorex.engine.view.GLContentView;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLEditText;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.itemeffect.ItemActionListener;
import com.ralsadex.launcherpro.common.message.MessageQueue;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.common.view.item.ItemClickListener;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.folder.adding.AppListView;
import com.ralsadex.launcherpro.folder.adding.FolderAddItemView;
import com.ralsadex.launcherpro.folder.adding.FolderAddListView;
import com.ralsadex.launcherpro.folder.adding.FolderAddingView;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Folders on the real home screen: the first run's category folder (WhatsApp and Facebook in
 * "Social"), opened, emptied by dragging, made again by dropping one app on another, renamed and
 * filled with the app picker. Drags run as the press effect ends them: a down on the item, the
 * long-press action, moves and an up through the top container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FolderTest extends LauncherTestCase {

    /**
     * Controller of the running activity, kept so that closeActivity can take it through pause,
     * stop and destroy; null when none runs.
     */
    private ActivityController<LauncherActivity> home;
    private LauncherActivity activity;
    /**
     * The activity's top container: every touch goes through it and every view lookup starts from
     * it.
     */
    private GLViewGroup top;

    private void start() throws Exception {
        // Home screens that earlier test classes left running still listen to the app list (and
        // would each place an installed app); a new list is heard by this test's alone.
        ReflectionHelpers.setStaticField(AppManager.class, "instance", null);
        installApp("com.whatsapp", "WhatsApp");
        installApp("com.facebook.katana", "Facebook");
        installApp("com.duolingo", "Duolingo");
        installApp("com.spotify.music", "Spotify");
        // The first run builds the default layout, with WhatsApp and Facebook in the Social
        // folder, before any activity starts.
        firstRun();
        launch();
    }

    /** Ends the running home screen, so that its listeners don't outlive the test. */
    private void closeActivity() {
        // The null check lets this run both from launch and from the @After hook, even when start
        // never ran.
        if (home != null) {
            home.pause().stop().destroy();
            home = null;
        }
    }

    @After
    public void closeHome() {
        closeActivity();
        // MessageQueue and ItemEffectManager are process-wide singletons; they are cleared and
        // reset here so that pending messages, pending effects or the waiting flag set by drag do
        // not carry into the next test.
        MessageQueue.getInstance().clear();
        ItemEffectManager.getInstance().resetPending();
        ItemEffectManager.getInstance().setWaiting(false);
    }

    /** Starts the home screen; one started before is destroyed first, as a recreate does. */
    private void launch() {
        closeActivity();
        // setup takes the activity through create, start and resume.
        home = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = home.get();
        top = activity.getTopContainer();
        // A settle, a second of looper time, another settle and a final idle let the screens load
        // and lay out before the test reads any view.
        settle();
        wait(1000);
        settle();
        layout();
    }

    private void wait(int ms) {
        // Advances the main looper clock, running whatever falls due, then idles once more for the
        // tasks those runs posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        layout();
    }

    /** Lets the window lay the views out. */
    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, int[] p) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the coordinates are in the top
        // container's space, as center produces them.
        MotionEvent ev = MotionEvent.obtain(t, t, action, p[0], p[1], 0);
        top.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * Finds a view's centre in the outermost GLView's space by starting from half its size, then
     * at each level adding the child's offset in its parent and subtracting the parent's scroll. A
     * 100 x 80 view at left 20 in a group scrolled by 0, itself at left 300, yields x = 50 + 20 +
     * 300 = 370.
     */
    private static int[] center(GLView v) {
        int x = v.getWidth() / 2, y = v.getHeight() / 2;
        GLView c = v;
        while (c.getGLParent() instanceof GLView) {
            GLView p = (GLView) c.getGLParent();
            x += c.getLeft() - p.getScrollX();
            y += c.getTop() - p.getScrollY();
            c = p;
        }
        return new int[] {x, y};
    }

    /** Long-presses item (its press effect ends with the long-press action), drags it to p, drops. */
    private void drag(GLView item, ItemActionListener host, int[] p) throws InterruptedException {
        int[] from = center(item);
        touch(MotionEvent.ACTION_DOWN, from);
        settle();
        // The press effect is marked as waiting before the action, as when a real press effect
        // ends with it; closeHome clears the flag again.
        ItemEffectManager.getInstance().setWaiting(true);
        host.onAction(item, 101);
        wait(100);
        // On the home screen the hover delays (timed on the wall clock) of the start cell run out
        // first; then the finger goes to the target at once, so the drop-on-item delay ends before
        // the reorder delay.
        boolean slow = host != workspace();
        if (!slow) {
            Thread.sleep(300);
            wait(300);
        }
        // A first small move of 40 px starts the drag away from the press point before the jump to
        // the target.
        touch(MotionEvent.ACTION_MOVE, new int[] {from[0] + 40, from[1]});
        if (slow) {
            wait(100);
        }
        touch(MotionEvent.ACTION_MOVE, p);
        if (slow) {
            wait(100);
        }
        // A last 2 px move at the target, with the up at the same point, keeps the finger over the
        // target while its delays run.
        touch(MotionEvent.ACTION_MOVE, new int[] {p[0] + 2, p[1]});
        // the hover delay before a drop on an item counts is timed on the wall clock
        Thread.sleep(300);
        // This gives the hover looper time to act after the wall-clock wait.
        wait(600);
        touch(MotionEvent.ACTION_UP, new int[] {p[0] + 2, p[1]});
        // Long looper waits with a settle between them let the drop's animations and follow-up
        // work finish before the test asserts.
        wait(1500);
        settle();
        wait(1000);
    }

    private Workspace workspace() {
        return (Workspace) top.findViewById(R.id.workspace);
    }

    private Folder folder() {
        return (Folder) top.findViewById(R.id.folder);
    }

    private FolderLayout grid() {
        return (FolderLayout) top.findViewById(R.id.folder_layout);
    }

    /** The items of the first screen. */
    private List<ItemView> home() {
        List<ItemView> out = new ArrayList<ItemView>();
        // Only screen 0 is read, and every child on it is cast to ItemView.
        GLViewGroup screen = (GLViewGroup) workspace().getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            out.add((ItemView) screen.getChildAt(i));
        }
        return out;
    }

    private ItemView onHome(String title) {
        for (ItemView v : home()) {
            // Returns the first match by title; a missing title fails the test with an
            // AssertionError that names it.
            if (title.equals(v.getCurrentItem().getTitle())) {
                return v;
            }
        }
        throw new AssertionError("no " + title + " on the home screen");
    }

    /** The titles of the open folder's items (the add tile has none). */
    private List<String> folderTitles() {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            GLView v = grid().getChildAt(i);
            // FolderItemAddView is the add tile, and skipping it avoids casting it to ItemView.
            if (!(v instanceof FolderItemAddView)) {
                out.add(((ItemView) v).getCurrentItem().getTitle());
            }
        }
        return out;
    }

    private GLView inFolder(String title) {
        for (int i = 0; i < grid().getChildCount(); i++) {
            GLView v = grid().getChildAt(i);
            if (!(v instanceof FolderItemAddView) && title.equals(((ItemView) v).getCurrentItem().getTitle())) {
                return v;
            }
        }
        throw new AssertionError("no " + title + " in the folder");
    }

    private void open(ItemView folderIcon) {
        // Opens the folder as a click on its icon would, then gives the opening a second of looper
        // time.
        ItemClickListener.openItem(folderIcon);
        wait(1000);
    }

    /** The folder's item refs, as the folder_item table holds them. */
    private HashSet<String> savedFolderItems() {
        // With no selection, this reads every folder_item row across all folders, and the set
        // merges repeated refs.
        return new HashSet<String>(column("folder_item", "ref_id", null));
    }

    @Test
    public void theFirstRunFolderListsItsAppsAndDraggingOneOutLeavesTheOther() throws Exception {
        start();
        ItemView social = onHome("Social");
        open(social);
        assertTrue(folder().isVisible());
        assertEquals(new HashSet<String>(Arrays.asList("WhatsApp", "Facebook")), new HashSet<String>(folderTitles()));

        // (800, 1550) px lies in the lower right of the 1080 x 1920 screen, where Facebook is
        // dropped out of the folder.
        drag(inFolder("Facebook"), grid(), new int[] {800, 1550});
        // Taking one of the two apps out closes the folder; the test then expects WhatsApp back on
        // the home screen as a plain item, Facebook beside it, and no folder rows.
        assertTrue(!folder().isVisible());
        List<String> titles = new ArrayList<String>();
        for (ItemView v : home()) {
            titles.add(v.getCurrentItem().getTitle());
        }
        assertEquals(new HashSet<String>(Arrays.asList("WhatsApp", "Facebook")), new HashSet<String>(titles));
        assertEquals(2, home().size());
        assertEquals(0, savedFolderItems().size());
        // beside the first-run widgets (type 4)
        assertEquals(Arrays.asList("1", "1"), column("screen_item", "item_type", "item_type != 4"));
    }

    /** The Social folder is emptied down to WhatsApp, and Facebook lies beside it. */
    private void twoAppsOnHome() throws Exception {
        start();
        open(onHome("Social"));
        drag(inFolder("Facebook"), grid(), new int[] {800, 1550});
    }

    @Test
    public void droppingAnAppOnAnotherMakesAFolderOfBothThatReopensAfterARestart() throws Exception {
        twoAppsOnHome();
        // Facebook is dropped on WhatsApp's centre; the two become a single ScreenFolderView, and
        // the new folder opens at once.
        drag(onHome("Facebook"), workspace(), center(onHome("WhatsApp")));
        assertEquals(1, home().size());
        ItemView icon = home().get(0);
        assertTrue(icon instanceof ScreenFolderView);
        assertTrue(folder().isVisible());
        assertEquals(new HashSet<String>(Arrays.asList("WhatsApp", "Facebook")), new HashSet<String>(folderTitles()));
        assertEquals(2, savedFolderItems().size());

        // Relaunching destroys the running activity first, so the folder seen afterwards is read
        // back from the database.
        launch();
        assertEquals(1, home().size());
        open(home().get(0));
        assertEquals(new HashSet<String>(Arrays.asList("WhatsApp", "Facebook")), new HashSet<String>(folderTitles()));
    }

    /** Installs a package while the home screen runs, as the system announces it. */
    private void install(String pkg, String label) throws Exception {
        installApp(pkg, label);
        // PACKAGE_ADDED with a package: URI is the system notice that the running home screen
        // receives.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        settle();
        wait(500);
    }

    /** The folder on the home screen other than the first run's. */
    private ItemView newFolder() {
        for (ItemView v : home()) {
            // onHome("Social") is looked up on each pass, so this fails if the Social folder is
            // gone.
            if (v instanceof ScreenFolderView && v != onHome("Social")) {
                return v;
            }
        }
        throw new AssertionError("no new folder on the home screen");
    }

    /**
     * Long-presses the item inside the open folder, which picks it up (the add tile goes), and
     * lifts the finger.
     */
    private void longPress(GLView item) {
        GLContentView content = activity.getGlContentView();
        // Unlike the other touches, these go to the GL content view, and the press is held for
        // frames spanning the long-press timeout plus 300 ms.
        float[] at = centre(content, item);
        touch(content, MotionEvent.ACTION_DOWN, at);
        frames(activity, ViewConfiguration.getLongPressTimeout() + 300);
        // While the press is held, the last grid child is no longer the add tile, which shows the
        // item was picked up.
        assertTrue(!(grid().getChildAt(grid().getChildCount() - 1) instanceof FolderItemAddView));
        touch(content, MotionEvent.ACTION_UP, at);
        frames(activity, 400);
        settle();
    }

    @Test
    public void droppingAnInstalledAppOnAnotherKeepsBothInTheFolder() throws Exception {
        start();
        // Both apps arrive while the home screen runs, so the install notice, not the first run,
        // puts them on the home screen.
        install("com.example.pics", "Pics");
        install("com.example.notes", "Notes");
        drag(onHome("Notes"), workspace(), center(onHome("Pics")));
        assertTrue(folder().isVisible());
        HashSet<String> both = new HashSet<String>(Arrays.asList("Pics", "Notes"));
        assertEquals(both, new HashSet<String>(folderTitles()));
        // The new folder's id selects only its own rows in folder_item, keeping the Social
        // folder's items out.
        String id = String.valueOf(newFolder().getCurrentItem().getId());
        assertEquals(both, new HashSet<String>(column("folder_item", "title", "folder_id = ?", id)));

        launch();
        open(newFolder());
        assertEquals(both, new HashSet<String>(folderTitles()));
        // Each item of the relaunched folder must still be pickable by long-press.
        longPress(inFolder("Pics"));
        longPress(inFolder("Notes"));
    }

    @Test
    public void draggingAnItemOntoAnotherInTheFolderReordersItAndTheOrderSurvivesARestart() throws Exception {
        start();
        open(onHome("Social"));
        List<String> before = folderTitles();
        // The starting order may be either one; the test only needs the first two items to swap.
        String first = before.get(0), second = before.get(1);
        // Dropping the first item on the second's centre moves it behind the second.
        drag(inFolder(first), grid(), center(inFolder(second)));
        assertEquals(Arrays.asList(second, first), folderTitles());
        // ordered reads folder_item sorted by idx; after start, the Social folder is the only
        // folder, so this is its order.
        assertEquals(Arrays.asList(second, first), ordered("folder_item", "title", null, "idx"));

        launch();
        open(onHome("Social"));
        assertEquals(Arrays.asList(second, first), folderTitles());
    }

    @Test
    public void aTapOutsideClosesTheFolder() throws Exception {
        start();
        open(onHome("Social"));
        assertTrue(folder().isVisible());
        // (540, 1800) px is the horizontal middle near the bottom of the 1080 x 1920 screen,
        // outside the open folder.
        touch(MotionEvent.ACTION_DOWN, new int[] {540, 1800});
        touch(MotionEvent.ACTION_UP, new int[] {540, 1800});
        wait(1000);
        settle();
        assertTrue(!folder().isVisible());
    }

    @Test
    public void renamingKeepsThirteenUnitsAndIsSavedOnClose() throws Exception {
        start();
        open(onHome("Social"));
        GLEditText name = (GLEditText) top.findViewById(R.id.folder_name_edit);
        // Ten characters, three Latin and seven others, go in; the field keeps nine, cutting the
        // last one, and shows the too-long toast.
        name.setText("abc\u804a\u5929\u670b\u53cb\u5708\u5b50");
        assertEquals("abc\u804a\u5929\u670b\u53cb\u5708", name.getText().toString());
        assertEquals(app.getString(R.string.foler_title_too_long), ShadowToast.getTextOfLatestToast());

        // A name within the limit; the folder closes after a second of looper time and the title
        // is saved.
        name.setText("Chat");
        MessageQueue.getInstance().hasPausedItem();
        wait(1000);
        settle();
        assertTrue(!folder().isVisible());
        assertEquals("Chat", onHome("Chat").getCurrentItem().getTitle());
        // Folder icons are screen_item rows of type 3; the renamed folder is the only one, now
        // titled Chat.
        assertEquals(Arrays.asList("Chat"), column("screen_item", "title", "item_type = ?", "3"));
    }

    @Test
    public void thePickerAddsTheTickedAppsToTheFolder() throws Exception {
        start();
        open(onHome("Social"));
        // While the folder is open, the add tile is the grid's last child.
        GLView plus = grid().getChildAt(grid().getChildCount() - 1);
        assertTrue(plus instanceof FolderItemAddView);
        // Clicking the tile opens the picker, whose app list loads over the looper time that
        // follows.
        grid().onClick(plus);
        settle();
        wait(500);
        settle();
        wait(500);
        FolderAddingView picker = (FolderAddingView) top.findViewById(R.id.folder_adding_view);
        assertTrue(picker.isVisible());
        assertTrue(!picker.isLoading());
        AppListView list = null;
        FolderAddListView lists = (FolderAddListView) picker.findViewById(R.id.app_list);
        // If several children are AppListViews, the last one is used.
        for (int i = 0; i < lists.getChildCount(); i++) {
            if (lists.getChildAt(i) instanceof AppListView) {
                list = (AppListView) lists.getChildAt(i);
            }
        }
        // Duolingo and Spotify are the two apps not yet in the folder and start with different
        // letters, so two letter groups follow the group of apps already in it.
        List<String> groups = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            GLViewGroup group = (GLViewGroup) list.getChildAt(i);
            groups.add(group.getClass().getSimpleName());
            // Duolingo and Spotify are ticked while the groups are being collected.
            for (FolderAddItemView item : itemsOf(group)) {
                String title = item.getCurrentItem().getTitle();
                if ("Duolingo".equals(title) || "Spotify".equals(title)) {
                    list.onClick(item);
                }
            }
        }
        // the apps already in the folder come first, then one group a letter
        assertEquals(Arrays.asList("HasAddGroupView", "AddGroupView", "AddGroupView"), groups);
        // Confirming adds the ticked apps, so the folder then holds four items and folder_item
        // holds four refs.
        picker.onClick(picker.findViewById(R.id.ok));
        wait(500);
        settle();
        assertTrue(!picker.isVisible());
        assertEquals(new HashSet<String>(Arrays.asList("WhatsApp", "Facebook", "Duolingo", "Spotify")),
                new HashSet<String>(folderTitles()));
        assertEquals(4, savedFolderItems().size());
    }

    /**
     * Collects picker items depth-first, searching nested groups and ignoring other views.
     */
    private static List<FolderAddItemView> itemsOf(GLViewGroup group) {
        List<FolderAddItemView> out = new ArrayList<FolderAddItemView>();
        for (int i = 0; i < group.getChildCount(); i++) {
            GLView v = group.getChildAt(i);
            if (v instanceof FolderAddItemView) {
                out.add((FolderAddItemView) v);
            } else if (v instanceof GLViewGroup) {
                out.addAll(itemsOf((GLViewGroup) v));
            }
        }
        return out;
    }
}

