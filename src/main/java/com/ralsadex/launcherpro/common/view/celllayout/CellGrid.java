package com.ralsadex.launcherpro.common.view.celllayout;

import android.view.ViewGroup;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewParent;
import com.selnorex.engine.view.GLViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The occupancy grid of a CellLayout: which cells the registered children take, the cell size, and
 * the searches for a free or the nearest area. Pixel positions are in the layout's coordinates
 * (its padding included).
 */
public class CellGrid {

	private final CellLayout layout;
	private final int countX;
	private final int countY;
	private final boolean[][] occupied;
	private final List<GLView> registered = new ArrayList<GLView>();
	private int cellWidth;
	private int cellHeight;

	public CellGrid(CellLayout layout, int countX, int countY) {
		this.layout = layout;
		this.countX = countX;
		this.countY = countY;
		occupied = new boolean[countX][countY];
	}

	public int getCountX() {
		return countX;
	}

	public int getCountY() {
		return countY;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}

	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
	}

	/** Cells touch each other. */
	public int getWidthGap() {
		return 0;
	}

	public int getHeightGap() {
		return 0;
	}

	public boolean isCellVacant(int x, int y) {
		return x >= 0 && y >= 0 && x < countX && y < countY && !occupied[x][y];
	}

	public boolean isCellFree(int x, int y) {
		return isCellVacant(x, y);
	}

	private boolean isAreaVacant(int x, int y, int spanX, int spanY) {
		for (int i = x; i < x + spanX; i++) {
			for (int j = y; j < y + spanY; j++) {
				if (!isCellVacant(i, j)) {
					return false;
				}
			}
		}
		return true;
	}

	private void mark(int cellX, int cellY, int spanX, int spanY, boolean value) {
		for (int x = Math.max(0, cellX); x < Math.min(countX, cellX + spanX); x++) {
			for (int y = Math.max(0, cellY); y < Math.min(countY, cellY + spanY); y++) {
				occupied[x][y] = value;
			}
		}
	}

	public void markCellsOccupied(int cellX, int cellY, int spanX, int spanY) {
		mark(cellX, cellY, spanX, spanY, true);
	}

	public void markCellsFree(int cellX, int cellY, int spanX, int spanY) {
		mark(cellX, cellY, spanX, spanY, false);
	}

	public void clearCells() {
		mark(0, 0, countX, countY, false);
		registered.clear();
	}

	/** Marks the cells of v (from its layout params) as taken. */
	public void registerView(GLView v) {
		if (v != null && v.getLayoutParams() instanceof LayoutParams) {
			LayoutParams lp = (LayoutParams) v.getLayoutParams();
			markCellsOccupied(lp.cellX, lp.cellY, lp.spanX, lp.spanY);
			if (!registered.contains(v)) {
				registered.add(v);
			}
		}
	}

	/** Frees the cells of v. */
	public void unregisterView(GLView v) {
		if (v != null && registered.remove(v) && v.getLayoutParams() instanceof LayoutParams) {
			LayoutParams lp = (LayoutParams) v.getLayoutParams();
			markCellsFree(lp.cellX, lp.cellY, lp.spanX, lp.spanY);
		}
	}

	/** The children whose cells are marked. */
	List<GLView> getRegisteredViews() {
		return registered;
	}

	/**
	 * Adds child to the layout at lp's cell (moving it from another parent) and marks its cells.
	 * Fails when the span does not fit the grid or a cell is taken.
	 */
	public boolean addViewToGrid(GLView child, int index, LayoutParams lp, boolean markCells) {
		if (lp.cellX < 0 || lp.cellY < 0 || lp.cellX + lp.spanX > countX || lp.cellY + lp.spanY > countY) {
			return false;
		}
		unregisterView(child);
		if (!isAreaVacant(lp.cellX, lp.cellY, lp.spanX, lp.spanY)) {
			return false;
		}
		lp.tmpCellX = lp.cellX;
		lp.tmpCellY = lp.cellY;
		lp.useTmpCoords = false;
		GLViewParent parent = child.getGLParent();
		if (parent == layout) {
			child.setLayoutParams(lp);
		} else {
			if (parent != null) {
				((GLViewGroup) parent).removeView(child);
			}
			layout.addView(child, index, lp);
		}
		if (markCells) {
			registerView(child);
		}
		return true;
	}

	/**
	 * The cell for a span of spanX x spanY: the given cell if free, else the nearest free one.
	 * out gets {-1, -1} when no cell fits.
	 */
	public void findCellForSpan(int cellX, int cellY, int spanX, int spanY, int[] out) {
		if (isAreaVacant(cellX, cellY, spanX, spanY)) {
			out[0] = cellX;
			out[1] = cellY;
			return;
		}
		int best = Integer.MAX_VALUE;
		out[0] = -1;
		out[1] = -1;
		for (int y = 0; y + spanY <= countY; y++) {
			for (int x = 0; x + spanX <= countX; x++) {
				int d = (x - cellX) * (x - cellX) + (y - cellY) * (y - cellY);
				if (d < best && isAreaVacant(x, y, spanX, spanY)) {
					best = d;
					out[0] = x;
					out[1] = y;
				}
			}
		}
	}

	/** The first free cell, row by row, or null. */
	public int[] findFirstVacantCell() {
		for (int y = 0; y < countY; y++) {
			for (int x = 0; x < countX; x++) {
				if (!occupied[x][y]) {
					return new int[] {x, y};
				}
			}
		}
		return null;
	}

	/**
	 * The top-left cell of the spanX x spanY area whose centre is nearest to (pixelX, pixelY).
	 * With vacantOnly only free areas count (ignore's own cells count as free); {-1, -1} when none
	 * fits.
	 */
	public int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, GLView ignore,
			boolean vacantOnly, int[] result) {
		if (result == null) {
			result = new int[2];
		}
		boolean wasRegistered = ignore != null && registered.contains(ignore);
		if (wasRegistered) {
			unregisterView(ignore);
		}
		double best = Double.MAX_VALUE;
		result[0] = -1;
		result[1] = -1;
		for (int y = 0; y + spanY <= countY; y++) {
			for (int x = 0; x + spanX <= countX; x++) {
				if (vacantOnly && !isAreaVacant(x, y, spanX, spanY)) {
					continue;
				}
				double dx = centerX(x, spanX) - pixelX;
				double dy = centerY(y, spanY) - pixelY;
				double d = dx * dx + dy * dy;
				if (d < best) {
					best = d;
					result[0] = x;
					result[1] = y;
				}
			}
		}
		if (wasRegistered) {
			registerView(ignore);
		}
		return result;
	}

	/** The distance from (x, y) to the centre of the cell. */
	public float computeCellDistance(float x, float y, int[] cell) {
		float dx = centerX(cell[0], 1) - x;
		float dy = centerY(cell[1], 1) - y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	float centerX(int cellX, int spanX) {
		return layout.getPaddingLeft() + cellX * cellWidth + spanX * cellWidth / 2f;
	}

	float centerY(int cellY, int spanY) {
		return layout.getPaddingTop() + cellY * cellHeight + spanY * cellHeight / 2f;
	}

	/**
	 * Where a child sits: its cell and span, the cell it is moved to for a while during a reorder
	 * (tmpCellX/Y, used while useTmpCoords), and its pixel box in the padded content area, set by
	 * setup.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		public int cellX;
		public int cellY;
		public int tmpCellX;
		public int tmpCellY;
		public boolean useTmpCoords;
		public int spanX = 1;
		public int spanY = 1;
		public boolean fullScreen;
		public boolean canReorder = true;
		public int x;
		public int y;

		public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
			super(MATCH_PARENT, MATCH_PARENT);
			this.cellX = this.tmpCellX = cellX;
			this.cellY = this.tmpCellY = cellY;
			this.spanX = spanX;
			this.spanY = spanY;
		}

		public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap, int countX) {
			int cx = useTmpCoords ? tmpCellX : cellX;
			int cy = useTmpCoords ? tmpCellY : cellY;
			width = spanX * cellWidth + (spanX - 1) * widthGap;
			height = spanY * cellHeight + (spanY - 1) * heightGap;
			x = cx * (cellWidth + widthGap);
			y = cy * (cellHeight + heightGap);
		}

		public int getPixelX() {
			return x;
		}

		public int getPixelY() {
			return y;
		}

		public int[] getPosition() {
			return new int[] {x, y};
		}
	}
}
