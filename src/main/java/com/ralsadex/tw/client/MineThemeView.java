/*
 * Shows up to three local themes in a non-scrolling three-column grid, with a thumbnail, title,
 * marker and update badge for each. setThemeSet must come first, because setUpAdapter creates the
 * loader and cache that resume, pause and onDetachedFromWindow use. Scrolling and layout report
 * the visible position range to ThemeItemCache. Its listener reports the item count, clamped to
 * 0..3, and single loaded items, which drive adapter refreshes. The shared local theme update
 * helper is acquired and observed in setUpAdapter and released in onDetachedFromWindow. Its change
 * callbacks rebind every item so the update badges follow.
 */
package com.ralsadex.tw.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.proguard.NoNeedProguard;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.theme.ThemeDataLoader;
import com.ralsadex.tw.tw.theme.ThemeItemCache;
import com.ralsadex.tw.tw.theme.ThemeLoadingListener;
import com.ralsadex.tw.tw.theme.ThemeSet;
import com.ralsadex.tw.tw.theme.local.LocalThemeUpdater;

public class MineThemeView extends RecyclerView implements NoNeedProguard,
		LocalThemeUpdater.UpdateListener {

	private RecyclerView.Adapter<ThemeViewHolder> mAdapter;

	private ThemeDataLoader mThemeDataLoader;
	private ThemeItemCache mThemeSlidingWindow;
	private int mVisibleStart;
	private int mVisibleEnd;
	private ThemeSet mThemeSet;
	/**
	 * The adapter's item count, kept between 0 and 3 by onCountChanged.
	 */
	private int mSize;
	private OnItemClickListener mListener;

	private CustomerGridLayoutManager mLayoutManager;

	public MineThemeView(Context context) {
		this(context, null);
	}

	public MineThemeView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MineThemeView(Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onChange() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	private void setUpAdapter() {
		setItemAnimator(null);
		addScrollListener();
		createLayoutManager();
		mAdapter = new ThemeAdapter();
		setAdapter(mAdapter);
		setLayoutManager(mLayoutManager);
		// The loader and the cache both receive 3, matching the three grid columns and the count
		// clamp.
		mThemeDataLoader = new ThemeDataLoader(getContext(), mThemeSet, 3);
		mThemeSlidingWindow = new ThemeItemCache(getContext(), mThemeDataLoader,
				3);
		mThemeSlidingWindow.setListener(new ThemeItemCache.ThemeGridListener() {
			@Override
			public void onCountChanged(int count) {
				mSize = IoUtils.clamp(count, 0, 3);
				mAdapter.notifyDataSetChanged();
				updateVisibleRange();
			}
			
			@Override
			public void onItemLoaded(int index) {
				mAdapter.notifyItemChanged(index);
			}
		});
		// Balanced by release and removeListener in onDetachedFromWindow; calling setThemeSet
		// twice would acquire twice.
		TWEnvHelp.getLocalThemeUpdateHelp().acquire();
		TWEnvHelp.getLocalThemeUpdateHelp().addListener(this);
	}

	/**
	 * Both calls touch objects created in setUpAdapter, so they fail if setThemeSet was never
	 * called.
	 */
	public void resume() {
		mThemeSlidingWindow.resume();
		mThemeDataLoader.resume();
	}

	public void pause() {
		mThemeDataLoader.pause();
		mThemeSlidingWindow.pause();
	}
	
	public void setThemeSet(ThemeSet themeSet) {
		mThemeSet = themeSet;
		setUpAdapter();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateVisibleRange();
	}

	private void addScrollListener() {
		addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				updateVisibleRange();
			}
		});
	}

	private void createLayoutManager() {
		mLayoutManager = new CustomerGridLayoutManager(getContext(), 3);
		mLayoutManager.setScrollEnabled(false);
	}

	private class ThemeAdapter extends RecyclerView.Adapter<ThemeViewHolder> implements OnClickListener {

		@Override
		public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
			
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View v = inflater.inflate(
					ResourceIds.Layout.tw_griditem_mine_theme,
					viewGroup, false);
			ThemeViewHolder holder = new ThemeViewHolder(v);
			holder.thumbnailView.setTag(holder);
			holder.thumbnailView.setOnClickListener(this);
			holder.nameView.setTag(holder);
			holder.nameView.setOnClickListener(this);
			return holder;
		}

		@Override
		public void onBindViewHolder(ThemeViewHolder viewHolder, int position) {
			Bitmap b = null;
			viewHolder.position = position;
			String title = null;
			ThemeItemCache.ThemeSlot slot = mThemeSlidingWindow.getSlot(position);
			if (slot != null && slot.item != null) {
				viewHolder.themePath = slot.item.getPath();
				b = slot.bitmap;
				title = slot.item.getTitle();
				int state = slot.item.getState();
				viewHolder.markView.setVisibility(isStateMarked(state) ? View.VISIBLE
						: View.GONE);
				viewHolder.updatableView
				.setVisibility(!isThemeUpdatable(slot.item.getPath()) ? View.GONE
						: View.VISIBLE);
			} else {
				viewHolder.themePath = null;
				viewHolder.markView.setVisibility(View.GONE);
				viewHolder.updatableView.setVisibility(View.GONE);
			}
			viewHolder.nameView.setText(title);
			if (b == null) {
				viewHolder.thumbnailView
						.setImageResource(ResourceIds.Drawable2.tw_thumbnail_default_background);
			} else {
				viewHolder.thumbnailView.setImageBitmap(b);
			}
		}

		@Override
		public int getItemCount() {
			return mSize;
		}

		@Override
		public void onClick(View v) {
			// Both the thumbnail and the name carry their holder as the tag. The reported path is
			// null for an item that was not yet loaded when bound.
			ThemeViewHolder holder = (ThemeViewHolder) v.getTag();
			TWPath path = holder.themePath;
			int position = holder.position;
			if (mListener != null) {
				mListener.onItemClick(path, position);
			}
		}
	}

	private class ThemeViewHolder extends RecyclerView.ViewHolder {
		TWPath themePath;
		int position;
		TextView nameView;
		ImageView thumbnailView;
		ImageView markView;
		ImageView updatableView;

		public ThemeViewHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(ResourceIds.Id2.tv_name);
			thumbnailView = (ImageView) view
					.findViewById(ResourceIds.Id2.iv_thumbnail);
			markView = (ImageView) view.findViewById(ResourceIds.Id2.iv_mark);
			updatableView = (ImageView) view
					.findViewById(ResourceIds.Id2.iv_updatable);
		}

	}

	public interface OnItemClickListener extends NoNeedProguard {
		public void onItemClick(TWPath path, int position);
	}

	private boolean isThemeUpdatable(TWPath obj) {
		return TWEnvHelp.getLocalThemeUpdateHelp().hasUpdate(obj);
	}

	/**
	 * Tests bit 0x10 of the item state: 0x12 shows the marker, 0x02 hides it.
	 */
	private boolean isStateMarked(int state) {
		return (state & 0x10) != 0;
	}

	/**
	 * The range runs from the first attached child's position to one past the last child, so
	 * children at positions 0 to 2 give [0, 3). An unchanged range returns early so the cache is
	 * not asked again. With no children, or an empty range, it resets to 0..0.
	 */
	private void updateVisibleRange() {
		if (mAdapter != null) {
			RecyclerView.LayoutManager lm = getLayoutManager();
			int childNum = lm.getChildCount();
			int start = 0, end = 0;
			if (childNum > 0) {
				start = lm.getPosition(lm.getChildAt(0));
				end = lm.getPosition(lm.getChildAt(childNum - 1)) + 1;
			}
			if (start == mVisibleStart && end == mVisibleEnd) {
				return;
			}
			if (start < end) {
				mVisibleStart = start;
				mVisibleEnd = end;
			} else {
				mVisibleStart = mVisibleEnd = 0;
			}
			mThemeSlidingWindow.setVisibleRange(mVisibleStart, mVisibleEnd);
		}
	}

	public String getUpdateThemeId(TWPath obj) {
		return TWEnvHelp.getLocalThemeUpdateHelp().getUpdateId(obj);
	}
	
	/**
	 * Undoes setUpAdapter's registrations and clears listeners so the loader and cache stop
	 * calling into this view.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		TWEnvHelp.getLocalThemeUpdateHelp().removeListener(this);
		TWEnvHelp.getLocalThemeUpdateHelp().release();

		mThemeSlidingWindow.setListener(null);
		mThemeDataLoader.setDataListener((ThemeDataLoader.DataListener) null);
		mThemeDataLoader.setLoadingListener((ThemeLoadingListener) null);
	}
}
