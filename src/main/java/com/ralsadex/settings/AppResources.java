package com.ralsadex.settings;

/**
 * The settings module's resources (its R) under the group names its classes use.
 */
public final class AppResources {

    public static final class LayoutIds {
        public static final int default_launcher_overlay_above_lollipop = R.layout.default_launcher_overlay_above_lollipop;
        public static final int default_launcher_overlay_below_lollipop = R.layout.default_launcher_overlay_below_lollipop;
    }
}
