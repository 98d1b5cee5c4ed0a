/*
 * Displays a non-scrolling two-column grid of wallpaper thumbnails whose bitmaps come from a
 * WallpaperLoader, which reads through a WallpaperDataLoader built over the supplied WallpaperSet.
 * setWallpaperSet must run before anything else, because it builds the adapter, the layout manager
 * and both loaders that resume, pause and detach use. The loader reports its size and per-item
 * changes through a callback that drives the adapter. Layout and scroll events send the on-screen
 * position range back to the loader. Taps on a thumbnail reach the registered OnItemClickListener
 * with the path and position recorded at bind time.
 */
package com.ralsadex.tw.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.common.WallpaperSizeUtil;
import com.ralsadex.tw.core.proguard.NoNeedProguard;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.wallpaper.WallpaperDataLoader;
import com.ralsadex.tw.tw.wallpaper.WallpaperLoader;
import com.ralsadex.tw.tw.wallpaper.WallpaperLoadingListener;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;

public class MineWallpaperView extends RecyclerView implements NoNeedProguard {

    private RecyclerView.Adapter<WallpaperViewHolder> mAdapter;
    private WallpaperLoader mWallpaperSlidingWindow;
    private WallpaperSet mWallpaperSet;
    private WallpaperDataLoader mWallpaperDataLoader;
    private LayoutInflater mLayoutInflater;
    private int mGap;
    private int mItemH;
    private int mItemW;
    private CustomerGridLayoutManager mGridLayoutManager;
    /**
     * Half-open range of adapter positions last sent to the loader: start inclusive, end
     * exclusive, and both 0 when nothing is laid out.
     */
    private int mVisibleStart;
    private int mVisibleEnd;
    /**
     * Value returned by getItemCount; it stays 0 until the loader's first onSizeChanged, so the
     * grid is empty before that.
     */
    private int mSize;
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    public MineWallpaperView(Context context) {
        this(context, null);
    }

    public MineWallpaperView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineWallpaperView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initLayoutManager() {
        // Two spans, matching the column count that bindItemLayout uses to pick left or right
        // gravity; scrolling is switched off through the custom manager.
        mGridLayoutManager = new CustomerGridLayoutManager(getContext(),  2);
        mGridLayoutManager.setScrollEnabled(false);
    }

    private void setUpRecyclerView() {
        addScrollListener();
        // With no item animator, a notifyItemChanged from the loader redraws a thumbnail without a
        // change animation.
        setItemAnimator(null);
        mAdapter = new WallpaperGridAdapter();
        initLayoutManager();
        setAdapter(mAdapter);
        setLayoutManager(mGridLayoutManager);

        // The data loader wraps mWallpaperSet, so setWallpaperSet assigns the field before calling
        // this method, and the sliding window reads its items through this same data loader.
        mWallpaperDataLoader = new WallpaperDataLoader(getContext(), mWallpaperSet, 3);

        mWallpaperSlidingWindow = new WallpaperLoader(getContext(), mWallpaperDataLoader, 3);
        mWallpaperSlidingWindow.setCallback(new WallpaperLoader.LoaderCallback() {
            @Override
            public void onSizeChanged(int size) {
                // The reported size is passed through IoUtils.clamp with bounds 0 and 2 before it
                // becomes the item count. The whole adapter is then refreshed and the visible
                // range recomputed, because the set of laid-out positions may change.
                mSize = IoUtils.clamp(size, 0, 2);
                mAdapter.notifyDataSetChanged();
                updateVisibleRange();
            }

            @Override
            public void onContentChanged(int index) {
                 // Only this one position is rebound, which picks up the bitmap the loader now
                 // holds for it.
                 mAdapter.notifyItemChanged(index);
            }
        });
        mLayoutInflater = LayoutInflater.from(getContext());
        // Cell dimensions come from WallpaperSizeUtil: the height is derived from the float width,
        // and both are truncated to int.
        mGap = WallpaperSizeUtil.getGap();
        float wallpaperWidth = WallpaperSizeUtil.getWallpaperWidth();
        mItemW = (int) wallpaperWidth;
        int wallpaperHeight =(int)WallpaperSizeUtil.getWallpaperHeight(wallpaperWidth);
        mItemH = wallpaperHeight;
    }

    public void resume() {
        // resume and pause call the two loaders in mirrored order, and both need setWallpaperSet
        // to have run, since the loaders are created there.
        mWallpaperSlidingWindow.resume();
        mWallpaperDataLoader.resume();
    }

    public void pause() {
        mWallpaperDataLoader.pause();
        mWallpaperSlidingWindow.pause();
    }

    public void setWallpaperSet(WallpaperSet wallpaperSet) {
        mWallpaperSet = wallpaperSet;
        setUpRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputing after every layout lets the loader learn of positions that appear without
        // any scrolling, such as after notifyDataSetChanged.
        updateVisibleRange();
    }

