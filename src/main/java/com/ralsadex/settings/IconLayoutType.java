/*
 * Maps the two icon-grid labels from SettingsConstants to enum constants. parse() matches a stored
 * label exactly: null or empty input gives FIVEWITHFIVE, and unknown text throws
 * IconLayoutTypeException. toString() returns the label.
 */
package com.ralsadex.settings;

import android.text.TextUtils;

public enum IconLayoutType {
    FIVEWITHFIVE(SettingsConstants.ICON_LAYOUT_SIZES[0]),
    FIVEWITHFOUR(SettingsConstants.ICON_LAYOUT_SIZES[1]);

    private String display;

    IconLayoutType(String display) {
        this.display = display;
    }

    public static IconLayoutType parse(String layout) throws IconLayoutTypeException {
        IconLayoutType result = IconLayoutType.FIVEWITHFIVE;
        if (!TextUtils.isEmpty(layout)) {
            for (IconLayoutType type : IconLayoutType.values()) {
                if (type.display.equals(layout)) {
                    return type;
                }
            }
            throw new IconLayoutTypeException();
        }
        return result;
    }

    @Override
    public String toString() {
        return display;
    }
}
