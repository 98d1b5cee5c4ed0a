/*
 * One launcher screen laid out as a fixed 4×4 grid of ItemView children. During a drag,
 * setDragPreview stores the dragged view and its target span, and dispatchDraw paints a faded copy
 * centred on that span once the target has stayed on one cell for over 150 ms, then draws the
 * children over it. refreshCells rebuilds the grid's occupied cells from the children that are not
 * GONE. CellState holds the screen's position, an extra value and a home flag.
 */
package com.ralsadex.launcherpro.workspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.drag.DragController;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.common.view.celllayout.CellLayout;
import com.ralsadex.launcherpro.common.view.item.ItemView;

public class ScreenFragment extends CellLayout {
	private CellState cellState;
	
	/**
	 * Last target cell and the time it changed, for the hover delay; -1 means no target yet.
	 */
	private long lastChangeTime = -1;
	private int lastCellX = -1;
	private int lastCellY = -1;
	private GLView dragView;
	/**
	 * Read as {cellX, cellY, spanX, spanY} by dispatchDraw.
	 */
	private int[] cellSpan;
	
	public ScreenFragment(Context context) {
		super(context);
	}

	public ScreenFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScreenFragment(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getCountX() {
		return 4;
	}

	@Override
	public int getCountY() {
		return 4;
	}

	public void setCellState(CellState cellState) {
		this.cellState = cellState;
	}

	/**
	 * Returns the stored state.
	 */
	public CellState getCellState() {
		return cellState;
	}
	
	public void setDragPreview(GLView dragView, int[] c) {
		this.dragView = dragView;
		this.cellSpan = c;
		// Forgetting the last cell means the next preview waits the full delay again, even over
		// the same cell.
		if(c == null) {
			lastCellX = -1;
			lastCellY = -1;
		}
		
		invalidate();
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		if(dragView != null && cellSpan != null) {
			// Each move to another cell restarts the 150 ms wait before the preview shows.
			if(lastCellX != cellSpan[0] || lastCellY != cellSpan[1]) {
				lastChangeTime = System.currentTimeMillis();
				
				lastCellX = cellSpan[0];
				lastCellY = cellSpan[1];
			}
			
			long now = System.currentTimeMillis();
			if(now - lastChangeTime > 150) {
				// Centres the view over its span; e.g. cell width 100, span {1, 0, 2, 1}, view
				// width 80, left padding 10: 100 + 100 − 40 + 10 = 170.
				int left = cellSpan[0] * grid.getCellWidth() + cellSpan[2] * grid.getCellWidth() / 2 - dragView.getWidth() / 2 + getPaddingLeft();
				int top = cellSpan[1] * grid.getCellHeight() + cellSpan[3] * grid.getCellHeight() / 2 - dragView.getHeight() / 2 + getPaddingTop();
				
				canvas.save();
				canvas.translate(left, top);
				
				int alpha = canvas.getAlpha();
				// The preview is drawn at a fixed alpha of 100, then the earlier alpha is put back
				// so the children draw unchanged.
				canvas.setAlpha(100);
				dragView.draw(canvas);
				canvas.setAlpha(alpha);
				
				canvas.restore();
			}
		}

		// Children are drawn after the preview, so they lie on top of it.
		super.dispatchDraw(canvas);
	}
	
	public void clearDragItemTags() {
		int N = getChildCount();
		for (int i = 0; i < N; i++) {
			GLView child = getChildAt(i);
			if (child instanceof ItemView) {
				((ItemView)child).setDragEffect(null);
			}
		}
	}
	
	@Override
	public void addView(GLView child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		
		if(DragController.sDragEnabled) {
			// Each child added while dragging is enabled sends this message through
			// MessageDispatcher.
			MessageDispatcher.getInstance().send(-1, 7, 21, null);
		}
	}
	
	/** The cells are marked again from the shown items (a dragged item, hidden, stays out). */
	public void refreshCells() {
		// Clearing first frees the cells of removed or hidden views before the shown ones are
		// marked.
		grid.clearCells();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getVisibility() != GONE) {
				grid.registerView(getChildAt(i));
			}
		}
	}

	/** Each item shows its item again. */
	public void refreshItems() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ItemView) {
				((ItemView) getChildAt(i)).refresh();
			}
		}
	}

	/** In edit mode a long press on the screen does not ask for edit mode again. */
	public void setEditMode(boolean editMode) {
		setLongClickable(!editMode);
	}

	/**
	 * Plain holder; extra starts at 0 and home at false until set.
	 */
	public static class CellState {
		private int position;
		private int extra;
		private boolean home;

		public CellState(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
		public void setPosition(int position) {
			this.position = position;
		}
		public int getExtra() {
			return extra;
		}

		public void setExtra(int extra) {
			this.extra = extra;
		}

		public boolean isHome() {
			return home;
		}
		public void setHome(boolean home) {
			this.home = home;
		}
	}

}
