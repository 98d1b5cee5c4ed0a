/*
 * Turns touches and page requests into paged scrolling along one axis, passing each position
 * change to a PagerHost as a scroll delta and a page-change callback. Size, orientation, page
 * count and overscroll feed a chain of derived values: applyOrientation picks pageSize,
 * setPageCount derives maxScroll and the totals, and setOverscroll derives the drag bounds, each
 * forcing the next step to recompute. Touch release and page requests go through smoothScrollTo
 * and animateToPage, which start an animation that onAnimationStep advances through setOffset. A
 * background drawable is drawn with a parallax offset taken from the same bounds. setPagingMode
 * swaps in a new pager that carries over this one's state.
 */
package com.ralsadex.launcherpro.common.scroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.scroller.FastVelocityTracker;

public class PagerView extends ScrollBase {
	public static final int NO_INDEX = -1;
	protected PagerHost host;	
	protected PagerListener listener;
	protected int currentPage;	
	protected int prevScroll;
	protected int maxScroll;
	protected int pageSize = 1;
	protected int pageGap;
	protected int viewWidth;
	protected int viewHeight;
	protected int pageCount = 1;
	protected float rangeScale;
	protected float pageScale;
	protected float totalScale;
	protected int totalSize;
	/**
	 * Drag limits past the edges; setOverscroll keeps upperBound no lower than lowerBound and
	 * allows at most about half a page beyond either end.
	 */
	protected int lowerBound;
	protected int upperBound;
	protected int scrollDuration = 1000;
	protected int bounceDuration = 500;
	protected float dragFactor = 0.5F;
	protected int velocityX;
    protected int velocityY;
	protected int lastTouch;	
    protected int velocity;
	protected int touchX;
	protected int touchY;
	protected int downPage;
	protected int downY;
	protected int downX;
	protected int downOffset;
	protected int downScroll;
	protected int topOffset;
	protected int targetPage;
	protected boolean hidden;
	protected Drawable drawable;
	protected Bitmap bitmap;
    protected int drawableWidth;
    protected int drawableHeight;
    protected int drawableTop;
    protected PorterDuffColorFilter colorFilter;
    boolean autoScale = true;
    protected FastVelocityTracker velocityTracker;
    protected Paint paint;
    protected float scrollFraction;
    protected boolean animating;
    protected int maxOvershoot = 49;
    /**
     * Last overshoot turned into an interpolator, so setOvershoot rebuilds it only when the value
     * changes.
     */
    protected int appliedOvershoot;
    private float densityScale = 1;
    protected Interpolator interpolator;
    protected Interpolator currentInterpolator;
	protected boolean overScrolled;
	protected boolean enabled = true;
	boolean cycleEnabled = true;
	/**
	 * Uses the given velocity tracker, so a replacement pager can keep the one already in use;
	 * otherwise creates its own.
	 */
	public PagerView(Context context, PagerHost host, FastVelocityTracker tracker) {
		super(context);
		assert(host != null);
		interpolator = DECELERATE_INTERPOLATOR;
		currentInterpolator = interpolator;
		this.host = host;
		velocityTracker = tracker != null? tracker : new FastVelocityTracker();
	}
	public PagerView(Context context, PagerHost host) {
		this(context, host, null);
	}
	/**
	 * Zero, negative and unchanged sizes are ignored; a running animation is finished first so it
	 * ends under the old layout.
	 */
	public void setSize(int width, int height) {
		finishAnimation();
		if((viewWidth != width || viewHeight != height) && width > 0 && height > 0) {
			viewWidth = width;
			viewHeight = height;
			updateDrawableTop();
			applyOrientation();
		}
	}
	@Override
	public void setOrientation(int orientation) {
	    finishAnimation();
	    if(orientation != this.orientation) {
	       	position = 0;
        	if(orientation == 0) {
        	   	host.scrollBy(0, -host.getPageHeight());
        	} else {
        		host.scrollBy(-host.getPageWidth(), 0);
        	}
	    	this.orientation = orientation;
	    	applyOrientation();
	    }
	}
	/**
	 * pageSize comes from the view dimension along the axis. Setting pageCount to -1 makes
	 * setPageCount see a change, so maxScroll, the totals and the overscroll bounds are recomputed
	 * for the new pageSize.
	 */
	protected void applyOrientation() {
		position = 0;
		if(orientation == 0) {
			pageSize = viewWidth;	
			host.scrollBy(-host.getPageWidth(), 0);
		} else {
			pageSize = viewHeight;
			host.scrollBy(0, -host.getPageHeight());
		}	
		if(listener != null) listener.onScrollChanged(viewWidth, viewHeight, orientation);
		int count = pageCount;
		pageCount = -1;
		setPageCount(count);
	}
    /**
     * Counts of zero or less are ignored. Example: pageSize 1000 and 3 pages give maxScroll 2000
     * and totalSize 3000. dragFactor is set to -1, which no clamped factor equals, so
     * setOverscroll recomputes the bounds.
     */
    public void setPageCount(int count) {
    	if(pageCount != count && count > 0) {
    		pageCount = count;
    		finishAnimation();
    		pageScale = pageCount > 0? 1F/pageCount : 0;
    		maxScroll = pageSize * (pageCount - 1);
    		totalSize = pageSize * pageCount;
    		totalScale = totalSize > 0? 1F/totalSize : 0;
    		float factor = dragFactor;
    		dragFactor = -1;
    		setOverscroll(factor);
    	}
    }
    /**
     * dragFactor is clamped to [0, 0.5], and each bound allows at most half a page. Example with
     * pageSize 1000 and maxScroll 2000: 0.3 gives bounds -300 and 2300, 0.8 gives -500 and 2499.
     * rangeScale is the reciprocal of the span, or 0 when the span is empty.
     */
    public void setOverscroll(float overscroll) {
    	finishAnimation();
    	if(dragFactor != overscroll) {
    		dragFactor = Math.max(0, Math.min(overscroll, 0.5F));
    		lowerBound = Math.max(-(int)(pageSize * overscroll), -pageSize/2);
    		upperBound = Math.min(maxScroll + (int)(pageSize * overscroll), maxScroll + pageSize/2 - 1);
    		upperBound = Math.max(lowerBound, upperBound);
    		rangeScale = upperBound > lowerBound? 1F/(upperBound - lowerBound) : 0;
    		// Update scroll position
    		setOffset(getTargetPage() * pageSize);
    	}
    }
    @Override
    protected void setOffset(int position) {
    	scrollFraction = (float)position / pageSize;
    	prevScroll = this.position;
    	this.position = position;
    	if(this.position != prevScroll) {
    		if(orientation == 0) 
    			host.scrollBy(this.position - prevScroll, 0);
    		else host.scrollBy(0, this.position - prevScroll);
    		host.onScrollRange(this.position, prevScroll);
			int prevPage = currentPage;
			currentPage = wrapIndex(this.position);
			if(currentPage != prevPage) host.animateBy(currentPage, prevPage);
		} else super.setOffset(position);
    }
    public void setInterpolator(Interpolator interpolator) {
    	currentInterpolator = interpolator != null? interpolator : DECELERATE_INTERPOLATOR;
    	this.interpolator = currentInterpolator;
    }
    public void setScrollDuration(int duration) {
    	scrollDuration = Math.max(1, duration);
    }
    /**
     * A different previous listener receives onScrollEnd; the new one receives the host through
     * onAttached, even when it is registered again.
     */
    public void setPageListener(PagerListener listener) {
    	PagerListener prev = this.listener;
    	this.listener = listener;
    	if(prev != this.listener && prev != null) prev.onScrollEnd();
    	if(this.listener != null) this.listener.onAttached(host);
    }
    /**
     * At position 0, setOffset(0) would see no movement and skip the page update, so for page 0
     * currentPage is set directly.
     */
    public void setPageIndex(int index) {
    	finishAnimation();
    	targetPage = index;
		if(targetPage == 0 && position == 0) {
			int prevPage = currentPage;
			currentPage = 0;
			if(currentPage != prevPage) host.animateBy(currentPage, prevPage);
		} else setOffset(targetPage * pageSize);
	}
    /**
     * x is a percentage of maxScroll, taken relative to end; for example, 50 with maxScroll 2000
     * aims at 1000.
     */
    public void scrollToPercent(float x) {
	   // state 2: dragging
	   if(state != 2) stopAnimation();
	   int offset = (int)(maxScroll * x * 0.01F) - end;
	   scrollBy(offset);
	}
    /**
     * position is measured in pages and may reach dragFactor pages past either end: with 3 pages
     * and dragFactor 0.5, 3.0 becomes 2.5, which is 2500 at pageSize 1000.
     */
    public void scrollToPosition(float position) {
    	if(state != 2) stopAnimation();
    	float max = pageCount - 1 + dragFactor;
    	position = Math.max(-dragFactor, Math.min(position, max));
		int offset = (int)(position * pageSize) - end;
		scrollBy(offset);
    }
    /**
     * Asking to go further past an edge that is already overscrolled pins the target to the edge
     * page and uses the bounce duration and interpolator.
     */
    protected boolean smoothScrollTo(int page, int duration) {
    	Interpolator interpolator = this.interpolator;
    	if(position < 0 && page <= 0) {
    		page = 0;
    		duration = bounceDuration;
    		interpolator = BOUNCE_INTERPOLATOR;
    	} else if(position >= maxScroll && page >= pageCount - 1) {
    		page = pageCount - 1;
    		duration = bounceDuration;
    		interpolator = BOUNCE_INTERPOLATOR;
    	}
    	return animateToPage(page, duration, interpolator);
	}  
    protected int clampPage(int page) {
    	return Math.max(0, Math.min(page, pageCount - 1));
    }
    /**
     * Returns false only when the pager is already at rest on the target; otherwise it returns
     * true, either after starting an animation or after resetting a moving state to rest.
     */
    protected boolean animateToPage(int targetPage, int duration, Interpolator interpolator) {
    	currentInterpolator = interpolator != null? interpolator : DECELERATE_INTERPOLATOR;
    	this.targetPage = clampPage(targetPage);
		int delta = this.targetPage * pageSize - position;	
		boolean pending = true;
		if(delta == 0 && getCurrentSpeed() == 0) {
			int prevState = state;
			// state 0: at rest
			if(state != 0) {
				state = 0;
				host.setScrollX(getTargetPage());				
			}
			pending = prevState != 0;
		} else {
			// A pending velocity shortens the duration so the animation starts at the fling's
			// speed, except for bounces. The velocity is then cleared so later requests are
			// unaffected.
			host.lock();
			if(velocity != 0 && currentInterpolator != BOUNCE_INTERPOLATOR) 
		    	duration = Math.min(duration, computeDuration(delta, velocity));		    
			startScroll(position, delta, duration);
			host.unlock();	
			velocity = 0;
		}
		return pending;
    }
    /**
     * A negative duration selects scrollDuration; mode true forces the decelerate interpolator.
     */
    public void scrollToPageWithMode(int page, int duration, boolean mode) {
    	if(duration < 0) duration  = scrollDuration;
    	animateToPage(page, duration, mode? DECELERATE_INTERPOLATOR : interpolator);
    }
    public final Interpolator getInterpolator() {
		return interpolator;
	}
    
