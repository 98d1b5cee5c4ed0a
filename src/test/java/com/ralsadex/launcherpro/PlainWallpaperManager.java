/*
 * Robolectric shadow of WallpaperManager that keeps a single static Bitmap. Every setBitmap
 * overload stores its bitmap there, and every setStream overload stores the decoded stream.
 * getDrawable and both peekDrawable forms wrap that bitmap in a new BitmapDrawable, or return null
 * when none is set. The constructor and wallpaper offsets do nothing, and getWallpaperInfo reports
 * no live wallpaper.
 */
package com.ralsadex.launcherpro;

import android.app.IWallpaperManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/**
 * Test stand-in for the wallpaper service (robolectric.properties): Robolectric's own shadow of
 * WallpaperManager needs a class this SDK lacks. The wallpaper last set is kept and handed back.
 */
@Implements(WallpaperManager.class)
public class PlainWallpaperManager {

    /**
     * Static, so every WallpaperManager instance shares it; nothing here resets it between tests.
     */
    private static Bitmap wallpaper;

    /** The wallpaper last set, or null. */
    public static Bitmap getWallpaper() {
        return wallpaper;
    }

    /**
     * Replaces the real constructor, so the service and handler passed in are never used.
     */
    @Implementation
    protected void __constructor__(IWallpaperManager service, Context context, Handler handler) {
    }

    @Implementation
    protected Drawable getDrawable() {
        // A new drawable on each call, over the same bitmap and the application's resources.
        return wallpaper == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }

    @Implementation
    protected Drawable peekDrawable() {
        return getDrawable();
    }

    @Implementation
    protected Drawable peekDrawable(int which) {
        // which is ignored; every wallpaper kind returns the same bitmap.
        return getDrawable();
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return null;
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup) {
        wallpaper = bitmap;
        return 1;
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = bitmap;
        return 1;
    }

    @Implementation
    protected void setStream(InputStream stream) {
        // BitmapFactory.decodeStream returns null on data it cannot decode, which leaves no
        // wallpaper set; the stream is not closed here.
        wallpaper = BitmapFactory.decodeStream(stream);
    }

    @Implementation
    protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup) {
        wallpaper = BitmapFactory.decodeStream(stream);
        // These overloads return the constant 1 whatever was set, and ignore the crop hint, backup
        // flag and which.
        return 1;
    }

    @Implementation
    protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = BitmapFactory.decodeStream(stream);
        return 1;
    }

    /**
     * Offsets are dropped; getDrawable is unaffected by them.
     */
    @Implementation
    protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
    }
}
