package com.ralsadex.launcherpro.appdrawer.fastsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.mie.launcherpro.R;

/**
 * The icons of one letter group, in rows of columnCount cells of the full width and
 * fast_search_app_icon_size height, in the order they were added.
 */
public class ItemGroupView extends GLViewGroup {

	/**
	 * Shared by every group (R.integer.fast_search_col); the list reads it to size its groups.
	 */
	public static int columnCount = 4;

	public ItemGroupView(Context context) {
		super(context);
		init();
	}

	public ItemGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ItemGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		columnCount = getResources().getInteger(R.integer.fast_search_col);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int cellWidth = width / columnCount;
		int cellHeight = getResources().getDimensionPixelSize(R.dimen.fast_search_app_icon_size);
		int rows = (getChildCount() + columnCount - 1) / columnCount;
		setMeasuredDimension(width, Math.max(View.MeasureSpec.getSize(heightMeasureSpec), rows * cellHeight));
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cellWidth = (r - l) / columnCount;
		int cellHeight = getResources().getDimensionPixelSize(R.dimen.fast_search_app_icon_size);
		for (int i = 0; i < getChildCount(); i++) {
			GLView child = getChildAt(i);
			int left = i % columnCount * cellWidth;
			int top = i / columnCount * cellHeight;
			child.layout(left, top, left + cellWidth, top + cellHeight);
		}
	}

	/**
	 * Layout params of an icon in the grid; the grid decides its cell.
	 */
	public static class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
		public ItemLayoutParams() {
			super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}
}
