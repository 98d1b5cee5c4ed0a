/*
 * Drives the quick touch guide of a first start on the main looper's clock. The launcher is built,
 * then paused, stopped and resumed as if it were back from the wallpaper chooser, and the guide
 * view is taken from the top cover. Time moves only through advance, in 50 ms steps, so each
 * tour's timing can be read off the totals the tests advance by. One case checks the first two
 * tips and that back removes the guide. The other installs a Settings app and follows the third
 * tour into the icon menu's quick settings.
 */
package com.ralsadex.launcherpro.guide.quickguide.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.appintent.ItemSourceHolder;
import com.ralsadex.launcherpro.common.view.GLTopCoverView;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.launcherpro.iconmenu.view.SettingIconMenuView;
import com.ralsadex.mie.launcherpro.R;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.widget.GLTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

/** Back from the first start's wallpaper chooser, the quick guide plays its tours; back ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QuickTouchGuideViewTest extends LauncherTestCase {

    /** The home screen of the first start, back from the wallpaper chooser that covered it. */
    private LauncherActivity backFromChooser() {
        firstRun();
        ActivityController<LauncherActivity> home = Robolectric.buildActivity(LauncherActivity.class).setup();
        settle();
        // Pause, stop, restart and resume is the lifecycle of an activity that another activity
        // covered and then left.
        home.pause().stop().restart().resume();
        return home.get();
    }

    @Test
    public void firstStartPlaysTheToursAndBackClosesThem() {
        LauncherActivity activity = backFromChooser();
        GLTopCoverView cover = (GLTopCoverView) activity.getTopContainer().findViewById(R.id.top_cover);
        // The cast assumes the guide is the cover's first child; any other view fails here with a
        // ClassCastException.
        QuickTouchGuideView guide = (QuickTouchGuideView) cover.getChildAt(0);
        GLTextView tip = (GLTextView) guide.findViewById(R.id.guide_tip);

        // After 300 ms the panel is visible and the first tour's tip is showing.
        advance(300);
        assertEquals(GLView.VISIBLE, guide.findViewById(R.id.guide_panel).getVisibility());
        assertEquals(app.getString(R.string.guide_long_press_launcher_tip), tip.getText().toString());

        // The long-press tour lasts 250 + 1500 + 250 + 700 + 1600 + 1200 ms; the dock tour follows.
        advance(5600);
        assertEquals(app.getString(R.string.guide_drawer_tip), tip.getText().toString());

        activity.onBackPressed();
        assertEquals(0, cover.getChildCount());
    }

    @Test
    public void settingsTourOpensTheSettingsAppsQuickSettings() throws Exception {
        // ItemSourceHolder is reset before the Settings app is installed, the same order
        // SettingToggleTest uses.
        ItemSourceHolder.reset();
        installApp(new ComponentName("com.android.settings", "com.android.settings.Settings"), "Settings");
        LauncherActivity activity = backFromChooser();
        GLTopCoverView cover = (GLTopCoverView) activity.getTopContainer().findViewById(R.id.top_cover);
        GLTextView tip = (GLTextView) cover.getChildAt(0).findViewById(R.id.guide_tip);
        IconMenuView menu = (IconMenuView) activity.getTopContainer().findViewById(R.id.icon_menu);

        // After the long-press and dock tours (5500 + 5000 ms) the settings tour shows its tip,
        // then opens the Settings icon's menu on its quick settings.
        advance(10800);
        assertEquals(app.getString(R.string.guide_setting_tip), tip.getText().toString());
        // Another 2800 ms, 13600 ms in all, gives the tour time to open the menu.
        advance(2800);
        assertEquals(GLView.VISIBLE, menu.getVisibility());
        // The quick settings are expected to be the menu's last child.
        assertTrue(menu.getChildAt(menu.getChildCount() - 1) instanceof SettingIconMenuView);
    }

    private void advance(long millis) {
        // The loop runs ceil(millis / 50) steps of 50 ms: 300 gives 6 steps, while 120 gives 3
        // steps, so 150 ms pass; zero or a negative value runs no step.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
