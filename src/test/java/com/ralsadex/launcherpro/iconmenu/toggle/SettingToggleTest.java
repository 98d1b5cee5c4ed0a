package com.ralsadex.launcherpro.iconmenu.toggle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.launcherpro.iconmenu.view.CheckBoxButton;
import com.ralsadex.launcherpro.iconmenu.view.SettingIconMenuView;
import com.ralsadex.mie.launcherpro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The quick settings of the Settings icon's menu, as its layout builds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingToggleTest {

    private Application app;
    private SettingIconMenuView menu;

    private WifiManager wifi;

    @Before
    public void inflateMenu() {
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        menu = (SettingIconMenuView) GLLayoutInflater.from(app).inflate(R.layout.icon_menu_setting, null);
    }

    @Test
    public void wifiSwitchTurnsWifiOffAndOnAndFollowsTheDevice() {
        CheckBoxButton item = (CheckBoxButton) menu.findViewById(R.id.setting_menu_wifi_item);
        GLTextView hint = (GLTextView) menu.findViewById(R.id.setting_menu_hint);
        assertTrue(item.isChecked());

        item.performClick();
        assertFalse(wifi.isWifiEnabled());
        assertFalse(item.isChecked());
        assertEquals(app.getString(R.string.setting_menu_wifi_off), hint.getText().toString());

        item.performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(app.getString(R.string.setting_menu_wifi_on), hint.getText().toString());

        // A change made elsewhere reaches the switch through the state broadcast.
        wifi.setWifiEnabled(false);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(item.isChecked());
    }

    @Test
    public void airplaneSwitchOpensItsSettingsPage() {
        CheckBoxButton item = (CheckBoxButton) menu.findViewById(R.id.setting_menu_airplane_item);
        assertFalse(item.isChecked());

        item.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started.getAction());
        assertFalse(item.isChecked());
    }
}
