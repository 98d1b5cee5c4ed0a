/*
 * Ringer switch where on means silent: the box is checked only in RINGER_MODE_SILENT, and
 * switching off always goes to RINGER_MODE_NORMAL. A phone set to vibrate therefore shows
 * unchecked, and a tap moves it to silent. A refused change opens the Do Not Disturb access page.
 */
package com.ralsadex.launcherpro.iconmenu.toggle;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.ralsadex.launcherpro.iconmenu.view.CheckBoxButton;
import com.ralsadex.launcherpro.iconmenu.view.SettingIconMenuView;
import com.ralsadex.mie.launcherpro.R;

/** The ringer: silent, or back to normal. */
public class SilentToggle extends SettingToggleBase {

    public SilentToggle(CheckBoxButton checkBox, SettingIconMenuView menuView) {
        super(checkBox, menuView);
    }

    private AudioManager getAudioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected boolean isOn() {
        AudioManager audio = getAudioManager();
        // Vibrate and normal both read as off, and so does a missing audio service.
        return audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    @Override
    protected boolean setOn(boolean on) {
        AudioManager audio = getAudioManager();
        if (audio == null) {
            return false;
        }
        try {
            // Switching to or from silent needs Do Not Disturb access on Android 7 and later.
            audio.setRingerMode(on ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
            // Reached only when setRingerMode did not throw, so toggle marks the box and shows the
            // hint straight away.
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    protected String getStateAction() {
        return AudioManager.RINGER_MODE_CHANGED_ACTION;
    }

    @Override
    protected Intent getSettingsIntent() {
        // The page where Do Not Disturb access is granted to apps, the access whose absence made
        // setRingerMode throw.
        return new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
    }

    @Override
    protected int getHintRes(boolean on) {
        return on ? R.string.setting_menu_silent_on : R.string.setting_menu_silent_off;
    }
}
