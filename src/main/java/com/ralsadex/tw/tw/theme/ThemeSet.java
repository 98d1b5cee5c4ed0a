package com.ralsadex.tw.tw.theme;

import com.ralsadex.tw.tw.TWObject;
import com.ralsadex.tw.tw.TWPath;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * A list of themes: the network list, the local themes, the built-in one, or a combination.
 * reload returns a new data version after the content changed; content listeners hear of a change
 * as soon as it is reported.
 */
public abstract class ThemeSet extends TWObject {

    public interface ContentListener {
        void onContentDirty();
    }

    private final WeakHashMap<ContentListener, Object> mListeners =
            new WeakHashMap<ContentListener, Object>();

    public ThemeSet(TWPath path, long version) {
        super(path, version);
    }

    /**
     * The items at positions start to start + count - 1 (fewer when the set ends before).
     */
    public abstract ArrayList<ThemeItem> getThemeItem(int start, int count);

    public abstract int getThemeItemCount();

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
