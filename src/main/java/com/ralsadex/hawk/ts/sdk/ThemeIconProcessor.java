/*
 * Turns app icons into themed icons. At construction it reads background, foreground and template
 * bitmaps from a theme resource, and takes the content box from the template's non-transparent
 * pixels. Raw icons are scaled to that box and passed, with this object, to
 * IconBitmaps.composeIcon. The methods ending in For first look for a replacement: a string
 * resource named package_class in the theme context names a theme drawable. That drawable is used
 * unless it is filtered, ruled out by SystemPackageChecker, or already claimed by another package
 * and class in the shared resolvedPackages map.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;

import com.ralsadex.hawk.util.CharsetUtils;
import com.ralsadex.hawk.util.IoUtils;

import java.util.HashMap;

final class ThemeIconProcessor implements IconTransformer {

    /**
     * Each is null when the theme lacks that drawable. The template must exist, since
     * computeBounds reads its size.
     */
    private Bitmap backgroundBitmap;
    private Bitmap foregroundBitmap;
    private Bitmap templateBitmap;

    /**
     * Full template size, as reported by getShowContentSize.
     */
    private int showContentWidth;
    private int showContentHeight;
    /**
     * Size and top-left corner of the template's content box; raw icons are scaled to this size
     * before composing.
     */
    private int contentWidth;
    private int contentHeight;
    private int contentOffsetX;
    private int contentOffsetY;

    private ThemeStoreThemeResource themeResource;
    private Context context;
    private Context themeContext;
    private IconFilterHelper packageFilter;
    /**
     * Maps a theme drawable name to the package+class string that first claimed it; guarded by its
     * own monitor.
     */
    private HashMap<String, String> resolvedPackages;


    ThemeIconProcessor(ThemeStoreThemeResource themeResource, Context context,
                       Context themeContext, IconFilterHelper packageFilter) {
        this.themeResource = themeResource;
        this.context = context;
        this.themeContext = themeContext;
        this.packageFilter = packageFilter;
        resolvedPackages = new HashMap<>();
        initFrom(themeResource);
    }

    private void initFrom(ThemeStoreThemeResource restoreplResource) {
        loadBitmaps(restoreplResource);
        computeBounds();
    }

    private void loadBitmaps(ThemeStoreThemeResource restoreplResource) {
        backgroundBitmap = restoreplResource.getBitmap("tp_icon_bg");
        foregroundBitmap = restoreplResource.getBitmap("tp_icon_fg");
        templateBitmap = restoreplResource.getBitmap("tp_icon_template");
    }

    /**
     * Example: a 100x100 template opaque in rows and columns 10 to 89 gives the box (9, 9, 90,
     * 90). Content is then 81x81 at offset (9, 9), while the show size stays 100x100.
     */
    private void computeBounds() {
        Rect contentBounds = getContentBounds(templateBitmap);
        showContentWidth = templateBitmap.getWidth();
        showContentHeight = templateBitmap.getHeight();
        contentWidth = contentBounds.width();
        contentHeight = contentBounds.height();
        contentOffsetX = contentBounds.left;
        contentOffsetY = contentBounds.top;
    }

    private void loadDimensions(ThemeStoreThemeResource restoreplResource) {
        showContentWidth = restoreplResource.getDimension("tp_icon_show_content_width");
        showContentHeight = restoreplResource.getDimension("tp_icon_show_content_height");
        contentWidth = restoreplResource.getDimension("tp_icon_content_width");
        contentHeight = restoreplResource.getDimension("tp_icon_content_height");
        contentOffsetX = restoreplResource.getDimension("tp_icon_content_offset_x");
        contentOffsetY = restoreplResource.getDimension("tp_icon_content_offset_y");
    }


    // Bounds of the non-transparent pixels, widened by one pixel and clamped to the bitmap.
    private static Rect getContentBounds(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int top = -1;
        int bottom = -1;
        int left = -1;
        int right = -1;

        // Top is the row of the first pixel with nonzero alpha, reading forward. Bottom is the row
        // of the first such pixel reading backward from the last pixel.
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                if (top == -1 && Color.alpha(pixels[i * width + j]) != 0) {
                    top = i;
                }
                if (bottom == -1 && Color.alpha(pixels[(height - i - 1) * width + width - j - 1])
                        != 0) {
                    bottom = height - i - 1;
                }
                if (top != -1 && bottom != -1) {
                    break;
                }
            }
        }
        // Columns are searched only within rows top to bottom, left from the first column and
        // right from the last.
        for (int i = 0; i < width; i++) {
            for (int j = top; j <= bottom; j++) {
                if (left == -1 && Color.alpha(pixels[j * width + i]) != 0) {
                    left = i;
                }
                if (right == -1 && Color.alpha(pixels[j * width + width - i - 1])
                        != 0) {
                    right = width - i - 1;
                }
                if (left != -1 && right != -1) {
                    break;
                }
            }
        }

        // The upper limits are width and height rather than one less, because Rect's right and
        // bottom edges are exclusive.
        left = IoUtils.clamp(left - 1, 0, width);
        top = IoUtils.clamp(top - 1, 0, height);
        right = IoUtils.clamp(right + 1, 0, width);
        bottom = IoUtils.clamp(bottom + 1, 0, height);

        return new Rect(left, top, right, bottom);
    }

    Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    Bitmap getForegroundBitmap() {
        return foregroundBitmap;
    }

    Bitmap getTemplateBitmap() {
        return templateBitmap;
    }

    @Override
    public int[] getShowContentSize() {
        // Returns a new two-element array, width then height, on every call.
        return new int[]{getShowContentWidth(), getShowContentHeight()};
    }

    int getShowContentWidth() {
        return showContentWidth;
    }

    int getShowContentHeight() {
        return showContentHeight;
    }

    int getContentWidth() {
        return contentWidth;
    }

    int getContentHeight() {
        return contentHeight;
    }

    int getContentOffsetX() {
        return contentOffsetX;
    }

    int getContentOffsetY() {
        return contentOffsetY;
    }

    /**
     * Returns the theme drawable that replaces pkg/cls, or null so the caller composes the raw
     * icon. Because && stops at the first failed test, isDuplicate runs last and records a claim
     * only for names that passed every other test.
     */
    private Drawable loadDrawable(String pkg, String cls) {
        String component = ThemeResourceUtils.getStringValue(themeContext, pkg, cls);
        boolean available = !TextUtils.isEmpty(component) && !packageFilter.isFiltered(component)
                && !SystemPackageChecker.isPreferredSystemPackage(themeContext, component, pkg)
                && !isDuplicate(component, pkg, cls);
        return available ? themeResource.getDrawable(component) : null;
    }

    /**
     * Applies the same tests as loadDrawable but decodes a Bitmap. Both share resolvedPackages, so
     * a claim made through either blocks the other for a different package and class.
     */
    private Bitmap loadBitmap(String pkg, String cls) {
        String component = ThemeResourceUtils.getStringValue(themeContext, pkg, cls);
        boolean available = !TextUtils.isEmpty(component) && !packageFilter.isFiltered(component)
                && !SystemPackageChecker.isPreferredSystemPackage(themeContext, component, pkg)
                && !isDuplicate(component, pkg, cls);
        return available ? themeResource.getBitmap(component) : null;
    }

    /**
     * The first caller claims resId and gets false; later callers get false only with the same
     * pkg+cls. Example: "ic_a" claimed by "p"+"C" stores "pC", so a later "q"+"D" gives "qD",
     * counts as a duplicate and falls back to the composed raw icon.
     */
    private boolean isDuplicate(String resId, String pkg, String cls) {
        synchronized (resolvedPackages) {
            String dedupKey = resolvedPackages.get(resId);
            if (dedupKey == null) {
                resolvedPackages.put(resId, pkg + cls);
                return false;
            }
            String currentKey = pkg + cls;
            return !CharsetUtils.contentEquals(dedupKey, currentKey);
        }
    }

    @Override
    public Drawable wrapDrawable(Drawable rawDrawable) {
        // Always composes the raw icon; theme replacements are consulted only by the methods
        // ending in For.
        Bitmap compositeBitmap = drawableToBitmap(rawDrawable);
        return new BitmapDrawable(context.getResources(), compositeBitmap);
    }

    @Override
    public Drawable wrapBitmap(Bitmap rawBitmap) {
        Bitmap compositeBitmap = maskBitmap(rawBitmap);
        return new BitmapDrawable(context.getResources(), compositeBitmap);
    }

    @Override
    public Bitmap drawableToBitmap(Drawable rawDrawable) {
        return processDrawable(rawDrawable);
    }

    @Override
    public Bitmap maskBitmap(Bitmap rawBitmap) {
        return processBitmap(rawBitmap);
    }

    @Override
    public Drawable wrapDrawableFor(Drawable rawDrawable, String pkg, String cls) {
        // The theme replacement wins; otherwise the raw drawable is scaled and composed as in
        // wrapDrawable.
        Drawable drawable = loadDrawable(pkg, cls);
        if (drawable == null) {
            Bitmap bitmap = drawableToBitmap(rawDrawable);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        return drawable;
    }

    @Override
    public Drawable wrapBitmapFor(Bitmap rawBitmap, String pkg, String cls) {
        // Looks up a Drawable replacement even though the input is a Bitmap, so the result type is
        // the same either way.
        Drawable drawable = loadDrawable(pkg, cls);
        if (drawable == null) {
            Bitmap bitmap = maskBitmap(rawBitmap);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        return drawable;
    }

    @Override
    public Bitmap drawableToBitmapFor(Drawable rawDrawable, String pkg, String cls) {
        // A theme bitmap found here is returned as decoded, without composing.
        Bitmap bitmap = loadBitmap(pkg, cls);
        if (bitmap == null) {
            bitmap = drawableToBitmap(rawDrawable);
        }
        return bitmap;
    }

    @Override
    public Bitmap maskBitmapFor(Bitmap rawBitmap, String pkg, String cls) {
        Bitmap bitmap = loadBitmap(pkg, cls);
        if (bitmap == null) {
            bitmap = maskBitmap(rawBitmap);
        }
        return bitmap;
    }

    private Bitmap processBitmap(Bitmap rawBitmap) {
        // Scaled to the content box size before composeIcon receives it along with this processor.
        Bitmap scaled = IconBitmaps.scaleCropCenter(rawBitmap, getContentWidth(), getContentHeight());
        Bitmap composed = IconBitmaps.composeIcon(this, scaled);
        // The scaled intermediate is recycled only when composeIcon returned a different bitmap;
        // recycling the same instance would destroy the result.
        if (scaled != composed) {
            IconBitmaps.recycleBitmap(scaled);
        }
        return composed;
    }

    private Bitmap processDrawable(Drawable rawDrawable) {
        int contentWidth = getContentWidth();
        int contentHeight = getContentHeight();

        // A PaintDrawable gets the content size as its intrinsic size. A BitmapDrawable whose
        // bitmap has no density gets the display's density. Both happen before drawFitted renders
        // it.
        if (rawDrawable instanceof PaintDrawable) {
            PaintDrawable paintDrawable = (PaintDrawable) rawDrawable;
            paintDrawable.setIntrinsicWidth(contentWidth);
            paintDrawable.setIntrinsicHeight(contentHeight);
        } else if (rawDrawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) rawDrawable;
            if (bitmapDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
                bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
            }
        }

        Bitmap bitmap = IconBitmaps.drawFitted(rawDrawable, contentWidth, contentHeight);
        Bitmap composed = IconBitmaps.composeIcon(this, bitmap);
        // Same recycle rule as in processBitmap.
        if (bitmap != composed) {
            IconBitmaps.recycleBitmap(bitmap);
        }
        return composed;
    }
}
