package com.ralsadex.tw.tw.theme;

/**
 * Told when a ThemeDataLoader starts and finishes reading its set.
 */
public interface ThemeLoadingListener {
    void onLoadingStarted();

    void onLoadingFinished(boolean success);
}
