/*
 * Shows the local themes in a three-column grid and turns taps into path callbacks. setThemeSet
 * must run first: it builds the adapter, a ThemeDataLoader for the set and a ThemeItemCache that
 * supplies the adapter's count and per-slot bitmaps, and it takes a reference on the shared theme
 * updater. startLoading and stopLoading resume and pause both loaders. Scrolling and layout push
 * the visible position range into the cache so it loads what is on screen. Update results and the
 * selection manager decide the badges and covers drawn in each cell, and detaching releases the
 * updater reference and drops the listeners.
 */
package com.ralsadex.tw.tw.theme.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.theme.ThemeDataLoader;
import com.ralsadex.tw.tw.theme.ThemeItemCache;
import com.ralsadex.tw.tw.theme.ThemeLoadingListener;
import com.ralsadex.tw.tw.theme.ThemeSelectionManager;
import com.ralsadex.tw.tw.theme.ThemeSet;

public class LocalThemeRecyclerView extends RecyclerView implements LocalThemeUpdater.UpdateListener{

    public LocalThemeRecyclerView(Context context) {
        this(context, null);
    }

    public LocalThemeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalThemeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private RecyclerView.LayoutManager gridLayoutManager;
    private ThemeDataLoader dataLoader;
    private ThemeSet themeSet;
    private ThemeItemCache.ThemeGridListener slidingListener;
    private ItemClickListener clickListener;
    private LayoutInflater inflater;
    private ThemeAdapter adapter;
    /**
     * Must be set before items are bound, since binding and the loading listener dereference it
     * without a null check.
     */
    private ThemeSelectionManager selectionManager;
    private ThemeItemCache imageLoader;
    /**
     * The item count reported by the item cache; getItemCount returns it.
     */
    private int itemCount;
    /**
     * Visible adapter range, first inclusive and last exclusive, as last sent to the item cache;
     * 0..0 means nothing is visible.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;

    public interface ItemClickListener {
        void onClick(TWPath path);

        void onLongClick(TWPath path);
    }

    private void createLayoutManager() {
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
    }

    public void setSelectionManager(ThemeSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    private void setupViews() {
        // With no item animator, the frequent notifyItemChanged calls from image loads redraw
        // cells in place instead of animating each change.
        setItemAnimator(null);
        addScrollListener();

        adapter = new ThemeAdapter();
        createLayoutManager();
        setAdapter(adapter);
        setLayoutManager(gridLayoutManager);

        // The loaders are rebuilt from the current theme set on every setThemeSet call.
        dataLoader = new ThemeDataLoader(getContext(), themeSet);
        imageLoader = new ThemeItemCache(getContext(), dataLoader);
        imageLoader.setListener(new ThemeItemCache.ThemeGridListener() {
            @Override
            public void onCountChanged(int count) {
                // The adapter reports this count, so the grid only grows or shrinks here, followed
                // by a fresh visible range for the new layout.
                itemCount = count;
                adapter.notifyDataSetChanged();
                updateVisibleRange();
                if (null != slidingListener)
                    slidingListener.onCountChanged(count);
            }

            @Override
            public void onItemLoaded(int position) {
                adapter.notifyItemChanged(position);
                if (null != slidingListener)
                    slidingListener.onItemLoaded(position);
            }
        });
        dataLoader.setLoadingListener(new ThemeLoadingListener() {
            @Override
            public void onLoadingStarted() {

            }

            @Override
            public void onLoadingFinished(boolean arg) {
                // After each load pass the selection is refreshed so it matches the reloaded
                // items.
                if(selectionManager.isInSelectionMode()) {
                    selectionManager.refreshSelection();
                }
            }
        });

        inflater = LayoutInflater.from(getContext());
        // acquire comes before addListener because the updater creates its listener list only when
        // its worker starts.
        TWEnvHelp.getLocalThemeUpdateHelp().acquire();
        TWEnvHelp.getLocalThemeUpdateHelp().addListener(this);
    }

    /**
     * Only valid after setThemeSet, which creates both loaders.
     */
    public void startLoading() {
        imageLoader.resume();
        dataLoader.resume();
    }

