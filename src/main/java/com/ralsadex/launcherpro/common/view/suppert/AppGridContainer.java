/*
 * Lays out child items on pages of rows x columns placed side by side, each child sized to one
 * cell, and pages them by scrolling sideways through a ScreenScroller. Layout positions come from
 * slotLeft and slotTop for a child's index; drawChild can shift a child to another slot while a
 * move is only being shown. Touch interception hands a horizontal drag to the scroller, whose
 * callbacks scroll the view and notify the registered listeners. addItemView and moveItem both
 * clear any shown move, so animateItemMove must be called again after either.
 */
package com.ralsadex.launcherpro.common.view.suppert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.scroller.ScreenScroller;
import com.selnorex.engine.scroller.ScreenScrollerListener;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of items on pages of rows x columns, side by side: item i sits on page
 * i / (rows * columns), row by row. A sideways drag pages it (pageScroller); the page changes go to
 * the ScreenChangeListeners.
 */
public class AppGridContainer extends GLViewGroup implements ScreenScrollerListener {

	protected int rows = 3;
	protected int columns = 3;
	protected ScreenScroller pageScroller;

	private final List<ScrollerViewGroup.ScreenChangeListener> listeners = new ArrayList<ScrollerViewGroup.ScreenChangeListener>();
	private final int touchSlop;
	private float downX;
	private boolean paging;
	/** The move animateItemMove shows until moveItem makes it (-1: none). */
	private int shownFrom = -1;
	private int shownTo = -1;

	public AppGridContainer(Context context) {
		this(context, null);
	}

	public AppGridContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AppGridContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pageScroller = new ScreenScroller(context, this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Rounds up, at least 1: 10 children at 9 per page give (10 + 8) / 9 = 2 pages; 0 children
	 * still give 1.
	 */
	public int getPageCount() {
		int perPage = Math.max(1, rows * columns);
		return Math.max(1, (getChildCount() + perPage - 1) / perPage);
	}

	public int getCurrentPage() {
		return pageScroller.getCurrentScreen();
	}

	public void snapToPage(int page) {
		// Refreshes the count first so the target page falls within the scroller's range.
		pageScroller.setScreenCount(getPageCount());
		pageScroller.gotoScreen(page, 300, false);
	}

	/** Adds the item at index (past the end it is appended). */
	public void addItemView(GLView view, int index) {
		shownFrom = shownTo = -1;
		addView(view, Math.min(index, getChildCount()));
		pagesChanged();
	}

	/** Moves the item at from to the place to. */
	public void moveItem(int from, int to) {
		// Cleared even when the call returns early, so a shown move never outlives a real change.
		shownFrom = shownTo = -1;
		GLView view = getChildAt(from);
		if (view == null || from == to) {
			return;
		}
		removeViewAt(from);
		// After the removal the count is one smaller, so a target at the old last index appends
		// the view; the page count is unchanged, so listeners are not told.
		addView(view, Math.max(0, Math.min(to, getChildCount())));
		requestLayout();
	}

	/**
	 * Shows the item at from in the place to, the items between making room. The children keep
	 * their order and places (hit tests and indexes stay as they were) until moveItem.
	 */
	public void animateItemMove(int from, int to) {
		shownFrom = from;
		shownTo = to;
		invalidate();
	}

	/**
	 * With from 2 and to 5, child 2 shows in slot 5 and children 3 to 5 show in slots 2 to 4; with
	 * from 5 and to 2, children 2 to 4 shift up one.
	 */
	private int shownSlot(int i) {
		if (shownFrom < 0 || shownTo < 0) {
			return i;
		} else if (i == shownFrom) {
			return shownTo;
		} else if (shownFrom < shownTo && i > shownFrom && i <= shownTo) {
			return i - 1;
		} else if (shownFrom > shownTo && i >= shownTo && i < shownFrom) {
			return i + 1;
		}
		return i;
	}

	private int slotLeft(int slot, GLView child) {
		int perPage = Math.max(1, rows * columns);
		// Pages sit one view width apart: with 3 x 3, slot 10 is on page 1, column 1, so left =
		// width + paddingLeft + childWidth.
		return (slot / perPage) * getWidth() + getPaddingLeft() + (slot % perPage % columns) * child.getMeasuredWidth();
	}

	private int slotTop(int slot, GLView child) {
		return getPaddingTop() + (slot % Math.max(1, rows * columns) / columns) * child.getMeasuredHeight();
	}

	@Override
	protected boolean drawChild(GLCanvas canvas, GLView child, long drawingTime) {
		int i = indexOfChild(child);
		int slot = shownSlot(i);
		if (slot == i) {
			return super.drawChild(canvas, child, drawingTime);
		}
		int save = canvas.save();
		// Only the drawing moves, by the offset between the shown slot and the laid-out slot;
		// bounds and touch targets keep the real slot.
		canvas.translate(slotLeft(slot, child) - slotLeft(i, child), slotTop(slot, child) - slotTop(i, child));
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(save);
		return more;
	}

	public void addScreenChangeListener(ScrollerViewGroup.ScreenChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
			// A new listener gets the current count and page at once; duplicates are ignored.
			listener.onScreenCountChanged(getPageCount(), getCurrentPage());
		}
	}

	private void pagesChanged() {
		pageScroller.setScreenCount(getPageCount());
		for (ScrollerViewGroup.ScreenChangeListener listener : listeners) {
			listener.onScreenCountChanged(getPageCount(), getCurrentPage());
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		// Takes the given sizes whatever the spec mode; cells are clamped at 0 when the padding
		// exceeds the size.
		setMeasuredDimension(width, height);
		int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / Math.max(1, columns);
		int cellHeight = (height - getPaddingTop() - getPaddingBottom()) / Math.max(1, rows);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(Math.max(0, cellHeight), View.MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			GLView child = getChildAt(i);
			int left = slotLeft(i, child);
			int top = slotTop(i, child);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The scroller needs the page size to turn a page into a scroll offset.
		pageScroller.setScreenSize(w, h);
		pageScroller.setScreenCount(getPageCount());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				paging = false;
				// The scroller gets the down event now so it has the drag's start point if the
				// gesture is intercepted later.
				pageScroller.onTouchEvent(ev, MotionEvent.ACTION_DOWN);
				break;
			case MotionEvent.ACTION_MOVE:
				// Paging starts only on a horizontal move beyond the touch slop with more than one
				// page; after that onTouchEvent receives the events.
				if (!paging && Math.abs(ev.getX() - downX) > touchSlop && getPageCount() > 1) {
					paging = true;
				}
				break;
			default:
				break;
		}
		return paging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		pageScroller.onTouchEvent(ev, ev.getActionMasked());
		// Consumes every event so the rest of the gesture keeps coming here.
		return true;
	}

	@Override
	public ScreenScroller getScreenScroller() {
		return pageScroller;
	}

	@Override
	public void onScrollStart() {
		for (ScrollerViewGroup.ScreenChangeListener listener : listeners) {
			listener.onScrollStart();
		}
	}

	@Override
	public void onScrollChanged(int x, int y) {
		// Only the horizontal offset is used, since pages are laid out in a row.
		scrollTo(x, 0);
		invalidate();
	}

	@Override
	public void onScreenChanged(int oldScreen, int newScreen) {
		for (ScrollerViewGroup.ScreenChangeListener listener : listeners) {
			// Listeners get the new page and the page count; the old page is not passed on.
			listener.onScreenChanged(newScreen, getPageCount());
		}
	}

	@Override
	public void onScrollFinish() {
		for (ScrollerViewGroup.ScreenChangeListener listener : listeners) {
			listener.onScrollEnd();
		}
	}
}
