/*
 * Shows a folder's add-app list with a search key strip at its right edge, and passes the strip's
 * search events on to the list. Both children are made in onFinishInflate, so setItems,
 * getSelectedItems and the search callbacks only work after inflation. onMeasure sizes the strip
 * first, because the list copies the bounds the strip sets while it is measured. dispatchDraw
 * paints the strip, then paints the list twice, switching the shared static
 * SearchGroupView.highlightEnabled flag between the two passes.
 */
package com.ralsadex.launcherpro.folder.adding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.appdrawer.fastsearch.SearchGroupView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.SearchGuideView;
import com.ralsadex.launcherpro.folder.FolderItemView;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

public class FolderAddListView extends GLViewGroup implements
		SearchGuideView.SearchGuideListener {

	private AppListView appList;
	private FolderSearchGuideView searchGuideView;

	public FolderAddListView(Context context) {
		super(context);
	}

	public FolderAddListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public FolderAddListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		searchGuideView = new FolderSearchGuideView(mContext);
		searchGuideView.setListener(this);
		addView(searchGuideView);

		appList = new AppListView(mContext);
		addView(appList);
		setClipChildren(true);
	}

	public void setItems(List<FolderItemView.FolderItemInfo> items, Runnable callback) {
		// appList exists only after onFinishInflate. FolderAddingView passes a callback here that
		// stops its loading spinner.
		appList.loadItems(items, callback);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int viewWidth = r - l;
		if (this.appList != null) {
			this.appList.layout(this.getPaddingLeft(), this.getPaddingTop(), r
					- l - this.getPaddingRight(), b - t - this.getPaddingBottom());
		}
		if (this.searchGuideView != null) {
			// The strip takes the rightmost key-width pixels at full height and lies over the
			// padded list area. For example, a width of 720 with a key width of 48 puts it at
			// 672..720.
			this.searchGuideView.layout(viewWidth
					- getResources().getDimensionPixelSize(
							R.dimen.folder_search_app_key_width), 0,
					viewWidth, b - t);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		this.setMeasuredDimension(measureWidth, measureHeight);
		if (this.searchGuideView != null) {
			this.searchGuideView.measure(
					this.getResources().getDimensionPixelSize(
							R.dimen.folder_search_app_key_width),
					measureHeight);
		}
		if (this.appList != null) {
			// searchGuideView must be measured before this line, since its onMeasure is what fills
			// the bounds copied here.
			this.appList.setBounds(searchGuideView.getBounds());
			this.appList.measure(measureWidth - this.getPaddingLeft()
					- this.getPaddingRight(), measureHeight
					- this.getPaddingTop() - this.getPaddingBottom());
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		if (this.searchGuideView != null) {
			this.drawChild(canvas, this.searchGuideView, this.getDrawingTime());
		}
		// The list is drawn twice: first without, then with highlighting
		SearchGroupView.highlightEnabled = false;
		if (this.appList != null) {
			this.drawChild(canvas, this.appList, this.getDrawingTime());
		}
		
		// The static flag stays true after drawing, so any other group view drawn later sees
		// highlighting on.
		SearchGroupView.highlightEnabled = true;
		if (this.appList != null) {
			this.drawChild(canvas, this.appList, this.getDrawingTime());
		}
	}

	@Override
	public void onSearchStart() {
		appList.updateGroupPositions();
	}

	@Override
	public void onSearchEnd() {
		appList.resetGroups();
	}

	@Override
	public void onSearchKeyChanged(int keyIndex, int subIndex) {
		appList.scrollToGroupAt(keyIndex, subIndex);
	}

	public List<FolderAddItemView.FolderItemInfo> getSelectedItems() {
		// The caller removes entries from this list while matching it against the folder's items.
		return appList.getCheckedItems();
	}
}
