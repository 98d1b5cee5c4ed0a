package com.ralsadex.tw.tw;

import android.content.Context;

import com.ralsadex.launcherpro.ids.ResourceIds;

/**
 * The title shown for a theme: the built-in theme (id "0") has its own title string, every other
 * theme its name.
 */
public class ThemeTitleHelper {

    public static String getTitle(String name, String themeId, Context context) {
        if ("0".equals(themeId)) {
            return context.getString(ResourceIds.ActivityIds.tw_tp_default);
        }
        return name;
    }
}
