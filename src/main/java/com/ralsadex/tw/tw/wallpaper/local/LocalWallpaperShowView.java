/*
 * Shows one WallpaperSet as a two-column grid whose first cell opens the gallery chooser and whose
 * other cells show thumbnails. setWallpaperSet must run first: it builds the adapter, a
 * WallpaperDataLoader for the set and a WallpaperLoader over it, and the later calls rely on them.
 * The loader reports size and content changes, which redraw the grid, while scrolling and layout
 * send the visible wallpaper range back to the loader. Clicks and long clicks become wallpaper
 * indices and paths for the listeners, and the WallpaperSelectionManager decides the checked and
 * disabled states.
 */
package com.ralsadex.tw.tw.wallpaper.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.WallpaperSizeUtil;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.wallpaper.WallpaperDataLoader;
import com.ralsadex.tw.tw.wallpaper.WallpaperLoader;
import com.ralsadex.tw.tw.wallpaper.WallpaperLoadingListener;
import com.ralsadex.tw.tw.wallpaper.WallpaperSelection;
import com.ralsadex.tw.tw.wallpaper.WallpaperSelectionManager;
import com.ralsadex.tw.tw.wallpaper.WallpaperSet;

public class LocalWallpaperShowView extends RecyclerView
{
	private LayoutInflater inflater;
	private RecyclerView.Adapter<WallpaperViewHolder> adapter;
	/**
	 * Number of wallpapers the loader reported. The adapter shows one extra cell for the gallery
	 * entry, or no cells at all when this is 0.
	 */
	private int loadedCount;
	private OnItemClickListener itemClickListener;
	private OnItemLongClickListener itemLongClickListener;
	private OnChooseWallpaperListener chooseListener;
	private WallpaperSelectionManager selectionManager;
	private WallpaperLoader loader;
	private WallpaperDataLoader dataSource;
	private WallpaperLoader.LoaderCallback slidingListener;
	/**
	 * Last range sent to the loader, in wallpaper indices (adapter position minus one), with
	 * lastVisible exclusive. It is kept so that an unchanged range is not sent again.
	 */
	private int firstVisible;
	private int lastVisible;
	/**
	 * Spacing and cell size in pixels, read from WallpaperSizeUtil by updateSizes and applied to
	 * every cell's layout params.
	 */
	private int gap;
	private int itemWidth;
	private int itemHeight;
	private WallpaperSet wallpaperSet;

	public void setSlidingListener(WallpaperLoader.LoaderCallback onSlidingListener)
	{
		this.slidingListener = onSlidingListener;
	}

	public LocalWallpaperShowView(Context context)
	{
		super(context);
	}

