/*
 * Intent extra keys, local asset paths for the privacy and terms pages, and the two icon-grid
 * labels. IconLayoutType builds its constants from ICON_LAYOUT_SIZES by index, so reordering this
 * array changes which label FIVEWITHFIVE carries.
 */
package com.ralsadex.settings;

public class SettingsConstants {
    public static final String EXTRA_TITLE = "intent_extra_title";
    public static final String EXTRA_URL = "intent_extra_url";

    public static final String PRIVACY_POLICY_URL = "file:///android_asset/tlauncher_privacy_policy.html";
    public static final String TERMS_URL = "file:///android_asset/tlauncher_terms_of_service.html";

    public static final String[] ICON_LAYOUT_SIZES = new String[] {
            "5*4", "4*4"
    };

}
