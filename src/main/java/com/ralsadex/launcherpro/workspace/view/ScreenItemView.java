/*
 * An ItemView for screen items whose overrides only call ItemView, plus ItemBounds, the record of
 * an item's cell, span and screen index. Placement is written through setLayout or the single
 * setters and read back by the getters.
 */
package com.ralsadex.launcherpro.workspace.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsadex.launcherpro.common.view.item.ItemView;

public class ScreenItemView extends ItemView {
	public ScreenItemView(Context context) {
		super(context);
	}

	public ScreenItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	public void refresh() {
		super.refresh();
	}

	/**
	 * Grid placement (cell, span, rank) for an item; the rank is the index of its screen. The
	 * constructor goes through setLayout, so both set the same fields.
	 */
	public static class ItemBounds extends ItemView.ItemInfo {
		
		/**
		 * Spans also start at 0 until set.
		 */
		protected int cellX = 0;
		protected int cellY = 0;
		protected int spanX = 0;
		protected int spanY = 0;
		protected int rank = 0;
		/**
		 * Neither the constructor nor setLayout sets this; it stays 0 until setExtra.
		 */
		private int extra;

		/**
		 * The screen comes first here but last in setLayout; e.g. new ItemBounds(2, 1, 0, 2, 1)
		 * gives cell (1, 0), span 2×1, rank 2.
		 */
		public ItemBounds(int screen, int x, int y, int xSpan, int ySpan) {
			setLayout(x, y, xSpan, ySpan, screen);
		}

		public void setLayout(int x, int y, int xSpan, int ySpan, int rank) {
			this.cellX = x;
			this.cellY = y;
			this.spanX = xSpan;
			this.spanY = ySpan;
			this.rank = rank;
		}

		public int getCellX() {
			return cellX;
		}
		
		public void setCellX(int x) {
			this.cellX = x;
		}

		public void setCellY(int y) {
			this.cellY = y;
		}

		public void setSpanX(int span) {
			this.spanX = span;
		}

		public int getCellY() {
			return cellY;
		}
		
		public int getSpanX() {
			return spanX;
		}
		
		public void setSpanY(int span) {
			this.spanY = span;
		}

		public void setRank(int rank) {
			this.rank = rank;
		}
		
		public int getSpanY() {
			return spanY;
		}

		public int getRank() {
			return rank;
		}
		
		public int getExtra() {
			return extra;
		}

		public void setExtra(int extra) {
			this.extra = extra;
		}
	}

}
