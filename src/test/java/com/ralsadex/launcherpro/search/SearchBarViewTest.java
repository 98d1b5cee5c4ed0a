/*
 * Removes the home screen's search bar through its long-press tip and checks the result. The
 * setting store, LauncherActivity's static flag and the current screen's top padding must all
 * follow the removal. The activity is then rebuilt to show the choice survives a restart.
 * SearchTestCase provides the launcher start, the bar lookup and the idle step.
 */
package com.ralsadex.launcherpro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.message.ReceiverRegistry;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.settings.AppResources;
import com.ralsadex.settings.SettingStore;
import com.ralsadex.settings.SettingsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchBarViewTest extends SearchTestCase {

    @Test
    public void removingTheBarStoresTheSettingAndItStaysGoneAfterARestart() throws Exception {
        startHome();
        assertTrue(bar().isVisible());
        // While the bar shows, the screen's top padding equals the bar's layout height; without
        // the bar it becomes the workspace's own top padding.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.search_layout_height), screenTop());

        // A long click on the bar's first child opens a tip dialog, and its OK button confirms the
        // removal.
        bar().getChildAt(0).performLongClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(AppResources.ViewIds.tv_ok).performClick();
        // the screens gain the bar's row back at once
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.workspace_screen_padding_top), screenTop());
        // The padding changes at once, but the stored setting and the bar's visibility are checked
        // only after the main looper runs.
        idle();
        assertEquals("false", SettingsModule.getSettingStore().getString(SettingStore.KEY_SHOW_SEARCHBAR));
        assertFalse(bar().isVisible());
        assertFalse(LauncherActivity.isSearchBarEnabled());

        // The old activity is torn down before the new one is built, so the new one can go only by
        // the stored setting.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        activity = controller.get();
        settle();
        assertFalse(bar().isVisible());
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.workspace_screen_padding_top), screenTop());
    }

    /**
     * Registry id 1 is cast to the Workspace; its current screen's top padding shows whether room
     * is still kept for the bar.
     */
    private static int screenTop() {
        return ((Workspace) ReceiverRegistry.getInstance().get(1)).getCurrentScreenView().getPaddingTop();
    }
}