    private void addScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateVisibleRange();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the loader callback and both data-loader listeners stops them from calling into
        // this view and its adapter after detach.
        mWallpaperSlidingWindow.setCallback(null);
        mWallpaperDataLoader.setDataLoaderListener((WallpaperDataLoader.DataLoaderListener)null);
        mWallpaperDataLoader.setLoadingListener((WallpaperLoadingListener)null);
    }

    private class WallpaperViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public TWPath path;
        public int position;
        public WallpaperViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class WallpaperGridAdapter extends RecyclerView.Adapter implements View.OnClickListener{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindThumbnail((WallpaperViewHolder)holder, position);
        }

        public WallpaperViewHolder newViewHolder(ViewGroup parent, int viewType){
            return inflateItemView(parent);
        }

        private WallpaperViewHolder inflateItemView(ViewGroup parent) {
            View view = mLayoutInflater.inflate(ResourceIds.Layout.tw_griditem_mine_wallpaper, parent, false);
            WallpaperViewHolder holder = new WallpaperViewHolder(view);
            holder.thumbnail = (ImageView) view.findViewById(ResourceIds.Id2.iv_thumbnail);

            // The holder is stored as the thumbnail's tag, so onClick can recover the path and
            // position from the tapped view alone.
            holder.thumbnail.setTag(holder);
            holder.thumbnail.setOnClickListener(this);

            return holder;
        }

        public void bindThumbnail(WallpaperViewHolder holder, final int position) {
            bindItemLayout(position, 2, holder);
            holder.position = position;

            // A missing LoadedItem, a missing item or a null bitmap all show the default
            // background. path stays null unless the item exists, so a tap on an unloaded cell
            // reports a null path.
            WallpaperLoader.LoadedItem loadedItem = mWallpaperSlidingWindow.getItem(position);
            Bitmap bitmap = null;
            holder.path = null;
            if (loadedItem != null && loadedItem.item != null) {
                holder.path = loadedItem.item.getPath();
                bitmap = loadedItem.bitmap;
            }
            if (bitmap == null) {
                holder.thumbnail.setImageResource(ResourceIds.Drawable2.tw_thumbnail_default_background);
            } else {
                holder.thumbnail.setImageBitmap(bitmap);
            }
        }

        @Override
        public int getItemCount() {
            return mSize;
        }

        @Override
        public void onClick(View view) {
            WallpaperViewHolder itemHolder = (WallpaperViewHolder) view.getTag();
            if (itemHolder != null) {
                TWPath path = itemHolder.path;
                int position = itemHolder.position;
                if(mListener!=null){
                    mListener.onItemClick(path, position);
                }
            }
        }
    }

    /**
     * Gives every cell the computed wallpaper size with a bottom gap. Even positions are aligned
     * top-left and odd ones top-right; for example position 3 gives 3 % 2 = 1, so it goes to the
     * right column.
     */
    private void bindItemLayout(int position, final int numOfColumns, WallpaperViewHolder holder) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.thumbnail.getLayoutParams();
        params.width = mItemW;
        params.height = mItemH;
        params.bottomMargin = mGap;
        params.leftMargin = 0;
        params.rightMargin = 0;
        if (position%numOfColumns == 0) {
            params.gravity = Gravity.TOP| Gravity.LEFT;
        } else {
            params.gravity = Gravity.TOP|Gravity.RIGHT;
        }
        holder.thumbnail.setLayoutParams(params);
    }

    private void updateVisibleRange() {
        // Skips work until setWallpaperSet has created the adapter, since onLayout can run before
        // that.
        if (mAdapter != null) {
            LayoutManager layoutManager = getLayoutManager();
            int firstVisibleItem ;
            int lastVisibleItem;
            int visibleCount = layoutManager.getChildCount();
            if (visibleCount>0) {
                View firstVisibleView = layoutManager.getChildAt(0);
                // Reads the adapter positions of the first and last attached child and adds 1 to
                // the last to make the end exclusive; children at positions 0 and 1 give the range
                // 0 to 2.
                firstVisibleItem = layoutManager.getPosition(firstVisibleView);

                View lastVisibleView = layoutManager.getChildAt(visibleCount - 1);
                lastVisibleItem = layoutManager.getPosition(lastVisibleView) + 1;
            } else {
                firstVisibleItem = lastVisibleItem = 0;
            }
            // The loader is told only when the range differs from the one last sent, and an empty
            // or inverted range is sent as 0 to 0.
            if (firstVisibleItem != mVisibleStart || lastVisibleItem != mVisibleEnd) {
                if (firstVisibleItem < lastVisibleItem) {
                    mVisibleStart = firstVisibleItem;
                    mVisibleEnd = lastVisibleItem;
                } else {
                    mVisibleEnd = 0;
                    mVisibleStart = 0;
                }
                mWallpaperSlidingWindow.setVisibleRange(mVisibleStart, mVisibleEnd);
            }
        }
    }

    public interface OnItemClickListener extends  NoNeedProguard {
        void onItemClick(TWPath path, int position);
    }
}