    public final PagerListener getPageListener() {
		return listener;
	}
	public final int getViewWidth() {
		return viewWidth;
	}
	public final int getViewHeight() {
		return viewHeight;
	}
	public final int getPageSize() {
		return pageSize;
	}
	public final int getPageCount() {
		return pageCount;
	}
	public final int getTopOffset() {
		return topOffset;
	}
	public final float getRangeScale() {
		return rangeScale;
	}
	public final int getLowerBound() {
		return lowerBound;
	}
	public final int getCurrentPage() {
		return currentPage;
	}
	public int getTargetPage() {
		return targetPage;
	}
	/**
	 * Positive while the position lies before the start of currentPage, negative after it.
	 */
	public final int getPageOffset() {
		return currentPage * pageSize - position;
	}
	public final float getScrollFraction() {
		return scrollFraction;
	}
	public final float getVelocity() {
		return velocity;
	}
	// Maps a scroll position to the nearest page index, wrapped into [0, pageCount)
	protected int wrapIndex(int offset) {
		int page;
		// Adding half a page before dividing rounds to the nearest page. Example with pageSize 100
		// and 3 pages: 160 gives 2, and -160 gives (-1 + 3) % 3 = 2. The loop corrects results
		// that stay negative for large negative offsets.
		for(page = ((pageSize / 2 + offset) / pageSize + pageCount) % pageCount; page < 0; page = (page + pageCount) % pageCount) {
		}
		return page;
	}
	public boolean isAnimating() {
		return animating;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event, int action) {
		int delta = 0;
		touchX = (int)event.getX();
		touchY = (int)event.getY();
		// Only the coordinate along the axis counts; move is positive when the finger travels
		// toward smaller coordinates.
		int touch = orientation == 0? touchX : touchY;
		int move = lastTouch - touch;
		lastTouch = touch;
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				// The slop applies only when the event's own masked action is the one being
				// handled; otherwise a drag may begin at once.
				currentTouchSlop = (event.getAction() & 0xff) == action? touchSlop : 0;
				velocityTracker.addMovement(event);
				downOffset = lastTouch;
				downX = touchX;
				downY = touchY;
				downScroll = position;
				downPage = currentPage;
				// state 1: animating, state 3: animation interrupted by touch
				if(state == 1) {
					state = 3;
					host.onAnimationStart();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				velocityX = (int)velocityTracker.getXVelocity();
				velocityY = (int)velocityTracker.getYVelocity();
				velocity = orientation == 0? velocityX : velocityY;
				velocityTracker.clear();
				if(state == 3) {
					stopAnimation();
					host.lock();
				}
				// A fast fling toward positive coordinates goes back one page from the touch-down
				// page; the mirror case goes forward. clampPage keeps the target inside the page
				// range.
				if(velocity > minFlingVelocity && downOffset <= touch) {
					smoothScrollTo(downPage - 1, scrollDuration);
					break;
				}
				if(velocity < -minFlingVelocity && downOffset >= touch) {
					smoothScrollTo(downPage + 1, scrollDuration);
					break;
				}
				// Otherwise the pager settles on the nearest page, with velocity set to
				// minFlingVelocity so that computeDuration bounds the settle time.
				velocity = minFlingVelocity;
				return smoothScrollTo(wrapIndex(position), scrollDuration);
			case MotionEvent.ACTION_MOVE:
				velocityTracker.addMovement(event);
				// Crossing the slop re-anchors the down point and stops any animation, without
				// applying that event's movement. Only moves made while dragging reach scrollBy.
				if(state != 2 && Math.abs(lastTouch - downOffset) >= currentTouchSlop) {
					downOffset = lastTouch;
					downX = touchX;
					downY = touchY;
					stopAnimation();
					host.lock();
				} else {
					delta = move;
				}
				if(state == 2) scrollBy(delta);
				break;
			default:
				return delta != 0;
		}
		return true;
	}
	public final int getVelocityX() {
		return velocityX;
	}
	public final int getVelocityY() {
		return velocityY;
	}
	@Override
	public boolean drawPages(Canvas canvas) {
		// Advances any running animation first; returns true when there are no pages or the
		// listener's overlay reports true.
		computeScrollOffset();
		return pageCount < 1 || listener != null && listener.drawOverlay(canvas);
	}
	public boolean isHidden() {
		return hidden;
	}
	// Halves the movement beyond the edges and keeps it inside the overscroll bounds
	protected int dampOverscroll(int delta) {
		// Example: at -280 with lowerBound -300, a move of -80 is halved to -40 and then limited
		// to -20, stopping at the bound.
		int damped = delta / 2;
		return Math.max(lowerBound - position, Math.min(damped, upperBound - position));
	}
	@Override
	public void scrollBy(int delta) {
		int next = position + delta;
		// A move ending at exactly maxScroll is also damped. A move reduced to 0 tells the host
		// that scrolling is blocked.
		if(next < 0 || next >= maxScroll) delta = dampOverscroll(delta);
		if(delta == 0) onScrollBlocked();
		else super.scrollBy(delta);
	}
	@Override
	protected void onScrollBlocked() {
		host.notifyEnd();
	}
	@Override
	protected void onAnimationStep(float progress) {
		// A forced finish jumps to end. overScrolled flags interpolated values above 1, as
		// produced by an overshoot curve. On completion, onDragEnd is sent only if the previous
		// position lay inside the range.
		float interpolation = currentInterpolator.getInterpolation(progress);
		int offset = isForceFinished()? end : start + Math.round(distance * interpolation);
		overScrolled = !isForceFinished() && interpolation > 1.0F;
		setOffset(offset);
		if(isFinished()) {
			if(!wasOutOfRange() && listener != null) listener.onDragEnd();
			host.setScrollX(getTargetPage());
		}
	}
	@Override
	public void finishAnimation() {
		// Acts only while animating, and runs the final step so the position and callbacks match a
		// completed animation.
		if(state == 1) {
			super.finishAnimation();
			onAnimationStep(1.0F);
		}
	}
	public boolean isOutOfRange() {
		return position < 0 || position >= maxScroll;
	}
	public boolean wasOutOfRange() {
		return prevScroll < 0 || prevScroll >= maxScroll;
	}
	public void setCycleEnabled(boolean cycleEnabled) {
		this.cycleEnabled = cycleEnabled;
		setOvershoot(maxOvershoot);
	}
	public void setDrawable(Drawable drawable, boolean recycleOld) {
		// When recycleOld is set, a replaced GL drawable is cleared. A BitmapDrawable is wrapped
		// in a BitmapGLDrawable and bounded to its intrinsic size.
		if(recycleOld && this.drawable != null && this.drawable != drawable && this.drawable instanceof GLDrawable) {
			((GLDrawable)this.drawable).clear();
		}
		this.drawable = drawable instanceof BitmapDrawable? new BitmapGLDrawable((BitmapDrawable)drawable) : drawable;
		bitmap = null;
		if(this.drawable != null) {
			drawableWidth = this.drawable.getIntrinsicWidth();
			drawableHeight = this.drawable.getIntrinsicHeight();
			this.drawable.setBounds(0, 0, drawableWidth, drawableHeight);
			updateDrawableTop();
		}
	}
	public void setDrawable(Drawable drawable) {
		setDrawable(drawable, true);
	}
	public void setColorFilter(int color) {
		// A fully transparent color removes the filter
		if(color >>> 24 == 0) color = 0;
		if(color == 0) {
			colorFilter = null;
			if(paint != null) paint.setColorFilter(null);
		} else {
			// Non-transparent colors use SRC_OVER through one Paint, created when first needed.
			colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER);
			if(paint == null) paint = new Paint();
			paint.setColorFilter(colorFilter);
		}
	}
	public void setTopOffset(int topOffset) {
		this.topOffset = topOffset;
		updateDrawableTop();
	}
	public void setAutoScale(Boolean autoScale) {
		this.autoScale = autoScale;
	}
	protected void updateDrawableTop() {
		// Example: topOffset 0, drawable height 1200, view height 1600 and densityScale 2 give
		// (1200 - 800) / 2 = 200.
		drawableTop = (int)((topOffset + drawableHeight - viewHeight / densityScale) / 2);
	}
	protected int getDrawableOffset(int offset) {
		// With autoScale, the offset moves linearly from 0 at lowerBound to the full excess width
		// at upperBound. Example: excess 500, lowerBound -300, span 2600: offset 1000 gives 500 *
		// 1300 / 2600 = 250. Without autoScale the drawable is centred.
		return autoScale? (int)((drawableWidth - viewWidth) * (offset - lowerBound) * rangeScale + 0.5F) 
				: (drawableWidth - viewWidth) / 2;
	}
	public Drawable getDrawable() {
		return drawable;
	}
	public int getCurrentDrawableOffset() {
		return getDrawableOffset(position);
	}
	public int getDrawableTop() {
		return drawableTop;
	}
	public boolean drawBackground(Canvas canvas, int offset) {
		boolean drawn;
		if(!hidden && drawable != null) {
			int x = -getDrawableOffset(offset);
			int y = -drawableTop;
			if(orientation == 0) x += position;
			else y += position;
			// A recycled bitmap cannot be drawn, so the bitmap and the drawable are both dropped
			// and false is returned.
			if(bitmap != null && bitmap.isRecycled()) {
				bitmap = null;
				drawable = null;
				drawn = false;
			} else {
				if(bitmap != null) {
					canvas.drawBitmap(bitmap, x, y, paint);
				} else {
					canvas.translate(x, y);
					// The filter is set only for this draw and removed afterwards.
					if(colorFilter != null) drawable.setColorFilter(colorFilter);
					drawable.draw(canvas);
					if(colorFilter != null) drawable.setColorFilter(null);
					canvas.translate(-x, -y);
				}
				drawn = true;
			}
		} else drawn = false;
		return drawn;
	}
	public boolean drawPageBackground(Canvas canvas, int page) {
		boolean drawn = false;
		if(!hidden && drawable != null) {
			// Draws one page's slice: the offset comes from the clamped page's start, and no
			// scroll shift is added.
			int x = -getDrawableOffset(clampPage(page) * pageSize);
			int y = -drawableTop;
			if(bitmap != null && bitmap.isRecycled()) {
				bitmap = null;
				drawable = null;
			} else {
				if(bitmap != null) {
					canvas.drawBitmap(bitmap, x, y, paint);
				} else {
					canvas.translate(x, y);
					if(colorFilter != null) drawable.setColorFilter(colorFilter);
					drawable.draw(canvas);
					if(colorFilter != null) drawable.setColorFilter(null);
					canvas.translate(-x, -y);
				}
				drawn = true;
			}
		}
		return drawn;
	}
	public void setOvershoot(int overshoot) {
		// Below the maximum, a value is applied only while cycling is on; at the maximum with
		// cycling on, getMaxOffset caps it. A result of 0 or less selects the decelerate
		// interpolator.
		if(cycleEnabled || overshoot == maxOvershoot) {
			int value = Math.min(cycleEnabled && overshoot == maxOvershoot && listener != null? 
					Math.min(overshoot, listener.getMaxOffset()) : overshoot, maxOvershoot);
			if(appliedOvershoot != value) {
				appliedOvershoot = value;
				if(value <= 0) setInterpolator(DECELERATE_INTERPOLATOR);
				else {
					float tension = getOvershootScale(value);
					setInterpolator(new OvershootInterpolator(tension));
				}
			}
		}
	}
	public void setMaxOvershoot(int overshoot) {
		// Clamped to 0..49, the range getOvershootScale accepts.
		maxOvershoot = Math.max(0, Math.min(overshoot, 49));
		setOvershoot(maxOvershoot);
	}
	public float getScrollRatio() {
		return position * totalScale;
	}
	public int getRoundedPosition() {
		return (int)(Math.max(0, Math.min(position, maxScroll)) * pageScale + 0.5F);
	}
	public int getRawPosition() {
		return (int)(position * pageScale + 0.5F);
	}
	public void setHidden(boolean hidden) {
		this.hidden = hidden;		
	}
	void onRelease() {
		
	}
	public int getPreviousPage() {
		return currentPage - 1;
	}
	public int getNextPage() {
		return currentPage + 1;
	}
	public int getSettledPage() {
		// Gives one page less when the position lies before currentPage's start, and NO_INDEX
		// outside the pages.
		int page = currentPage;
		if(getPageOffset() > 0) page--;
		return page < 0 || page >= pageCount? NO_INDEX : page;
	}
	public int getPendingPage() {
		// Gives the next page when the position is past currentPage's start, and currentPage when
		// it is before it. Gives NO_INDEX when the position is exactly on a page or the result is
		// outside the range.
		int page = NO_INDEX;
		int current = currentPage;
		int offset = getPageOffset();
		if(offset != 0) {
			if(offset < 0) current++;
			page = current >= 0  && current < pageCount? current : NO_INDEX;
		}		
		return page;
	}
	public int getTouchDeltaX() {
		return touchX - downX;
	}
	public int getTouchDeltaY() {
		return touchY - downY;
	}
	protected int computeDuration(int distance, int velocity) {
		// The interpolator's value at 1e-6 times 1e6 approximates its starting slope. Example:
		// slope 2, distance 500, velocity 2000 give 500.
		return (int)(Math.abs(currentInterpolator.getInterpolation(1E-6F) 
				* 1E6F * distance * 1000 / velocity));
	}
	public void onVisibilityChanged(boolean visible) {
		
	}
	public static void setPagingMode(PagerHost host, boolean mode) {
		// Installs a BouncePagerView when mode is true, otherwise a plain PagerView. This happens
		// when there is no pager or when its isAnimating() differs from mode. The old pager's
		// state is copied over before it gets onRelease.
		if(host != null) {
			PagerView pager = host.getPager();
			if(pager == null || pager.isAnimating() != mode) {
				PagerView created = mode? new BouncePagerView(null, host) : new PagerView(null, host);
				host.setPager(created);
				if(pager != null) {
	        		copyState(pager, created);
	        		pager.onRelease();
	        	}
			}
		}
	}	
	private static void copyState(PagerView source, PagerView clone) {
		// Raw fields are copied before the setters run, so setSize's rebuild and the later setters
		// use the copied orientation, page count, drag factor and target. The tracker, Paint and
		// filter references are shared.
		clone.targetPage = source.getTargetPage();		
		clone.topOffset = source.topOffset;
		clone.dragFactor = source.dragFactor;
		clone.pageCount = source.pageCount;
		clone.orientation = source.orientation;
		clone.touchSlop = source.touchSlop;
		clone.minFlingVelocity = source.minFlingVelocity;
		clone.maxFlingVelocity = source.maxFlingVelocity;
		clone.enabled = source.enabled;
		clone.velocityTracker = source.velocityTracker;
		clone.hidden = source.hidden;
		clone.densityScale = source.densityScale;
		clone.cycleEnabled = source.cycleEnabled;
		clone.colorFilter = source.colorFilter;
		clone.paint = source.paint;
		clone.setSize(source.viewWidth, source.viewHeight);
		clone.setInterpolator(source.getInterpolator());
		clone.setScrollDuration(source.scrollDuration);
		clone.setPageListener(source.listener);
		clone.setEdgeEffect(source.edgeEffect);
		clone.setDrawable(source.drawable);
		clone.setHidden(source.hidden);
		clone.setMaxOvershoot(source.maxOvershoot);
		clone.setAutoScale(source.autoScale);
	}	
	private static float getOvershootScale(int overshoot) {
		// Interpolates linearly between table entries 5 steps apart. Example: 12 gives index 2 and
		// blends entries 2 and 3 at 0.4. Clamping to 49 keeps index + 1 inside the 11 entries.
		float[] factors = { 0, 1.1652954F, 1.7015402F,
			2.1642938F, 2.5923889F, 3.0F, 3.3940518F, 3.7784798F, 
			4.155745F, 4.5274878F, 4.8948593F };
		overshoot = Math.max(0, Math.min(overshoot, 49));
		int index = overshoot / 5;
		float x0 = factors[index];
		return x0 + (factors[index + 1] - factors[index]) 
				* (overshoot / 5F - index);
	}	
	public void setDensityScale(float scale) {
		densityScale = scale;
	}
	public float getDensityScale() {
		return densityScale;
	}
	public boolean isSmoothScrolling() {
		return state == 1;
	}
}
