/*
 * setThemeSet builds everything: a ThemeDataLoader reads the set, a ThemeItemCache keeps items and
 * thumbnails for a range of theme indices, and a ThemeAdapter binds the grid rows from the cache's
 * slots. Scrolling and layout work out which theme indices are on screen and pass that range to
 * the cache, which answers through onCountChanged and onItemLoaded. Once a banner is shown it
 * becomes adapter position 0, so theme index i sits at position i plus the header count.
 * setThemeSet has to come before setThemeLoadingListener, resume and pause, which use the loader
 * and cache it creates.
 */
package com.ralsadex.tw.tw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.client.views.banner.BannerLoader;
import com.ralsadex.tw.client.views.banner.SlidePagerPointsView;
import com.ralsadex.tw.core.view.BannerView;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.api.entities.BannerEntity;
import com.ralsadex.tw.tw.api.entities.BannerEntity.BannerDetail.BannerItem;

import java.util.List;

/**
 * The online themes: a grid of three theme thumbnails a row under the banner carousel, which
 * shows once the server (or its cached copy) names banners. The items come from a ThemeDataLoader
 * over the set and their thumbnails from a ThemeItemCache around the rows on screen; both run
 * between resume and pause.
 */
public class ThemeShowView extends RecyclerView {

    public interface ThemeClickListener {
        void onClick(TWPath path);
    }

    private static final int COLUMNS = 3;
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_THEME = 2;

    private ThemeDataLoader mDataLoader;
    private ThemeItemCache mItemCache;
    private ThemeAdapter mAdapter;
    private ThemeClickListener mListener;
    private BannerView.BannerItemClickListener mBannerItemClickListener;
    private BannerLoader mBannerLoader;
    private View mBannerLayout;
    private BannerView mBannerView;
    private final Handler mHandler = new Handler();
    /**
     * Theme count as last reported by the cache's onCountChanged; zero until then.
     */
    private int mSize;
    /**
     * Last range sent to the item cache, in theme indices, so that unchanged ranges are not sent
     * again.
     */
    private int mVisibleStart;
    private int mVisibleEnd;
    /**
     * Lets a banner that arrives while paused stay stopped until resume shows it.
     */
    private boolean mResumed;

    public ThemeShowView(Context context) {
        super(context);
    }

