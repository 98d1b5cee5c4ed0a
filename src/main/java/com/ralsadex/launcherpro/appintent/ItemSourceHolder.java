/*
 * Lazily creates one shared TopAppSource as the ItemSource; reset() drops it so that the next
 * getInstance() builds a fresh one.
 */
package com.ralsadex.launcherpro.appintent;

public class ItemSourceHolder {
    private static ItemSource instance;

    public static ItemSource getInstance() {
        if (instance == null) {
            instance = new TopAppSource();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
