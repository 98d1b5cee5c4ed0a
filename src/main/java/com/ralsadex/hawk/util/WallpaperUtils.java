package com.ralsadex.hawk.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Sets the system wallpaper from an asset, a resource or a zip entry. Each source is opened twice:
 * once to read the image bounds, once to decode it at a sample size fitting the screen.
 */
public final class WallpaperUtils implements Marker {
    private static final String TAG = "WallpaperUtils";

    /**
     * {width, height} of the image; the stream is consumed but not closed.
     */
    public static int[] readColorTable(InputStream inputStream) {
        return BitmapUtils.readBounds(inputStream);
    }

    /**
     * Decodes the stream, whose image has the given {width, height}, and sets it as the
     * wallpaper. False when the bounds are unknown, the image can't be decoded or can't be set.
     */
    public static boolean applyStream(Context context, InputStream inputStream, int[] bounds) {
        if (inputStream == null || bounds == null || bounds[0] <= 0 || bounds[1] <= 0) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Bitmap bitmap = BitmapUtils.decodeStream(inputStream, bounds, metrics.widthPixels, metrics.heightPixels);
        if (bitmap == null) {
            return false;
        }
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "set wallpaper", e);
            return false;
        }
    }

    public static boolean setAssetWallpaper(Context context, String assetPath) {
        InputStream boundsStream = null;
        InputStream inputStream = null;
        try {
            boundsStream = context.getAssets().open(assetPath);
            int[] bounds = BitmapUtils.readBounds(boundsStream);
            inputStream = context.getAssets().open(assetPath);
            return applyStream(context, inputStream, bounds);
        } catch (IOException e) {
            Log.w(TAG, "asset " + assetPath, e);
            return false;
        } finally {
            IoUtils.closeQuietly(boundsStream);
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * The wallpaper resource of the context's own package (IoUtils.getWallpaperResId).
     */
    public static boolean setApkWallpaper(Context context) {
        InputStream boundsStream = null;
        InputStream inputStream = null;
        try {
            boundsStream = IoUtils.openWallpaperStream(context);
            int[] bounds = BitmapUtils.readBounds(boundsStream);
            inputStream = IoUtils.openWallpaperStream(context);
            return applyStream(context, inputStream, bounds);
        } catch (RuntimeException e) {
            Log.w(TAG, "wallpaper resource", e);
            return false;
        } finally {
            IoUtils.closeQuietly(boundsStream);
            IoUtils.closeQuietly(inputStream);
        }
    }

    public static boolean setZipWallpaper(Context context, String zipPath, String entryName) {
        ZipFile zipFile = null;
        InputStream boundsStream = null;
        InputStream inputStream = null;
        try {
            zipFile = new ZipFile(zipPath);
            ZipEntry entry = zipFile.getEntry(entryName);
            if (entry == null) {
                return false;
            }
            boundsStream = zipFile.getInputStream(entry);
            int[] bounds = BitmapUtils.readBounds(boundsStream);
            inputStream = zipFile.getInputStream(entry);
            return applyStream(context, inputStream, bounds);
        } catch (IOException e) {
            Log.w(TAG, "zip " + zipPath, e);
            return false;
        } finally {
            IoUtils.closeQuietly(boundsStream);
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(zipFile);
        }
    }
}