    public ThemeShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setThemeSet(ThemeSet set) {
        mDataLoader = new ThemeDataLoader(getContext(), set);
        mItemCache = new ThemeItemCache(getContext(), mDataLoader);
        mItemCache.setListener(new ThemeItemCache.ThemeGridListener() {
            @Override
            public void onItemLoaded(int index) {
                // The cache counts themes from 0; the adapter position adds the banner row, so
                // with a banner theme 0 is position 1.
                mAdapter.notifyItemChanged(index + getHeaderCount());
            }

            @Override
            public void onCountChanged(int count) {
                // mSize is updated before notifying so getItemCount already reports the new size;
                // the range is then recomputed because its end is clamped to mSize.
                mSize = count;
                mAdapter.notifyDataSetChanged();
                updateVisibleRange();
            }
        });
        mAdapter = new ThemeAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), COLUMNS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The banner row spans all three columns and each theme takes one, so positions 1
                // to 3 form the first theme row when a banner exists.
                return position < getHeaderCount() ? COLUMNS : 1;
            }
        });
        // With no item animator, the many notifyItemChanged calls from thumbnail loads rebind rows
        // in place without RecyclerView's change animation.
        setItemAnimator(null);
        setLayoutManager(layoutManager);
        setAdapter(mAdapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateVisibleRange();
            }
        });
        loadBanner();
    }

    public void setListener(ThemeClickListener listener) {
        mListener = listener;
    }

    public void setThemeLoadingListener(ThemeLoadingListener listener) {
        mDataLoader.setLoadingListener(listener);
    }

    public void setBannerItemClickListener(BannerView.BannerItemClickListener listener) {
        mBannerItemClickListener = listener;
        // When no carousel exists yet, showBanner applies the stored listener later.
        if (mBannerView != null) {
            mBannerView.setBannerItemClickListener(listener);
        }
    }

    /**
     * The number of themes the set holds, as far as it has been read.
     */
    public int getSize() {
        return mSize;
    }

    public void resume() {
        mResumed = true;
        mItemCache.resume();
        mDataLoader.resume();
        if (mBannerView != null) {
            mBannerView.show();
        }
    }

    public void pause() {
        mResumed = false;
        mDataLoader.pause();
        mItemCache.pause();
        if (mBannerView != null) {
            mBannerView.hide();
        }
    }

    private int getHeaderCount() {
        // Becomes 1 as soon as showBanner has inflated a banner layout.
        return mBannerLayout == null ? 0 : 1;
    }

    /**
     * The loader answers on its own thread, first from the cached banner list and then from the
     * server's when that differs; each non-empty list replaces the carousel.
     */
    private void loadBanner() {
        mBannerLoader = new BannerLoader();
        mBannerLoader.setListener(new BannerLoader.OnBannerLoadListener() {
            @Override
            public void onBannerLoaded(final BannerEntity banner) {
                // mHandler belongs to the looper of the thread that built this view, so the views
                // are touched on that thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A missing or empty list keeps whatever carousel is already shown.
                        if (banner.data != null && banner.data.list != null
                                && !banner.data.list.isEmpty()) {
                            showBanner(banner.data.list);
                        }
                    }
                });
            }
        });
        mBannerLoader.load(getContext());
    }

    private void showBanner(List<BannerItem> items) {
        // The previous carousel is stopped before its layout is replaced.
        if (mBannerView != null) {
            mBannerView.hide();
            mBannerView.shutdown();
        }
        // Inflated without attaching; onBindViewHolder moves it into the header row's container.
        mBannerLayout = LayoutInflater.from(getContext()).inflate(ResourceIds.Layout.tw_banner,
                this, false);
        mBannerView = (BannerView) mBannerLayout.findViewById(ResourceIds.Id2.banner);
        SlidePagerPointsView points = (SlidePagerPointsView) mBannerLayout
                .findViewById(ResourceIds.Id2.point_banner);
        mBannerView.setSlidePagerPointsView(points);
        mBannerView.setBannerImageList(items);
        mBannerView.setBannerItemClickListener(mBannerItemClickListener);
        points.setupPoints(items.size(), ResourceIds.Drawable2.tw_point_unchecked,
                ResourceIds.Drawable2.tw_point_checked);
        // When paused, the carousel stays stopped until resume calls show.
        if (mResumed) {
            mBannerView.show();
        }
        // A full refresh is needed because a header row may have appeared and every theme position
        // shifted.
        mAdapter.notifyDataSetChanged();
        // Every theme moved down by one position.
        mVisibleStart = mVisibleEnd = 0;
        // Since the stored range was just reset, this sends the cache the shifted range even when
        // its numbers match the old one, unless it is empty.
        updateVisibleRange();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Children may have changed during layout, and an initial layout without scrolling would
        // otherwise never report a range.
        updateVisibleRange();
    }

    /**
     * Tells the item cache which themes [start, end) the grid shows, leaving out the banner row.
     */
    private void updateVisibleRange() {
        // onLayout can run before setThemeSet has created the adapter and cache.
        if (mAdapter == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        int childCount = lm.getChildCount();
        int start = 0;
        int end = 0;
        if (childCount > 0) {
            // Example: with a banner, children at positions 0 to 7 give start max(0, 0 - 1) = 0
            // and end 7 + 1 - 1 = 7, so themes 0 to 6.
            start = Math.max(0, lm.getPosition(lm.getChildAt(0)) - getHeaderCount());
            end = Math.max(0, lm.getPosition(lm.getChildAt(childCount - 1)) + 1 - getHeaderCount());
        }
        // Children can still show more rows than the count just reported.
        end = Math.min(end, mSize);
        // An empty or inverted range is always sent as 0 to 0.
        if (start >= end) {
            start = end = 0;
        }
        if (start != mVisibleStart || end != mVisibleEnd) {
            mVisibleStart = start;
            mVisibleEnd = end;
            mItemCache.setVisibleRange(start, end);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops banner callbacks after the view leaves the window; the listener is cleared too so
        // a late answer is not posted.
        mBannerLoader.cancel();
        mBannerLoader.setListener(null);
        if (mBannerView != null) {
            mBannerView.shutdown();
        }
    }

    private class ThemeViewHolder extends ViewHolder {
        ImageView thumbnailView;
        TextView nameView;
        /**
         * Null when the slot had no item at bind time; a click passes that null on to the
         * listener.
         */
        TWPath path;

        ThemeViewHolder(View view) {
            super(view);
            thumbnailView = (ImageView) view.findViewById(ResourceIds.Id2.iv_thumbnail);
            nameView = (TextView) view.findViewById(ResourceIds.Id2.tv_name);
        }
    }

    private class ThemeAdapter extends Adapter<ViewHolder> implements OnClickListener {

        @Override
        public int getItemViewType(int position) {
            return position < getHeaderCount() ? TYPE_BANNER : TYPE_THEME;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_BANNER) {
                // The banner row is an empty container; the shared banner layout is moved into it
                // when bound.
                FrameLayout container = new FrameLayout(getContext());
                container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                return new ViewHolder(container) {
                };
            }
            View view = LayoutInflater.from(getContext())
                    .inflate(ResourceIds.Layout.tw_griditem_online_theme, parent, false);
            ThemeViewHolder holder = new ThemeViewHolder(view);
            // The holder is stored as the tag so onClick can find the path bound to the clicked
            // view.
            view.setTag(holder);
            view.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof ThemeViewHolder) {
                bindTheme((ThemeViewHolder) holder, position - getHeaderCount());
                return;
            }
            FrameLayout container = (FrameLayout) holder.itemView;
            // A view can have only one parent, and addView throws if it still has one, so the
            // layout is detached from any older container first.
            if (mBannerLayout.getParent() != container) {
                if (mBannerLayout.getParent() != null) {
                    ((ViewGroup) mBannerLayout.getParent()).removeView(mBannerLayout);
                }
                container.removeAllViews();
                container.addView(mBannerLayout);
            }
        }

        private void bindTheme(ThemeViewHolder holder, int index) {
            // A position the cache does not hold yet gets a null title and the default background
            // until onItemLoaded rebinds it.
            ThemeItemCache.ThemeSlot slot = mItemCache.getSlot(index);
            Bitmap bitmap = null;
            String title = null;
            holder.path = null;
            if (slot != null && slot.item != null) {
                holder.path = slot.item.getPath();
                title = slot.item.getTitle();
                bitmap = slot.bitmap;
            }
            holder.nameView.setText(title);
            if (bitmap == null) {
                holder.thumbnailView
                        .setImageResource(ResourceIds.Drawable2.tw_thumbnail_default_background);
            } else {
                holder.thumbnailView.setImageBitmap(bitmap);
            }
        }

        @Override
        public int getItemCount() {
            return getHeaderCount() + mSize;
        }

        @Override
        public void onClick(View v) {
            TWPath path = ((ThemeViewHolder) v.getTag()).path;
            if (mListener != null) {
                mListener.onClick(path);
            }
        }
    }
}
