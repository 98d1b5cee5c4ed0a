package com.ralsadex.launcherpro.common.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.selnorex.engine.graphics.GLCanvas;

/**
 * Base class for common scroll operations.
 *
 */
public abstract class BaseScroller {
	private static final float FLING_DECAY = 0.75f;
    /**
     * ln(0.75) is about -0.288. In the spring, a step 16 ms after the last one gives exp of 0.75.
     */
    private static final float FLING_FRICTION = (float) (0.016f / Math.log(FLING_DECAY));
    private static final float INV_FLING_FRICTION = 1.0f / FLING_FRICTION;
    private static float densityScale = 1.0f;

    protected static final Interpolator SCROLL_INTERPOLATOR = new ViscousFluidInterpolator();
    protected static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(1.5f);

    public static final int MODE_IDLE = 0;
    public static final int MODE_FLING = 1;

    protected static final float EPSILON = 1e-6f;
    protected static final float MILLION = 1e6f;
    protected static final float BILLION = 1e9f;
    protected static final float NANO_SCALE = 1e-9f;
    protected static final int MIN_SNAP_DISTANCE = 48;

    protected static final int SPRING_IDLE = 0;
    protected static final int SPRING_ACTIVE = 1;
    protected static final int SPRING_SCROLL = 2;
    protected static final int SPRING_FLING = 3;

	/**
	 * {@link #distance} to move the view to left/right
	 */
	protected int distance;

	/**
	 * the animation time when scrolling began
	 */
	private long startTime;

	/**
	 * the duration of this current scroll animation
	 */
	private int duration;

	/**
	 * the elapsed time since this scroll began
	 */
	private int elapsed;

	/**
	 * cached 1/duration
	 */
	private float durationInv;

	/**
	 * start, end and current position of the canvas
	 */
	protected int start, end, position;

	/**
	 * current normalized linear progress (0 - 1.0)
	 */
	private float progress;

	/**
	 * Scroller state, one of the MODE_ and SPRING_ constants
	 */
	protected int state;

	/**
	 * Overscroll value used during edge-effect contraction computations
	 */
	protected float overscrollProgress;

	/**
	 * Orientation of screen scroll
	 */
	protected int orientation;

	/**
	 * animation time used during edge-effect contraction computations
	 */
	protected long lastTime;

	/**
	 * time in seconds from {@link System#nanoTime()} used for the spring
	 */
	protected float lastSpringTime;

	/**
	 * Halves the next spring step
	 *
	 * @see #adjustEnd(int)
	 */
	protected boolean skipFrame;

	/**
	 * flag indicating whether {@link #computeScroll()} has run since the
	 * last {@link #resetStarted()}
	 */
	protected boolean started;

	protected int pendingReset;

	/**
	 * touch slop and fling velocity limits
	 */
	protected int touchSlop, minFlingVelocity, maxFlingVelocity;

	/**
	 * Enables customized edge-effect
	 */
	protected boolean edgeEffect = false;

	/**
	 * Whether dragging follows the finger through a spring
	 */
	protected boolean useSpring = true;

	/**
	 * Keeps the fling state alive after its duration has ended
	 */
	protected boolean keepAlive = false;

	BaseScroller(Context context) {
		if (context != null) {
			final ViewConfiguration configuration = ViewConfiguration
					.get(context);
			touchSlop = configuration.getScaledTouchSlop();
			// densityScale is static, so it affects only scrollers constructed after it is set.
			touchSlop = (int) (touchSlop * densityScale);

           // Four times the system minimum.
           minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
			maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		} else {
			touchSlop = ViewConfiguration.getTouchSlop();
			touchSlop = (int) (touchSlop * densityScale);

            minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity() * 4;
			maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
		}
	}

	/**
	 * Sets scale multiplier applied to touch gesture sensitivity & speeds
	 *
	 * @param density
	 */
	public static void setDensityScale(float density) {
		densityScale = density;
	}

	/**
	 * Check if scroller to given screen in canvas is finish or not
     *
	 * @return <code>true</code> if scroller has finished scrolling,
	 *         <code>false</code> otherwise
	 */
	public boolean isFinished() {
		return state == MODE_IDLE;
	}

	/**
	 * Check if the scrolling has reached its end or not
	 *
	 * @return <code>true</code> if scroller has reached its end, <code>
	 *         false</code> otherwise
	 */
	protected final boolean isAtEnd() {
		return elapsed >= duration;
	}

	/**
	 * Returns the time elapsed since {@link #startTime}, which is set on the
	 * first call after a scroll starts
	 *
	 * @param currentTime Current time
	 * @return the elapsed time
	 */
	public final int computeElapsed(long currentTime) {
		int elapsed;
		// -1 is set by startScroll, so the clock starts on the first frame, not at the call.
		if (startTime == -1L) {
			startTime = currentTime;
			elapsed = 0;
		} else {
			elapsed = (int) (currentTime - startTime);
		}
		return elapsed;
	}

