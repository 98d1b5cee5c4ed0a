/*
 * Keeps a fixed ring of slots holding theme items and their thumbnail bitmaps for a window that
 * slides over a data loader's item list. Callers report the visible range through setVisibleRange.
 * While resumed, the cache window is centered on that range. Slots leaving the window are
 * recycled, slots entering it are filled, and thumbnail loads start for visible items first. Loads
 * run through a job limiter that allows two jobs at once, and finished bitmaps are stored into
 * slots on the main looper through a Handler. Neighbor preloads start only once no visible load is
 * pending.
 */
package com.ralsadex.tw.tw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.tw.LoadJob;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.ThreadPoolHelp;

import junit.framework.Assert;

/**
 * A ThemeItemCache keeps some position informations about the items, and keeps
 * what items (in the form of Bitmap) in a cache.
 *
 */
public class ThemeItemCache implements ThemeDataLoader.Listener {

    private final ThemeDataLoader dataSource;
    /**
     * A slot is found by item index modulo the array length, so any window no longer than
     * slots.length gives each item its own slot; with 32 slots, items 5 and 37 share slot 5.
     */
    private final ThemeSlot slots[];
    /**
     * Lets at most two thumbnail jobs from this cache run on the shared thread pool at a time.
     */
    private final com.android.gallery3d.util.JobLimiter loadPool;
    /**
     * Copied from dataSource at construction and replaced in onCountChanged; it bounds the
     * centered window in setVisibleRange.
     */
    private int itemCount;
    private ThemeGridListener listener;

    // [windowStart, windowEnd) is the range of the cache window
    private int windowStart = 0;
    private int windowEnd = 0;

    // [visibleStart, visibleEnd) is the position where items are actually
    // shown.
    private int visibleStart = 0;
    private int visibleEnd = 0;

    // When autoCenter is true, the cache window is centered on the visible
    // range and images are loaded for the items in it.
    private boolean autoCenter = false;

    // Number of visible items still loading; neighbors are preloaded once it
    // reaches zero.
    private int pendingLoads = 0;

    private final Handler mainHandler;

