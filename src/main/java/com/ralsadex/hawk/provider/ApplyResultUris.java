package com.ralsadex.hawk.provider;

import android.content.Context;
import android.net.Uri;

import com.ralsadex.hawk.contract.ThemeSwitchResultContract;

/**
 * URI the launcher writes a theme switch result to: the theme switch result provider.
 */
public final class ApplyResultUris {
    public static Uri getUri(Context context) {
        return ThemeSwitchResultContract.getContentUri(context);
    }
}
