/*
 * Shows a set's wallpapers as a two-column grid. Thumbnails come from a WallpaperLoader that sits
 * on top of a WallpaperDataLoader. setWallpaperSet must run before the other methods, because it
 * builds both loaders, measures the cells and installs the adapter and scroll listener. Scrolling
 * and layout recompute the visible adapter positions and pass them to the loader only when they
 * change. The loader answers with onSizeChanged, which resizes the grid, or onContentChanged,
 * which rebinds one cell. Detaching from the window drops the callback and the loading listener.
 */
package com.ralsadex.tw.tw.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.common.WallpaperSizeUtil;
import com.ralsadex.tw.tw.TWPath;

/**
 * The online wallpapers: a grid of two thumbnails a row. The items come from a
 * WallpaperDataLoader over the set and their thumbnails from a WallpaperLoader around the rows on
 * screen; both run between onResume and onPause.
 */
public class WallpaperShowView extends RecyclerView {

    public interface OnWallpaperClickListener {
        void onClick(TWPath path, int index);
    }

    /**
     * Both the grid's span count and the divisor that picks each cell's gravity.
     */
    private static final int COLUMNS = 2;

    private WallpaperDataLoader mDataLoader;
    private WallpaperLoader mLoader;
    private WallpaperAdapter mAdapter;
    private OnWallpaperClickListener mListener;
    /**
     * Count from the loader's onSizeChanged, used as the adapter's item count.
     */
    private int mSize;
    /**
     * Last range sent to the loader, start inclusive and end exclusive; both 0 while nothing is
     * laid out.
     */
    private int mVisibleStart;
    private int mVisibleEnd;
    private int mItemWidth;
    private int mItemHeight;
    private int mGap;

    public WallpaperShowView(Context context) {
        super(context);
    }

    public WallpaperShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWallpaperSet(WallpaperSet set) {
        mDataLoader = new WallpaperDataLoader(getContext(), set);
        mLoader = new WallpaperLoader(getContext(), mDataLoader);
        mLoader.setCallback(new WallpaperLoader.LoaderCallback() {
            @Override
            public void onSizeChanged(int size) {
                mSize = size;
                mAdapter.notifyDataSetChanged();
                // After a size change the laid-out children may cover other positions, so the
                // range is checked again.
                updateVisibleRange();
            }

            @Override
            public void onContentChanged(int index) {
                mAdapter.notifyItemChanged(index);
            }
        });
        // Cell sizes are computed once here; the height follows from the width through
        // WallpaperSizeUtil.
        mGap = WallpaperSizeUtil.getGap();
        float width = WallpaperSizeUtil.getWallpaperWidth();
        mItemWidth = (int) width;
        mItemHeight = (int) WallpaperSizeUtil.getWallpaperHeight(width);
        mAdapter = new WallpaperAdapter();
        // With no item animator, notifyItemChanged swaps a thumbnail in place, with no change
        // animation.
        setItemAnimator(null);
        setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        setAdapter(mAdapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateVisibleRange();
            }
        });
    }

    public void setListener(OnWallpaperClickListener listener) {
        mListener = listener;
    }

    public void setWallpaperLoadingListener(WallpaperLoadingListener listener) {
        mDataLoader.setLoadingListener(listener);
    }

    /**
     * The number of wallpapers the set holds, as far as it has been read.
     */
    public int getSize() {
        return mSize;
    }

    public void onResume() {
        mLoader.resume();
        mDataLoader.resume();
    }

    public void onPause() {
        mDataLoader.pause();
        mLoader.pause();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout can change which children exist without any scroll, as on the first layout, so
        // the range is checked here too.
        updateVisibleRange();
    }

    /**
     * Tells the loader which wallpapers [start, end) the grid shows.
     */
    private void updateVisibleRange() {
        // Layout can run before setWallpaperSet, when there is no adapter or loader yet.
        if (mAdapter == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        int childCount = lm.getChildCount();
        int start = 0;
        int end = 0;
        if (childCount > 0) {
            // The first and last children give the range, with end one past the last: children at
            // positions 4 to 9 give [4, 10).
            start = lm.getPosition(lm.getChildAt(0));
            end = lm.getPosition(lm.getChildAt(childCount - 1)) + 1;
        }
        // An empty or inverted range is sent as [0, 0).
        if (start >= end) {
            start = end = 0;
        }
        if (start != mVisibleStart || end != mVisibleEnd) {
            mVisibleStart = start;
            mVisibleEnd = end;
            mLoader.setVisibleRange(start, end);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // From here on, loader results no longer reach this view.
        mLoader.setCallback(null);
        mDataLoader.setLoadingListener(null);
    }

    private class WallpaperViewHolder extends ViewHolder {
        ImageView thumbnailView;
        TWPath path;
        int index;

        WallpaperViewHolder(View view) {
            super(view);
            thumbnailView = (ImageView) view.findViewById(ResourceIds.Id2.iv_thumbnail);
        }
    }

    private class WallpaperAdapter extends Adapter<WallpaperViewHolder> implements OnClickListener {

        @Override
        public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext())
                    .inflate(ResourceIds.Layout.tw_griditem_online_wallpaper, parent, false);
            WallpaperViewHolder holder = new WallpaperViewHolder(view);
            // The holder rides on the view's tag so the one shared click listener can find which
            // cell was tapped.
            holder.thumbnailView.setTag(holder);
            holder.thumbnailView.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(WallpaperViewHolder holder, int position) {
            // Left column on the left edge, right column on the right, a gap above each row.
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) holder.thumbnailView.getLayoutParams();
            params.width = mItemWidth;
            params.height = mItemHeight;
            params.topMargin = mGap;
            params.gravity = position % COLUMNS == 0 ? Gravity.LEFT : Gravity.RIGHT;
            holder.thumbnailView.setLayoutParams(params);

            holder.index = position;
            // Holders are reused, so the path is cleared first; a cell whose item isn't loaded
            // must not keep the previous cell's path.
            holder.path = null;
            Bitmap bitmap = null;
            WallpaperLoader.LoadedItem loaded = mLoader.getItem(position);
            if (loaded != null && loaded.item != null) {
                holder.path = loaded.item.getPath();
                bitmap = loaded.bitmap;
            }
            // A missing item or bitmap shows the default background instead.
            if (bitmap == null) {
                holder.thumbnailView
                        .setImageResource(ResourceIds.Drawable2.tw_thumbnail_default_background);
            } else {
                holder.thumbnailView.setImageBitmap(bitmap);
            }
        }

        @Override
        public int getItemCount() {
            return mSize;
        }

        @Override
        public void onClick(View v) {
            WallpaperViewHolder holder = (WallpaperViewHolder) v.getTag();
            if (mListener != null) {
                // path is null if the item wasn't loaded at the last bind; index is the position
                // of that bind.
                mListener.onClick(holder.path, holder.index);
            }
        }
    }
}