    /**
     * Window and visible ranges start empty, so every slot stays null until updateWindow fills
     * them.
     */
    public ThemeItemCache(Context context, ThemeDataLoader dataSource, int slotCount) {
        dataSource.addListener(this);
        this.dataSource = dataSource;
        slots = new ThemeSlot[slotCount];
        itemCount = dataSource.getCount();

        loadPool = new com.android.gallery3d.util.JobLimiter(ThreadPoolHelp.getInstance().getThreadPool(), 2);

        // Only message 0 is used; its obj is the ThumbnailLoadTask posted from onComplete, and its
        // bitmap is written into the slot here on the main thread.
        mainHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                Assert.assertTrue(message.what == 0);
                ThumbnailLoadTask task = (ThumbnailLoadTask) message.obj;
                task.deliverBitmap();
            }
        };
    }

    public ThemeItemCache(Context context, ThemeDataLoader dataSource) {
        this(context, dataSource, 32);
    }

    public void setListener(ThemeGridListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null for an index whose slot was recycled and not refilled.
     */
    public ThemeSlot getSlot(int index) {
        return slots[index % slots.length];
    }

    public boolean isVisible(int index) {
        return index >= visibleStart && index < visibleEnd;
    }

    /**
     * For disjoint ranges the whole old window is recycled and the whole new one filled. When they
     * overlap, only the edges are touched: with 32 slots, moving from [10,42) to [20,52) recycles
     * 10..19 and fills 42..51, and items 20..41 keep their slots and bitmaps. Each recycled index
     * is reported through notifyItemLoaded. The loader's range is set after recycling and before
     * filling, so fillSlot reads items from the new range.
     */
    private void updateWindow(int newStart, int newEnd) {
        if (newStart == windowStart && newEnd == windowEnd) {
            return;
        }
        if (newStart >= windowEnd || windowStart >= newEnd) {
            for (int i = windowStart, n = windowEnd; i < n; ++i) {
                recycleSlot(i);
                notifyItemLoaded(i);
            }
            dataSource.setRange(newStart, newEnd);
            for (int i = newStart; i < newEnd; ++i) {
                fillSlot(i);
            }
        } else {
            for (int i = windowStart; i < newStart; ++i) {
                recycleSlot(i);
                notifyItemLoaded(i);
            }
            for (int i = newEnd, n = windowEnd; i < n; ++i) {
                recycleSlot(i);
                notifyItemLoaded(i);
            }
            dataSource.setRange(newStart, newEnd);
            // Recycling must come before filling because an entering index can share a slot with a
            // leaving one (10 and 42 with 32 slots), and recycling after the fill would null the
            // new slot.
            for (int i = newStart, n = windowStart; i < n; ++i) {
                fillSlot(i);
            }
            for (int i = windowEnd; i < newEnd; ++i) {
                fillSlot(i);
            }
        }
        windowStart = newStart;
        windowEnd = newEnd;
    }

    public void setVisibleRange(int newStart, int newEnd) {
        // A reversed range, one wider than the slots or one past itemCount is only logged, and the
        // call then goes on with it.
        if (newStart > newEnd || newEnd - newStart > slots.length || newEnd > itemCount) {
            IoUtils.logFormat("%s, %s, %s, %s", newStart, newEnd, slots.length, itemCount);
        }
        ThemeSlot[] slots = this.slots;

        visibleStart = newStart;
        visibleEnd = newEnd;
        // Centers the window on the visible midpoint. Example with 32 slots, 100 items and visible
        // [40,50): 45 - 16 = 29, clamped to [0,68], gives [29,61). With fewer items than slots the
        // start clamps to 0. Without autoCenter the window is the visible range itself.
        if (autoCenter) {
            newStart = IoUtils.clamp((newStart + newEnd) / 2 - slots.length / 2,
                    0, Math.max(0, itemCount - slots.length));
            newEnd = Math.min(newStart + slots.length, itemCount);
        }
        updateWindow(newStart, newEnd);

        // Loads are started only while resumed; a paused cache keeps its window but starts no
        // work.
        if (autoCenter) {
            updateLoadState();
        }
    }

    /**
     * Counts the visible items whose load actually started. If none did, neighbors preload at
     * once. Otherwise they are paused, leaving the two workers to the visible items until
     * deliverBitmap brings the count back to zero.
     */
    private void updateLoadState() {
        pendingLoads = 0;
        for (int i = visibleStart; i < visibleEnd; ++i) {
            if (requestItem(i)) {
                pendingLoads++;
            }
        }
        if (pendingLoads == 0) {
            preloadNeighbors();
        } else {
            pauseNeighbors();
        }
    }

    private void preloadNeighbors() {
        // Walks outward from both edges of the visible range, alternating above and below. With
        // window [29,61) and visible [40,50), range is 11 and requests go 50, 39, 51, 38 and so
        // on; indexes outside the window are skipped by requestItem.
        int range = Math.max(windowEnd - visibleEnd, visibleStart - windowStart);
        for (int i = 0; i < range; ++i) {
            requestItem(visibleEnd + i);
            requestItem(visibleStart - 1 - i);
        }
    }

    /**
     * Returns true only when a load was started. A slot that fillSlot left without an item gets
     * its item, path and task here if the loader now has one; slots that already hold a bitmap
     * start nothing.
     */
    private boolean requestItem(int i) {
        if (i < windowStart || i >= windowEnd) {
            return false;
        }
        ThemeSlot thumb = slots[i % slots.length];
        if (thumb.item == null) {
            ThemeItem item = dataSource.getItem(i);
            if (item != null) {
                thumb.item = item;
                thumb.path = (item == null) ? null : item.getPath();
                thumb.loadTask = new ThumbnailLoadTask(i, thumb.item);
            }
        }
        if (thumb.bitmap == null && thumb.item != null) {
            thumb.loadTask.prepare();
            return thumb.loadTask.start();
        }
        return false;
    }

    /**
     * Cancels the slot's task and recycles its bitmap, then nulls the slot. A late delivery for
     * that task then finds null or a different task and is dropped.
     */
    private void recycleSlot(int index) {
        ThemeSlot[] slots = this.slots;
        index = index % slots.length;
        ThemeSlot slot = slots[index];
        if (slot.loadTask != null) {
            slot.loadTask.cancel();
        }
        if (slot.bitmap != null) {
            slot.bitmap.recycle();
        }
        slots[index] = null;
    }

    /**
     * Uses the same outward order and range as preloadNeighbors, so every task that preload could
     * have started is paused.
     */
    private void pauseNeighbors() {
        int range = Math.max(windowEnd - visibleEnd, visibleStart - windowStart);
        for (int i = 0; i < range; ++i) {
            pauseItem(visibleEnd + i);
            pauseItem(visibleStart - 1 - i);
        }
    }

    private void pauseItem(int index) {
        if (index < windowStart || index >= windowEnd) {
            return;
        }
        ThemeSlot thumb = slots[index % slots.length];
        if (thumb.loadTask != null) {
            thumb.loadTask.pause();
        }
    }

    /**
     * Always installs a new slot; when the loader has no item yet, item, path and task stay null
     * until requestItem retries.
     */
    private void fillSlot(int index) {
        ThemeSlot thumb = new ThemeSlot();
        ThemeItem item = dataSource.getItem(index);
        if (item != null) {
            thumb.item = item;
            thumb.path = item.getPath();
            thumb.loadTask = new ThumbnailLoadTask(index, item);
        }
        slots[index % slots.length] = thumb;
    }

    // ////////////////////////////////////////
    // Implement the ThemeDataLoader.Listener interface
    // ////////////////////////////////////////
    @Override
    public void onItemChanged(int index) {
        // 如果不是有效数据 直接返回
        if (index < windowStart || index >= windowEnd) {
            return;
        }
        // A slot that is off screen, empty or still without a bitmap is simply rebuilt.
        // updateLoadState runs here whatever autoCenter is, and only visible indexes are reported
        // to the listener.
        ThemeSlot thumb = slots[index % slots.length];
        if (!isVisible(index) || thumb == null || thumb.bitmap == null) {
            recycleSlot(index);
            fillSlot(index);
            updateLoadState();
            if (isVisible(index)) {
                notifyItemLoaded(index);
            }
            return;
        }
        // Check to see if we can keep the original image.
        ThemeItem oldItem = thumb.item;
        ThemeItem newItem = dataSource.getItem(index);
        // A visible bitmap is kept only when the loader returns the very same ThemeItem instance;
        // any other item, or a null one, forces a rebuild and a new load.
        if (oldItem == null || newItem == null || oldItem != newItem) {
            recycleSlot(index);
            fillSlot(index);
            updateLoadState();
            if (isVisible(index)) {
                notifyItemLoaded(index);
            }
            return;
        }
        Assert.assertTrue(thumb.path == newItem.getPath());
        // The item is unchanged, but the listener is still told so the view can redraw it.
        notifyItemLoaded(index);
    }

    @Override
    public void onCountChanged(int count) {
        // The listener hears the new count before the window is trimmed. Shrinking recycles
        // indexes at or past the new count without per-item notices; window [29,61) with count 50
        // recycles 50..60 and ends at 50. A larger count leaves the window alone until the next
        // setVisibleRange.
        if (itemCount != count) {
            itemCount = count;
            if (listener != null) {
                listener.onCountChanged(itemCount);
            }
            if (windowEnd > itemCount) {
                for (int i = Math.max(windowStart, itemCount); i < windowEnd; ++i) {
                    recycleSlot(i);
                }
                windowEnd = itemCount;
            }
            if (visibleEnd > itemCount) {
                visibleEnd = itemCount;
            }
        }
    }

    // ////////////////////////////////////////
    // Pause Resume
    // ////////////////////////////////////////
    public void resume() {
        // Re-applying the current visible range with autoCenter on recenters the window and starts
        // loads.
        autoCenter = true;
        setVisibleRange(visibleStart, visibleEnd);
    }

    public void pause() {
        // Every task in the window is paused first. The range is then re-applied with autoCenter
        // off, which shrinks the window to the visible range and starts no new loads.
        autoCenter = false;
        for (int i = windowStart, n = windowEnd; i < n; ++i) {
            pauseItem(i);
        }
        setVisibleRange(visibleStart, visibleEnd);
    }

    // ////////////////////////////////////////
    // Thumbnail Loading
    // ////////////////////////////////////////
    private class ThumbnailLoadTask extends LoadJob {

        /**
         * Absolute item index; it locates the slot and decides visibility when the bitmap arrives.
         */
        private final int position;
        private final ThemeItem item;

        public ThumbnailLoadTask(int position, ThemeItem item) {
            this.position = position;
            this.item = item;
        }

        @Override
        protected com.android.gallery3d.util.Future<Bitmap> run(com.android.gallery3d.util.FutureListener<Bitmap> jobContext) {
            return loadPool.submit(item.requestImage(1), this);
        }

        @Override
        protected void onComplete(Bitmap bitmap) {
            // Does not touch slots itself; it posts the task to mainHandler, which calls
            // deliverBitmap on the main looper.
            mainHandler.obtainMessage(0, this).sendToTarget();
        }

        /**
         * Only visible deliveries count down pendingLoads and notify the listener. A preloaded
         * neighbor's bitmap is stored silently.
         */
        public void deliverBitmap() {
            Bitmap bitmap = getResult();

            ThemeSlot thumb = slots[position % slots.length];
            // A null slot, or one holding another task, means it was recycled after the load began.
            if (thumb == null || thumb.loadTask != this) {
                return;
            }
            thumb.bitmap = bitmap;
            if (isVisible(position)) {
                --pendingLoads;
                if (pendingLoads == 0) {
                    preloadNeighbors();
                }
                notifyItemLoaded(position);
            }
        }
    }

    private void notifyItemLoaded(int itemIndex) {
        if (listener != null) {
            listener.onItemLoaded(itemIndex);
        }
    }

    // ////////////////////////////////////////
    // Other classes
    // ////////////////////////////////////////
    public interface ThemeGridListener {

        public void onItemLoaded(int itemIndex);

        public void onCountChanged(int mediaItemCount);
    }

    /**
     * path is copied from item.getPath() whenever item is set, and onItemChanged checks that the
     * two still match.
     */
    public static class ThemeSlot {
        public ThemeItem item;
        public Bitmap bitmap;
        public TWPath path;
        // Set together with item and path when the slot is filled.
        private LoadJob loadTask;
    }
}
