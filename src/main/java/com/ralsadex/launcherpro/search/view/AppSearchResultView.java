/*
 * Shows adapter items as one horizontal row that scrolls sideways inside a vertical search list.
 * Children are laid out left to right at their measured widths, and scrolling only moves the
 * canvas by scrollX when drawing. A GestureDetector turns touches into drags, flings and taps, and
 * taps are tested against child bounds in content coordinates. Any adapter data change rebuilds
 * all children, reusing the view last made for each position. While a finger is down, the row sets
 * interceptTouch on the SearchListView four parents up, to claim the gesture.
 */
package com.ralsadex.launcherpro.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.com_android_internal_R_styleable;
import com.selnorex.engine.widget.GLAdapter;
import com.selnorex.engine.widget.GLAdapterView;
import com.selnorex.engine.widget.GLListAdapter;
import com.ralsadex.launcherpro.common.app.DensityUtil;

public class AppSearchResultView extends GLAdapterView {
	
	private static final int DEFAULT_SPACING = DensityUtil.dpToPx(3);
	
	/**
	 * Maps adapter position to the last view made for it, passed back to the adapter as the view
	 * to reuse.
	 */
	private SparseArray<GLView> viewCache;

	 protected int scrollX = 0;
	
	private GestureDetector gestureDetector;

	protected GLListAdapter adapter;

	protected Scroller scroller;

	private OnItemSelectedListener itemSelectedListener;

	private OnItemClickListener itemClickListener;

	/**
	 * Starts at Integer.MAX_VALUE so that, before the first layout, the upper scroll clamp in
	 * dispatchDraw never applies.
	 */
	private int contentWidth = Integer.MAX_VALUE;

	private int itemSpacing;
	
	@Override
	public GLAdapter getAdapter() {	
		return getListAdapter();
	}

	@Override
	public void setAdapter(GLAdapter adapter) {
		setListAdapter((GLListAdapter) adapter);
	}
	
 	public AppSearchResultView(Context context) {
		this(context, null);
	}