	public LocalWallpaperShowView(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);

	}

	public LocalWallpaperShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

	}

	public static interface OnItemClickListener
	{
		void onItemClick(int position, TWPath path);
	}

	public static interface OnItemLongClickListener
	{
		void onItemLongClick(int position, TWPath path);
	}

	public static interface OnChooseWallpaperListener
	{
		void onChooseWallpaper();
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		itemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener)
	{
		itemLongClickListener = listener;
	}

	public void setWallpaperSelectionManager(WallpaperSelectionManager selectionManager)
	{
		this.selectionManager = selectionManager;
	}

	public void setOnChooseWallpaperListener(OnChooseWallpaperListener listener)
	{
		this.chooseListener = listener;
	}

	private LayoutManager layoutManager;

	private void initLayoutManager()
	{
		layoutManager = new GridLayoutManager(getContext(), 2);

	}

	private void setupViews()
	{
		addScrollListener();
		adapter = new WallpaperAdapter();

		initLayoutManager();
		// With no item animator, each notifyItemChanged for an arriving thumbnail redraws the cell
		// without a change animation.
		setItemAnimator(null);
		setAdapter(adapter);
		setLayoutManager(layoutManager);
		dataSource = new WallpaperDataLoader(getContext(), wallpaperSet);
		loader = new WallpaperLoader(getContext(), dataSource);
		loader.setCallback(new WallpaperLoader.LoaderCallback()
		{
			@Override
			public void onSizeChanged(int count)
			{
				// A new count changes how many cells exist, so the whole grid is rebound and the
				// visible range is recomputed.
				loadedCount = count;
				adapter.notifyDataSetChanged();
				updateVisibleRange();
				if(slidingListener != null)  {
					slidingListener.onSizeChanged(count);
				}
			}

			@Override
			public void onContentChanged(int index)
			{
				adapter.notifyItemChanged(index + 1);  // adapter position 0 is the gallery entry

				if(slidingListener != null){
					slidingListener.onContentChanged(index);
				}
			}
		});

		dataSource.setLoadingListener(new WallpaperLoadingListener()
		{
			@Override
			public void onLoadingStarted()
			{

			}

			@Override
			public void onLoadingFinished(boolean success)
			{
				// Needs selectionManager to be set. Once the data source finishes loading, the
				// selection state is refreshed if selection mode is on.
				if(selectionManager.isSelectionMode()){
					selectionManager.refresh();
				}

			}
		});

		inflater = LayoutInflater.from(getContext());

		updateSizes();
	}

	private void updateSizes()
	{
		gap = WallpaperSizeUtil.getGap();
		float wallpaperWidth = WallpaperSizeUtil.getWallpaperWidth();
		itemWidth = (int) wallpaperWidth;
		itemHeight = (int) WallpaperSizeUtil.getWallpaperHeight(wallpaperWidth);
	}

	/**
	 * Resumes the loader before the data source, and stopLoading pauses them in the opposite
	 * order. Both are null until setWallpaperSet has run.
	 */
	public void startLoading()
	{
		loader.resume();
		dataSource.resume();
	}

	public void stopLoading()
	{
		dataSource.pause();
		loader.pause();
	}

	/**
	 * Each call builds a new adapter, layout manager, data source and loader for the given set.
	 */
	public void setWallpaperSet(WallpaperSet wallpaperSet)
	{
		this.wallpaperSet = wallpaperSet;
		setupViews();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		updateVisibleRange();
	}

	private void addScrollListener()
	{
		addOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				updateVisibleRange();
			}
		});
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Drops the callbacks so the loaders stop calling into this view once it leaves the
		// window. selectionManager is nulled too, so it must be set again before any further
		// binding.
		loader.setCallback(null);
		dataSource.setDataLoaderListener((WallpaperDataLoader.DataLoaderListener) null);
		dataSource.setLoadingListener((WallpaperLoadingListener) null);
		selectionManager = null;
		itemClickListener = null;
		slidingListener = null;
	}

	private void notifyChooseWallpaper()
	{
		if(chooseListener != null){
			chooseListener.onChooseWallpaper();
		}
	}

	private void onItemClick(int position, TWPath path)
	{
		if(itemClickListener != null){
			itemClickListener.onItemClick(position, path);
		}
	}

	private void notifyItemLongClick(int position, TWPath path)
	{
		// Long clicks on paths that the selection manager marks as disabled are not reported.
		if(itemLongClickListener != null && !selectionManager.isDisabled(path)){
			itemLongClickListener.onItemLongClick(position, path);
		}
	}

	public WallpaperSelection getSelectionManager()
	{
		return selectionManager;
	}

	private class WallpaperAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener
	{

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return createItemViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position)
		{
			bindWallpaper((WallpaperViewHolder) holder, position);
		}

		public WallpaperViewHolder createItemViewHolder(ViewGroup parent, int viewType)
		{
			switch(viewType){
				// Position 0 gets the gallery layout, whose content view carries no tag. onClick
				// uses that missing tag to tell a gallery click from a wallpaper click.
				case ITEM_TYPE_GALLERY:
					return createGalleryViewHolder(parent);
			}
			return createWallpaperViewHolder(parent);
		}

		private WallpaperViewHolder createGalleryViewHolder(ViewGroup parent)
		{
			View view = inflater.inflate(ResourceIds.Layout.tw_griditem_local_wallpaper_gallery, parent, false);
			WallpaperViewHolder holder = new WallpaperViewHolder(view);
			holder.contentView = view.findViewById(ResourceIds.Id2.wallpaper_item_content);
			holder.contentView.setOnClickListener(this);
			return holder;
		}

		private WallpaperViewHolder createWallpaperViewHolder(ViewGroup parent)
		{
			View view = inflater.inflate(ResourceIds.Layout.tw_griditem_local_wallpaper, parent, false);
			WallpaperViewHolder holder = new WallpaperViewHolder(view);
			holder.contentView = view.findViewById(ResourceIds.Id2.wallpaper_item_content);
			holder.thumbnail = (ImageView) view.findViewById(ResourceIds.Id2.iv_thumbnail);
			holder.matteView = view.findViewById(ResourceIds.Id2.matte_view);
			holder.checkBox = (CheckBox) view.findViewById(ResourceIds.Id2.cb_cover);
			holder.thumbnail.setOnClickListener(this);
			holder.thumbnail.setOnLongClickListener(this);
			holder.checkBox.setOnClickListener(this);
			// The holder is set as the tag on both the checkbox and the thumbnail so the click
			// handlers can read back the bound index and path.
			holder.checkBox.setTag(holder);
			holder.thumbnail.setTag(holder);
			return holder;

		}

		private static final int ITEM_TYPE_GALLERY = 1;
		private static final int ITEM_TYPE_WALLPAPER = 2;

		@Override
		public int getItemViewType(int position)
		{
			return position == 0 ? ITEM_TYPE_GALLERY : ITEM_TYPE_WALLPAPER;
		}

		private void setItemLayoutParams(WallpaperViewHolder holder, int position)
		{
			// The cast requires the content view's parent in both item layouts to be a
			// LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentView.getLayoutParams();
			params.width = itemWidth;
			params.height = itemHeight;
			params.topMargin = gap;
			// Only the last row also gets a bottom gap, giving the grid the same spacing at top
			// and bottom.
			if(isLastRow(position, 2)){
				params.bottomMargin = gap;
			}else{
				params.bottomMargin = 0;
			}
			params.leftMargin = 0;
			params.rightMargin = 0;
			// Even adapter positions align to the left of their span and odd ones to the right.
			if(position % 2 == 0){
				params.gravity = Gravity.LEFT | Gravity.TOP;
			}else{
				params.gravity = Gravity.RIGHT | Gravity.TOP;
			}
			holder.contentView.setLayoutParams(params);
		}

		private boolean isLastRow(int position, int spanCount)
		{
			// The cells in the last row number itemCount % spanCount, or spanCount when that is 0,
			// and every position beyond itemCount minus that count minus 1 lies in it. For
			// example, 5 cells with 2 spans gives 1, so only position 4, while 6 cells gives 2, so
			// positions 4 and 5.
			return position > getLayoutManager().getItemCount() - ((getLayoutManager().getItemCount() % spanCount)>0? getLayoutManager().getItemCount() % spanCount:spanCount) - 1;
		}

		public void bindWallpaper(final WallpaperViewHolder holder, int position)
		{
			setItemLayoutParams(holder, position);
			final Bitmap bitmap;
			int type = getItemViewType(position);

			switch(type){
				case ITEM_TYPE_GALLERY:
					break;
				case ITEM_TYPE_WALLPAPER:
					// Wallpaper cells are shifted down by one to get the loader index. The index
					// and path kept on the holder are what the click handlers report.
					position = position - 1;
					holder.position = position;
					WallpaperLoader.LoadedItem item = loader.getItem(position);
					// A missing item, or one whose item field is null, falls through to the
					// default background drawable.
					bitmap = item == null || item.item == null ? null : item.bitmap;
					if(item != null && item.item != null) {
						holder.path = item.item.getPath();
						if(selectionManager.isSelectionMode()){
							boolean selected = selectionManager.isSelected(item.item.getPath());
							holder.checkBox.setChecked(selected);
							holder.matteView.setVisibility(VISIBLE);
							// Disabled wallpapers get the white matte and no checkbox. The others
							// get the black matte and a checkbox that shows whether they are
							// selected.
							if(selectionManager.isDisabled(item.item.getPath())){
								holder.matteView.setBackgroundColor(ContextCompat.getColor(TWEnvHelp.getApplicationContext(), ResourceIds.Color.tw_thumbnail_cover_white));
								holder.checkBox.setVisibility(View.GONE);
							}else{
								holder.matteView.setBackgroundColor(ContextCompat.getColor(TWEnvHelp.getApplicationContext(), ResourceIds.Color.tw_thumbnail_cover_black));
								holder.checkBox.setVisibility(View.VISIBLE);
							}
						}else{
							holder.matteView.setVisibility(GONE);
							holder.checkBox.setVisibility(GONE);
						}
					}
					if(bitmap == null){
						holder.thumbnail.setImageResource(ResourceIds.Drawable2.tw_thumbnail_default_background);
					}else{
						holder.thumbnail.setImageBitmap(bitmap);
					}
					break;
				default:
					break;

			}
		}

		@Override
		public int getItemCount()
		{
			// The gallery cell appears only alongside at least one wallpaper: 0 wallpapers gives 0
			// cells, and 3 gives 4.
			return loadedCount == 0 ? 0 : loadedCount + 1;
		}

		@Override
		public void onClick(View view)
		{

			WallpaperViewHolder holder = (WallpaperViewHolder) view.getTag();
			if(holder == null){
				notifyChooseWallpaper();
			}else{
				TWPath path = holder.path;
				int position = holder.position;
				onItemClick(position, path);
			}

		}

		@Override
		public boolean onLongClick(View view)
		{
			final WallpaperViewHolder holder = (WallpaperViewHolder) view.getTag();

			// Only thumbnails have a long-click listener, so the tag here is always a holder.
			TWPath path = holder.path;
			int position = holder.position;
			notifyItemLongClick(position, path);
			return true;
		}
	}


	private void updateVisibleRange()
	{
		// The adapter is null until setWallpaperSet runs, yet onLayout can call this before then.
		if(adapter == null){
			return;
		}

		LayoutManager lm = getLayoutManager();
		int itemCount = lm.getChildCount();

		int firstVisible;
		int lastVisible;
		if(itemCount > 0){
			firstVisible = lm.getPosition(lm.getChildAt(0));
			// Adding 1 makes lastVisible exclusive, one past the adapter position of the last
			// child.
			lastVisible = lm.getPosition(lm.getChildAt(itemCount - 1)) + 1;
		}else{
			firstVisible = lastVisible = 0;
		}
		// shift by one because adapter position 0 is the gallery entry
		int v2f = firstVisible - 1;
		int v2l = lastVisible - 1;
		// For example, children at adapter positions 0 to 5 give 0 and 6, which shift to -1 and 5
		// and clamp to 0 and 5, so wallpapers 0 through 4 count as visible.
		if(v2f < 0){
			v2f = 0;
		}
		if(v2l < 0){
			v2l = 0;
		}

		if(v2f == this.firstVisible && v2l == this.lastVisible){
			return;
		}

		// An empty or inverted range collapses to 0 to 0 before it is passed on.
		if(v2f < v2l){
			this.firstVisible = v2f;
			this.lastVisible = v2l;
		}else{
			this.lastVisible = this.firstVisible = 0;
		}

		loader.setVisibleRange(this.firstVisible, this.lastVisible);
	}

	public class WallpaperViewHolder extends ViewHolder
	{

		public View contentView;
		public ImageView thumbnail;
		public CheckBox checkBox;
		public TWPath path;
		/**
		 * Wallpaper index, not adapter position: bindWallpaper stores the position minus one.
		 */
		public int position;
		public View matteView;

		public WallpaperViewHolder(View view)
		{
			super(view);
		}

	}
}
