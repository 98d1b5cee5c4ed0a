/*
 * Turns touch drags along one axis into scroll offsets for a ScrollHost2. On release it animates
 * one of three motions: a constant-deceleration fling, an interpolated spring-back once past the
 * scroll range, or a deceleration back into range. Bounds, padding, overscroll factor and
 * orientation all feed recalculate, which derives the scroll length and the drag and spring limits
 * that these motions use. Each animation frame enters onFling, which picks its formula by mode and
 * moves through moveTo; moveTo scrolls the host by the change and reports it. An attached listener
 * hears bounds changes and receives draw calls.
 */
package com.ralsadex.launcherpro.common.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.selnorex.engine.animation.InterpolatorFactory;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.scroller.FastVelocityTracker;

public class FlingScroller2 extends BaseScroller {
	/**
	 * Pixels per second squared, from display density and the system scroll friction. startFling
	 * and fling flip its sign to match the velocity, so the kinematic formulas slow motion in
	 * either direction.
	 */
	protected float deceleration;
	/**
	 * Set to 20 * ln(innerRange) in recalculate. startDecelerateToBounds multiplies it by ln of
	 * the overshoot to get a duration in ms, so larger overshoots take longer, but only
	 * logarithmically.
	 */
	protected double logFriction;
	/**
	 * fling multiplies deceleration by this and stores the result back in deceleration.
	 */
	protected int velocityScale = 1;
	protected FastVelocityTracker velocityTracker;
	ScrollHost2 host;
	ScrollListener2 listener;

	protected int prevPos;
	protected int touchPos;
	protected int touchDownPos;

	protected int startPos;
	protected int endPos;
	protected int innerRange;

	protected int boundLeft;
	protected int boundTop;
	protected int boundRight;
	protected int boundBottom;

	protected int scrollLength;
	protected int paddingStart;
	protected int paddingEnd;

	/**
	 * Hard limits for dragging and setPosition: the scroll range widened on both sides by
	 * innerRange * overScrollFactor.
	 */
	protected int minPos;
	protected int maxPos;

	/**
	 * Spring-back limits, a tenth of innerRange past each end of the scroll range.
	 */
	protected int overScrollStart;
	protected int overScrollEnd;

	protected boolean looping = false;

	protected float overScrollFactor = 0.5f; // 50%

	private float velocity;
	private float density;

	/**
	 * Select the formula onFling applies on each frame: kinematic fling, an interpolated
	 * spring-back that hands over to a bounds deceleration near its end, or that bounds
	 * deceleration itself.
	 */
	private static final int MODE_FLING2 = 0;
	private static final int MODE_INTERPOLATE = 1;
	private static final int MODE_DECELERATE = 2;

	int mode;
	private Interpolator interpolator;

	public FlingScroller2(Context context, ScrollHost2 host) {
		this(context, host, null);
	}

	public FlingScroller2(Context context, ScrollHost2 host,
			FastVelocityTracker velocityTracker) {
		super(context);
		assert host != null;
		this.host = host;
		density = context.getResources().getDisplayMetrics().density;
		deceleration = density * 160.0f * 386.0878f
				* ViewConfiguration.getScrollFriction();
		interpolator = SCROLL_INTERPOLATOR;
		// A shared tracker may be passed in; otherwise each scroller gets its own.
		if (velocityTracker == null) {
			this.velocityTracker = new FastVelocityTracker();
		} else {
			this.velocityTracker = velocityTracker;
		}
	}

	public void setBounds(int left, int top, int right, int bottom) {
		// Any running animation is stopped even when the bounds are unchanged; the limits are
		// recomputed only on a real change.
		stop();
		if (boundLeft != left || boundTop != top || boundRight != right
				|| boundBottom != bottom) {
			boundLeft = left;
			boundTop = top;
			boundRight = right;
			boundBottom = bottom;
			recalculate();
		}
	}

	public void setPadding(int paddingStart, int paddingEnd) {
		stop();
		if (this.paddingStart != paddingStart || this.paddingEnd != paddingEnd) {
			this.paddingStart = paddingStart;
			this.paddingEnd = paddingEnd;
			recalculate();
		}
	}

	public void setOverScrollFactor(float newFactor) {
		stop();
		if (overScrollFactor != newFactor) {
			overScrollFactor = newFactor;
			recalculate();
		}
	}

