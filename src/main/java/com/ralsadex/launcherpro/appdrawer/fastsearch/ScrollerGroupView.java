package com.ralsadex.launcherpro.appdrawer.fastsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.common.scroll.FlingScroller2;
import com.ralsadex.launcherpro.common.scroll.ScrollHost2;

/**
 * A group whose content scrolls on one axis (vertical unless setOrientation(0)) by drag and
 * fling, driven by a FlingScroller2. Subclasses lay their children out and hand the content size
 * to the scroller; onScrollChanged2 follows every move.
 */
public class ScrollerGroupView extends GLViewGroup implements ScrollHost2 {

	/**
	 * The scroller under the names the subclasses use: scrollHelper is the same object.
	 */
	protected GroupScroller scroller;
	protected GroupScroller scrollHelper;

	protected boolean mCleanUped = false;

	private OnScrollChangedListener scrollListener;
	private float downX, downY;
	private boolean dragging;
	private int touchSlop;

	public ScrollerGroupView(Context context) {
		super(context);
		init();
	}

	public ScrollerGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScrollerGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		scroller = new GroupScroller(getContext(), this);
		scrollHelper = scroller;
		scroller.setOrientation(1);
	}

	/**
	 * Called after the content moved, with the new and the previous position.
	 */
	public void onScrollChanged2(int pos, int lastPos) {
	}

	/**
	 * Re-syncs the subclass and the indicator with the current position.
	 */
	public void updateScroll(int pos, int lastPos) {
		onScrollChanged2(pos, lastPos);
		notifyScrollListener();
	}

	public void setScroller(OnScrollChangedListener listener) {
		scrollListener = listener;
		notifyScrollListener();
	}

	public void setScroller(ScrollIndicator indicator) {
		setScroller((OnScrollChangedListener) indicator);
	}

	private void notifyScrollListener() {
		if (scrollListener == null) {
			return;
		}
		boolean horizontal = scroller.getOrientation() == 0;
		scrollListener.onScrollChanged(getScrollX(), getScrollY(), horizontal ? getWidth() : getHeight(),
				Math.max(scroller.getFinalPosition(), horizontal ? getWidth() : getHeight()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = !scroller.isFinished();
			scroller.onTouchEvent(ev, MotionEvent.ACTION_DOWN);
			break;
		case MotionEvent.ACTION_MOVE:
			float d = scroller.getOrientation() == 0 ? ev.getX() - downX : ev.getY() - downY;
			if (!dragging && Math.abs(d) > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		scroller.onTouchEvent(ev, action);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			dragging = false;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		scroller.computeScrollOffset();
		super.dispatchDraw(canvas);
	}

	@Override
	public void cleanup() {
		mCleanUped = true;
		super.cleanup();
	}

	// ScrollHost2: the scroller moves this view

	@Override
	public FlingScroller2 getScroller() {
		return scroller;
	}

	@Override
	public void setScroller(FlingScroller2 scroller) {
		this.scroller = (GroupScroller) scroller;
		scrollHelper = this.scroller;
	}

	@Override
	public void updateHostPosition(int position) {
		invalidate();
	}

	@Override
	public int getHostOffsetStart() {
		return getScrollX();
	}

	@Override
	public void scrollHostBy(int dx, int dy) {
		scrollBy(dx, dy);
	}

	@Override
	public void onScrollDelta(int position, int prevPosition) {
		onScrollChanged2(position, prevPosition);
		notifyScrollListener();
		invalidate();
	}

	@Override
	public int getHostSize() {
		return scroller.getOrientation() == 0 ? getWidth() : getHeight();
	}

	/**
	 * FlingScroller2 under the names the scrolling groups call it by. Bounds are (view width, view
	 * height, content width, content height).
	 */
	public static class GroupScroller extends FlingScroller2 {

		public GroupScroller(Context context, ScrollHost2 host) {
			super(context, host);
		}

		public void setSize(int width, int height, int contentWidth, int contentHeight) {
			setBounds(width, height, contentWidth, contentHeight);
		}

		public void setScrollRange(int width, int height, int contentWidth, int contentHeight) {
			setBounds(width, height, contentWidth, contentHeight);
		}

		public void setScrollBounds(int width, int height, int contentWidth, int contentHeight) {
			setBounds(width, height, contentWidth, contentHeight);
		}

		public void setLayoutSize(int width, int height, int contentWidth, int contentHeight) {
			setBounds(width, height, contentWidth, contentHeight);
		}

		public void setScrollMode(int orientation) {
			setOrientation(orientation);
		}

		/** Advances a running drag or fling; true while it goes on. */
		public boolean computeScrollOffset() {
			return computeScroll();
		}

		public boolean updateScroll() {
			return computeScroll();
		}

		public int getScroll() {
			return getPosition();
		}

		public void setScroll(int pos) {
			setPosition(pos);
		}

		public void scrollTo(int pos) {
			setPosition(pos);
		}

		/** Scrolls to the given fraction (0 = start, 1 = end) of the scroll range. */
		public void setScrollPosition(float fraction) {
			setPosition((int) (fraction * getScrollRange()));
		}

		public int getMaxScroll() {
			return getScrollRange();
		}

		public int getContentWidth() {
			return getFinalPosition();
		}
	}

	/**
	 * Told the scroll offset, the visible size and the content size on the scroll axis.
	 */
	public interface OnScrollChangedListener {
		void onScrollChanged(int scrollX, int scrollY, int scrollRange, int offsetRange);
	}

	public interface ScrollIndicator extends OnScrollChangedListener {
	}
}
