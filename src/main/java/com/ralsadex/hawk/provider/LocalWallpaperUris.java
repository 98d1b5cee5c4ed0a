package com.ralsadex.hawk.provider;

import android.content.Context;
import android.net.Uri;

import com.ralsadex.hawk.contract.ThemeSwitchRequestContract;

/**
 * Notification URI of a wallpaper apply request: the wallpaper's file path is appended as one
 * segment. Nothing is stored under it.
 */
public final class LocalWallpaperUris {
    public static Uri getUri(Context context) {
        return Uri.parse("content://" + ThemeSwitchRequestContract.getAuthority(context) + "/wallpaper_apply_request");
    }
}
