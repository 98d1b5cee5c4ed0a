package com.ralsadex.tw.tw.wallpaper;

/**
 * Told when a WallpaperDataLoader starts and finishes reading its set.
 */
public interface WallpaperLoadingListener {
    void onLoadingStarted();

    void onLoadingFinished(boolean success);
}
