/*
 * Runs the launcher's edit mode through key presses, swipes and taps on the GL content view, then
 * checks the views and the database rows behind them. startLauncher installs one app and prepares
 * a first run. launch builds the activity and keeps its controller, so a test can destroy it and
 * start again without another first run. menuKey opens edit mode, previews exposes the screen
 * previews, showPreview pages to one of them, and openTool opens a tool tab's content. The cases
 * cover adding, deleting and reordering screens, choosing the home screen, the paging effect,
 * widgets, the drag preview and the tools that lead to other screens.
 */
package com.ralsadex.launcherpro.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.selnorex.engine.view.GLContentView;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.PlainWallpaperManager;
import com.ralsadex.launcherpro.appintent.ItemSourceHolder;
import com.ralsadex.launcherpro.appwidget.GLWidgetView;
import com.ralsadex.launcherpro.cleanmaster.ProCleanWidgetView;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.screeneffect.SphereEffector2;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolPrefs;
import com.ralsadex.launcherpro.preview.addingtool.effect.ScreenEffectContent2;
import com.ralsadex.launcherpro.preview.addingtool.wallpaper.WallpaperContent;
import com.ralsadex.launcherpro.preview.addingtool.widget.WidgetContentView;
import com.ralsadex.launcherpro.prowidget.ProWidgetItemView;
import com.ralsadex.launcherpro.workspace.view.ScreenFragment;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.settings.LauncherSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Edit mode as the launcher opens it: the screens' previews, adding screens and the tools. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EditModeTest extends LauncherTestCase {

    /**
     * Kept so the widget test can pause, stop and destroy the first activity before launch builds
     * another one.
     */
    private ActivityController<LauncherActivity> controller;
    private LauncherActivity activity;
    private Workspace workspace;
    private AddingPreview preview;

    private void startLauncher() throws Exception {
        ItemSourceHolder.reset();
        installApp("com.android.chrome", "Chrome");
        firstRun();
        // Only launch is reused for a restart: it builds a new activity without resetting sources
        // or installing the app again.
        launch();
    }

    private void launch() {
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
        workspace = (Workspace) activity.getTopContainer().findViewById(R.id.workspace);
        preview = (AddingPreview) activity.getTopContainer().findViewById(R.id.adding_preview);
        settle();
        frames(activity, 250);
        settle();
        frames(activity, 50);
    }

    private void menuKey() {
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // frames(activity, 600) lets edit mode finish opening before anything is read.
        frames(activity, 600);
    }

    private AddingPreviewLayout previews() {
        // Cast to AddingPreviewLayout because the tests read its page index and its children.
        return (AddingPreviewLayout) preview.bindViews();
    }

    @Test
    public void menuKeyOpensEditModeAndAddedScreenIsSaved() throws Exception {
        startLauncher();
        int screens = workspace.getChildCount();
        // Before editing, there is one screen row for each workspace page.
        assertEquals(screens, count("screen", null));
        GLView dock = activity.getTopContainer().findViewById(R.id.dock);
        GLView indicator = activity.getTopContainer().findViewById(R.id.indicator_frame);
        menuKey();
        assertTrue(preview.isVisible());
        assertFalse(dock.isVisible());
        assertFalse(indicator.isVisible());
        AddingPreviewLayout layout = previews();
        // a preview of each screen, then the add-screen item
        assertEquals(screens + 1, layout.getChildCount());
        // The add-screen item comes last, at index screens.
        assertTrue(layout.getChildAt(screens) instanceof AddPreItemView);

        // The add item stays out of view until the previews are paged to it.
        showPreview(layout, screens);
        tap(activity, layout.getChildAt(screens).findViewById(R.id.add_screen));
        // The new preview goes in before the add item, which moves to index screens + 1.
        assertEquals(screens + 2, layout.getChildCount());
        assertEquals(screens + 1, count("screen", null));

        // Back leaves edit mode; the 800 frames cover the closing.
        activity.onBackPressed();
        frames(activity, 800);
        assertFalse(preview.isVisible());
        assertTrue(dock.isVisible());
        assertTrue(indicator.isVisible());
        // The workspace has gained the screen added in edit mode.
        assertEquals(screens + 1, workspace.getChildCount());
    }

    /** Swipes the previews sideways until the one at index is shown. */
    private void showPreview(AddingPreviewLayout layout, int index) {
        GLContentView content = activity.getGlContentView();
        // Swipes run across the middle of the previews' height.
        float y = layout.getHeight() / 2f;
        float w = content.getWidth();
        // At most 9 swipes, so the loop ends even if the index never reaches the target.
        for (int swipes = 0; swipes < 9 && layout.getCurrentScreenIndex() != index; swipes++) {
            // With sign 1 the finger moves left, which the loop relies on to reach higher indexes;
            // -1 swipes the other way.
            int sign = layout.getCurrentScreenIndex() < index ? 1 : -1;
            // For a width of 480 and sign 1, the finger goes down at 400, moves through 320, 240,
            // 160 and 80, and lifts at 80: two thirds of the width in all.
            touch(content, MotionEvent.ACTION_DOWN, new float[] {w / 2 + sign * w / 3, y});
            for (int step = 1; step <= 4; step++) {
                frames(activity, 16);
                touch(content, MotionEvent.ACTION_MOVE, new float[] {w / 2 + sign * (w / 3 - step * w / 6), y});
            }
            touch(content, MotionEvent.ACTION_UP, new float[] {w / 2 - sign * w / 3, y});
            // Lets the paging settle before the index is read again.
            frames(activity, 800);
        }
    }

    /** The tab of the tool at index, touched; the content of the tool it opens. */
    private GLView openTool(int index) {
        ToolTab tabs = (ToolTab) preview.findViewById(R.id.tool_tab);
        tap(activity, tabs.getChildAt(index));
        frames(activity, 600);
        // Tabs and content children share an index, so the content child at index belongs to the
        // tab that was tapped.
        GLView content = preview.findViewById(R.id.tool_content);
        assertTrue("the tool's content is shown", content.isVisible());
        return ((GLViewGroup) content).getChildAt(index).findViewById(R.id.fragment_content);
    }

    @Test
    public void emptyScreenIsDeletedAndAnotherBecomesHome() throws Exception {
        startLauncher();
        int screens = workspace.getChildCount();
        menuKey();
        AddingPreviewLayout layout = previews();
        showPreview(layout, screens);
        tap(activity, layout.getChildAt(screens).findViewById(R.id.add_screen));
        assertEquals(screens + 1, count("screen", null));

        // The added screen is the preview at index screens, where the add item used to be.
        AddingPreItemView added = (AddingPreItemView) layout.getChildAt(screens);
        // Deleting the empty new screen removes both its row and its page.
        tap(activity, added.findViewById(R.id.delete));
        frames(activity, 600);
        settle();
        assertEquals(screens, count("screen", null));
        assertEquals(screens, workspace.getChildCount());

        // Pages back to the second preview, which then becomes the home screen.
        showPreview(layout, 1);
        AddingPreItemView second = (AddingPreItemView) layout.getChildAt(1);
        tap(activity, second.findViewById(R.id.check_home));
        // A screen's row id is its cell state's extra, turned into a string for the column query.
        String secondId = String.valueOf(((ScreenFragment) workspace.getChildAt(1)).getCellState().getExtra());
        assertEquals("1", column("screen", "is_home_screen", "id = ?", secondId).get(0));

        assertBackGoesHome("back goes to the new home screen");
    }

    /** Leaves edit mode, pages to screen 0 and presses back, which goes to the home screen (index 1). */
    private void assertBackGoesHome(String message) {
        // The first back leaves edit mode.
        activity.onBackPressed();
        frames(activity, 800);
        // Paging to screen 0 first means only a move to the home screen can bring the index to 1.
        workspace.snapToScreen(0);
        frames(activity, 600);
        activity.onBackPressed();
        frames(activity, 600);
        assertEquals(message, 1, workspace.getCurrentScreenIndex());
    }

    @Test
    public void draggedPreviewReordersTheScreensAndHomeFollows() throws Exception {
        startLauncher();
        // Exactly two screens are assumed: home at index 0 and one other.
        assertEquals(2, workspace.getChildCount());
        ScreenFragment home = (ScreenFragment) workspace.getChildAt(0);
        ScreenFragment other = (ScreenFragment) workspace.getChildAt(1);
        String homeId = String.valueOf(home.getCellState().getExtra());
        String otherId = String.valueOf(other.getCellState().getExtra());
        menuKey();
        AddingPreviewLayout layout = previews();
        GLContentView root = activity.getGlContentView();
        float y = root.getHeight() / 2f;
        // long-press the current preview, hold it at the right edge until the previews page once,
        // then drop it in the middle
        touch(root, MotionEvent.ACTION_DOWN, new float[] {root.getWidth() / 2f, y});
        frames(activity, ViewConfiguration.getLongPressTimeout() + 200);
        for (int step = 1; step <= 4; step++) {
            // The finger moves in four steps from the centre to 2 px inside the right edge: with a
            // width of 480, to 299.5, 359, 418.5 and 478.
            touch(root, MotionEvent.ACTION_MOVE, new float[] {root.getWidth() / 2f + (root.getWidth() / 2f - 2) * step / 4, y});
            frames(activity, 32);
        }
        // Held at the edge long enough for the previews to page once.
        frames(activity, 800);
        // Dropped at the centre of the page now shown, which puts the dragged home screen after
        // the other screen.
        touch(root, MotionEvent.ACTION_MOVE, new float[] {root.getWidth() / 2f, y});
        frames(activity, 400);
        touch(root, MotionEvent.ACTION_UP, new float[] {root.getWidth() / 2f, y});
        frames(activity, 600);
        settle();

        assertEquals(other, workspace.getChildAt(0));
        assertEquals(home, workspace.getChildAt(1));
        // Two screen previews, with the add item after them.
        assertTrue(layout.getChildAt(2) instanceof AddPreItemView);
        // Screen ids sorted by idx must match the new page order.
        List<String> order = ordered("screen", "id", null, "idx");
        assertEquals(otherId, order.get(0));
        assertEquals(homeId, order.get(1));

        assertBackGoesHome("back goes to the moved home screen");
    }

    @Test
    public void chosenEffectIsSavedAndUsedForPaging() throws Exception {
        startLauncher();
        menuKey();
        ScreenEffectContent2 effects = (ScreenEffectContent2) openTool(1);
        frames(activity, 300);
        GLView sphere = null;
        for (int i = 0; i < effects.getChildCount(); i++) {
            Object tag = effects.getChildAt(i).getTag();
            // Picks the effect item whose id is 42, which the assertions tie to SphereEffector2;
            // the loop keeps the last match.
            if (tag instanceof ScreenEffectContent2.EffectItem && ((ScreenEffectContent2.EffectItem) tag).effectId == 42) {
                sphere = effects.getChildAt(i);
            }
        }
        tap(activity, sphere);
        // frames(activity, 2500) gives the chosen effect time to run before the saved value is
        // read.
        frames(activity, 2500);
        assertEquals(42, AddingToolPrefs.loadInt(app, AddingToolPrefs.EFFECT_KEY));
        assertTrue(workspace.getScreenScroller().getEffector().getEffector() instanceof SphereEffector2);
    }

    /** A system app widget provider that may be bound. */
    private void installClockWidget() {
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        // The minimum sizes and a framework layout are enough for the shadow to list the provider.
        clock.minWidth = 100;
        clock.minHeight = 100;
        clock.initialLayout = android.R.layout.simple_list_item_1;
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(clock);
        // Lets a bind request go through without asking for permission.
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
    }

    @Test
    public void builtInItemProWidgetAndSystemWidgetAreAddedAndStay() throws Exception {
        startLauncher();
        installClockWidget();
        int items = count("screen_item", null);
        menuKey();
        WidgetContentView widgets = (WidgetContentView) openTool(2);
        // The settle and the frames let the widget list fill before it is counted.
        settle();
        frames(activity, 300);
        assertEquals("the built-in item, the weather and clean widgets, then the clock", 4,
                widgets.getChildCount());
        // Index 1, the weather widget, is skipped, so three items are added.
        for (int i : new int[] {0, 2, 3}) {
            tap(activity, widgets.getChildAt(i));
        }
        assertEquals(items + 3, count("screen_item", null));
        // the clean widget and the clock beside the two first-run widgets
        assertEquals(4, count("screen_item", "item_type = 4"));

        // A full teardown and a fresh build make the launcher read its items back from the
        // database.
        controller.pause().stop().destroy();
        launch();
        boolean hosted = false;
        int cleanWidgets = 0;
        // Scans every screen for a hosted app widget, and for clean widget views wrapped in
        // ProWidgetItemView.
        for (int s = 0; s < workspace.getChildCount(); s++) {
            ScreenFragment screen = (ScreenFragment) workspace.getChildAt(s);
            for (int i = 0; i < screen.getChildCount(); i++) {
                GLView child = screen.getChildAt(i);
                // |= keeps hosted true once any screen has held a GLWidgetView.
                hosted |= child instanceof GLWidgetView;
                if (child instanceof ProWidgetItemView
                        && ((ProWidgetItemView) child).getChildAt(0) instanceof ProCleanWidgetView) {
                    cleanWidgets++;
                }
            }
        }
        assertTrue("the widget is hosted again after a restart", hosted);
        assertEquals("the added clean widget is back beside the first-run one", 2, cleanWidgets);
    }

    @Test
    public void fullScreenRefusesAnotherWidgetWithNoRoom() throws Exception {
        startLauncher();
        installClockWidget();
        menuKey();
        WidgetContentView widgets = (WidgetContentView) openTool(2);
        settle();
        frames(activity, 300);
        // Counted only after the tool is open, so only the taps below change the count.
        int items = count("screen_item", null);
        // more clocks than the 4x4 screen holds
        for (int i = 0; i < 17; i++) {
            // 17 taps, one more than the 16 cells of a 4x4 screen.
            tap(activity, widgets.getChildAt(3));
        }
        // At least one of the adds was refused.
        assertTrue(count("screen_item", null) < items + 17);
        // A refused add shows the cell error toast.
        assertEquals(app.getString(R.string.cell_addview_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerDragShowsTheScreensPreviews() throws Exception {
        startLauncher();
        DragPreview drag = (DragPreview) activity.getTopContainer().findViewById(R.id.drag_preview);
        // The two sends differ only in their third argument: after the first, the drag preview is
        // visible with one preview per screen; after the second, it is hidden and empty.
        MessageDispatcher.getInstance().send(-1, 8, 0, null);
        frames(activity, 600);
        assertTrue(drag.isVisible());
        PreviewLayout layout = (PreviewLayout) drag.findViewById(R.id.drag_layout);
        assertEquals(workspace.getChildCount(), layout.getChildCount());

        MessageDispatcher.getInstance().send(-1, 8, 1, null);
        frames(activity, 600);
        assertFalse(drag.isVisible());
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void wallpaperAndSettingsToolsOpenTheirScreens() throws Exception {
        startLauncher();
        menuKey();
        ToolTab tabs = (ToolTab) preview.findViewById(R.id.tool_tab);
        // Tab 0 leaves for the theme store action.
        tap(activity, tabs.getChildAt(0));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ralsadex.tw.sdk.action.THEMESTORE", store.getAction());
        // getIntExtra defaults to 0, so a missing startPage extra fails this check.
        assertEquals(1, store.getIntExtra("startPage", 0));
        // Tab 3 starts the launcher's settings activity.
        tap(activity, tabs.getChildAt(3));
        assertEquals(LauncherSettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
