package com.ralsadex.hawk.provider;

import android.content.Context;
import android.net.Uri;

/**
 * The theme store's name for the wallpaper apply result URI.
 */
public final class WallpaperApplyResult {
    public static Uri getUri(Context context) {
        return WallpaperUris.getUri(context);
    }
}