    public void stopLoading() {
        dataLoader.pause();
        imageLoader.pause();
        // Forces every visible cell to rebind once loading is paused.
        if(getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setThemeSet(ThemeSet themeSet) {
        this.themeSet = themeSet;
        setupViews();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Child positions are only known after layout, so the visible range is recomputed here as
        // well as on scroll.
        updateVisibleRange();
    }

    private void addScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                updateVisibleRange();
            }
        });
    }

    @Override
    public void onChange() {
        // Update results changed, so every cell rebinds to show or hide its updatable badge.
        if(null != adapter) adapter.notifyDataSetChanged();
    }

    /**
     * Holder for one grid cell; path is the theme shown in it, or null while its slot is not
     * loaded, and the click handlers reach it through the view tag.
     */
    private class ThemeViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView thumbnailView;
        ImageView markView;
        ImageView updatableView;
        View coverView;
        CheckBox coverCheckBox;
        View spacingView;
        TWPath path;

        public ThemeViewHolder(View view) {
            super(view);
            spacingView = view.findViewById(ResourceIds.Id2.v_spacing);
            nameText = (TextView) view.findViewById(ResourceIds.Id2.tv_name);
            thumbnailView = (ImageView) view.findViewById(ResourceIds.Id2.iv_thumbnail);
            markView = (ImageView) view.findViewById(ResourceIds.Id2.iv_mark);
            updatableView = (ImageView) view.findViewById(ResourceIds.Id2.iv_updatable);
            coverView = view.findViewById(ResourceIds.Id2.v_cover);
            coverCheckBox = (CheckBox) view.findViewById(ResourceIds.Id2.cb_cover);
        }
    }


    private class ThemeAdapter extends Adapter<ThemeViewHolder> implements View.OnClickListener, View.OnLongClickListener {
        @Override
        public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(ResourceIds.Layout.tw_griditem_local_theme, parent, false);
            ThemeViewHolder holder = new ThemeViewHolder(view);
            holder.thumbnailView.setOnClickListener(this);
            holder.thumbnailView.setOnLongClickListener(this);
            // The holder is stored as the tag so the shared click handlers can find which cell was
            // hit.
            holder.thumbnailView.setTag(holder);
            // handling click event for name text view
            holder.nameText.setOnClickListener(this);
            holder.nameText.setOnLongClickListener(this);
            holder.nameText.setTag(holder);
            // handling click event for cover check box
            holder.coverCheckBox.setOnClickListener(this);
            // The check box gets no long-click handler, so long presses start only from the
            // thumbnail or the name.
            holder.coverCheckBox.setTag(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(ThemeViewHolder holder, int position) {
            ThemeItemCache.ThemeSlot slot = imageLoader.getSlot(position);
            String name = null;
            Bitmap bitmap = null;
            // A slot with no item yet goes to the else branch, which resets every view because
            // recycled holders keep the previous cell's state.
            if (slot != null && slot.item != null) {
                holder.path = slot.item.getPath();
                holder.coverCheckBox.setChecked(selectionManager.isItemSelected(holder.path));
                bitmap = slot.bitmap;
                LocalThemeItem item = (LocalThemeItem) slot.item;
                if (item != null) {
                    name = item.getTitle();
                }
                int state = slot.item.getState();

                holder.updatableView.setVisibility(isUpdatable(slot.item.getPath()) ? View.VISIBLE : View.GONE);
                // The mark badge shows when bit 0x10 of the item state is set.
                holder.markView.setVisibility(hasMarkState(state) ? View.VISIBLE : View.GONE);

                if(selectionManager.isInSelectionMode()) {
                    holder.coverView.setVisibility(View.VISIBLE);
                    // In selection mode, unselectable items get the white cover, no check box and
                    // no clicks, while the others get the black cover and a check box.
                    if(selectionManager.isUnselectable(slot.item.getPath())) {
                        holder.coverView.setBackgroundColor(ContextCompat.getColor(TWEnvHelp.getApplicationContext(), ResourceIds.Color.tw_thumbnail_cover_white));
                        holder.coverCheckBox.setVisibility(View.GONE);
                        holder.thumbnailView.setClickable(false);
                        holder.nameText.setClickable(false);
                    }else {
                        holder.coverView.setBackgroundColor(ContextCompat.getColor(TWEnvHelp.getApplicationContext(), ResourceIds.Color.tw_thumbnail_cover_black));
                        holder.coverCheckBox.setVisibility(View.VISIBLE);
                        holder.thumbnailView.setClickable(true);
                        holder.nameText.setClickable(true);
                    }
                }else {
                    holder.coverView.setVisibility(View.GONE);
                    holder.coverCheckBox.setVisibility(View.GONE);
                    holder.thumbnailView.setClickable(true);
                    holder.nameText.setClickable(true);
                }
            } else {
                holder.path = null;
                holder.coverCheckBox.setChecked(false);
                holder.updatableView.setVisibility(View.GONE);
                holder.markView.setVisibility(View.GONE);
                holder.coverView.setVisibility(View.GONE);
                holder.coverCheckBox.setVisibility(View.GONE);
                holder.thumbnailView.setClickable(false);
                holder.nameText.setClickable(false);
            }
            holder.nameText.setText(name);

            // Until the thumbnail is loaded the default background is shown; empty slots show it
            // too.
            if (bitmap == null) {
                holder.thumbnailView.setImageResource(ResourceIds.Drawable2.tw_thumbnail_default_background);
            } else {
                holder.thumbnailView.setImageBitmap(bitmap);
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onClick(View v) {
            // The tag gives the holder, whose path is the one bound most recently.
            TWPath path = ((ThemeViewHolder) v.getTag()).path;
            if (clickListener != null) clickListener.onClick(path);
        }

        @Override
        public boolean onLongClick(View v) {
            TWPath path = ((ThemeViewHolder) v.getTag()).path;
            // Long presses on unselectable items are swallowed: true is returned even when no
            // callback runs.
            if (clickListener != null && !selectionManager.isUnselectable(path)) clickListener.onLongClick(path);
            return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the acquire in setupViews; the updater stops its worker once every holder has
        // released it.
        TWEnvHelp.getLocalThemeUpdateHelp().removeListener(this);
        TWEnvHelp.getLocalThemeUpdateHelp().release();
        imageLoader.setListener(null);
        dataLoader.setLoadingListener(null);
        dataLoader.setDataListener(null);
        selectionManager = null;
        clickListener = null;
    }

    private boolean isUpdatable(TWPath path) {
        return TWEnvHelp.getLocalThemeUpdateHelp().hasUpdate(path);
    }

    private boolean hasMarkState(int state) {
        return (state & 0x10) != 0;
    }

    private void updateVisibleRange() {
        if(null != adapter) {
            LayoutManager layoutManager = getLayoutManager();
            // Example: children at adapter positions 6 to 14 give first 6 and last 15; with no
            // children both stay 0 and the range becomes 0..0.
            int count = layoutManager.getChildCount();
            int first = 0;
            int last = 0;
            if (count > 0) {
                // 第一个显示的位置
                first = layoutManager.getPosition(layoutManager.getChildAt(0));
                // 最后一个显示的位置
                last = layoutManager.getPosition(layoutManager.getChildAt(count - 1)) + 1;
            }
            // The cache is told only when the range actually changes, so repeated scroll callbacks
            // over the same rows do not reach it.
            if (first != firstVisiblePosition || last != lastVisiblePosition) {
                if (first < last) {
                    firstVisiblePosition = first;
                    lastVisiblePosition = last;
                } else {
                    firstVisiblePosition = lastVisiblePosition = 0;
                }
                imageLoader.setVisibleRange(firstVisiblePosition, lastVisiblePosition);
            }
        }
    }

    public void setListener(ItemClickListener listener) {
        clickListener = listener;
    }

    public void setSlidingListener(ThemeItemCache.ThemeGridListener listener) {
        slidingListener = listener;
    }

    /**
     * Server id of the pending update for path, or null when the last check found none.
     */
    public String getUpdateId(TWPath path) {
        return TWEnvHelp.getLocalThemeUpdateHelp().getUpdateId(path);
    }
}