	@Override
	public void setOrientation(int orientation) {
		stop();
		if (orientation != this.orientation) {
			// The current offset is undone before the axis switches, so the host returns to its
			// start and position restarts at 0. Switching to horizontal scrolls back vertically by
			// the stored offset; switching to vertical uses the host's own start offset.
			int offset = position;
			position = 0;
			if (orientation == 0) {
				host.scrollHostBy(0, -offset);
			} else {
				host.scrollHostBy(-host.getHostOffsetStart(), 0);
			}
			this.orientation = orientation;
			recalculate();
		}
	}

	private void recalculate() {
		// orientation 0 is horizontal
		if (orientation == 0) {
			startPos = boundLeft;
			endPos = boundRight;
		} else {
			startPos = boundTop;
			endPos = boundBottom;
		}
		// Example with startPos 100, padding 10 and 10, endPos 1000 and factor 0.5: innerRange 80,
		// scrollLength 920, minPos -40, maxPos 960, overScrollStart -8, overScrollEnd 928.
		innerRange = (startPos - paddingStart - paddingEnd);
		scrollLength = (endPos - innerRange);
		if (scrollLength < 0)
			scrollLength = 0;
		minPos = -(int) (innerRange * overScrollFactor);
		maxPos = scrollLength - minPos;

		overScrollStart = -(int) (innerRange * 0.1f);
		overScrollEnd = scrollLength - overScrollStart;
		logFriction = 20 * Math.log(innerRange);
		// The listener hears every recalculation, including the ones triggered by setListener and
		// copyState.
		if (listener != null) {
			listener.onBoundsChanged(boundLeft, boundTop, orientation);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev, int action) {
		// Only the coordinate on the scroll axis is used. delta is positive when the finger moves
		// toward smaller coordinates, and adjustEnd then moves position forward.
		int pos;
		if (orientation == 0) {
			pos = (int) ev.getX();
		} else {
			pos = (int) ev.getY();
		}
		int delta = touchPos - pos;
		touchPos = pos;

		boolean handled = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			handled = true;
			// The slop applies only when the event's own masked action matches the action passed
			// in; otherwise movement counts from the first pixel.
			pendingReset = ((ev.getAction() & MotionEvent.ACTION_MASK) == action) ? touchSlop
					: 0;
			velocityTracker.clear();
			velocityTracker.addMovement(ev);
			touchDownPos = touchPos;
			if (state != 0) {
				state = 3;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handled = true;
			// Releasing out of range decelerates back to the nearest end instead of flinging.
			// Otherwise the tracker's velocity in pixels per second, capped at maxFlingVelocity,
			// is negated because finger motion and scroll position run opposite.
			if (!startDecelerateToBounds(position)) {
				velocityTracker.addMovement(ev);
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int vel = (orientation == 0) ? (int) velocityTracker
						.getXVelocity() : (int) velocityTracker.getYVelocity();
				startFling(position, -vel);
				state = 1;
				mode = MODE_FLING2;
			}
			onScrollTick();
			break;
		case MotionEvent.ACTION_MOVE:
			handled = true;
			velocityTracker.addMovement(ev);
			if (state != 2) {
				// Until state is 2, motion is measured from touchDownPos and must reach
				// pendingReset before startSpring runs. After that, each move event's delta goes
				// straight to adjustEnd.
				if (Math.abs(touchPos - touchDownPos) >= pendingReset) {
					touchDownPos = touchPos;
					startSpring();
				}
			} else {
				adjustEnd(delta);
			}
			break;
		}
		return handled;
	}

	// --- move the view
	@Override
	protected void adjustEnd(int d) {
		// resistance while beyond the scroll range
		if (position < 0 || position >= scrollLength) {
			// Past either end the step is scaled down: d 20 at position -10 with factor 0.5
			// becomes 10, and the compound assignment truncates toward zero.
			d *= overScrollFactor;
		}
		// Because of the clamp to minPos..maxPos, the base class receives only the part of the
		// step that stays within those limits.
		int target = Math.max(getLowerBound(),
				Math.min(position + d, getUpperBound()));
		super.adjustEnd(target - position);
	}

	@Override
	protected void moveTo(int pos) {
		prevPos = position;
		position = pos;
		// The host is scrolled relative to the change in position and is skipped when nothing
		// changed; the base moveTo still runs either way.
		if (position != prevPos) {
			if (orientation == 0) {
				host.scrollHostBy(position - prevPos, 0);
			} else {
				host.scrollHostBy(0, position - prevPos);
			}
			host.onScrollDelta(position, prevPos);
		}
		super.moveTo(pos);
	}

	@Override
	protected void onFling(float progress) {
		switch (mode) {
		case MODE_FLING2: {
			// Constant-deceleration kinematics, s = v*t - a*t*t/2 with t in seconds. With velocity
			// 2000 and deceleration 1000, the offset from start after 0.5 s is 1000 - 125 = 875.
			float timePassedSeconds = 0.001f
					* computeElapsed(AnimationUtils.currentAnimationTimeMillis());
			float distance = velocity * timePassedSeconds - timePassedSeconds
					* (deceleration * timePassedSeconds) * 0.5f;
			int pos = start + Math.round(distance);
			// Crossing an end hands the fling to startSpringBack, together with the velocity at
			// this moment.
			scrollOrFling(pos, (int) (currentVelocity()));
			break;
		}
		case MODE_INTERPOLATE: {
			float q = interpolator.getInterpolation(progress);
			int pos = isAtEnd() ? end : start + Math.round(distance * q);
			moveTo(pos);
			// Near the end of the spring-back curve, control passes to startDecelerateToBounds,
			// which returns the position into range if it is still outside.
			checkFinish(q);
			break;
		}
		case MODE_DECELERATE: {
			float q = interpolator.getInterpolation(progress);
			int pos = isAtEnd() ? end : start + Math.round(distance * q);
			moveTo(pos);
			break;
		}
		}
		// Once the animation is finished, the host receives the final position.
		if (isFinished()) {
			host.updateHostPosition(position);
		}
	}

	@Override
	public void setPosition(int pos) {
		// Programmatic positions get the same limits as dragging, and state is reset to 0.
		pos = Math.max(minPos, Math.min(pos, maxPos));
		state = 0;
		moveTo(pos);
	}

	private float currentVelocity() {
		long time = AnimationUtils.currentAnimationTimeMillis();
		float vi = velocity;
		float acc = deceleration;
		// Velocity falls linearly with elapsed milliseconds: 2000 px/s with deceleration 1000
		// becomes 1500 after 500 ms.
		float v = vi - computeElapsed(time) * acc * 0.001f;
		return v;
	}

	protected void startFling(int start, int velocity) {
		this.velocity = velocity;
		if ((velocity > 0) ^ (deceleration > 0)) {
			// deceleration takes the sign of the velocity
			deceleration = -deceleration;
		}
		// Time in ms until velocity reaches zero, and the distance covered by then: velocity 2000
		// and deceleration 1000 give 2000 ms and 2000 px. After the sign flip the time stays
		// positive and the distance keeps the velocity's sign.
		int accLimit = (int) (1000 * velocity / deceleration);
		int timeToMax = accLimit;
		int maxDist = (int) (velocity * velocity / (2 * deceleration));
		startScroll(start, maxDist, timeToMax);
	}

	protected boolean startSpringBack(int start, int vel) {
		// The duration is capped at 450 in magnitude and halved. The distance is velocity times
		// that time over 6931, clamped to overScrollStart or overScrollEnd. For vel -3000 at the
		// cap: xTime 225 and xDist -97, unless the limit is nearer. A vel of 0 starts no scroll
		// but still switches mode.
		int fullTime = (int) (vel * 6931 / deceleration);
		int capedFullTime = Math.min(Math.abs(fullTime), 450);
		int xTime = (int) (capedFullTime * 0.5);
		int xDist;
		if (vel < 0) {
			xDist = xTime * vel / 6931;
			xDist = Math.max(xDist, getOverScrollStart() - start);
			startScroll(start, xDist, xTime);
		} else if (vel > 0) {
			xDist = xTime * vel / 6931;
			xDist = Math.min(xDist, getOverScrollEnd() - start);
			startScroll(start, xDist, xTime);
		}
		interpolator = InterpolatorFactory.getInterpolator(1, 0);
		mode = MODE_INTERPOLATE;
		state = 1;
		onScrollTick();
		return true;
	}

	protected boolean startDecelerateToBounds(int start) {
		int xTime;
		int xDist;
		boolean started = true;
		// Before the range, the scroll covers -start back to 0; past scrollLength, it covers the
		// negative gap back to scrollLength. The duration is logFriction times ln of the gap.
		// Inside the range nothing starts, and the false result makes onTouchEvent fling instead.
		if (start < 0) {
			xTime = (int) (logFriction * Math.log(-start));
			xDist = -start;
			startScroll(start, xDist, xTime);
		} else if (start <= scrollLength) {
			started = false;
		} else {
			xDist = scrollLength - start;
			xTime = (int) (logFriction * Math.log(-xDist));
			startScroll(start, xDist, xTime);
		}
		if (started) {
			interpolator = SCROLL_INTERPOLATOR;
			mode = MODE_DECELERATE;
			state = 1;
			onScrollTick();
		}
		return started;
	}

	public final int getMaxX() {
		return boundRight;
	}

	public final int getFinalPosition() {
		return endPos;
	}

	public final float getDensity() {
		return density;
	}

	@Override
	protected void startScroll(int startPosition, int dist, int duration) {
		super.startScroll(startPosition, dist, duration);
		lastTime += duration;
	}

	/**
	 * Only delta is used; it gets the same resistance and clamping as a drag.
	 */
	public void moveByOffset(int dragging, int delta, int pos) {
		adjustEnd(delta);
	}

	public void setListener(ScrollListener2 listener) {
		ScrollListener2 prev = this.listener;
		this.listener = listener;
		// The previous listener is reset only when it is actually replaced. The new one is
		// attached and then hears onBoundsChanged from recalculate.
		if (prev != this.listener && prev != null) {
			prev.onReset();
		}
		if (this.listener != null) {
			this.listener.onAttach(this, host);
		}
		recalculate();
	}

	public final ScrollListener2 getListener() {
		return listener;
	}

	@Override
	public boolean draw(GLCanvas canvas) {
		// Without a listener nothing is drawn and false is returned.
		resetStarted();
		return (listener != null) ? listener.onDraw(canvas) : false;
	}

	@Override
	protected void onScrollTick() {
		host.invalidate();
	}

	protected void checkFinish(float t) {
		if (t > 0.99f) {
			startDecelerateToBounds(position);
		}
	}

	protected int getOverScrollEnd() {
		return overScrollEnd;
	}

	protected int getOverScrollStart() {
		return overScrollStart;
	}

	protected int getLowerBound() {
		return minPos;
	}

	protected int getUpperBound() {
		return maxPos;
	}

	protected void scrollOrFling(int pos, int vel) {
		if (pos < 0 || pos >= scrollLength) {
			startSpringBack(pos, vel);
		} else {
			moveTo(pos);
		}
	}

	public int getScrollRange() {
		return scrollLength;
	}

	public boolean isLooping() {
		return looping;
	}

	public void installScroller(ScrollHost2 host, boolean looping,
			Context context) {
		// Nothing changes when the host already holds a scroller with the requested looping mode.
		// Otherwise the replacement takes over the old one's geometry, position and listener.
		if (host == null)
			return;
		FlingScroller2 prev = host.getScroller();
		if (prev != null) {
			if (prev.isLooping() == looping)
				return;
		}
		FlingScroller2 scroller;
		if (looping) {
			scroller = new PinnedScroller(context, host);
		} else {
			scroller = new FlingScroller2(context, host);
		}
		host.setScroller(scroller);
		if (prev != null) {
			FlingScroller2.copyState(prev, scroller);
		}
	}

	public void fling(int distance) {
		if (distance == 0)
			return;

		deceleration *= velocityScale;
		// The initial speed is chosen so the fling stops after distance: deceleration 1000 and
		// distance 500 give vel 1000 (1000 * 1000 / 2000 = 500) and 1000 ms.
		int vel = (int) Math.sqrt(2 * Math.abs(deceleration * distance));
		int accLimit = (int) (1000 * vel / Math.abs(deceleration));
		int timeToMax = accLimit;
		if (distance > 0) {
			velocity = vel;
			if ((velocity > 0) ^ (deceleration > 0)) {
				deceleration = -deceleration;
			}
			startScroll(position, distance, timeToMax);
		} else {
			velocity = -vel;
			if ((velocity > 0) ^ (deceleration > 0)) {
				deceleration = -deceleration;
			}
			startScroll(position, distance, timeToMax);
		}
		// Unlike onTouchEvent, fling sets mode and state without invalidating the host.
		mode = MODE_FLING2;
		state = 1;
	}

	private static void copyState(FlingScroller2 oldScroller,
			FlingScroller2 newScroller) {
		// Geometry and position are copied as raw fields. Padding and factor go through setters,
		// which recompute only if the values differ, so the final recalculate makes the derived
		// limits reflect the copied bounds and orientation either way.
		newScroller.touchPos = oldScroller.touchPos;
		newScroller.boundLeft = oldScroller.boundLeft;
		newScroller.boundTop = oldScroller.boundTop;
		newScroller.boundRight = oldScroller.boundRight;
		newScroller.boundBottom = oldScroller.boundBottom;
		newScroller.orientation = oldScroller.orientation;
		newScroller.position = oldScroller.position;
		newScroller.setPadding(oldScroller.paddingStart, oldScroller.paddingEnd);
		newScroller.setOverScrollFactor(oldScroller.overScrollFactor);
		newScroller.setListener(oldScroller.getListener());
		newScroller.recalculate();
	}
}
