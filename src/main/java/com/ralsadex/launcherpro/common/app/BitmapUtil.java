package com.ralsadex.launcherpro.common.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap and drawable conversions: grayscale, scaling, cropping and blurring.
 */
public final class BitmapUtil {

    /** Side of a blurred thumbnail relative to its source. */
    private static final int BLUR_DOWNSCALE = 8;
    private static final int BLUR_RADIUS = 2;

    private BitmapUtil() {
    }

    /** A gray copy of the bitmap, alpha kept. */
    public static Bitmap toGrayscale(Bitmap source) {
        Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(source, 0, 0, paint);
        return gray;
    }

    /** The drawable at its own size (1x1 when it has none); a BitmapDrawable gives its bitmap. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return draw(drawable, Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1));
    }

    public static Bitmap createBitmap(Context context, Drawable drawable, int width, int height) {
        return draw(drawable, width, height);
    }

    /** The drawable drawn into a square of the given side. */
    public static Bitmap drawableToScaledBitmap(Drawable drawable, int size) {
        return drawable == null ? null : draw(drawable, size, size);
    }

    /** The bitmap scaled to the size; the source itself when memory runs out. */
    public static Bitmap scaleBitmapSafely(Bitmap source, int width, int height) {
        if (source == null || (source.getWidth() == width && source.getHeight() == height)) {
            return source;
        }
        try {
            return Bitmap.createScaledBitmap(source, width, height, true);
        } catch (OutOfMemoryError e) {
            return source;
        }
    }

    /**
     * The drawable scaled to the size. source is the bitmap behind the drawable when the caller
     * holds it; otherwise the drawable is drawn.
     */
    public static Drawable scaleDrawable(Drawable drawable, int width, int height, Resources res, Bitmap source) {
        Bitmap bitmap = source != null && !source.isRecycled() ? source : drawableToBitmap(drawable);
        return new BitmapDrawable(res, Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public static BitmapDrawable scaleDrawableByFactor(BitmapDrawable drawable, float scaleX, float scaleY, Resources res) {
        Bitmap bitmap = drawable.getBitmap();
        int width = Math.max(Math.round(bitmap.getWidth() * scaleX), 1);
        int height = Math.max(Math.round(bitmap.getHeight() * scaleY), 1);
        return new BitmapDrawable(res, Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /** The middle part of the drawable's bitmap, at most width x height. */
    public static BitmapDrawable cropCenterDrawable(BitmapDrawable drawable, int width, int height, Resources res) {
        Bitmap bitmap = drawable.getBitmap();
        int w = Math.min(width, bitmap.getWidth());
        int h = Math.min(height, bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        return new BitmapDrawable(res, cropped);
    }

    /**
     * A small blurred copy: the bitmap shrunk by BLUR_DOWNSCALE, then box-blurred.
     */
    public static Bitmap createBlurredThumbnail(Bitmap source) {
        int w = Math.max(source.getWidth() / BLUR_DOWNSCALE, 1);
        int h = Math.max(source.getHeight() / BLUR_DOWNSCALE, 1);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -BLUR_RADIUS; dy <= BLUR_RADIUS; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) {
                        continue;
                    }
                    for (int dx = -BLUR_RADIUS; dx <= BLUR_RADIUS; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) {
                            continue;
                        }
                        int p = pixels[yy * w + xx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        small.setPixels(out, 0, w, 0, 0, w, h);
        return small;
    }

    private static Bitmap draw(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }
}
