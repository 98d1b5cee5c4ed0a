package com.ralsadex.tw.tw.theme;

import android.graphics.Bitmap;

import com.android.gallery3d.util.ThreadPool;
import com.ralsadex.tw.tw.TWObject;
import com.ralsadex.tw.tw.TWPath;

/**
 * One theme of a ThemeSet. mState holds flags: 1 not installed, 2 installed, 4 downloading,
 * 8 update available, 16 in use.
 */
public abstract class ThemeItem extends TWObject {

    protected int mState;

    public ThemeItem(TWPath path) {
        super(path, nextVersionNumber());
    }

    /**
     * A job that loads the image of the given type (1 thumbnail, 3 and up previews).
     */
    public abstract ThreadPool.Job<Bitmap> requestImage(int type);

    public abstract int getState();

    public abstract String getThemeId();

    public abstract int getVersion();

    public abstract String getTitle();

    public abstract String getPackageName();
}
