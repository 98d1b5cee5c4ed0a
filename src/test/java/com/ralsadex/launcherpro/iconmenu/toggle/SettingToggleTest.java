/*
 * Opens the quick settings menu the way a user would and checks two of its switches. Before each
 * test, Wi-Fi is enabled, a Settings app is installed, and the launcher starts and settles. A long
 * press on the Settings icon of the current home screen then opens the icon menu, and its
 * SettingIconMenuView is picked out. A tap on the Wi-Fi switch changes the device state and the
 * hint text in both directions, and a state broadcast carries a change made elsewhere back to the
 * switch. The airplane switch only opens its system settings page and stays unchecked.
 */
package com.ralsadex.launcherpro.iconmenu.toggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.LauncherTestCase;
import com.ralsadex.launcherpro.appintent.ItemSourceHolder;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.launcherpro.iconmenu.view.CheckBoxButton;
import com.ralsadex.launcherpro.iconmenu.view.SettingIconMenuView;
import com.ralsadex.launcherpro.workspace.view.Workspace;
import com.ralsadex.mie.launcherpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The quick settings of the Settings icon's menu, as a long press on the Settings app on the home
 * screen opens them with the built-in theme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingToggleTest extends LauncherTestCase {

    /**
     * Both fields are set by openMenu before every test; menu stays null, and the setup fails, if
     * the icon menu has no quick settings child.
     */
    private LauncherActivity activity;
    private SettingIconMenuView menu;

    /**
     * Robolectric's shadow Wi-Fi service; its enabled flag is what the switch state is compared
     * with.
     */
    private WifiManager wifi;

    @Before
    public void openMenu() throws Exception {
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts on, so the switch begins checked, which the Wi-Fi test asserts before its
        // first tap.
        wifi.setWifiEnabled(true);
        ItemSourceHolder.reset();
        installApp(new ComponentName("com.android.settings", "com.android.settings.Settings"), "Settings");
        firstRun();
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        settle();
        frames(activity, 250);
        settle();
        frames(activity, 50);

        Workspace workspace = (Workspace) activity.getTopContainer().findViewById(R.id.workspace);
        // Assumes the Settings icon sits on the screen shown after startup; item fails with an
        // AssertionError otherwise.
        longPress(activity, item(workspace.getCurrentScreenView(), "Settings"));
        IconMenuView icons = (IconMenuView) activity.getTopContainer().findViewById(R.id.icon_menu);
        assertEquals(GLView.VISIBLE, icons.getVisibility());
        // There is no break, so if several children were quick settings menus, the last one would
        // be kept.
        for (int i = 0; i < icons.getChildCount(); i++) {
            if (icons.getChildAt(i) instanceof SettingIconMenuView) {
                menu = (SettingIconMenuView) icons.getChildAt(i);
            }
        }
        assertNotNull("the quick settings menu", menu);
    }

    private static ItemView item(GLView screen, String title) {
        GLViewGroup group = (GLViewGroup) screen;
        for (int i = 0; i < group.getChildCount(); i++) {
            GLView child = group.getChildAt(i);
            if (child instanceof ItemView && title.equals(((ItemView) child).getCurrentItem().getTitle())) {
                return (ItemView) child;
            }
        }
        throw new AssertionError("no " + title + " on the home screen");
    }

    @Test
    public void wifiSwitchTurnsWifiOffAndOnAndFollowsTheDevice() {
        CheckBoxButton item = (CheckBoxButton) menu.findViewById(R.id.setting_menu_wifi_item);
        GLTextView hint = (GLTextView) menu.findViewById(R.id.setting_menu_hint);
        assertTrue(item.isChecked());

        // This is the inherited tap, which takes the activity and a view.
        tap(activity, item);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(item.isChecked());
        // The hint shows the off text as soon as the tap has run.
        assertEquals(app.getString(R.string.setting_menu_wifi_off), hint.getText().toString());

        tap(activity, item);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(app.getString(R.string.setting_menu_wifi_on), hint.getText().toString());

        // A change made elsewhere reaches the switch through the state broadcast.
        wifi.setWifiEnabled(false);
        // Sent without extras; only the action signals the change.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(item.isChecked());
    }

    @Test
    public void airplaneSwitchOpensItsSettingsPage() {
        CheckBoxButton item = (CheckBoxButton) menu.findViewById(R.id.setting_menu_airplane_item);
        assertFalse(item.isChecked());

        // Drops earlier starts, so the next intent read is the one this tap starts.
        shadowOf(app).clearNextStartedActivities();
        tap(activity, item);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started.getAction());
        // The switch does not flip in place; it stays unchecked after the page has been opened.
        assertFalse(item.isChecked());
    }
}
