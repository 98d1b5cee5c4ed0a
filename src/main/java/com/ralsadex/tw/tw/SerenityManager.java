package com.ralsadex.tw.tw;

import java.util.HashSet;

/**
 * Timeouts of the store's image requests, and a note of the network items whose thumbnail or
 * preview failed to load, so that the next refresh of such an item asks for the image again.
 */
public class SerenityManager {

    private static final long THUMB_TIMEOUT = 10000;
    private static final long PREVIEW_TIMEOUT = 30000;

    private final HashSet<TWPath> mThumbnailErrors = new HashSet<TWPath>();
    private final HashSet<TWPath> mPreviewErrors = new HashSet<TWPath>();

    public long getThemeThumbTimeout() {
        return THUMB_TIMEOUT;
    }

    public long getWallpaperThumbTimeout() {
        return THUMB_TIMEOUT;
    }

    public long getWallpaperPreviewTimeout() {
        return PREVIEW_TIMEOUT;
    }

    public synchronized void setThumbnailError(TWPath path) {
        mThumbnailErrors.add(path);
    }

    public synchronized void setPreviewError(TWPath path) {
        mPreviewErrors.add(path);
    }

    /**
     * True when a thumbnail failure was noted for the path; the note is removed.
     */
    public synchronized boolean clearThumbnailError(TWPath path) {
        return mThumbnailErrors.remove(path);
    }

    public synchronized boolean clearPreviewError(TWPath path) {
        return mPreviewErrors.remove(path);
    }

    public synchronized void release() {
        mThumbnailErrors.clear();
        mPreviewErrors.clear();
    }
}
