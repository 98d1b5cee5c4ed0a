package com.ralsadex.tw.tw.wallpaper;

import com.ralsadex.tw.tw.TWObject;
import com.ralsadex.tw.tw.TWPath;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * A list of wallpapers: the network list, the local ones, the built-in one, a picked image, or a
 * combination. reload returns a new data version after the content changed.
 */
public abstract class WallpaperSet extends TWObject {

    public interface ContentListener {
        void onContentDirty();
    }

    private final WeakHashMap<ContentListener, Object> mListeners =
            new WeakHashMap<ContentListener, Object>();

    public WallpaperSet(TWPath path, long version) {
        super(path, version);
    }

    public abstract ArrayList<WallpaperItem> getWallpaperItem(int start, int count);

    public abstract int getWallpaperItemCount();

    public abstract long reload();

    public abstract boolean isLeafAlbum();

    public void addContentListener(ContentListener listener) {
        synchronized (mListeners) {
            mListeners.put(listener, null);
        }
    }

    public void removeContentListener(ContentListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void notifyContentChanged() {
        ArrayList<ContentListener> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<ContentListener>(mListeners.keySet());
        }
        for (ContentListener listener : listeners) {
            listener.onContentDirty();
        }
    }
}
