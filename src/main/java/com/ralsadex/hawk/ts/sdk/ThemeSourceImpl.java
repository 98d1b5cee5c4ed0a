/*
 * Implements ThemeResource on top of ColorCatcherHelper. The wallpaper stream and per-activity
 * icons come from the helper. Every named color, string, dimension, boolean and integer lookup
 * returns a fixed default, and isApkTheme reports false.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * 色乐园providers获取主题数据（图标，壁纸）
 */

public class ThemeSourceImpl implements ThemeResource {

    private Context context;
    private ColorCatcherHelper helper;

    protected ThemeSourceImpl(Context context, ColorCatcherHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    /**
     * 从色乐园providers中打开壁纸资源文件流
     */
    @Override
    public InputStream openWallpaperStream() {
        // Returns the helper's stream as it is, which may be null; the caller must close it.
        return helper.openProviderStream();
    }

    /**
     * 根据类名调用 helper.getIconByClassName查找对应应用图标
     */
    @Override
    public Drawable getDrawable(String activity) {
        // Unlike getBitmap, this always wraps the result in a BitmapDrawable, even when the helper
        // finds no icon.
        Bitmap bitmap = helper.getIconByClassName(activity);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public Bitmap getBitmap(String activity) {
        return helper.getIconByClassName(activity);
    }

    /**
     * 空实现，此主题包不支持如下方法
     */

    @Override
    public int getColor(String name) {
        // Zero, null and false stand for "not provided" in these lookups.
        return 0;
    }

    @Override
    public String getString(String name) {
        return null;
    }

    @Override
    public int getDimension(String name) {
        return 0;
    }

    @Override
    public boolean getBoolean(String name) {
        return false;
    }

    @Override
    public int getInteger(String name) {
        return 0;
    }

    @Override
    public boolean isApkTheme() {
        return false;
    }
}
