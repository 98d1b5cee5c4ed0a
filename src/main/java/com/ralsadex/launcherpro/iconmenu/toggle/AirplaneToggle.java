/*
 * Airplane mode switch. The check box reads the global airplane setting and follows its change
 * broadcast. setOn always reports failure, so every tap goes to the airplane settings page.
 */
package com.ralsadex.launcherpro.iconmenu.toggle;

import android.content.Intent;
import android.provider.Settings;

import com.ralsadex.launcherpro.iconmenu.view.CheckBoxButton;
import com.ralsadex.launcherpro.iconmenu.view.SettingIconMenuView;
import com.ralsadex.mie.launcherpro.R;

/** Airplane mode. Only the system may switch it, so a tap opens its settings page. */
public class AirplaneToggle extends SettingToggleBase {

    public AirplaneToggle(CheckBoxButton checkBox, SettingIconMenuView menuView) {
        super(checkBox, menuView);
    }

    @Override
    protected boolean isOn() {
        // A missing setting counts as off through the default 0; any nonzero value counts as on.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    protected boolean setOn(boolean on) {
        // Returning false sends toggle to the settings intent, so the on/off hint is never shown
        // for this switch.
        return false;
    }

    @Override
    protected String getStateAction() {
        return Intent.ACTION_AIRPLANE_MODE_CHANGED;
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }

    @Override
    protected int getHintRes(boolean on) {
        return on ? R.string.setting_menu_airplane_on : R.string.setting_menu_airplane_off;
    }
}
