/*
 * Lays out child views as a paged grid, in rows and columns, and draws them one page at a time.
 * Each child's grid slot comes from its position in the child list: placeInGrid turns that index
 * into a page, row and column, and shifts each later page one full view width to the right.
 * drawScreen shifts the canvas back by the same amount, so whichever page is drawn lands at the
 * view's origin. Children must carry GridLayoutParams; addItemAt attaches them, and onLayout casts
 * to that type.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.view.suppert.ScrollerViewGroup;

public class LineContentView extends ScrollerViewGroup {
	public LineContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The first argument becomes rows and the second becomes columns.
	 */
	public void setGridSize(int x, int y) {
		rows = x;
		columns = y;
	}

	protected int rows = 5;
	protected int columns = 4;
	private int laidOutCount = 0;

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		if (screenManager.getEffector() != null) {
			drawScreens(canvas);
		} else {
			drawPage(canvas, getCurrentScreenIndex());
		}
	}

	@Override
	public void drawScreen(GLCanvas canvas, int screenIndex) {
		canvas.translate(-screenIndex * screenManager.getScreenWidth(), 0);
		drawPage(canvas, screenIndex);
	}

	@Override
	public void drawScreen(GLCanvas canvas, int screenIndex, int realScreenIndex) {
		canvas.translate(-screenIndex * screenManager.getScreenWidth(), 0);
		drawPage(canvas, screenIndex);
	}

	private void drawPage(GLCanvas canvas, int pageIndex) {
		// Draws only the child slots of one page; for example, with 5 rows and 4 columns, page 2
		// covers children 40 to 59. Null slots are skipped.
		for (int i = pageIndex * rows * columns, e = i + rows * columns; i < e; i++) {
			if (getChildAt(i) != null)
				drawChild(canvas, getChildAt(i), getDrawingTime());
		}
	}

	private int width;
	private int height;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			final GLView child = getChildAt(i);
			GridLayoutParams lp = (GridLayoutParams) child.getLayoutParams();
			lp.placeInGrid(width, height, rows, columns, i);
			child.layout(lp.left, lp.top, lp.left + lp.width, lp.top + lp.height);
		}

		laidOutCount = childCount;
	}

	public void addItemAt(GLView child, int index) {
		// Only the upper bound is clamped, so an index past the end appends the child.
		if (index > getChildCount())
			index = getChildCount();
		GridLayoutParams lp;

		ViewGroup.LayoutParams pl = child.getLayoutParams();

		// Existing GridLayoutParams are kept and only their index is updated, so other fields such
		// as margins are not replaced.
		if (pl == null || !(pl instanceof GridLayoutParams)) {
			lp = new GridLayoutParams(index);
		} else {
			lp = (GridLayoutParams) pl;
			lp.setIndex(index);
		}

		addView(child, index, lp);
	}

	public int getPageCount() {
		final int childCount = getChildCount();
		// Rounds up to whole pages: with 20 cells per page, 20 children give 19 / 20 + 1 = 1 page
		// and 21 give 2.
		return childCount == 0 ? 0 : (childCount - 1) / (rows * columns) + 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view takes the full spec size whatever the spec mode is, and cells are that size
		// minus padding, divided evenly.
		int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

		final int contentWidth = widthSpecSize - (getPaddingLeft() + getPaddingRight());
		final int contentHeight = heightSpecSize - (getPaddingTop() + getPaddingBottom());

		final int cellWidth = contentWidth / columns;
		final int cellHeight = contentHeight / rows;

		final int count = getChildCount();

		setMeasuredDimension(widthSpecSize, heightSpecSize);

		for (int i = 0; i < count; i++) {
			final GLView child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				measureChild(child, cellWidth, cellHeight);
			}
		}
	}

	@Override
	public void measureChild(GLView child, int cellWidth, int cellHeight) {
		// Each child is forced to exactly one cell in both directions.
		final int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY);
		final int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY);
		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
	}

	public static class GridLayoutParams extends ViewGroup.MarginLayoutParams {
		private int left, top;
		private int index;

		public GridLayoutParams(int index) {
			// The FILL_PARENT size only lasts until placeInGrid replaces width and height with one
			// cell's size.
			super(FILL_PARENT, FILL_PARENT);
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		/**
		 * y is the row count and x is the column count. Example: an 800 by 1000 view with y 5, x 4
		 * and index 23 gives 200 by 200 cells, page 1, in-page index 3, column 3 and row 0, so
		 * left = 800 + 600 = 1400 and top = 0.
		 */
		public void placeInGrid(int viewWidth, int viewHeight, int y, int x, int index) {
			this.index = index;

			int width1 = viewWidth / x;
			int height1 = viewHeight / y;
			int currentWorkspace = (index / (y * x));

			index = index % (y * x);
			int column = index % x;
			int row = (index) / x;

			width = width1;
			this.left = currentWorkspace * viewWidth + column * width1;
			this.top = height1 * row;
			this.height = viewHeight / y;
		}
	}
}
