/*
 * Theme contract giving the launcher an icon pack's drawables, colors, wallpaper and back streams,
 * and its folder, search, checkbox, radio and toggle styling. Its icon-transform methods repeat
 * the IconTransformer signatures, but IconPack does not extend that interface.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public interface IconPack extends ThemeComponent {

    /**
     * Constants for the int argument taken by setStyle.
     */
    int STYLE_DEFAULT = 0;
    int STYLE_ROUND = 1;

    int getToggleSpotColor();

    int getToggleOffBorderColor();

    Drawable getDefaultIcon();

    Drawable getBadgeIcon();

    Drawable getBackIcon();

    Drawable getFrontIcon();

    InputStream openWallpaperStream();

    boolean applyWallpaper();

    InputStream openBackStream();

    boolean isLegacy();

    boolean isEnabled();

    boolean isScaled();

    int getIconTextColor();

    /**
     * Each wrap, mask and drawable-to-bitmap operation comes in three forms: without a component,
     * with a ComponentName, and with separate package and class strings.
     */
    Drawable wrapBitmap(Bitmap bitmap);

    Drawable wrapBitmapFor(Bitmap bitmap, ComponentName cn);

    Drawable wrapBitmapFor(Bitmap bitmap, String pkg, String cls);

    Drawable wrapDrawable(Drawable drawable);

    Drawable wrapDrawableFor(Drawable drawable, ComponentName cn);

    Drawable wrapDrawableFor(Drawable drawable, String pkg,
            String cls);

    /**
     * The mapped-name lookup takes either a ComponentName or a package and class pair.
     */
    String getMappedName(ComponentName cn);

    String getMappedName(String pkg, String cls);

    void setStyle(int style);

    int[] getShowContentSize();

    int resolveColor(int def);

    Bitmap maskBitmap(Bitmap bitmap);

    Bitmap maskBitmapFor(Bitmap bitmap, ComponentName cn);

    Bitmap maskBitmapFor(Bitmap bitmap, String pkg, String cls);

    Bitmap drawableToBitmap(Drawable drawable);

    Bitmap drawableToBitmapFor(Drawable drawable, ComponentName cn);

    Bitmap drawableToBitmapFor(Drawable drawable, String pkg,
            String cls);

    Drawable getAllAppsIcon();

    Bitmap getAllAppsBitmap();

    Drawable getFolderBackground();

    Bitmap getFolderBackgroundBitmap();

    int getFolderTopPadding();

    int getFolderLeftPadding();

    int getFolderBottomPadding();

    int getFolderRightPadding();

    int getFolderHorizontalSpacing();

    int getFolderColumnCount();

    int getFolderRowCount();

    int getFolderVerticalSpacing();

    int getSearchBackgroundColor();

    int getSearchBorderColor();

    int getSearchCircularBeadSize();

    Drawable getSearchBarDrawable();

    Drawable getSearchDeleteIcon();

    Drawable getRadioOnIcon();

    Drawable getRadioOffIcon();

    Drawable getCheckBoxOnIcon();

    Drawable getCheckBoxOffIcon();

    Drawable getSettingIcon();

    Bitmap getSettingBitmap();

    int getToggleOnBackgroundColor();

    int getToggleOffBackgroundColor();
}
