package com.ralsadex.hawk.provider;

import android.content.Context;
import android.net.Uri;

/**
 * The theme store's name for the wallpaper apply request URI.
 */
public final class WallpaperApplyRequest {
    public static Uri getUri(Context context) {
        return LocalWallpaperUris.getUri(context);
    }
}
