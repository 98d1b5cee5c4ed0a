/*
 * Looks up theme values by resource name: drawables, bitmaps, colours, strings, dimensions,
 * booleans and integers. It also opens a wallpaper stream and tells whether the theme is the apk
 * kind.
 */
package com.ralsadex.hawk.ts.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

interface ThemeResource {
    Drawable getDrawable(String drawableName);

    Bitmap getBitmap(String drawableName);

    int getColor(String colorName);

    String getString(String stringName);

    int getDimension(String dimenName);

    boolean getBoolean(String boolName);

    int getInteger(String integerResource);

    InputStream openWallpaperStream();

    boolean isApkTheme();
}
