package com.ralsadex.hawk.provider;

import android.content.Context;
import android.net.Uri;

import com.ralsadex.hawk.contract.ThemeSwitchRequestContract;

/**
 * URI under which a theme file is opened by path: the request provider's openFile serves the
 * appended path segment.
 */
public final class ThemeFileContract {
    public static Uri getContentUri(Context context) {
        return ThemeSwitchRequestContract.getContentUri(context);
    }
}
