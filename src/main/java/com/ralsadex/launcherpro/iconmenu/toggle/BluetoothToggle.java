/*
 * Bluetooth switch driven through the default adapter, which both reads and switches the state. A
 * device without an adapter, or a SecurityException, reads as off and makes the switch fail, so
 * the tap opens the Bluetooth settings page instead.
 */
package com.ralsadex.launcherpro.iconmenu.toggle;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

import com.ralsadex.launcherpro.iconmenu.view.CheckBoxButton;
import com.ralsadex.launcherpro.iconmenu.view.SettingIconMenuView;
import com.ralsadex.mie.launcherpro.R;

/** Bluetooth on and off. */
public class BluetoothToggle extends SettingToggleBase {

    public BluetoothToggle(CheckBoxButton checkBox, SettingIconMenuView menuView) {
        super(checkBox, menuView);
    }

    @Override
    protected boolean isOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // A missing adapter reads as off, and a SecurityException raised by the adapter also
            // reads as off.
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    protected boolean setOn(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            // enable and disable report whether the request was started, not that the adapter has
            // finished switching. The check box that toggle sets is re-synced from isOn when the
            // state-change broadcast arrives.
            return adapter != null && (on ? adapter.enable() : adapter.disable());
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    protected String getStateAction() {
        return BluetoothAdapter.ACTION_STATE_CHANGED;
    }

    @Override
    protected Intent getSettingsIntent() {
        return new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
    }

    @Override
    protected int getHintRes(boolean on) {
        return on ? R.string.setting_menu_bluetooth_on : R.string.setting_menu_bluetooth_off;
    }
}
