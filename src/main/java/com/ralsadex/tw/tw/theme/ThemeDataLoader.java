/*
 * mItems is a ring buffer that holds the window, indexed by position modulo the cache size.
 * ReloadThread sleeps until it is marked dirty, then reloads the set, reads its count and the
 * window's items, and posts applyUpdate to the main handler. resume registers with the set and
 * starts the thread, which starts dirty so one pass runs at once; setRange and set changes wake
 * it; pause stops it. pause must follow resume, since it uses the thread that resume created.
 */
package com.ralsadex.tw.tw.theme;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Keeps the items of a window [start, end) of a theme set (setRange) and the set's size, read on
 * a background thread while resumed: after the set reports a change, or the window moves. The
 * results are applied on the main thread, where the listeners hear which counts and items
 * changed.
 */
public class ThemeDataLoader implements ThemeSet.ContentListener {

    public interface Listener {
        void onItemChanged(int index);

        void onCountChanged(int count);
    }

    public interface DataListener extends Listener {
    }

    private static final int DEFAULT_CACHE_SIZE = 32;

    private final ThemeSet mSet;
    private final ThemeItem[] mItems;
    private final long[] mItemVersions;
    private final Handler mMainHandler;
    private final ArrayList<Listener> mListeners = new ArrayList<Listener>(2);
    private DataListener mDataListener;
    private ThemeLoadingListener mLoadingListener;

    private int mContentStart;
    private int mContentEnd;
    private int mCount;
    private ReloadThread mReloadThread;

    public ThemeDataLoader(Context context, ThemeSet set) {
        this(context, set, DEFAULT_CACHE_SIZE);
    }

    public ThemeDataLoader(Context context, ThemeSet set, int cacheSize) {
        mSet = set;
        mItems = new ThemeItem[cacheSize];
        mItemVersions = new long[cacheSize];
        mMainHandler = new Handler(context.getMainLooper());
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void setDataListener(DataListener listener) {
        mDataListener = listener;
    }

    public void setLoadingListener(ThemeLoadingListener listener) {
        mLoadingListener = listener;
    }

    public int getCount() {
        return mCount;
    }

    public synchronized ThemeItem getItem(int index) {
        if (index < mContentStart || index >= mContentEnd) {
            return null;
        }
        // Example: cache size 32 and window [20, 52); index 40 lives in slot 8. The window is
        // never wider than the cache, so no two indexes share a slot.
        return mItems[index % mItems.length];
    }

    /**
     * The window to keep; at most the cache size wide.
     */
    public void setRange(int start, int end) {
        synchronized (this) {
            if (start == mContentStart && end == mContentEnd) {
                return;
            }
            // setRange(0, 100) with a cache of 32 keeps [0, 32).
            end = Math.min(end, start + mItems.length);
            // Slots of indexes that leave the window are cleared; slots of indexes still inside
            // keep their items until the next pass replaces them.
            for (int i = mContentStart; i < mContentEnd; i++) {
                if (i < start || i >= end) {
                    mItems[i % mItems.length] = null;
                }
            }
            mContentStart = start;
            mContentEnd = end;
        }
        // This runs outside the lock and wakes the reload thread to fill the new window.
        onContentDirty();
    }

    public void resume() {
        mSet.addContentListener(this);
        mReloadThread = new ReloadThread();
        mReloadThread.start();
    }

    public void pause() {
        mReloadThread.terminate();
        mReloadThread = null;
        mSet.removeContentListener(this);
    }

    @Override
    public void onContentDirty() {
        // The field is read once into a local, so a pause that nulls it between the check and the
        // call cannot cause a NullPointerException. While paused, changes are ignored; the next
        // resume starts a fresh pass anyway.
        ReloadThread thread = mReloadThread;
        if (thread != null) {
            thread.notifyDirty();
        }
    }

    private void applyUpdate(int start, int count, ArrayList<ThemeItem> items) {
        // Listeners hear the new count before any item change. Iterating over a copy lets a
        // listener add listeners from inside its callback.
        if (count != mCount) {
            mCount = count;
            for (Listener listener : new ArrayList<Listener>(mListeners)) {
                listener.onCountChanged(count);
            }
            if (mDataListener != null) {
                mDataListener.onCountChanged(count);
            }
        }
        ArrayList<Integer> changed = new ArrayList<Integer>();
        synchronized (this) {
            if (start != mContentStart) {
                // The window moved while reading; the next pass reads the new one.
                return;
            }
            // Indexes at or past the count get no item: with window [0, 32) and count 10, slots 0
            // to 9 are compared here and the loop below clears 10 to 31.
            int end = Math.min(mContentEnd, count);
            for (int i = start; i < end; i++) {
                int slot = i % mItems.length;
                // The set may return fewer items than asked; the missing ones are treated as null.
                ThemeItem item = i - start < items.size() ? items.get(i - start) : null;
                long version = item == null ? -1 : item.getDataVersion();
                // A change is found by identity or by data version, so the same item object with
                // reloaded content is still reported; -1 marks an empty slot.
                if (mItems[slot] != item || mItemVersions[slot] != version) {
                    mItems[slot] = item;
                    mItemVersions[slot] = version;
                    changed.add(i);
                }
            }
            // The max covers a count below the window start: with window [40, 72) and count 10,
            // end is 10 and the whole window is cleared.
            for (int i = Math.max(end, start); i < mContentEnd; i++) {
                mItems[i % mItems.length] = null;
            }
        }
        for (int index : changed) {
            for (Listener listener : new ArrayList<Listener>(mListeners)) {
                listener.onItemChanged(index);
            }
            if (mDataListener != null) {
                mDataListener.onItemChanged(index);
            }
        }
    }

    private class ReloadThread extends Thread {

        private boolean mActive = true;
        private boolean mDirty = true;

        ReloadThread() {
            super("ThemeDataLoader");
        }

        /**
         * Marking dirty during a pass makes one more pass follow, and several marks before a pass
         * count as one.
         */
        synchronized void notifyDirty() {
            mDirty = true;
            notifyAll();
        }

        synchronized void terminate() {
            mActive = false;
            notifyAll();
        }

        /**
         * Returns false after terminate or an interrupt, which ends run; the flag is cleared
         * before the pass, so changes during the pass are not lost.
         */
        private synchronized boolean waitForDirty() {
            while (mActive && !mDirty) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return false;
                }
            }
            mDirty = false;
            return mActive;
        }

        @Override
        public void run() {
            while (waitForDirty()) {
                // Every pass posts a start here and a finish below, so the loading listener's
                // calls come in pairs.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingListener != null) {
                            mLoadingListener.onLoadingStarted();
                        }
                    }
                });
                mSet.reload();
                final int count = mSet.getThemeItemCount();
                final int start;
                final int end;
                // The window is read under the same lock that setRange uses, so start and end
                // always belong to one window.
                synchronized (ThemeDataLoader.this) {
                    start = mContentStart;
                    end = Math.min(mContentEnd, count);
                }
                // The items are read outside the lock; if setRange moves the window in the
                // meantime, applyUpdate's start check drops this result and the dirty mark that
                // setRange set brings another pass.
                final ArrayList<ThemeItem> items = start < end
                        ? mSet.getThemeItem(start, end - start) : new ArrayList<ThemeItem>();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        applyUpdate(start, count, items);
                        if (mLoadingListener != null) {
                            mLoadingListener.onLoadingFinished(true);
                        }
                    }
                });
            }
        }
    }
}
