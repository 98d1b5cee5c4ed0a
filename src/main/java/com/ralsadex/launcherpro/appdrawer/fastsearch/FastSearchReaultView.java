/*
 * setSearchData scrolls to the top and reloads the column count, and setResults rebuilds one child
 * per result, each with GridLayoutParams holding its list index. Measuring splits the padded width
 * into equal columns and gives each cell the icon-size height, which fixes every cell's rectangle.
 * Layout then places children at those rectangles and sets the scroll range from the last one's
 * bottom. Drawing is clipped to the scrolled window.
 */
package com.ralsadex.launcherpro.appdrawer.fastsearch;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.appdrawer.view.DrawerItemView;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.search.SearchHistory;
import com.ralsadex.launcherpro.search.SearchItem;
import com.ralsadex.launcherpro.search.SearchManager;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

/**
 * Grid of search-result icons, placed by index in columnCount columns and scrolled vertically.
 * Tapping one launches the app, records its id in search history and closes the view after a
 * short delay.
 */
public class FastSearchReaultView extends ScrollerGroupView implements GLView.OnClickListener {

	private SearchManager searchData;
	private boolean selectionEnabled = false;
	/**
	 * This field is static, so every instance and every GridLayoutParams shares it. setSearchData
	 * overwrites it from a resource, and measure divides by it, so it must stay above zero.
	 */
	public static int columnCount = 4;
	private CloseListener listener;

	public FastSearchReaultView(Context context) {
		super(context);
	}

	public FastSearchReaultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FastSearchReaultView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSearchData(SearchManager data) {
		searchData = data;
		// The column count is read here, so a new value takes effect at the next measure pass.
		scroller.setScrollPosition(0.0F);
		columnCount = getResources().getInteger(R.integer.fast_search_col);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		int maxBottom = 0;
		for (int i = 0; i < count; i++) {
			GLView child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp instanceof GridLayoutParams) {
				GridLayoutParams glp = (GridLayoutParams) lp;
				child.layout(glp.left, glp.top, glp.right, glp.bottom);
				// The last grid child's bottom is kept rather than a running maximum: children are
				// added in index order and cells move down as the index grows, so the last one is
				// lowest.
				maxBottom = glp.bottom;
			}
		}
		// A short list still gets the view height as its content height; two rows of 80 px in a
		// 600 px view give 600, not 160.
		if (maxBottom < b - t) {
			maxBottom = b - t;
		}
		this.scroller.setScrollRange(r - l, b - t, 0, maxBottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		int count = getChildCount();
		setMeasuredDimension(width, height);
		// Integer division splits the padded width into equal columns: 1080 px less 40 px of
		// padding over 4 columns gives 260 px, and any remainder goes unused.
		int childWidth = (width - this.getPaddingLeft() - this
				.getPaddingRight()) / columnCount;
		int childHeight = getResources().getDimensionPixelOffset(
				R.dimen.fast_search_app_icon_size);
		for (int i = 0; i < count; i++) {
			if (getChildAt(i).getVisibility() != View.GONE) {
				ViewGroup.LayoutParams lp = getChildAt(i).getLayoutParams();
				if (lp instanceof GridLayoutParams) {
					GridLayoutParams glp = (GridLayoutParams)lp;
					glp.setCellSize(childWidth, childHeight);
					measureChild(getChildAt(i), childWidth, childHeight);
				}
			}
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		// The clip follows the scroll offset, so only the part on screen draws, and the top 10 px
		// of that window is cut off.
		int top = getScrollY() + 10;
		int right = getWidth();
		int bottom = getScrollY() + getHeight();
		canvas.clipRect(0.0F, top, right, bottom);
		super.dispatchDraw(canvas);
	}

	public void setResults(List<SearchItem> results) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).cleanup();
		}
		removeAllViews();
		GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
		for (int i = 0; i < results.size(); i++) {
			final SearchItem item = results.get(i);
			DrawerItemView itemView = (DrawerItemView) inflater.inflate(
					R.layout.drawer_item_view, null);
			DrawerItemView.DrawerItemData data = new DrawerItemView.DrawerItemData(i);
			data.setTitle(item.app.getLabel());
			data.setIntent(item.app.getIntent());
			data.setIcon(item.app.getIcon());
			// launching the app is done through the item's click action
			data.setClickAction(new Runnable() {
				@Override
				public void run() {
					AppManager.getInstance().launchApp(item.app);
				}
			});
			itemView.bindData(data);
			// onClick reads this SearchItem tag to record history; a view without one would still
			// launch, but it would not be recorded.
			itemView.setTag(item);
			itemView.setLayoutParams(new GridLayoutParams(i));
			itemView.setOnClickListener(this);
			addView(itemView);
		}
	}

	public boolean hasResults() {
		return false;
	}

	public void setSelectable(boolean enabled) {
	}

	@Override
	public void onClick(GLView view) {
		// The click action launches the app first; the history and close steps follow only when
		// the view has a SearchItem tag.
		Runnable task = ((DrawerItemView) view).getItemData().getClickAction();
		if (task != null) {
			task.run();
		}
		SearchItem searchApp = (SearchItem) view.getTag();
		if (searchApp != null){
			SearchHistory history = new SearchHistory(getContext());
			history.addHistory(searchApp.app.getId());
			if(listener != null){
			// A Handler created on this thread posts onClose 20 ms later, after the click handling
			// has returned.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					listener.onClose();
				}
			}, 20);
			}
		}
	}

	public static class GridLayoutParams extends ViewGroup.MarginLayoutParams {
		private int index;
		/**
		 * location of view's relative position
		 */
		private int left;
		private int top;
		private int right;
		private int bottom;

		public GridLayoutParams(int index) {
			super(ViewGroup.MarginLayoutParams.FILL_PARENT, ViewGroup.MarginLayoutParams.FILL_PARENT);
			this.index = index;
		}

		public void setCellSize(int width, int height) {
			this.width = width;
			this.height = height;
			// Cells fill row by row: with 4 columns and cells of 260 by 120 px, index 5 falls in
			// column 1 and row 1, giving left 260, top 120, right 520, bottom 240.
			left = index % columnCount * this.width;
			right = left + width;
			top = index / columnCount * this.height;
			bottom = top + this.height;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public interface CloseListener {
		public void onClose();
	}

	public void setOnCloseListener(CloseListener listener) {
		this.listener = listener;
	}
}
