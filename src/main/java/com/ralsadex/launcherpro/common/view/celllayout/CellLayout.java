/*
 * Abstract screen page that arranges child views on a grid of equal cells. Subclasses supply the
 * column and row counts, CellGrid keeps cell size, gaps and occupancy, and CellPlacementHelper
 * handles drops and reordering. onMeasure derives the cell size from the padded area and sets up
 * each child's CellGrid.LayoutParams, and onLayout places the children at the padding plus those
 * pixel offsets. Every add path goes through CellGrid.addViewToGrid. Every remove override
 * unregisters the view from the grid before the child list changes, which keeps occupancy in step
 * with the children.
 */
package com.ralsadex.launcherpro.common.view.celllayout;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.mie.launcherpro.R;

/**
 * 工作屏一屏  格子层
 */
public abstract class CellLayout extends GLViewGroup {
	private static final String TAG = "CellLayout";

	protected CellGrid grid;
	protected CellPlacementHelper placementHelper;

	private int[] tempCell = new int[2];

	/**
	 * Static scratch objects shared by all instances and overwritten on every layout pass.
	 */
	private static final Point tempPoint = new Point();
	private static final Transformation3D tempTransform = new Transformation3D();
	private static final int[] tempLocation = new int[2];

	public CellLayout(Context context) {
		super(context);
		initLayout();
	}

	public CellLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public CellLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	/**
	 * Runs from every constructor, so the subclass getCountX and getCountY are called before
	 * subclass field initializers have run and must not depend on them. When the search bar is
	 * enabled, its height replaces the normal top padding.
	 */
	private void initLayout(){
		boolean mSearchBarEnable = LauncherActivity.isSearchBarEnabled();
		int paddingleft = getResources().getDimensionPixelSize(R.dimen.workspace_screen_padding_left);
		int pandingRight = getResources().getDimensionPixelSize(R.dimen.workspace_screen_padding_right);
		int paddingTop = getResources().getDimensionPixelSize(R.dimen.workspace_screen_padding_top);
		int paddingBottom = getResources().getDimensionPixelSize(R.dimen.workspace_screen_padding_bottom);
		setPadding(paddingleft, mSearchBarEnable ? getResources().getDimensionPixelSize(R.dimen.search_layout_height) : paddingTop, pandingRight, paddingBottom);

		grid = new CellGrid(this, getCountX(), getCountY());
		placementHelper = new CellPlacementHelper(this, grid);
	}

	public void setSearchBarPadding(boolean enable){
		int paddingleft = getResources().getDimensionPixelSize(R.dimen.workspace_screen_padding_left);
		int pandingRight = getResources().getDimensionPixelSize(R.dimen.workspace_screen_padding_right);
		int paddingTop = getResources().getDimensionPixelSize(R.dimen.workspace_screen_padding_top);
		int paddingBottom = getResources().getDimensionPixelSize(R.dimen.workspace_screen_padding_bottom);
		setPadding(paddingleft, enable ? getResources().getDimensionPixelSize(R.dimen.search_layout_height) : paddingTop, pandingRight, paddingBottom);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			final GLView child = getChildAt(i);
			if (child.getVisibility() != GLView.GONE) {
				CellGrid.LayoutParams lp = (CellGrid.LayoutParams) child.getLayoutParams();

				// lp.x and lp.y are offsets within the content area, so the padding is added here;
				// lp.width and lp.height come from measureChild.
				final int childLeft = getPaddingLeft() + lp.x;
				final int childTop = getPaddingTop() + lp.y;
				child.layout(childLeft, childTop,
						childLeft + lp.width,
						childTop + lp.height);
			}
		}

		// tempLocation ends up holding the parent's screen position, since that call comes last.
		// The drawing cache anchor is the parent's screen Y plus this view's top.
		getLocationOnScreen(tempLocation);
		((GLView) this.getGLParent()).getLocationOnScreen(tempLocation);
		tempPoint.set(0, tempLocation[1]+t);

		setDrawingCacheAnchor(tempPoint);

		tempTransform.clear();
		tempTransform.setTranslate(0, t);
		setDrawingCacheTransform(tempTransform);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec sizes are used whatever the mode. Example: width 1080, horizontal padding 40
		// and 4 columns give a cell width of 1040 / 4 = 260, and any remainder of the division is
		// left unused.
		int widthSize =  View.MeasureSpec.getSize(widthMeasureSpec);
		int heightSize =  View.MeasureSpec.getSize(heightMeasureSpec);

