package com.ralsadex.launcherpro.common.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ralsadex.mie.launcherpro.R;

/**
 * Brings icons to the launcher's icon size (R.dimen.app_icon_size).
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    private static int iconSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    /** The drawable drawn into an icon-sized square; null for no drawable. */
    public static Bitmap drawableToIconBitmap(Drawable drawable, Context context) {
        if (drawable == null) {
            return null;
        }
        int size = iconSize(context);
        return BitmapUtil.createBitmap(context, drawable, size, size);
    }

    /** The bitmap scaled to the icon size. */
    public static Bitmap bitmapToIconBitmap(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        int size = iconSize(context);
        return BitmapUtil.scaleBitmapSafely(bitmap, size, size);
    }

    /** The drawable at its own size, or at the icon size when it has none. */
    public static Bitmap toBitmap(Drawable drawable, Context context) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            w = h = iconSize(context);
        }
        return BitmapUtil.createBitmap(context, drawable, w, h);
    }
}
