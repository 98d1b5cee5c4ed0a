package com.ralsadex.hawk.provider;

import android.content.Context;
import android.net.Uri;

import com.ralsadex.hawk.contract.ThemeSwitchRequestContract;

/**
 * URI the theme store updates to ask the launcher to apply a theme: the theme switch request
 * provider.
 */
public final class ThemeApplyContract {
    public static Uri getApplyUri(Context context) {
        return ThemeSwitchRequestContract.getContentUri(context);
    }
}
