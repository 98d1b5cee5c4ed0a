/*
 * Supplies a fixed, mostly empty IconPack: nearly every method returns null, zero, false or -1, or
 * hands its input back unchanged. Only the all-apps icon and the folder background load real
 * drawables, through the Context kept at construction. IconThemeManager forwards its calls here,
 * so the values below decide what that manager yields. No method writes state, so calls may come
 * in any order.
 */
package com.ralsadex.launcherpro.ids;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ralsadex.hawk.ts.sdk.IconPack;

import java.io.InputStream;

public class DefaultThemeProvider implements IconPack {

    /**
     * Read only by getAllAppsIcon and getFolderBackground; a null Context makes those two calls
     * throw a NullPointerException.
     */
    private Context context;

    public DefaultThemeProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isScaled() {
        return false;
    }

    @Override
    public int getIconTextColor() {
        return -1;
    }

    @Override
    public int resolveColor(int originalColor) {
        return 0;
    }

    @Override
    public Drawable wrapDrawable(Drawable drawable) {
        return null;
    }

    @Override
    public Drawable wrapBitmap(Bitmap bitmap) {
        return null;
    }

    @Override
    public Drawable wrapDrawableFor(Drawable drawable, ComponentName componentName) {
        // Unlike the String overload below, which returns null, this hands back the same drawable,
        // so IconThemeManager.getThemedDrawable returns every original untouched.
        return drawable;
    }

    @Override
    public Drawable wrapBitmapFor(Bitmap bitmap, ComponentName componentName) {
        return null;
    }

    @Override
    public Drawable wrapDrawableFor(Drawable drawable, String packageName, String className) {
        return null;
    }

    @Override
    public Drawable wrapBitmapFor(Bitmap bitmap, String packageName, String className) {
        return null;
    }

    @Override
    public Bitmap drawableToBitmap(Drawable drawable) {
        return null;
    }

    @Override
    public Bitmap maskBitmap(Bitmap original) {
        // Returning the input means IconThemeManager.getThemedBitmap gets ret equal to original,
        // so its recycle branch never runs and a restored bitmap goes back to the caller.
        return original;
    }

    @Override
    public Bitmap drawableToBitmapFor(Drawable drawable, ComponentName componentName) {
        return null;
    }

    @Override
    public Bitmap maskBitmapFor(Bitmap original, ComponentName componentName) {
        // Returns null, unlike maskBitmap, so callers of the per-component overloads must handle a
        // missing bitmap.
        return null;
    }

    @Override
    public Bitmap drawableToBitmapFor(Drawable drawable, String packageName, String className) {
        return null;
    }

    @Override
    public Bitmap maskBitmapFor(Bitmap original, String packageName, String className) {
        return null;
    }

    @Override
    public String getMappedName(String packageName, String className) {
        return null;
    }

    @Override
    public String getMappedName(ComponentName componentName) {
        // Because this is null, IconThemeManager.getPresetAppId matches no preset and gives -1 for
        // every component.
        return null;
    }

    @Override
    public int[] getShowContentSize() {
        // A zero-length array rather than null, so callers must check the length before reading
        // any entry.
        return new int[0];
    }

    @TargetApi(23)
    @Override
    public Drawable getAllAppsIcon() {
        // Each call asks the Context again for the drawable named in ResourceIds.Drawable2;
        // nothing is cached here.
        return context.getDrawable(ResourceIds.Drawable2.tp_tcl_launcher_allapp);
    }

    @Override
    public Bitmap getAllAppsBitmap() {
        return null;
    }

    @Override
    public InputStream openWallpaperStream() {
        // IconThemeManager.loadStreamDrawable opens this in a try-with-resources; a null resource
        // is simply not closed, so no exception comes from the close step.
        return null;
    }

    @Override
    public InputStream openBackStream() {
        return null;
    }

    /**
     * IconThemeManager.getFolderBackground returns this.
     */
    @TargetApi(23)
    @Override
    public Drawable getFolderBackground() {
        return context.getDrawable(ResourceIds.Drawable2.tp_folder_bg);
    }

    @Override
    public Drawable getDefaultIcon() {
        return null;
    }

    @Override
    public Drawable getBadgeIcon() {
        return null;
    }

    @Override
    public Drawable getBackIcon() {
        return null;
    }

    @Override
    public Bitmap getFolderBackgroundBitmap() {
        return null;
    }

    @Override
    public Drawable getFrontIcon() {
        return null;
    }

    @Override
    public int getFolderTopPadding() {
        // All folder padding, spacing and grid counts are zero, so any layout built from them has
        // no gaps and no fixed grid.
        return 0;
    }

    @Override
    public int getFolderLeftPadding() {
        return 0;
    }

    @Override
    public int getFolderBottomPadding() {
        return 0;
    }

    @Override
    public int getFolderRightPadding() {
        return 0;
    }

    @Override
    public int getFolderHorizontalSpacing() {
        return 0;
    }

    @Override
    public int getFolderColumnCount() {
        return 0;
    }

    @Override
    public int getFolderRowCount() {
        return 0;
    }

    @Override
    public int getFolderVerticalSpacing() {
        return 0;
    }

    @Override
    public int getSearchBackgroundColor() {
        return 0;
    }

    @Override
    public int getSearchBorderColor() {
        return 0;
    }

    @Override
    public int getSearchCircularBeadSize() {
        return 0;
    }

    @Override
    public Drawable getSearchBarDrawable() {
        return null;
    }

    @Override
    public Drawable getSearchDeleteIcon() {
        return null;
    }

    @Override
    public Drawable getRadioOnIcon() {
        return null;
    }

    @Override
    public Drawable getRadioOffIcon() {
        return null;
    }

    @Override
    public Drawable getCheckBoxOnIcon() {
        return null;
    }

    @Override
    public Drawable getCheckBoxOffIcon() {
        return null;
    }

    @Override
    public Drawable getSettingIcon() {
        return null;
    }

    /**
     * Ignores its argument and stores nothing, so no other method's result changes after it is
     * called.
     */
    @Override
    public void setStyle(int style) {

    }

    @Override
    public Bitmap getSettingBitmap() {
        return null;
    }

    @Override
    public boolean isLegacy() {
        // Legacy, enabled and wallpaper flags are all false, so callers that check them take their
        // non-themed paths.
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean applyWallpaper() {
        return false;
    }

    @Override
    public int getToggleOnBackgroundColor() {
        return 0;
    }

    @Override
    public int getToggleOffBackgroundColor() {
        return 0;
    }

    @Override
    public int getToggleSpotColor() {
        return 0;
    }

    @Override
    public int getToggleOffBorderColor() {
        return 0;
    }


}