	public void stop() {
		if(state==MODE_FLING){
			state=MODE_IDLE;
		}
	}
	/**
	 * Advance the scrolling animation
	 *
	 * @return <code>true</code> if view should refresh
	 */
	public boolean computeScroll() {
		// Without resetStarted, a non-idle scroller advances only on every other call. The skipped
		// call still returns true.
		if (started) {
			if (state != MODE_IDLE) {
				resetStarted();
				return true;
			}
			return false;
		} else {
			started = true;
		}

		boolean more;
		switch (state) {
		case MODE_FLING: {
			final long currentTime = AnimationUtils.currentAnimationTimeMillis();
			elapsed = computeElapsed(currentTime);
			// Past its duration, the scroller stays in MODE_FLING while overscroll remains or
			// keepAlive is set.
			if (elapsed >= duration) {
				elapsed = duration;
				if (!edgeEffect || overscrollProgress <= 0 ) {
					if (!keepAlive) {
						state = MODE_IDLE;
					}
				}
			}
			// Overscroll decays by 1/200 per ms, from 1 to 0 in 200 ms. startScroll delays this by
			// 100 ms.
			if (edgeEffect && currentTime >= lastTime) {
				int deltaTime = (int) (currentTime - lastTime);
				lastTime = currentTime;
				overscrollProgress = Math.max(0, overscrollProgress - deltaTime
						/ 200f);
				onOverscroll();
			}
			progress = elapsed * durationInv;
			onFling(progress);
			more = true;
			break;
		}
		// state entry from finger scroll
		case SPRING_SCROLL: {
			if (useSpring) {
				// Within 1 px of the target the spring stops.
				final int remaining = end - position;
				if (remaining > 1 || remaining < -1) {
					final float time = NANO_SCALE * System.nanoTime();
					final float elapsed = time - lastSpringTime;
					final float exp = 1f - (float) Math.pow(1f - FLING_DECAY, elapsed
							* INV_FLING_FRICTION / (float) Math.log(FLING_DECAY));
					if (skipFrame) {
						skipFrame = false;
						// 16 ms after the last step the target is position plus 75% of the gap, or
						// 37.5% when halved.
						moveTo(Math.round(remaining * exp * .5f + position));
					} else {
						moveTo(Math.round(remaining * exp + position));
					}
					lastSpringTime = time;
					more = true;
				} else {
					more = false;
				}
			} else {
				more = false;
			}

			// check overscroll
			if (edgeEffect && overscrollProgress < 1.0f) {
				long currentTime = AnimationUtils.currentAnimationTimeMillis();
				int deltaTime = (int) Math.max(0L, currentTime - lastTime);
				lastTime = currentTime;
				overscrollProgress = Math.min(1, overscrollProgress + deltaTime
						/ 200f);
				onOverscroll();
				if (!more) {
					onScrollTick();
					more = true;
				}
			}
			break;
		}
		// A one-shot tick that never requests another frame.
		case SPRING_FLING: {
			more = false;
			lastTime = AnimationUtils.currentAnimationTimeMillis();
			onScrollTick();
			break;
		}
		default: {
			more = false;
			break;
		}
		}
		return more;
	}

	protected void startScroll(int startPos, int distance, int duration) {
		state = MODE_FLING;
		progress = 0;
		this.duration = duration;
		startTime = -1L;
		start = startPos;
		this.distance = distance;
		end = start + distance;
		durationInv = 1.0f / duration;
		lastTime = AnimationUtils.currentAnimationTimeMillis() + 100L;
		resetStarted();
		onScrollTick();
	}

	protected void adjustEnd(int delta) {
		end += delta;
		if (useSpring) {
			skipFrame = true;
			lastSpringTime = NANO_SCALE * System.nanoTime();
			computeScroll();
		} else {
			moveTo(end);
		}
	}

	/**
	 * lastTime resets only when starting from idle, so an overscroll already running keeps its
	 * timing.
	 */
	protected void startSpring() {
		if (state == MODE_IDLE) {
			lastTime = AnimationUtils.currentAnimationTimeMillis();
		}
		state = SPRING_SCROLL;
		end = position;
		lastSpringTime = NANO_SCALE * System.nanoTime();
		started = false;
		onScrollTick();
	}

	/**
	 * Moves to the given position.
	 *
	 * @param startPos
	 */
	protected void moveTo(int startPos) {
		onScrollTick();
	}

	/**
	 * Called on each fling frame with the linear progress.
	 *
	 * @param interpolated
	 */
	protected void onFling(float interpolated) {

	}

	/**
	 * Called when overscroll edge-effect update occurs
	 */
	protected void onOverscroll() {

	}

	/**
	 * Called when scrolling has moved to a new position
	 */
	protected void onScrollTick() {

	}

	/**
	 * Clears {@link #started} so the next {@link #computeScroll()} call runs
	 * a full update.
	 */
	public void resetStarted() {
		started = false;
	}

	/**
	 * Handles touch events from user
	 *
	 * @param ev
     * @param action The current action
	 * @return <code>true</code> if event is handled
     */
	public boolean onTouchEvent(MotionEvent ev, int action) {
		return false;
	}

	/**
	 * Draw overscroll edge-effect during scrolling
	 *
	 * @param canvas
	 * @return <code>true</code> if edge-effect cause more scrolling
	 */
	public boolean draw(GLCanvas canvas) {
		return false;
	}

	/**
	 * Enables customized edge-effect
	 *
	 * @see #edgeEffect
	 */
	public void setEdgeEffect(boolean flag) {
		edgeEffect = flag;
	}

	/**
	 * Returns value of <code>overscrollProgress</code>
	 *
	 * @return the <code>overscrollProgress</code>
	 */
	public float getOverscrollAmount() {
		// Ease-out curve: 0.5 becomes 0.75.
		return edgeEffect ? (1 - (1 - overscrollProgress)
				* (1 - overscrollProgress)) : 0.0f;
	}

	/**
	 * Reset {@link #position}
	 *
	 * @param pos
	 */
	public void setPosition(int pos) {
		position = pos;
	}

	public float getProgress() {
		// Idle reports 1, spring states report 0.
		return state == MODE_FLING ? progress
				: (state == MODE_IDLE ? 1.0f : 0.0f);
	}

	public int getRemaining() {
		return state==MODE_FLING ? (duration - elapsed) : 0;
	}

	public final int getPosition() {
		return position;
	}

	/**
	 * Sets the orientation for this Scroller to run upon.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public final int getOrientation() {
		return orientation;
	}
}
