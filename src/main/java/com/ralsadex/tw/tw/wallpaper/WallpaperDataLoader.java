/*
 * setRange moves the window and wakes the reload thread, which reloads the set, snapshots the
 * window under the loader's lock, reads that span and posts the result to the main thread.
 * applyUpdate then compares each position with what it holds and reports the count first and the
 * changed positions after. Items live in a ring array indexed by position modulo the cache size,
 * which is why the window is never wider than the array. resume starts the thread and pause stops
 * it, so pause must follow a resume.
 */
package com.ralsadex.tw.tw.wallpaper;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

/**
 * Keeps the items of a window [start, end) of a wallpaper set (setRange) and the set's size,
 * read on a background thread while resumed: after the set reports a change, or the window moves.
 * The results are applied on the main thread, where the listeners hear which counts and items
 * changed.
 */
public class WallpaperDataLoader implements WallpaperSet.ContentListener {

    public interface DataLoaderListener {
        void onItemChanged(int index);

        void onCountChanged(int count);
    }

    private static final int DEFAULT_CACHE_SIZE = 32;

    private final WallpaperSet mSet;
    /**
     * Position i is stored at i % length; since the window is at most length wide, no two
     * positions in it share a slot.
     */
    private final WallpaperItem[] mItems;
    /**
     * Each slot's item data version, or -1 for none, so an item whose data changed counts as
     * changed even when it is the same object.
     */
    private final long[] mItemVersions;
    private final Handler mMainHandler;
    /**
     * Package listeners added through addListener; the public mDataLoaderListener is notified
     * after them.
     */
    private final ArrayList<DataLoaderListener> mListeners = new ArrayList<DataLoaderListener>(2);
    private DataLoaderListener mDataLoaderListener;
    private WallpaperLoadingListener mLoadingListener;

    private int mContentStart;
    private int mContentEnd;
    /**
     * Count last applied on the main thread, not the set's live count.
     */
    private int mCount;
    private ReloadThread mReloadThread;

    public WallpaperDataLoader(Context context, WallpaperSet set) {
        this(context, set, DEFAULT_CACHE_SIZE);
    }

    public WallpaperDataLoader(Context context, WallpaperSet set, int cacheSize) {
        mSet = set;
        mItems = new WallpaperItem[cacheSize];
        mItemVersions = new long[cacheSize];
        mMainHandler = new Handler(context.getMainLooper());
    }

    void addListener(DataLoaderListener listener) {
        mListeners.add(listener);
    }

    public void setDataLoaderListener(DataLoaderListener listener) {
        mDataLoaderListener = listener;
    }

    public void setLoadingListener(WallpaperLoadingListener listener) {
        mLoadingListener = listener;
    }

    int getCacheSize() {
        return mItems.length;
    }

    public int getCount() {
        return mCount;
    }

    /**
     * Synchronized because the reload thread reads the window under the same lock.
     */
    public synchronized WallpaperItem getItem(int index) {
        if (index < mContentStart || index >= mContentEnd) {
            return null;
        }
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
            // Example: with 32 slots, setRange(10, 100) keeps the window 10 to 42.
            end = Math.min(end, start + mItems.length);
            // Slots leaving the window are cleared; slots still inside keep their items until the
            // next read replaces them.
            for (int i = mContentStart; i < mContentEnd; i++) {
                if (i < start || i >= end) {
                    mItems[i % mItems.length] = null;
                }
            }
            mContentStart = start;
            mContentEnd = end;
        }
        // Called outside the lock; wakes the reload thread to read the new window.
        onContentDirty();
    }

    public void resume() {
        mSet.addContentListener(this);
        // A new thread starts dirty, so the first read happens at once.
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
        // The field is read once, as pause may clear it from another thread between the check and
        // the call.
        ReloadThread thread = mReloadThread;
        if (thread != null) {
            thread.notifyDirty();
        }
    }

    private ArrayList<DataLoaderListener> listeners() {
        ArrayList<DataLoaderListener> listeners = new ArrayList<DataLoaderListener>(mListeners);
        if (mDataLoaderListener != null) {
            listeners.add(mDataLoaderListener);
        }
        return listeners;
    }

    private void applyUpdate(int start, int count, ArrayList<WallpaperItem> items) {
        // The count is reported first so listeners can adjust their own windows before hearing of
        // items.
        if (count != mCount) {
            mCount = count;
            for (DataLoaderListener listener : listeners()) {
                listener.onCountChanged(count);
            }
        }
        ArrayList<Integer> changed = new ArrayList<Integer>();
        synchronized (this) {
            if (start != mContentStart) {
                // The window moved while reading; the next pass reads the new one.
                return;
            }
            // Positions past the set's end are not filled; the loop below clears them.
            int end = Math.min(mContentEnd, count);
            for (int i = start; i < end; i++) {
                int slot = i % mItems.length;
                // The read list can be shorter than the window, and missing positions become null.
                WallpaperItem item = i - start < items.size() ? items.get(i - start) : null;
                long version = item == null ? -1 : item.getDataVersion();
                // Example: the same object with data version 5 held and version 6 read is reported
                // as changed.
                if (mItems[slot] != item || mItemVersions[slot] != version) {
                    mItems[slot] = item;
                    mItemVersions[slot] = version;
                    changed.add(i);
                }
            }
            for (int i = Math.max(end, start); i < mContentEnd; i++) {
                mItems[i % mItems.length] = null;
            }
        }
        // Listeners are called outside the lock.
        for (int index : changed) {
            for (DataLoaderListener listener : listeners()) {
                listener.onItemChanged(index);
            }
        }
    }

    private class ReloadThread extends Thread {

        private boolean mActive = true;
        /**
         * Starts true so the first pass reads without waiting for a notification.
         */
        private boolean mDirty = true;

        ReloadThread() {
            super("WallpaperDataLoader");
        }

        synchronized void notifyDirty() {
            mDirty = true;
            notifyAll();
        }

        synchronized void terminate() {
            mActive = false;
            notifyAll();
        }

        private synchronized boolean waitForDirty() {
            // Loops because wait can return without a notification.
            while (mActive && !mDirty) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the thread.
                    return false;
                }
            }
            // Cleared before reading, so a change reported during the read sets it again and
            // causes one more pass.
            mDirty = false;
            return mActive;
        }

        @Override
        public void run() {
            while (waitForDirty()) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingListener != null) {
                            mLoadingListener.onLoadingStarted();
                        }
                    }
                });
                // The set is reloaded and read on this background thread, off the main thread.
                mSet.reload();
                final int count = mSet.getWallpaperItemCount();
                final int start;
                final int end;
                // Snapshot of the window; setRange may change it while the items are read.
                synchronized (WallpaperDataLoader.this) {
                    start = mContentStart;
                    end = Math.min(mContentEnd, count);
                }
                final ArrayList<WallpaperItem> items = start < end
                        ? mSet.getWallpaperItem(start, end - start) : new ArrayList<WallpaperItem>();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread; if the window has moved meanwhile, applyUpdate
                        // keeps only the count.
                        applyUpdate(start, count, items);
                        if (mLoadingListener != null) {
                            // This loop only ever reports success.
                            mLoadingListener.onLoadingFinished(true);
                        }
                    }
                });
            }
        }
    }
}
