/*
 * Wi-Fi switch over WifiManager: isOn reads the enabled flag and setOn passes the request on. A
 * missing service, a false return or a SecurityException sends the tap to the Wi-Fi settings page.
 * The check box follows the Wi-Fi state broadcast.
 */
package com.ralsadex.launcherpro.iconmenu.toggle;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.ralsadex.launcherpro.iconmenu.view.CheckBoxButton;
import com.ralsadex.launcherpro.iconmenu.view.SettingIconMenuView;
import com.ralsadex.mie.launcherpro.R;

/** Wi-Fi on and off. */
public class WifiToggle extends SettingToggleBase {

    public WifiToggle(CheckBoxButton checkBox, SettingIconMenuView menuView) {
        super(checkBox, menuView);
    }

    private WifiManager getWifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected boolean isOn() {
        WifiManager wifi = getWifiManager();
        return wifi != null && wifi.isWifiEnabled();
    }

    @Override
    protected boolean setOn(boolean on) {
        WifiManager wifi = getWifiManager();
        try {
            // setWifiEnabled returns whether the request was accepted. Where the platform refuses
            // it for apps, it returns false and the tap opens the settings page.
            return wifi != null && wifi.setWifiEnabled(on);
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    protected String getStateAction() {
        // This broadcast also fires for the enabling and disabling stages. isWifiEnabled is true
        // only once the radio is fully enabled, so during a switch the box can read off until the
        // final broadcast.
        return WifiManager.WIFI_STATE_CHANGED_ACTION;
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_WIFI_SETTINGS);
    }

    @Override
    protected int getHintRes(boolean on) {
        return on ? R.string.setting_menu_wifi_on : R.string.setting_menu_wifi_off;
    }
}
