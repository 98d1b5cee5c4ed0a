/*
 * Static helpers for theme resources: an AssetManager and Resources built over an apk file,
 * resource-id lookups by name and type, string and integer values read from a context's own
 * package, drawable-to-bitmap conversion and file creation.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ralsadex.hawk.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

final class ThemeResourceUtils {

    /**
     * Creates an AssetManager and adds apkPath through the addAssetPath method found by
     * reflection; any exception is printed and null is returned.
     */
    static AssetManager createAssetManager(String apkPath) {
        AssetManager assets = null;
        try {
            assets = AssetManager.class.newInstance();
            Method addAssetPath = assets.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, apkPath);
        } catch (Exception e) {
            e.printStackTrace();
            assets = null;
        }
        return assets;
    }

    /**
     * Pairs the assets with the caller's display metrics and configuration, so density and locale
     * qualifiers resolve as for the running app.
     */
    static Resources createResources(AssetManager assets, Context context) {
        Resources res = context.getResources();
        return new Resources(assets, res.getDisplayMetrics(), res.getConfiguration());
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists; every caller in these
     * files tests for 0 or for a positive id.
     */
    static int getDrawableId(Resources resources, String name, String packageName) {
        return resources.getIdentifier(name, "drawable", packageName);
    }

    static int getStringId(Resources resources, String name, String packageName) {
        return resources.getIdentifier(name, "string", packageName);
    }

    static int getDimenId(Resources resources, String name, String packageName) {
        return resources.getIdentifier(name, "dimen", packageName);
    }

    static int getColorId(Resources resources, String name, String packageName) {
        return resources.getIdentifier(name, "color", packageName);
    }

    static int getIntegerId(Resources resources, String name, String packageName) {
        return resources.getIdentifier(name, "integer", packageName);
    }

    static int getBoolId(Resources resources, String name, String packageName) {
        return resources.getIdentifier(name, "bool", packageName);
    }

    static int getColorValue(Resources resources, int resId) {
        return IoUtils.getColor(resources, resId);
    }

    /**
     * A missing resource reads as 0.
     */
    static int getIntegerValue(Context context, String keyName) {
        Resources res = context.getResources();
        int resId = getIntegerId(res, keyName, context.getPackageName());
        return resId > 0 ? context.getResources().getInteger(resId) : 0;
    }

    /**
     * Looks up the string named prefix + "_" + suffix in the context's own package; for example,
     * "p" and "C" give "p_C". Returns null when absent.
     */
    static String getStringValue(Context context, String prefix, String suffix) {
        Resources res = context.getResources();
        int resId = getStringId(res, prefix + "_" + suffix, context.getPackageName());
        return resId == 0 ? null : res.getString(resId);
    }

    /**
     * A null drawable gives null. A BitmapDrawable yields its own bitmap object, not a copy, so
     * recycling the result also affects the drawable.
     */
    static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int width = Math.max(drawable.getIntrinsicWidth(), 1);
                int height = Math.max(drawable.getIntrinsicHeight(), 1);
                // Other drawables are drawn at their intrinsic size, or 1x1 when it is not
                // positive, since createBitmap needs positive dimensions. Their original bounds
                // are restored afterwards.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // getBounds returns the drawable's live Rect, so it is copied before setBounds
                // changes it.
                Rect bounds = new Rect(drawable.getBounds());
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                drawable.setBounds(bounds);
            }
        }
        return bitmap;
    }

    /**
     * Creates missing parent directories and the file. Returns true also when the file already
     * exists, and false only on IOException.
     */
    static boolean ensureFile(File file) {
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
            return true;
        } catch (IOException e) {
            Log.w("error", "error", e);
        }
        return false;
    }
}
