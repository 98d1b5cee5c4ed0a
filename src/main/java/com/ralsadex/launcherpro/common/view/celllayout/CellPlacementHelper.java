package com.ralsadex.launcherpro.common.view.celllayout;

import com.selnorex.engine.view.GLView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes room for a dragged item: the area nearest to the drag point is taken, and the items on it
 * move to the nearest free cells. While hovering (mode 0) the items only show at their new cells
 * (tmpCellX/Y); on the drop (mode 1) the moves are committed.
 */
public class CellPlacementHelper {

	private final CellLayout layout;
	private final CellGrid grid;
	private boolean reorderEnabled = true;
	private boolean placementActive;

	public CellPlacementHelper(CellLayout layout, CellGrid grid) {
		this.layout = layout;
		this.grid = grid;
	}

	/** Whether the view can be dropped at the area nearest to (pixelX, pixelY); result gets its cell. */
	public boolean dropViewAt(int pixelX, int pixelY, int spanX, int spanY, GLView view, int[] result) {
		int[] target = solve(pixelX, pixelY, spanX, spanY, view, new LinkedHashMap<GLView, int[]>());
		if (target == null) {
			return false;
		}
		if (result != null) {
			result[0] = target[0];
			result[1] = target[1];
		}
		return true;
	}

	/**
	 * The cell for the view at the area nearest to (pixelX, pixelY), moving the items there out
	 * of the way (shown for now in mode 0, committed in mode 1). {-1, -1} when there is no room.
	 */
	public int[] findReorderSpot(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
			GLView view, int[] result, int[] direction, int mode) {
		if (result == null) {
			result = new int[2];
		}
		Map<GLView, int[]> moves = new LinkedHashMap<GLView, int[]>();
		int[] target = solve(pixelX, pixelY, spanX, spanY, view, moves);
		if (target == null) {
			result[0] = -1;
			result[1] = -1;
			return result;
		}
		cancelPlacement();
		for (Map.Entry<GLView, int[]> move : moves.entrySet()) {
			CellGrid.LayoutParams lp = (CellGrid.LayoutParams) move.getKey().getLayoutParams();
			if (mode == 0) {
				lp.tmpCellX = move.getValue()[0];
				lp.tmpCellY = move.getValue()[1];
				lp.useTmpCoords = true;
			} else {
				grid.unregisterView(move.getKey());
				lp.cellX = lp.tmpCellX = move.getValue()[0];
				lp.cellY = lp.tmpCellY = move.getValue()[1];
				grid.registerView(move.getKey());
			}
		}
		placementActive = mode == 0 && !moves.isEmpty();
		if (!moves.isEmpty()) {
			layout.requestLayout();
			layout.invalidate();
		}
		result[0] = target[0];
		result[1] = target[1];
		return result;
	}

	private int[] solve(int pixelX, int pixelY, int spanX, int spanY, GLView view, Map<GLView, int[]> moves) {
		int[] target = grid.findNearestVacantArea(pixelX, pixelY, spanX, spanY, view, false, new int[2]);
		if (target[0] < 0) {
			return null;
		}
		int countX = grid.getCountX();
		int countY = grid.getCountY();
		boolean[][] occupied = new boolean[countX][countY];
		for (GLView other : grid.getRegisteredViews()) {
			if (other != view) {
				CellGrid.LayoutParams lp = (CellGrid.LayoutParams) other.getLayoutParams();
				fill(occupied, lp.cellX, lp.cellY, lp.spanX, lp.spanY, true);
			}
		}
		Map<GLView, CellGrid.LayoutParams> overlapping = new LinkedHashMap<GLView, CellGrid.LayoutParams>();
		for (GLView other : grid.getRegisteredViews()) {
			CellGrid.LayoutParams lp = (CellGrid.LayoutParams) other.getLayoutParams();
			if (other != view && lp.cellX < target[0] + spanX && target[0] < lp.cellX + lp.spanX
					&& lp.cellY < target[1] + spanY && target[1] < lp.cellY + lp.spanY) {
				overlapping.put(other, lp);
			}
		}
		if (overlapping.isEmpty()) {
			return target;
		}
		if (!reorderEnabled) {
			return null;
		}
		for (CellGrid.LayoutParams lp : overlapping.values()) {
			if (!lp.canReorder) {
				return null;
			}
			fill(occupied, lp.cellX, lp.cellY, lp.spanX, lp.spanY, false);
		}
		fill(occupied, target[0], target[1], spanX, spanY, true);
		for (Map.Entry<GLView, CellGrid.LayoutParams> entry : overlapping.entrySet()) {
			CellGrid.LayoutParams lp = entry.getValue();
			int[] best = null;
			int bestDistance = Integer.MAX_VALUE;
			for (int y = 0; y + lp.spanY <= countY; y++) {
				for (int x = 0; x + lp.spanX <= countX; x++) {
					int d = (x - lp.cellX) * (x - lp.cellX) + (y - lp.cellY) * (y - lp.cellY);
					if (d < bestDistance && isFree(occupied, x, y, lp.spanX, lp.spanY)) {
						bestDistance = d;
						best = new int[] {x, y};
					}
				}
			}
			if (best == null) {
				return null;
			}
			fill(occupied, best[0], best[1], lp.spanX, lp.spanY, true);
			moves.put(entry.getKey(), best);
		}
		return target;
	}

	private static void fill(boolean[][] occupied, int x0, int y0, int spanX, int spanY, boolean value) {
		for (int x = Math.max(0, x0); x < Math.min(occupied.length, x0 + spanX); x++) {
			for (int y = Math.max(0, y0); y < Math.min(occupied[x].length, y0 + spanY); y++) {
				occupied[x][y] = value;
			}
		}
	}

	private static boolean isFree(boolean[][] occupied, int x0, int y0, int spanX, int spanY) {
		for (int x = x0; x < x0 + spanX; x++) {
			for (int y = y0; y < y0 + spanY; y++) {
				if (occupied[x][y]) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean isPlacementActive() {
		return placementActive;
	}

	public void setReorderEnabled(boolean enabled) {
		reorderEnabled = enabled;
	}

	/** Puts the items moved for a hover back at their cells. */
	public void cancelPlacement() {
		boolean changed = false;
		for (int i = 0; i < layout.getChildCount(); i++) {
			GLView child = layout.getChildAt(i);
			if (child.getLayoutParams() instanceof CellGrid.LayoutParams) {
				CellGrid.LayoutParams lp = (CellGrid.LayoutParams) child.getLayoutParams();
				if (lp.useTmpCoords) {
					lp.useTmpCoords = false;
					lp.tmpCellX = lp.cellX;
					lp.tmpCellY = lp.cellY;
					changed = true;
				}
			}
		}
		placementActive = false;
		if (changed) {
			layout.requestLayout();
			layout.invalidate();
		}
	}
}
