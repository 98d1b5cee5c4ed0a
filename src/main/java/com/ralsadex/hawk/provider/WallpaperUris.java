package com.ralsadex.hawk.provider;

import android.content.Context;
import android.net.Uri;

import com.ralsadex.hawk.contract.ThemeSwitchResultContract;

/**
 * Notification URI of a wallpaper apply result: the result code (0 applied) is appended as one
 * segment. Nothing is stored under it.
 */
public final class WallpaperUris {
    public static Uri getUri(Context context) {
        return Uri.parse("content://" + ThemeSwitchResultContract.getAuthority(context) + "/wallpaper_apply_result");
    }
}
