/*
 * Supplies icons by asking ColorCatcherHelper for a themed bitmap keyed by activity class name.
 * The *For methods fall back to the caller's original icon when the helper returns null. The plain
 * methods pass input through unchanged or only convert between Drawable and Bitmap. Every *For
 * call makes a fresh provider query, since nothing is cached.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 根据色乐园application图标库providers库处理图标
 */

class ColorCatcherIconStrategy implements IconTransformer {

    private Context context;
    private ColorCatcherHelper helper;

    ColorCatcherIconStrategy(Context context, ColorCatcherHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    @Override
    public int[] getShowContentSize() {
        // A fixed 192 by 192 size, independent of the icons the provider returns.
        return new int[]{192,192};
    }

    @Override
    public Drawable wrapDrawable(Drawable drawable) {
        return drawable;
    }

    @Override
    public Drawable wrapBitmap(Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public Bitmap drawableToBitmap(Drawable drawable) {
        return ThemeResourceUtils.toBitmap(drawable);
    }

    @Override
    public Bitmap maskBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * 根据类名查找应用对应本次主题中的图标，找不到返回原图标
     * @param origin - 原图标
     * @param packageName - 指定应用的包名
     * @param className - 指定应用的类名
     * @return Drawable，主题中定制的应用图标
     */
    @Override
    public Drawable wrapDrawableFor(Drawable origin, String packageName, String className) {
        // packageName is ignored in all four *For methods; only className selects the themed icon.
        Bitmap bitmap = helper.getIconByClassName(className);
        Drawable drawable = null;
        if (bitmap != null) {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } else {
            drawable = origin;
        }
        return drawable;
    }

    @Override
    public Drawable wrapBitmapFor(Bitmap origin, String packageName, String className) {
        Bitmap bitmap = helper.getIconByClassName(className);

        Drawable drawable = null;
        if (bitmap == null) {
            // With no themed icon, the original bitmap is still wrapped, so this method never
            // returns a bare Bitmap or null wrapper type.
            drawable = new BitmapDrawable(context.getResources(), origin);
        } else {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        return drawable;
    }

    @Override
    public Bitmap drawableToBitmapFor(Drawable drawable, String packageName, String className) {
        Bitmap bitmap = helper.getIconByClassName(className);

        if (bitmap == null) {
            // The original drawable is converted only when the provider has no icon, so the
            // conversion is skipped otherwise.
            bitmap = ThemeResourceUtils.toBitmap(drawable);
        }

        return bitmap;
    }

    @Override
    public Bitmap maskBitmapFor(Bitmap origin, String packageName, String className) {
        Bitmap bitmap = helper.getIconByClassName(className);

        return bitmap == null ? origin : bitmap;
    }
}
