package com.ralsadex.tw.tw;

/**
 * Told by TWDataManager when content under a registered URI changes.
 */
public interface ChangeListener {
    void onChange(boolean selfChange);
}
