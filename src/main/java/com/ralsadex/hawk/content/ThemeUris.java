package com.ralsadex.hawk.content;

import android.content.Context;
import android.net.Uri;

import com.ralsadex.hawk.contract.ThemeSwitchRequestContract;

/**
 * URI holding the theme the launcher should use; updating it requests a switch (the theme switch
 * request provider).
 */
public final class ThemeUris {
    public static Uri getCurrentThemeUri(Context context) {
        return ThemeSwitchRequestContract.getContentUri(context);
    }
}
