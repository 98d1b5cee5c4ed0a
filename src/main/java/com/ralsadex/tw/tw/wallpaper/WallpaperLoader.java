/*
 * setVisibleRange works out a window centred on the visible range, clamped to the count, drops the
 * slots leaving it, asks the data loader for that window and fills a slot for each position from
 * the loader's current items. Items that arrive later come back through onItemChanged, which
 * refills and reloads that one slot. Thumbnail jobs run through a limiter on the thread pool and
 * their results are applied on the main thread only when the slot still expects them; otherwise
 * the bitmap is recycled. Slots use the same position modulo size scheme as the data loader.
 */
package com.ralsadex.tw.tw.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.FutureListener;
import com.android.gallery3d.util.JobLimiter;
import com.ralsadex.tw.tw.ThreadPoolHelp;

/**
 * The thumbnails of the wallpapers around the visible range of a list. It keeps a window of at
 * most the cache size centred on the visible range, has the data loader read that window, and
 * loads the thumbnails of the window's items (two at a time) while resumed. The callback hears
 * the list's size and each position whose item or thumbnail changed.
 */
public class WallpaperLoader implements WallpaperDataLoader.DataLoaderListener {

    public interface LoaderCallback {
        void onSizeChanged(int size);

        void onContentChanged(int index);
    }

    public static class LoadedItem {
        public WallpaperItem item;
        public Bitmap bitmap;
        /**
         * The running thumbnail job, or null when none is pending or it has finished.
         */
        private Future<Bitmap> task;
    }

    private final WallpaperDataLoader mDataLoader;
    private final LoadedItem[] mSlots;
    private final JobLimiter mLimiter;
    private final Handler mMainHandler;
    private LoaderCallback mCallback;
    private boolean mActive;
    private int mCount;
    private int mVisibleStart;
    private int mVisibleEnd;
    private int mWindowStart;
    private int mWindowEnd;

    public WallpaperLoader(Context context, WallpaperDataLoader dataLoader) {
        this(context, dataLoader, dataLoader.getCacheSize());
    }

    public WallpaperLoader(Context context, WallpaperDataLoader dataLoader, int cacheSize) {
        mDataLoader = dataLoader;
        mSlots = new LoadedItem[cacheSize];
        // At most two thumbnail jobs run at once; the others wait in the limiter.
        mLimiter = new JobLimiter(ThreadPoolHelp.getInstance().getThreadPool(), 2);
        mMainHandler = new Handler(context.getMainLooper());
        mCount = dataLoader.getCount();
        // Joins the data loader's package listeners to hear count and item changes.
        dataLoader.addListener(this);
    }

    public void setCallback(LoaderCallback callback) {
        mCallback = callback;
    }

    public LoadedItem getItem(int index) {
        if (index < mWindowStart || index >= mWindowEnd) {
            return null;
        }
        return mSlots[index % mSlots.length];
    }

    public void setVisibleRange(int start, int end) {
        mVisibleStart = start;
        mVisibleEnd = end;
        // Example with 32 slots and 100 items: visible 40 to 52 gives window 30 to 62; visible 95
        // to 100 gives window 68 to 100; with 10 items any range gives window 0 to 10.
        int windowStart = Math.max(0, Math.min((start + end) / 2 - mSlots.length / 2,
                mCount - mSlots.length));
        int windowEnd = Math.min(windowStart + mSlots.length, mCount);
        if (windowStart != mWindowStart || windowEnd != mWindowEnd) {
            // Slots leaving the window have their jobs cancelled and bitmaps recycled.
            for (int i = mWindowStart; i < mWindowEnd; i++) {
                if (i < windowStart || i >= windowEnd) {
                    drop(i);
                }
            }
            mWindowStart = windowStart;
            mWindowEnd = windowEnd;
            // The data loader reads the new window in the background; positions it doesn't hold
            // yet get a slot with no item.
            mDataLoader.setRange(windowStart, windowEnd);
            for (int i = windowStart; i < windowEnd; i++) {
                fill(i);
            }
        }
    }

    public void resume() {
        mActive = true;
        // load skips slots that already have a bitmap, a running job or no item.
        for (int i = mWindowStart; i < mWindowEnd; i++) {
            load(i);
        }
    }

    public void pause() {
        mActive = false;
        // Only pending jobs are cancelled; loaded bitmaps are kept for resume.
        for (int i = mWindowStart; i < mWindowEnd; i++) {
            LoadedItem slot = mSlots[i % mSlots.length];
            if (slot != null && slot.task != null) {
                slot.task.cancel();
                slot.task = null;
            }
        }
    }

    @Override
    public void onCountChanged(int count) {
        if (count != mCount) {
            mCount = count;
            if (mCallback != null) {
                mCallback.onSizeChanged(count);
            }
            // Clamps the last visible range to the new count and recomputes the window with it.
            setVisibleRange(Math.min(mVisibleStart, count), Math.min(mVisibleEnd, count));
        }
    }

    @Override
    public void onItemChanged(int index) {
        if (index < mWindowStart || index >= mWindowEnd) {
            return;
        }
        // The old slot's job and bitmap are released before a fresh slot takes the new item and
        // starts its thumbnail.
        drop(index);
        fill(index);
        if (mCallback != null) {
            mCallback.onContentChanged(index);
        }
    }

    private void fill(int index) {
        LoadedItem slot = new LoadedItem();
        slot.item = mDataLoader.getItem(index);
        mSlots[index % mSlots.length] = slot;
        load(index);
    }

    private void drop(int index) {
        LoadedItem slot = mSlots[index % mSlots.length];
        if (slot == null) {
            return;
        }
        if (slot.task != null) {
            slot.task.cancel();
        }
        if (slot.bitmap != null) {
            slot.bitmap.recycle();
        }
        mSlots[index % mSlots.length] = null;
    }

    private void load(final int index) {
        final LoadedItem slot = mSlots[index % mSlots.length];
        // Nothing starts while paused, and a slot with a bitmap or a running job is left alone.
        if (!mActive || slot == null || slot.item == null || slot.bitmap != null || slot.task != null) {
            return;
        }
        // Type 1 asks for the thumbnail; the listener runs on a pool thread, so the result is
        // posted to the main thread.
        slot.task = mLimiter.submit(slot.item.requestImage(1), new FutureListener<Bitmap>() {
            @Override
            public void onFutureDone(final Future<Bitmap> future) {
                final Bitmap bitmap = future.get();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The slot was dropped, replaced or cancelled meanwhile, so the bitmap has
                        // no owner and is recycled.
                        if (slot.task != future || mSlots[index % mSlots.length] != slot) {
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            return;
                        }
                        slot.task = null;
                        slot.bitmap = bitmap;
                        if (mCallback != null) {
                            mCallback.onContentChanged(index);
                        }
                    }
                });
            }
        });
    }
}
