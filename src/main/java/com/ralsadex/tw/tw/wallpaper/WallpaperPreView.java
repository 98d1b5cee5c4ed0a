/*
 * Pages through a wallpaper set one item per page and keeps the data loader's window centred on
 * the current page. setWallpaperSet has to run first, because it creates the loader, the adapter
 * and the page listener that every other method uses. Item data goes from the loader's
 * onItemChanged to the live Page at that index. The page then asks the thread pool for a preview
 * bitmap, and the main-thread handler puts the result on the page's image view. mPages maps
 * positions to the pages the adapter currently holds. onCountChanged sizes the adapter and, the
 * first time items appear, moves to the requested first index.
 */
package com.ralsadex.tw.tw.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.FutureListener;
import com.ralsadex.tw.client.views.LoadingPhotoView;
import com.ralsadex.tw.client.views.wallpaper.WallpaperViewPager;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.ThreadPoolHelp;

/**
 * The wallpapers of a set one page each, swiped sideways, starting at the first index. A
 * WallpaperDataLoader reads the items around the current page (between resume and pause) and each
 * page, a zoomable photo with a spinner until it is there, loads its item's preview image. The data listener hears the current page and its item once
 * the item is known, and again whenever that item changes.
 */
public class WallpaperPreView extends WallpaperViewPager {

    public interface DataListener {
        void onItemSelected(int index, TWPath path);
    }

    /**
     * Image kind passed to WallpaperItem.requestImage for each page.
     */
    private static final int PREVIEW = 2;
    /**
     * Pages of data kept on each side of the current one, so every window updateRange asks for is
     * 16 items wide.
     */
    private static final int HALF_WINDOW = 8;

    private WallpaperDataLoader mDataLoader;
    private DataListener mDataListener;
    /**
     * Pages the adapter has instantiated, keyed by position.
     */
    private final SparseArray<Page> mPages = new SparseArray<Page>();
    private final Handler mHandler = new Handler();
    /**
     * Item count last reported by the loader and the adapter's count, so the pager shows no pages
     * before the first onCountChanged.
     */
    private int mSize;
    private int mFirstIndex;
    /**
     * Set once the pager has been moved to mFirstIndex, so later count changes never jump back
     * there.
     */
    private boolean mFirstShown;
    private int mCurrentIndex;
    /**
     * True only while the user's finger drags; settling and idle both clear it.
     */
    private boolean mDragging;

    public WallpaperPreView(Context context) {
        super(context);
    }

    public WallpaperPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWallpaperSet(WallpaperSet set) {
        // Passes 2 * HALF_WINDOW, the same span updateRange hands to setRange.
        mDataLoader = new WallpaperDataLoader(getContext(), set, 2 * HALF_WINDOW);
        mDataLoader.setDataLoaderListener(new WallpaperDataLoader.DataLoaderListener() {
            @Override
            public void onItemChanged(int index) {
                Page page = mPages.get(index);
                if (page != null) {
                    // Only a page that exists now is refreshed; a page made later reads its item
                    // in instantiateItem.
                    page.load(mDataLoader.getItem(index));
                }
                if (index == mCurrentIndex) {
                    notifySelected();
                }
            }

            @Override
            public void onCountChanged(int count) {
                mSize = count;
                getAdapter().notifyDataSetChanged();
                if (!mFirstShown && count > 0) {
                    mFirstShown = true;
                    // Clamped to the items read so far: first index 20 with 5 items lands on index
                    // 4, and because mFirstShown is now set, it stays there as more items arrive.
                    setCurrentItem(Math.min(mFirstIndex, count - 1), false);
                }
            }
        });
        setAdapter(new PreviewAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The window moves before the notification so the loader starts on the new
                // neighbourhood; if the item isn't read yet, notifySelected is silent and
                // onItemChanged repeats it later.
                mCurrentIndex = position;
                updateRange();
                notifySelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mDragging = state == SCROLL_STATE_DRAGGING;
            }
        });
        // Requests the first window now, around whatever mCurrentIndex holds.
        updateRange();
    }

    public void setFirstIndex(int index) {
        mFirstIndex = index;
        // Also sets the current index so the first window is centred on the page about to be
        // shown, before the pager moves there.
        mCurrentIndex = index;
        updateRange();
    }

    public void setDataListener(DataListener listener) {
        mDataListener = listener;
    }

    public void setLoadingListener(WallpaperLoadingListener listener) {
        mDataLoader.setLoadingListener(listener);
    }

    public int getWallpaperSize() {
        return mSize;
    }

    public boolean getIsDragging() {
        return mDragging;
    }

    /**
     * The image view of the page shown, or null before it exists.
     */
    public ImageView getCurImageView() {
        Page page = mPages.get(getCurrentItem());
        return page == null ? null : page.view.getPhotoView();
    }

    public void resume() {
        mDataLoader.resume();
    }

    public void pause() {
        mDataLoader.pause();
    }

    private void updateRange() {
        // Starts HALF_WINDOW before the current page, clamped at 0: index 3 gives setRange(0, 16),
        // index 20 gives setRange(12, 28).
        int start = Math.max(0, mCurrentIndex - HALF_WINDOW);
        mDataLoader.setRange(start, start + 2 * HALF_WINDOW);
    }

    /**
     * Tells the listener the current page's item, when it is known: after a swipe, and after the
     * item changed (it was read, or its download arrived).
     */
    private void notifySelected() {
        WallpaperItem item = mDataLoader.getItem(mCurrentIndex);
        if (item != null && mDataListener != null) {
            mDataListener.onItemSelected(mCurrentIndex, item.getPath());
        }
    }

    /**
     * One page: its image view and the preview load running for it.
     */
    private class Page {
        final LoadingPhotoView view;
        private WallpaperItem item;
        private Future<Bitmap> task;

        Page(Context context) {
            view = new LoadingPhotoView(context);
        }

        void load(final WallpaperItem newItem) {
            // A null item (not read yet) or the item already loading leaves the page alone, so
            // repeated onItemChanged calls don't restart the request.
            if (newItem == null || newItem == item) {
                return;
            }
            // The previous request is dropped before the new item replaces it.
            cancel();
            item = newItem;
            task = ThreadPoolHelp.getInstance().getThreadPool().submit(
                    newItem.requestImage(PREVIEW), new FutureListener<Bitmap>() {
                        @Override
                        public void onFutureDone(Future<Bitmap> future) {
                            // Runs on a pool thread, so the bitmap goes to the main thread through
                            // mHandler before it touches the view.
                            final Bitmap bitmap = future.get();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A newer item of this page or a cancel drops the result.
                                    if (item == newItem && task != null && bitmap != null) {
                                        // Clearing task marks the load finished, so a later cancel
                                        // has nothing to stop.
                                        task = null;
                                        view.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    });
        }

        void cancel() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Page) object).view == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh Page for each instantiation; if the loader already has the item it loads at
            // once, otherwise onItemChanged fills it in later.
            Page page = new Page(getContext());
            container.addView(page.view);
            mPages.put(position, page);
            page.load(mDataLoader.getItem(position));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Page page = (Page) object;
            page.cancel();
            container.removeView(page.view);
            // The check keeps an entry that already points to a newer page at the same position.
            if (mPages.get(position) == page) {
                mPages.remove(position);
            }
        }
    }
}
