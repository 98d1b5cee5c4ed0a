/*
 * Builds the Settings icon's menu by inflating the settings menu layout in the given
 * IconMenuView's context, with the menu view as parent but not attached; each call inflates a new
 * view.
 */
package com.ralsadex.launcherpro.iconmenu.builder;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.iconmenu.IconMenuView;
import com.ralsadex.mie.launcherpro.R;

/**
 * The menu of the Settings icon: the quick settings switches (SettingIconMenuView).
 */
public class QuickTouchMenuBuilder {

    private final IconMenuView menuView;

    public QuickTouchMenuBuilder(IconMenuView menuView) {
        this.menuView = menuView;
    }

    public GLView build() {
        return GLLayoutInflater.from(menuView.getContext()).inflate(R.layout.icon_menu_setting, menuView, false);
    }
}
