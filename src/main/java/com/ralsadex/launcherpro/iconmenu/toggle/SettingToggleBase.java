package com.ralsadex.launcherpro.iconmenu.toggle;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.iconmenu.view.CheckBoxButton;
import com.ralsadex.launcherpro.iconmenu.view.SettingIconMenuView;

/**
 * One quick-settings switch of the icon menu. The check box shows the device's state and follows
 * its broadcasts; a tap switches the state and shows the hint for the new one. Where an app may
 * not switch the state itself, the tap opens the system page that does.
 */
public abstract class SettingToggleBase {

    protected final Context context;
    protected final CheckBoxButton checkBox;
    protected final SettingIconMenuView menuView;

    private BroadcastReceiver stateReceiver;

    public SettingToggleBase(CheckBoxButton checkBox, SettingIconMenuView menuView) {
        this.checkBox = checkBox;
        this.menuView = menuView;
        this.context = checkBox.getContext().getApplicationContext();

        checkBox.setChecked(isOn());
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SettingToggleBase.this.checkBox.setChecked(isOn());
            }
        };
        context.registerReceiver(stateReceiver, new IntentFilter(getStateAction()));
    }

    /** The device's current state. */
    protected abstract boolean isOn();

    /** Switches the state; false when this app may not, and the settings page is opened instead. */
    protected abstract boolean setOn(boolean on);

    /** The broadcast sent when the state changes. */
    protected abstract String getStateAction();

    /** The system page that switches the state. */
    protected abstract Intent getSettingsIntent();

    /** The hint shown once the state is switched on or off. */
    protected abstract int getHintRes(boolean on);

    public void toggle(GLView view) {
        boolean on = !isOn();
        if (setOn(on)) {
            checkBox.setChecked(on);
            menuView.showHint(getHintRes(on));
        } else {
            try {
                context.startActivity(getSettingsIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }
}