	public AppSearchResultView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AppSearchResultView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		viewCache = new SparseArray<GLView>();
		TypedArray a = context.obtainStyledAttributes(attrs,
				com_android_internal_R_styleable.ListView, defStyle, 0);
		// index 2 of the ListView styleable: the divider height
		itemSpacing = a.getDimensionPixelSize(
				2,
				DEFAULT_SPACING);
		initGestures();
	}

	private void initGestures() {
		scroller = new Scroller(mContext);
		gestureDetector = new GestureDetector(mContext, gestureListener);
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.itemSelectedListener = listener;
	}
	
	@Override
	public void setOnItemClickListener(
			OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		
		// First advances any running scroll or fling. Then scrollX is clamped to the range 0 to
		// contentWidth minus the view width. For example, content 900 px wide in a 600 px view can
		// scroll from 0 to 300. Content narrower than the view is pinned at 0.
		if (scroller.computeScrollOffset()) {
			scrollX = scroller.getCurrX();
		}
		final int maxViewableWidth = contentWidth - getWidth();

		if (maxViewableWidth < 0) {
			scrollX = 0;
			scroller.forceFinished(true);
		} else {
			if (scrollX < 0) {
				scrollX = 0;
				scroller.forceFinished(true);
			}

			if (scrollX > maxViewableWidth) {
				scrollX = maxViewableWidth;
				scroller.forceFinished(true);
			}
		}

		// Redrawing while the scroller runs is what animates a fling or smooth scroll frame by
		// frame.
		if (!scroller.isFinished()) {
			invalidate();
		}

		// bit 1 of the group flags: clip children
		final int mPrivateFlags = mGroupFlags;
		if ((mPrivateFlags & 1) == 1) {
			canvas.save();
			canvas.clipRect(0f, 0f, getWidth(), getHeight());
		}


		canvas.translate(-scrollX, 0f);

		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			GLView child = getChildAt(i);
			// Skips children lying fully outside the visible window. With scrollX 300 and width
			// 600, a child spanning 100 to 250 is skipped because 250 minus 300 is below 0, while
			// one spanning 850 to 950 is drawn.
			if ((child.getLeft() + child.getWidth()) - scrollX >= 0
					&& (child.getLeft() - scrollX <= getWidth())
					&& child != null) {
				drawChild(canvas, child, getDrawingTime());
			}
		}
		if ((mPrivateFlags & 1) == 1) {
			canvas.restore();
		}
	}

	private DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildViews();
		};

		@Override
		public void onInvalidated() {
			rebuildViews();
		};
	};

	/**
	 * Scroll and fling state is reset, but scrollX is kept, and dispatchDraw then clamps it to the
	 * new content width. Child index i is always adapter position i, which onSingleTapUp relies
	 * on.
	 */
	private void rebuildViews() {
		clearViews();

		GLView view;
		for (int i = 0; i < adapter.getCount(); i++) {
			GLView old = viewCache.get(i);
			view = adapter.getView(i, old, this);
			if (old != view) {
				viewCache.put(i, view);
			}
			attachView(view, i);
		}

		invalidate();
	}

	/**
	 * New Scroller and GestureDetector instances drop any animation or half-tracked gesture from
	 * the old children.
	 */
	private void clearViews() {
		initGestures();
		removeAllViewsInLayout();
	}

	private void attachView(GLView view, int position) {
		// Views without layout params get WRAP_CONTENT in both directions, so they are measured to
		// their content in layoutChildren.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		boolean flags = true;
		addViewInLayout(view, position, params, flags);
	}

	@Override
	protected void onLayout(boolean changed,int l, int t, int w,int h) {
		super.onLayout(changed, l, t, w, h);
		layoutChildren();
	}

	private void layoutChildren() {
		// Each child is measured against the row's own size and vertically centred, then shifted
		// down 2 dp at the top and cut 5 dp at the bottom. Positive explicit params override only
		// the width. contentWidth spans from the left padding to the last child's right edge. For
		// example, with 0 padding, two 100 px children and 9 px spacing, it is 209.
		contentWidth = 0;

		final int childCount = getChildCount();
		final int dividerWidth = itemSpacing;

		if (childCount > 0) {
			int left = getPaddingLeft();
	
			for (int i = 0; i < childCount; i++) {
				GLView child = getChildAt(i);
				child.measure(
						View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));
				ViewGroup.LayoutParams params = child.getLayoutParams();
				int w = child.getMeasuredWidth();
				int h = child.getMeasuredHeight();
				if (params != null && params.width > 0 && params.height > 0) {
					w = params.width;
				}

				int top = getHeight()/2 - h/2;
				child.layout(left, top+DensityUtil.dpToPx(2), left + w, top + h-DensityUtil.dpToPx(5));
				left += w + dividerWidth;
			}
			contentWidth = left - dividerWidth;
		}
	}
	
	private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
	
		@Override
		public boolean onDown(MotionEvent e) {
			return handleDown(e);
		}
	
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return handleFling(e1, e2, velocityX, velocityY);
		}
	
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			synchronized (AppSearchResultView.this) {
				// distanceX is positive when the finger moves left, which moves the content toward
				// its end. The min-then-max order means content narrower than the view always ends
				// at 0.
				scrollX += (int) distanceX;
				scrollX = Math.min(contentWidth - getWidth(), scrollX);
				scrollX = Math.max(0, scrollX);
				// When the movement is mostly vertical, this clears the flag set on the same
				// ancestor at touch down, so the vertical list can take the gesture over.
				if(Math.abs(distanceX) < Math.abs(distanceY)){
	        		// 上下滑动
					((SearchListView)AppSearchResultView.this.getGLParent()
	        				.getGLParent().getGLParent().getGLParent()).interceptTouch = false;
				}
			}
			invalidate();
			return true;
		}
	
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int count = getChildCount();
			
			Rect frame = new Rect();
		
			for (int index = 0; index < count; index++) {
				GLView child =getChildAt(index);
				int left =  child.getLeft();
				int right = child.getRight();
				frame.set(left, child.getTop(), right, child.getBottom());
		
				// Adding scrollX turns the screen x of the tap into content coordinates, matching
				// the child frames. The first child hit gets both callbacks with its adapter id.
				if (frame.contains((int) e.getX() + scrollX, (int) e.getY())) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(AppSearchResultView.this, child,
								index, adapter.getItemId(index));
					}
					if (itemSelectedListener != null) {
						itemSelectedListener.onItemSelected(AppSearchResultView.this, child,
								index, adapter.getItemId(index));
					}
		
					break;
				}
			}
			return true;
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    final int action = ev.getAction();
	    final int actionMasked = action & MotionEvent.ACTION_MASK;
	    // ACTION_DOWN has the ancestor list stop intercepting so this row gets the gesture. Up or
	    // cancel hands interception back.
	    switch (actionMasked) {
	    case MotionEvent.ACTION_DOWN:
			((SearchListView)getGLParent().getGLParent()
					.getGLParent().getGLParent()).interceptTouch = true;
	    	break;
	    case MotionEvent.ACTION_UP:
	    case MotionEvent.ACTION_CANCEL:
			((SearchListView)getGLParent().getGLParent()
					.getGLParent().getGLParent()).interceptTouch = false;
	    	break;
	    }

		return gestureDetector.onTouchEvent(ev);
	}
	
	protected boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A leftward fling (negative velocity) heads for the end of the content and a rightward
		// one heads for the start, with targetX as the remaining distance. Distances shorter than
		// one view width use a timed scroll of 500 ms per view width. For example, 300 px in a 600
		// px view takes 250 ms. Longer distances use a velocity fling bounded to the valid scroll
		// range.
		synchronized (AppSearchResultView.this) {
			if (contentWidth < getWidth()) {
				return true;
			}
			int targetX;
			if (velocityX < 0) {
				targetX = contentWidth - getWidth() - scrollX;
			} else {
				targetX = -scrollX;
			}
	
			if (Math.abs(targetX) < getWidth()) {
				scroller.startScroll(scrollX, 0, targetX, 0,
						(int) (500.0F * Math.abs(targetX) / getWidth()));
			} else {			
				scroller.fling(scrollX, 0, (int) -velocityX, 0, 0,
						contentWidth - getWidth(), 0, 0);
			}
		}
		invalidate();

		return true;
	}

	protected boolean handleDown(MotionEvent e) {
		// Stopping the animation on touch down lets a finger catch moving content where it is.
		scroller.forceFinished(true);
		return true;
	}

	public GLListAdapter getListAdapter() {
		return adapter;
	}

	/**
	 * The adapter must not be null: the new adapter is registered and all children are rebuilt at
	 * once.
	 */
	public void setListAdapter(GLListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(dataSetObserver);
		rebuildViews();
	}

	
	@Override
	public GLView getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Children and cached views are both dropped, so the next rebuild asks the adapter for
		// fresh views.
		removeAllViewsInLayout();
		viewCache.clear();
	}
	
	/**
	 * The new spacing takes effect when requestLayout reruns layoutChildren, which also recomputes
	 * contentWidth.
	 */
	public void setItemSpacing(int spacing) {
		itemSpacing = spacing;
		requestLayout();
		invalidate();
	}


}
