/*
 * Static bitmap helpers for theme icons. drawFitted renders a Drawable centred and scaled into a
 * fixed box. composeIcon stacks a theme background, the app icon clipped by a template mask, and a
 * foreground into one bitmap, using the sizes and offsets supplied by ThemeIconProcessor.
 * scaleCropCenter fills a target size by scaling and trimming the overflow. drawFitted and
 * composeIcon return new ARGB_8888 bitmaps, while scaleCropCenter may recycle its input, so
 * callers must not use the source afterwards.
 */
package com.ralsadex.hawk.ts.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class IconBitmaps {
    static Bitmap drawFitted(Drawable d, int boxW, int boxH) {
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        // The smaller ratio makes the whole drawable fit, and the intrinsic size must be positive.
        // For example, a 100x50 drawable in a 48x48 box gets scale 0.48, giving 48x24 after the
        // compound assignments truncate to int.
        float scale = Math.min((float) boxW / w, (float) boxH / h);
        w *= scale;
        h *= scale;

        // The bounds are copied before they are changed and restored after drawing, so a shared
        // drawable is left as the caller had it.
        Rect bounds = new Rect(d.getBounds());
        // These offsets centre the fitted size; 48x24 in a 48x48 box gives l=0 and t=12.
        int l = (boxW - w) / 2;
        int t = (boxH - h) / 2;
        d.setBounds(l, t, l + w, t + h);

        Canvas canvas = new Canvas();
        Bitmap bitmap = createBitmap(boxW, boxH, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        d.draw(canvas);

        d.setBounds(bounds);

        return bitmap;
    }

    static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    static void recycleBitmap(Bitmap bitmap) {
        bitmap.recycle();
    }

    static Bitmap composeIcon(ThemeIconProcessor iconInfo, Bitmap originIcon) {
        int width = iconInfo.getShowContentWidth();
        int height = iconInfo.getShowContentHeight();

        Canvas canvas = new Canvas();
        Bitmap bitmap = createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setAntiAlias(true);

        Bitmap back = iconInfo.getBackgroundBitmap();
        Bitmap front = iconInfo.getForegroundBitmap();
        Bitmap mask = iconInfo.getTemplateBitmap();

        int contentWidth = iconInfo.getContentWidth();
        int contentHeight = iconInfo.getContentHeight();
        int contentOffsetX = iconInfo.getContentOffsetX();
        int contentOffsetY = iconInfo.getContentOffsetY();

        // The background is stretched over the full show-content size, whatever its own
        // dimensions.
        Rect srcRect = new Rect(0, 0, back.getWidth(), back.getHeight());
        Rect dstRect = new Rect(0, 0, width, height);
        canvas.drawBitmap(back, srcRect, dstRect, paint);

        // The separate layer confines the DST_IN mask to the icon; without it the mask would also
        // cut away the background already drawn.
        int count =
                canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        int originIconWidth = originIcon.getWidth();
        int originIconHeight = originIcon.getHeight();
        // This fits the icon the same way drawFitted does. For example, a 192x192 icon in a
        // 120x100 content area scales by 100/192 to 100x100, centred with dx=10 and dy=0 before
        // the content offsets are added.
        float originScale = Math.min((float) contentWidth / originIconWidth,
                (float) contentHeight / originIconHeight);
        int newIconWidth = (int) (originIconWidth * originScale);
        int newIconHeight = (int) (originIconHeight * originScale);
        int dx = (contentWidth - newIconWidth) / 2;
        int dy = (contentHeight - newIconHeight) / 2;

        srcRect.set(0, 0, originIcon.getWidth(), originIcon.getHeight());
        dstRect.set(dx + contentOffsetX, dy + contentOffsetY, dx + contentOffsetX + newIconWidth,
                dy + contentOffsetY + newIconHeight);
        canvas.drawBitmap(originIcon, srcRect, dstRect, paint);

        // DST_IN keeps the layer's existing pixels only where the mask is opaque, trimming the
        // icon to the template shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        srcRect.set(0, 0, mask.getWidth(), mask.getHeight());
        dstRect.set(0, 0, width, height);
        canvas.drawBitmap(mask, srcRect, dstRect, paint);

        // Merging the layer back puts the masked icon over the background.
        canvas.restoreToCount(count);

        // The xfermode must be cleared first, or the foreground would also act as a mask.
        paint.setXfermode(null);
        srcRect.set(0, 0, front.getWidth(), front.getHeight());
        dstRect.set(0, 0, width, height);
        canvas.drawBitmap(front, srcRect, dstRect, paint);

        return bitmap;
    }

    static Bitmap scaleCropCenter(Bitmap source, int newWidth, int newHeight) {
        int sw = source.getWidth();
        int sh = source.getHeight();

        // The larger ratio makes the result cover the target, and only the centred source region
        // that maps onto it is kept. For example, 200x100 to 50x50 gives scale 0.5 and a 100x100
        // crop starting at x=50, y=0.
        float scale = Math.max((float) newWidth / sw, (float) newHeight / sh);
        Matrix m = new Matrix();
        m.postScale(scale, scale);

        int w = (int) (newWidth / scale);
        int h = (int) (newHeight / scale);
        int x = (sw - w) / 2;
        int y = (sh - h) / 2;

        Bitmap scaledBitmap = Bitmap.createBitmap(source, x, y, w, h, m, true);
        // Bitmap.createBitmap may return the source itself, so the source is recycled only when a
        // new bitmap was made.
        if (source != scaledBitmap) {
            source.recycle();
        }

        return scaledBitmap;
    }
}
