package com.ralsadex.hawk.provider;

import android.content.Context;
import android.net.Uri;

import com.ralsadex.hawk.contract.ThemeSwitchResultContract;

/**
 * URI the theme store reads the outcome of a theme apply request from: the theme switch result
 * provider.
 */
public final class ThemeResultContract {
    public static Uri getResultUri(Context context) {
        return ThemeSwitchResultContract.getContentUri(context);
    }
}
