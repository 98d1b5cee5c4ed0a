/*
 * Implements ThemeResource over one Resources object, resolving each name with getIdentifier
 * against a fixed package name; missing names give null, 0 or false. One constructor loads an
 * external apk file and the other uses the host context's own resources. Only the latter sets
 * context and makes isApkTheme true.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;

import java.io.IOException;
import java.io.InputStream;

final class ThemeStoreThemeResource implements ThemeResource {

    private Resources resources;
    private String packageName;
    private boolean fromApk;
    /**
     * Read for the wallpaper asset; comes from the apk file or from the context's own assets.
     */
    private AssetManager assets;
    private Context context;

    /**
     * Create a ThemeStoreThemeResource from another apk
     */
    protected ThemeStoreThemeResource(Context context, String apkPath, String packageName) {
        // Resources over the apk at apkPath, using the caller's display metrics and configuration.
        assets = ThemeResourceUtils.createAssetManager(apkPath);
        Resources resources2 = ThemeResourceUtils.createResources(assets, context);
        setSource(resources2, packageName);
    }

    /**
     * Create a ThemeStoreThemeResource from the built-in apk
     */
    protected ThemeStoreThemeResource(Context context, String packageName) {
        // Context is kept only here, where openWallpaperStream needs it.
        Resources resources2 = context.getResources();
        assets = resources2.getAssets();
        this.context = context;
        this.fromApk = true;
        setSource(resources2, packageName);
    }

    private void setSource(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    @Override
    public InputStream openWallpaperStream() {
        InputStream inputStream = null;
        // fromApk is set only by the built-in constructor, so context is non-null in this branch.
        // The branch also needs TWEnvHelp.isApkVersion and a positive wallpaper resource id.
        if (fromApk && TWEnvHelp.isApkVersion() && IoUtils.getWallpaperResId(context) > 0) {
            inputStream = IoUtils.openWallpaperStream(context);
            Log.d("ThemeStoreThemeResource", "1 inputStream = " + inputStream);
        }else{
            // Otherwise the wallpaper is assets/wallpaper/tp_wallpaper.jpg from this resource's
            // assets; an IOException is logged and null is returned. The caller owns the stream
            // and must close it.
            try {
                AssetManager assets = this.assets;
                inputStream= assets.open("wallpaper/tp_wallpaper.jpg");
                Log.d("ThemeStoreThemeResource", "2 inputStream = " + inputStream);
            } catch (IOException e) {
                Log.w("error", "error", e);
            }
        }
        return inputStream;
    }

    @Override
    public boolean isApkTheme() {
        return fromApk;
    }

    @Override
    public Drawable getDrawable(String resName) {
        int resId = ThemeResourceUtils.getDrawableId(resources, resName, packageName);
        if (resId != 0) {
            return IoUtils.getDrawable(resources, resId);
        }
        return null;
    }

    @Override
    public Bitmap getBitmap(String resName) {
        int resId = ThemeResourceUtils.getDrawableId(resources, resName, packageName);
        if (resId != 0) {
            // Decoded anew on every call.
            return BitmapFactory.decodeResource(resources, resId);
        }
        return null;
    }

    @Override
    public int getColor(String resName) {
        int resId = ThemeResourceUtils.getColorId(resources, resName, packageName);
        // The colour is read through IoUtils.getColor; 0, which is transparent black, also stands
        // for a missing colour.
        if (resId != 0) {
            return ThemeResourceUtils.getColorValue(resources, resId);
        }
        return 0;
    }

    @Override
    public String getString(String resName) {
        int resId = ThemeResourceUtils.getStringId(resources, resName, packageName);
        if (resId != 0) {
            return resources.getString(resId);
        }
        return null;
    }

    @Override
    public int getDimension(String resName) {
        int resId = ThemeResourceUtils.getDimenId(resources, resName, packageName);
        if (resId != 0) {
            // Converted to whole pixels by truncation; for example, 10.7px becomes 10.
            return resources.getDimensionPixelOffset(resId);
        }
        return 0;
    }

    @Override
    public boolean getBoolean(String resName) {
        int resId = ThemeResourceUtils.getBoolId(resources, resName, packageName);
        if (resId != 0) {
            return resources.getBoolean(resId);
        }
        return false;
    }

    @Override
    public int getInteger(String resName) {
        int resId = ThemeResourceUtils.getIntegerId(resources, resName, packageName);
        if (resId != 0) {
            return resources.getInteger(resId);
        }
        return 0;
    }
}
