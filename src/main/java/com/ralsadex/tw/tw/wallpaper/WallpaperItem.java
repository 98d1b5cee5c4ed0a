package com.ralsadex.tw.tw.wallpaper;

import android.graphics.Bitmap;

import com.android.gallery3d.util.ThreadPool;
import com.ralsadex.tw.tw.TWObject;
import com.ralsadex.tw.tw.TWPath;

import java.io.File;
import java.io.InputStream;

/**
 * One wallpaper of a WallpaperSet. getState is 1 when the wallpaper can be applied from a local
 * stream; bit 0 of getSupportedOperations allows sharing.
 */
public abstract class WallpaperItem extends TWObject {

    public WallpaperItem(TWPath path) {
        super(path, nextVersionNumber());
    }

    /**
     * A job that loads the image of the given type (1 thumbnail, 2 preview).
     */
    public abstract ThreadPool.Job<Bitmap> requestImage(int type);

    public abstract int getState();

    public abstract InputStream getWallpaperInputStream();

    public String getAuthor() {
        return null;
    }

    public String getClassification() {
        return null;
    }

    public String getFilePath() {
        return null;
    }

    public File getShareFile() {
        return null;
    }

    public int getSupportedOperations() {
        return 0;
    }
}
