package com.ralsadex.launcherpro.common.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * The screen_item table keeps icon and title resources by entry name (img_res, title_res), since
 * resource ids change between builds; this turns ids into names and back.
 */
public final class IconResolver {

    private IconResolver() {
    }

    /**
     * The entry name of the resource, or null for an unset (-1) or unknown id.
     */
    public static String loadDrawable(Resources res, int resId) {
        if (resId <= 0) {
            return null;
        }
        try {
            return res.getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static Drawable loadDrawable(Context context, int resId) {
        if (resId <= 0) {
            return null;
        }
        try {
            return context.getResources().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The drawable with that entry name, -1 if there is none. */
    public static int getImgResId(Context context, String name) {
        return lookup(context, name, "drawable");
    }

    /** The string with that entry name, -1 if there is none. */
    public static int getTitleResId(Context context, String name) {
        return lookup(context, name, "string");
    }

    private static int lookup(Context context, String name, String type) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        return id == 0 ? -1 : id;
    }
}
