/*
 * Mobile data switch. Below API 26 the state comes from the global mobile_data setting and no
 * switch is attempted; from API 26 on, TelephonyManager both reads and sets it. A missing service,
 * an older API level or a SecurityException makes setOn return false, so toggle opens the settings
 * intent instead. State changes are followed through the connectivity broadcast.
 */
package com.ralsadex.launcherpro.iconmenu.toggle;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralsadex.launcherpro.iconmenu.view.CheckBoxButton;
import com.ralsadex.launcherpro.iconmenu.view.SettingIconMenuView;
import com.ralsadex.mie.launcherpro.R;

/**
 * Mobile data. Switching it needs a privilege that only system and carrier apps hold; without it
 * a tap opens the data settings.
 */
public class DataToggle extends SettingToggleBase {

    public DataToggle(CheckBoxButton checkBox, SettingIconMenuView menuView) {
        super(checkBox, menuView);
    }

    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    protected boolean isOn() {
        // TelephonyManager.isDataEnabled exists only from API 26, so older devices read the global
        // setting, and a missing value counts as off.
        if (Build.VERSION.SDK_INT < 26) {
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) != 0;
        }
        TelephonyManager telephony = getTelephonyManager();
        try {
            // A missing service reads as off, and a SecurityException thrown here reads as off
            // too.
            return telephony != null && telephony.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    protected boolean setOn(boolean on) {
        TelephonyManager telephony = getTelephonyManager();
        try {
            // The API check sits next to the null check; either one makes the tap fall through to
            // the settings page.
            if (telephony == null || Build.VERSION.SDK_INT < 26) {
                return false;
            }
            // setDataEnabled returns nothing, so reaching the next line counts as success, and
            // toggle sets the check box without waiting for the broadcast.
            telephony.setDataEnabled(on);
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected String getStateAction() {
        // This broadcast also fires for changes other than mobile data being switched, such as
        // Wi-Fi connectivity changes. Each one only rereads isOn and resets the check box.
        return ConnectivityManager.CONNECTIVITY_ACTION;
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    @Override
    protected int getHintRes(boolean on) {
        return on ? R.string.setting_menu_data_on : R.string.setting_menu_data_off;
    }
}
