package com.ralsadex.launcherpro.common.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Base of FlingScroller and PagerView: one scroll position on one axis, moved by drags and by
 * timed animations from start to end. States: 0 at rest, 1 animating, 2 dragging, 3 animation
 * interrupted by a touch.
 */
public abstract class ScrollBase {
    protected static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(1.5f);
    protected static final Interpolator BOUNCE_INTERPOLATOR = new BounceInterpolator();

    protected static final int STATE_REST = 0;
    protected static final int STATE_ANIMATING = 1;
    protected static final int STATE_DRAGGING = 2;

    /**
     * start, end, current position and travel of the current animation
     */
    protected int start, end, position, distance;

    protected int state;
    protected int orientation;

    /**
     * touchSlop is the configured slop, activeTouchSlop/currentTouchSlop the one of the current
     * gesture
     */
    protected int touchSlop, activeTouchSlop, currentTouchSlop, minFlingVelocity, maxFlingVelocity;

    protected Interpolator defaultInterpolator = DECELERATE_INTERPOLATOR;
    protected boolean edgeEffect;

    /**
     * animation time of the current animation's start
     */
    protected long lastTime;

    private long startTime;
    private long frameTime;
    private int duration;
    private int elapsed;
    private float speed;
    private boolean forceFinished;

    ScrollBase(Context context) {
        if (context != null) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        } else {
            touchSlop = ViewConfiguration.getTouchSlop();
            minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        }
        activeTouchSlop = currentTouchSlop = touchSlop;
    }

    public boolean isFinished() {
        return state == STATE_REST;
    }

    public boolean isForceFinished() {
        return forceFinished;
    }

    protected boolean isAtEnd() {
        return elapsed >= duration;
    }

    /**
     * Returns the time elapsed since the animation began; the clock starts on the first frame
     * after it was set up.
     */
    public final int computeElapsed(long currentTime) {
        if (startTime == -1L) {
            startTime = currentTime;
        }
        return (int) (currentTime - startTime);
    }

    /**
     * Starts an animation from startPoint over distance pixels in duration ms.
     */
    protected void addDuration(int startPoint, int distance, int duration) {
        start = startPoint;
        this.distance = distance;
        end = startPoint + distance;
        this.duration = duration;
        elapsed = 0;
        startTime = -1L;
        lastTime = frameTime = AnimationUtils.currentAnimationTimeMillis();
        forceFinished = false;
        state = STATE_ANIMATING;
    }

    protected void startScroll(int startPoint, int distance, int duration) {
        addDuration(startPoint, distance, duration);
    }

    /**
     * Advances a running animation by one frame.
     *
     * @return <code>true</code> if more frames are needed
     */
    public boolean computeScroll() {
        if (state != STATE_ANIMATING) {
            return false;
        }
        final long now = AnimationUtils.currentAnimationTimeMillis();
        final int from = position;
        elapsed = computeElapsed(now);
        // The state is at rest before the last step runs, so the step sees isFinished().
        if (elapsed >= duration) {
            elapsed = duration;
            state = STATE_REST;
        }
        updateAnimation(duration > 0 ? (float) elapsed / duration : 1f);
        speed = now > frameTime ? (position - from) * 1000f / (now - frameTime) : 0;
        frameTime = now;
        if (state == STATE_ANIMATING) {
            invalidateView();
            return true;
        }
        return false;
    }

    public boolean computeScrollOffset() {
        return computeScroll();
    }

    /**
     * Speed of the running animation in pixels per second, 0 when none runs.
     */
    public float getCurrentSpeed() {
        return state == STATE_ANIMATING ? speed : 0;
    }

    protected void updateAnimation(float normalizedTime) {
        onAnimationStep(normalizedTime);
    }

    protected void onAnimationStep(float progress) {
        setOffset(isForceFinished() || isAtEnd() ? end
                : start + Math.round(distance * defaultInterpolator.getInterpolation(progress)));
    }

    /**
     * Stops any animation where it is and lets drags move the position.
     */
    public void startDrag() {
        forceFinished = false;
        end = position;
        state = STATE_DRAGGING;
    }

    public void stopAnimation() {
        startDrag();
    }

    public void stop() {
        if (state == STATE_ANIMATING) {
            state = STATE_REST;
        }
    }

    /**
     * Ends the running animation; the next step lands on end.
     */
    public void finishAnimation() {
        forceFinished = true;
        elapsed = duration;
        state = STATE_REST;
    }

    public void scrollBy(int delta) {
        end = position + delta;
        setOffset(end);
    }

    protected void applyDelta(int delta) {
        scrollBy(delta);
    }

    protected void setOffset(int position) {
        setPosition(position);
    }

    protected void setPosition(int pos) {
        position = pos;
    }

    public void setClampedPosition(int pos) {
        setPosition(pos);
    }

    /**
     * Called when a drag step is blocked at an edge.
     */
    protected void onScrollBlocked() {
    }

    protected void invalidateView() {
    }

    public boolean onTouchEvent(MotionEvent ev, int action) {
        return false;
    }

    public boolean draw(Canvas canvas) {
        computeScroll();
        return false;
    }

    public boolean drawPages(Canvas canvas) {
        return draw(canvas);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setEdgeEffect(boolean flag) {
        edgeEffect = flag;
    }
}