		int widthPadding = getPaddingLeft() + getPaddingRight();
		int heightPadding = getPaddingTop() + getPaddingBottom();

		int parentWidthMeasureSpace = widthSize - widthPadding;
		int parentHeightMeasureSpace = heightSize - heightPadding;

		setMeasuredDimension(widthSize, heightSize);
		// With a zero count, no cell size is set and no child is measured.
		if(grid.getCountX() > 0 && grid.getCountY() > 0){
			int newCellWidth = parentWidthMeasureSpace / grid.getCountX();
			int newCellHeight = parentHeightMeasureSpace / grid.getCountY();
			if( newCellWidth != grid.getCellWidth() ||
					newCellHeight != grid.getCellHeight()){
				grid.setCellWidth(newCellWidth);
				grid.setCellHeight(newCellHeight);
			}

			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				GLView child = getChildAt(i);
				if (child.getVisibility() != GLView.GONE) {
					measureChild(child);
				}
			}
		}
	}

	public void measureChild(GLView child) {
		int cellWidth = grid.getCellWidth();
		int cellHeight = grid.getCellHeight();
		CellGrid.LayoutParams lp =
				(CellGrid.LayoutParams) child.getLayoutParams();

		// Full-screen children cover the whole content area from its origin; all others get their
		// position and size from the grid's cell size, gaps and column count.
		if(!lp.fullScreen)
			lp.setup(cellWidth, cellHeight, grid.getWidthGap(), grid.getHeightGap(), grid.getCountX());
		else{
			lp.x = 0;
			lp.y = 0;
			lp.width =getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			lp.height= getMeasuredHeight() - getPaddingTop() - getPaddingBottom(); 
		}

		int childWidthSpec = View.MeasureSpec
				.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
		int childHeightSpec = View.MeasureSpec.makeMeasureSpec(
				lp.height, View.MeasureSpec.EXACTLY);

		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * The cell used is whatever grid.findCellForSpan writes into tempCell for the requested start
	 * and span, not necessarily (cellX, cellY) as passed.
	 */
	public boolean addViewToCell(int cellX, int cellY, GLView child, int spanX, int spanY) {
		grid.findCellForSpan(cellX, cellY, spanX, spanY, tempCell);

		CellGrid.LayoutParams lp;
		ViewGroup.LayoutParams vglp = child.getLayoutParams();
		// Existing CellGrid params are reused and updated, with the temporary cell set equal to
		// the real cell; params of any other type are replaced.
		if (vglp == null || !(vglp instanceof CellGrid.LayoutParams)) {
			lp = new CellGrid.LayoutParams(tempCell[0], tempCell[1], spanX, spanY);
		} else {
			lp = (CellGrid.LayoutParams)vglp;
			lp.cellX = lp.tmpCellX = tempCell[0];
			lp.cellY = lp.tmpCellY = tempCell[1];
			lp.spanX = spanX;
			lp.spanY = spanY;
		}
		if (!grid.addViewToGrid(child, -1, lp, true)) {
			Log.d(TAG, "Failed to add to item at (" + lp.cellX + "," + lp.cellY + ") to CellLayout");
			return false;
		}
		return true;
	}	

	/**
	 * Cells of the candidate area that fall inside the ignore area are skipped. Example: ignore
	 * (1,1) with span 2x1 and candidate (2,1) with span 2x1 checks only cell (3,1).
	 */
	public boolean isAreaVacant(int ignoreX, int ignoreY, int ignoreSpanX, int ignoreSpanY, int x2, int y2, int spanx, int spany) {
		for (int i = 0; i < spanx; i++) {
			for (int j = 0; j < spany; j++) {
				int x = x2 + i;
				int y = y2 + j;
				if ((x >= ignoreX && x < ignoreX + ignoreSpanX) && (y >= ignoreY && y < ignoreY + ignoreSpanY)) {
					continue;
				}
				if (!grid.isCellVacant(x,y )) {
					return false;
				}
			}
		}
		return true;
	}

	public void setCellsOccupied(int cellX, int cellY, int spanX, int spanY){
		grid.markCellsOccupied(cellX, cellY, spanX, spanY);
	}

	public void setCellsFree(int cellX, int cellY, int spanX, int spanY){
		grid.markCellsFree(cellX, cellY, spanX, spanY);
	}

	/**
	 * Checks the exact span at (cellX, cellY) without searching, and returns false at the first
	 * occupied cell without touching the view's params. A span of zero in either direction skips
	 * the check and goes straight to adding.
	 */
	public boolean addViewToEmptyCell(int cellX, int cellY, GLView item,
			int spanX, int spanY) {

		boolean isvaliable = true;
		for (int x = cellX; x < cellX + spanX; x++) {
			for (int y = cellY; y < cellY + spanY; y++) {
				isvaliable = grid.isCellVacant(x, y);
				if (!isvaliable) {
					break;
				}
			}

			if (!isvaliable) {
				break;
			}
		}

		if (isvaliable) {
			tempCell[0] = cellX;
			tempCell[1] = cellY;
		} else {
			return false;
		}

		CellGrid.LayoutParams lp;
		ViewGroup.LayoutParams vglp = item.getLayoutParams();

		if (vglp == null || !(vglp instanceof CellGrid.LayoutParams)) {
			lp = new CellGrid.LayoutParams(tempCell[0], tempCell[1], spanX, spanY);
		} else {
			lp = (CellGrid.LayoutParams)vglp;
			lp.cellX = lp.tmpCellX = tempCell[0];
			lp.cellY = lp.tmpCellY = tempCell[1];
			lp.spanX = spanX;
			lp.spanY = spanY;
		}

		if (!grid.addViewToGrid(item, -1, lp,
				true) ) {
			Log.d(TAG, "Failed to add to item at (" + lp.cellX + ","
					+ lp.cellY + ") to CellLayout");
			return false;
		}
		return true;	
	}

	/**
	 * There is no vacancy check here; only addViewToGrid can refuse the placement.
	 */
	public boolean addViewToCellAt(int[] cell, GLView item,
			int spanX, int spanY) {
		CellGrid.LayoutParams lp;
		ViewGroup.LayoutParams vglp = item.getLayoutParams();

		if (vglp == null || !(vglp instanceof CellGrid.LayoutParams)) {
			lp = new CellGrid.LayoutParams(cell[0], cell[1], spanX, spanY);
		} else {
			lp = (CellGrid.LayoutParams)vglp;
			lp.cellX = lp.tmpCellX = cell[0];
			lp.cellY = lp.tmpCellY = cell[1];
			lp.spanX = spanX;
			lp.spanY = spanY;
		}

		if (!grid.addViewToGrid(item, -1, lp,
				true) ) {
			Log.d(TAG, "Failed to add to item at (" + lp.cellX + ","
					+ lp.cellY + ") to CellLayout");
			return false;
		}
		return true;	
	}

	/**
	 * Sets up a 1x1 item at the first vacant cell through fillLayoutParams and returns
	 * lp.getPosition from it, while getVacantCellCoords returns the raw cell coordinates instead.
	 * Returns null when no cell is vacant.
	 */
	public int[] findVacantCell() {
		final int[] vacantCell = grid.findFirstVacantCell();
		if (vacantCell != null) {
			final int cellX = vacantCell[0];
			final int cellY = vacantCell[1];
			final CellGrid.LayoutParams lp = new CellGrid.LayoutParams(cellX, cellY, 1, 1);

			fillLayoutParams(lp);

			return lp.getPosition();
		}
		return null;
	}

	public int[] getVacantCellCoords() {
		return this.grid.findFirstVacantCell();
	}

	public void fillLayoutParams(CellGrid.LayoutParams lp) {
		lp.setup(grid.getCellWidth(), grid.getCellHeight(),
				grid.getWidthGap(), grid.getHeightGap(), grid.getCountX());
	}

	@Override
	public void removeAllViews() {
		// The grid is cleared before the children are removed, so no occupancy remains for the
		// removed views.
		grid.clearCells();
		super.removeAllViews();
	}

	@Override
	public void removeAllViewsInLayout() {
		grid.clearCells();
		super.removeAllViewsInLayout();
	}

	@Override
	public void removeView(GLView view) {
		grid.unregisterView(view);
		super.removeView(view);
	}

	@Override
	public void removeViewAt(int index) {
		// The child is looked up before super removes it, since the index no longer points to it
		// afterwards.
		grid.unregisterView(getChildAt(index));
		super.removeViewAt(index);
	}

	@Override
	public void removeViewInLayout(GLView view) {
		grid.unregisterView(view);
		super.removeViewInLayout(view);
	}

	@Override
	public void removeViews(int start, int count) {
		for (int i = start; i < start + count; i++) {
			grid.unregisterView(getChildAt(i));
		}
		super.removeViews(start, count);
	}

	@Override
	public void removeViewsInLayout(int start, int count) {
		for (int i = start; i < start + count; i++) {
			grid.unregisterView(getChildAt(i));
		}
		super.removeViewsInLayout(start, count);
	}

	public boolean dropViewAt(int dragRequestCode, int x, int y, int z, GLView dragDataObject,
			int[] result) {
		return placementHelper.dropViewAt(dragRequestCode, x, y, z, dragDataObject, result);
	}

	public int[] findNearestVacantCell( int windowUniqueNo, int startPosY, int startPosX,
			int endPos, int[] result) {
		return grid.findNearestVacantArea( windowUniqueNo, startPosY, startPosX, endPos,  null, false, result);
	}

	public int[] findReorderSpot(int xCount, int yCount, int x, int y,
			int spanX, int spanY, GLView reorderableView,
			int[] result, int[] direction, int mode) {
		return placementHelper.findReorderSpot(xCount, yCount, x, y,
				spanX, spanY, reorderableView, 
				result, direction, mode);
	}

	boolean isPlacementActive() {
		return placementHelper.isPlacementActive();
	}

	public void unregisterView(GLView v) {
		grid.unregisterView(v);
	}

	public void registerView(GLView v) {
		grid.registerView(v);
	}

	public void setReorderEnabled(boolean enabled) {
		placementHelper.setReorderEnabled(enabled);
	}

	public void cancelPlacement() {
		placementHelper.cancelPlacement();
	}


	public float computeCellDistance(float x, float y, int[] result) {
		return grid.computeCellDistance(x, y, result);
	}



	/**
	 * Uses isCellFree, which is separate from the isCellVacant check used by the add methods; a
	 * zero width or height returns true.
	 */
	public boolean isRegionFree(int x, int y, int width, int height) {
		boolean b = true;
		for (int i = x; i < x + width; i++) {
			for (int j = y; j < y + height; j++) {
				if( !grid.isCellFree(i,j)){
					b = false;
					break;
					}
			}
		}

		return b;
	}

	// 返回最后一个包含子控件的列中找到的第一个控件
	public GLView findViewInRegion(int x, int y, int width, int height) {
		// Example: region (0,0) 2x2 with view A at (0,0) and view B at (1,1) returns B.
		GLView view = null;

		for (int i = x; i < x + width; i++) {
			for (int j = y; j < y + height; j++) {
				GLView found = this.getViewAt(i, j);
				if (found != null) {
					view = found;
					break;
				}
			}
		}

		return view;
	}

	/**
	 * Scans the children in order and returns the first whose span covers (x, y); a child at cellX
	 * 1 with spanX 2 covers columns 1 and 2. Every child must carry CellGrid.LayoutParams, or the
	 * cast fails.
	 */
	public GLView getViewAt(int x, int y) {
		int count = getChildCount();
		for (int j = 0; j < count; j++) {
			GLView v = getChildAt(j);
			CellGrid.LayoutParams lp = (CellGrid.LayoutParams)v.getLayoutParams();
			if (lp.cellX <= x && lp.cellX + lp.spanX > x) {
				if (lp.cellY <= y && lp.cellY + lp.spanY > y) {
					return v;
				}
			}
		}
		return null;
	}

	public int getCellWidth() {
		return grid.getCellWidth();
	}

	public int getCellHeight() {
		return grid.getCellHeight();
	}

	/**
	 * Ceiling division of itemCount by the cell height: 10 with a height of 4 gives 2 + 1 = 3. A
	 * cell height of zero throws ArithmeticException.
	 */
	public int getRowCountForItems(int itemCount) {
		int rowCount = itemCount / getCellHeight() + 
				(itemCount % getCellHeight() == 0 ? 0 : 1);
		return rowCount;
	}

	public int getColumnCountForItems(int itemCount) {
		int countX = itemCount / getCellWidth() + 
				(itemCount % getCellWidth() == 0 ? 0 : 1);
		return countX;
	}

	/**
	 * Column and row counts that size the grid at construction.
	 */
	public abstract int getCountX();
	public abstract int getCountY();
}
