/*
 * Turns touch drags into scrolling of a ScrollHost along one axis, then animates the release as a
 * decelerating fling, an overscroll past an end, or a spring back into range. setBounds,
 * setMargins, setEdgeFactor and setOrientation stop any motion and feed updateBounds, which
 * derives the scroll range, drag edges and overscroll limits. onTouchEvent records velocity and on
 * release chooses spring back or fling; updateAnimation then advances the chosen mode each frame,
 * and setPosition forwards every change to the host through scrollBy and onScrollChanged2. attach
 * can replace a host's scroller with a FlingScroller or PagedFlingScroller and carries the old
 * state across.
 */
package com.ralsadex.launcherpro.common.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.selnorex.engine.scroller.FastVelocityTracker;

public class FlingScroller extends ScrollBase {
	/**
	 * Values this class writes to state; STATE_SCROLLING marks any running fling, overscroll or
	 * spring back.
	 */
	private static final int STATE_IDLE = 0;
    private static final int STATE_SCROLLING = 1;
    private static final int STATE_FLING = 2;

    /**
     * host receives scroll offsets and invalidations; listener hears bound changes and draws on
     * each frame.
     */
    ScrollHost host;
    ScrollListener listener;
    protected FastVelocityTracker velocityTracker;

    protected int lastTouchPos;
    protected boolean finished = false;
    /**
     * Pixels per second squared; startFling and fling flip its sign to match each velocity.
     */
    protected float deceleration;
    /**
     * Scale for drag deltas beyond either end, and the share of scrollRange allowed past the start
     * as edgeMin.
     */
    protected float edgeFactor = 0.5f;
    protected int downPos;

    protected int boundLeft;
    protected int boundTop;
    protected int boundRight;
    protected int boundBottom;
    protected int viewStart;
    protected int viewEnd;
    protected int scrollRange;

    protected int minOffset;
    protected int marginStart;
    protected int marginEnd;
    
    /**
     * flingMultiplier scales deceleration on each fling(int) call; lastPos keeps the position from
     * before the latest setPosition.
     */
    protected int flingMultiplier = 1, lastPos;

    protected int edgeMin;
    protected int edgeMax;

    protected int overscrollMin;
    protected int overscrollMax;

    /**
     * 20 times ln(scrollRange); multiplied by ln of the overshoot to give spring-back durations.
     */
    protected double logFactor;

    private float velocity;
    int mode;

    private float density;

    private Interpolator interpolator;

    public FlingScroller(Context context, ScrollHost host) {
        this(context, host, null);
    }

    public FlingScroller(Context context, ScrollHost host, FastVelocityTracker velocityTracker) {
        super(context);
        assert host != null;
        this.host = host;
        density = context.getResources().getDisplayMetrics().density;
        // Converts the platform scroll friction to pixels per second squared: 386.0878 in/s² is
        // gravitational acceleration and density times 160 gives pixels per inch.
        deceleration = density * 160.0f * 386.0878f * ViewConfiguration.getScrollFriction();
        interpolator = defaultInterpolator;
        // A tracker passed in is used as given; otherwise each scroller gets its own.
        this.velocityTracker = (velocityTracker == null) ? new FastVelocityTracker() : velocityTracker;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        stop();
        // Recomputes derived limits only when an edge actually changed.
        if (boundLeft != left || boundTop != top || boundRight != right || boundBottom != bottom) {
            boundLeft = left;
            boundTop = top;
            boundRight = right;
            boundBottom = bottom;
            updateBounds();
        }
    }

    public void setMargins(int min, int max) {
        stop();
        if (marginStart != min || marginEnd != max) {
            marginStart = min;
            marginEnd = max;
            updateBounds();
        }
    }

    public void setEdgeFactor(float factor) {
        stop();
        if (edgeFactor != factor) {
            edgeFactor = factor;
            updateBounds();
        }
    }

    @Override
    public void setOrientation(int i) {
        stop();
        if (i != orientation) {
            // A new axis restarts position at 0 and zeroes the host's scroll on the other axis.
            position = 0;

            if (i == 0) {
                host.scrollBy(0, -host.getScrollY());
            } else {
                host.scrollBy(-host.getScrollX(), 0);
            }
            orientation = i;
            updateBounds();
        }
    }

    private void updateBounds() {
        if (orientation == 0) {
            viewStart = boundLeft;
            viewEnd = boundRight;
        } else {
            viewStart = boundTop;
            viewEnd = boundBottom;
        }
        // Example with orientation 0, boundLeft 100, boundRight 1000, margins 10 and 20,
        // edgeFactor 0.5: scrollRange 70, minOffset 930, edgeMin -35, edgeMax 965, overscrollMin
        // -7, overscrollMax 937.
        scrollRange = viewStart - marginStart - marginEnd;
        minOffset = viewEnd - this.scrollRange;

        edgeMin = -(int) (scrollRange * edgeFactor);
        edgeMax = minOffset - edgeMin;

        overscrollMin = -(int) (scrollRange * 0.1f);
        overscrollMax = minOffset - overscrollMin;

        logFactor = 20.0 * Math.log(scrollRange);

        if (listener != null) {
            listener.onScroll(boundLeft, boundTop, orientation);
        }
    }

    /**
     * @brief Handle touch events
     * @param ev The motion event
     * @param action The current action
     * @return True if the event has been handle
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev, int action) {
        int pos;
        if (orientation == 0) {
            pos = (int) ev.getX();
        } else {
            pos = (int) ev.getY();
        }
        // Positive when the finger moves toward smaller coordinates, so scrolling follows the
        // finger.
        int delta = lastTouchPos - pos;
        lastTouchPos = pos;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The slop applies only when the raw event is a first-finger down; other actions
                // the caller maps to down start a drag with no slop.
                activeTouchSlop = ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)
                        ? touchSlop
                        : 0;
                velocityTracker.clear();
                velocityTracker.addMovement(ev);
                downPos = lastTouchPos;
                
                // A touch landing during any motion moves state to 3.
                if (state != STATE_IDLE) {
                    state = 3;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                if (state != STATE_FLING) {
                    // A drag starts once the finger has moved the slop from downPos, which then
                    // resets to the current point.
                    if (Math.abs(lastTouchPos - downPos) >= activeTouchSlop) {
                        downPos = lastTouchPos;
                        startDrag();
                    }
                    break;
                }
                // Deltas are applied only while state is STATE_FLING.
                if (state == STATE_FLING) {
                    applyDelta(delta);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing outside 0..minOffset springs back; otherwise velocity in pixels per
                // second, capped at maxFlingVelocity, is negated to match the sign of delta and
                // starts a fling.
                if (!startSpringBack(position)) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity;
                    if (orientation == 0) {
                        velocity = (int) velocityTracker.getXVelocity();
                    } else {
                        velocity = (int) velocityTracker.getYVelocity();
                    }

                    startFling(position, -velocity);
                    state = STATE_SCROLLING;
                    
                    mode = 0;
                }
                invalidateView();
                break;

            default:
                return false;
        }
        return true;
    }
    
    @Override
    protected void applyDelta(int delta) {
        // Past either end the delta is scaled by edgeFactor and truncated, then the target is
        // clamped to edgeMin..edgeMax and only the clamped difference passes on; position -10,
        // delta -8 gives -4 and a target of -14.
        if (position < 0 || position >= minOffset) {
            delta *= edgeFactor;
        }

        super.applyDelta(Math.max(getEdgeMin(), Math.min(position + delta, getEdgeMax())) - position);
    }
    
    @Override
    protected void setPosition(int pos) {
    	lastPos = position;
        position = pos;
        
        // Only real changes reach the host, as a relative scrollBy plus the new and old positions.
        if (position != lastPos) {
	        if (orientation == 0) {
	        	host.scrollBy(position - lastPos, 0);
	        } else {
	            host.scrollBy(0, position - lastPos);
	        }
	        host.onScrollChanged2(position, lastPos);
        }
        super.setPosition(pos);
    }
    
    // mode 0: fling, 1: overscroll, 2: spring back
    @Override
	protected void updateAnimation(float normalizedTime) {
        switch (mode) {
            case 0: {
                // Mode 0 follows v·t − ½·a·t² from start; velocity 1000, deceleration 2000 and
                // 0.25 s give 187.5, rounded to 188, while the current speed v − a·t goes along
                // for any overscroll.
                float dt = computeElapsed(AnimationUtils.currentAnimationTimeMillis()) * 0.001f;
                float dv = velocity * dt - dt * (deceleration * dt) * 0.5f;
                int l = start;
                scrollToOrSpring(l + Math.round(dv), (int) getSplinePosition());
                break;
            }
            case 1: {
                // Interpolated progress drives the position, ending exactly on end; near
                // completion checkSettled starts the spring back.
                normalizedTime = interpolator.getInterpolation(normalizedTime);
                setPosition(isAtEnd() ? end : start + Math.round(distance
                        * normalizedTime));
                checkSettled(normalizedTime);
                break;
            }
            case 2: {
                normalizedTime = interpolator.getInterpolation(normalizedTime);
                // The spring back uses the same interpolation without a settle check.
                int pos = isAtEnd() ? end
                        : start + Math.round(normalizedTime * distance);
                setPosition(pos);
                break;
            }
        }
    }
    
    @Override
	public void setClampedPosition(int pos) {
        // Snaps into edgeMin..edgeMax and ends any motion.
        int clamped = Math.max(edgeMin, Math.min(
                pos, edgeMax));
        state = STATE_IDLE;
        setPosition(clamped);
    }
    
    private float getSplinePosition() {
        // Current speed v − a·t, with elapsed milliseconds converted to seconds.
        return velocity
                - computeElapsed(AnimationUtils.currentAnimationTimeMillis()) * deceleration * 0.001f;
    }

    protected void startFling(int startPoint, int velocity) {
        this.velocity = velocity;
        // Deceleration takes the velocity's sign so the motion slows toward rest; velocity 1200
        // and deceleration 2400 give 500 ms and 300 pixels.
        if ((this.velocity > 0) ^ (deceleration > 0)) {
            deceleration = -deceleration;
        }
        int duration = (int) (velocity * 1000 / deceleration);
        int distance =  (int) ((velocity * velocity) / (2 * deceleration));
        addDuration(startPoint, distance, duration);     
    }
    
    protected boolean startOverscroll(int startPoint, int velocity) {

        if (velocity < 0) {
            // Duration is |v·6931/a| ms capped at 450 and halved; velocity -1000, deceleration
            // -2000 gives 225 ms and -32 pixels, then limited to overscrollMin minus the start, so
            // -2 from -5 with overscrollMin -7.
            int duration = (int) (Math.min(Math.abs((int) (velocity * 6931 / deceleration)), 450) * 0.5);
            int distance = Math.max((duration * velocity) / 6931, getOverscrollMin() - startPoint);
            addDuration(startPoint, distance, duration);
        } else if (velocity > 0) {
            int duration = (int) (Math.min(Math.abs((int) (velocity * 6931 / deceleration)), 450) * 0.5);
            int distance = Math.min((duration * velocity) / 6931, getOverscrollMax() - startPoint);
            addDuration(startPoint, distance, duration);
        }

        // Mode 1 starts even at zero velocity, with no new segment added.
        interpolator = new ViscousFluidInterpolator();
        mode = 1;
        state = STATE_SCROLLING;
        invalidateView();

        return true;
    }

    protected boolean startSpringBack(int startPoint) {
        if (startPoint < 0) {
            // Below 0 it travels back to 0; logFactor 85 and a start of -20 give about 254 ms.
            addDuration(startPoint, -startPoint, (int) (logFactor * Math.log(-startPoint)));
        } else if (startPoint >= minOffset) {
            int limit = minOffset - startPoint;
            // Exactly at minOffset there is nothing to undo, so the caller flings instead.
            if (limit >= 0) {
                return false;
            }
            addDuration(startPoint, limit, (int) (logFactor * Math.log(-limit)));
        } else {
            return false;
        }

        interpolator = defaultInterpolator;
        mode = 2;
        state = STATE_SCROLLING;
        invalidateView();
        return true;
    }

    public final int getBoundRight() {
        return boundRight;
    }

    public final int getEndPos() {
        return viewEnd;
    }

    public int getBoundLeft() {
        return boundLeft;
    }

    public int getBoundTop() {
        return boundTop;
    }

    public final float getDensity() {
        return density;
    }

    @Override
    protected void addDuration(int startPoint, int distance, int duration) {
        super.addDuration(startPoint, distance, duration);
        // Pushes the edge-effect clock forward by the new segment's length.
        this.lastTime += duration;
    }

    public void setListener(ScrollListener listener) {
    	ScrollListener old = this.listener;
        this.listener = listener;
        // A replaced listener hears onFinished; the incoming one hears onAttach each time it is
        // set, even if unchanged.
        if (old != this.listener && old != null) {
            old.onFinished();
        }
        if (this.listener != null) {
            this.listener.onAttach(this, host);
        }
    }

    public final ScrollListener getListener() {
        return listener;
    }

    @Override
    public boolean draw(Canvas canvas) {
        // Each draw advances the animation; the listener decides whether more frames are needed.
        computeScroll();
        return listener != null && listener.onDraw(canvas);
    }

    @Override
    protected void invalidateView() {
        host.invalidate();
    }

    protected void checkSettled(float normalizedTime) {
        if (normalizedTime > 0.99f) {
            startSpringBack(position);
        }
    }

    protected int getOverscrollMax() {
        return overscrollMax;
    }

    protected int getEdgeMax() {
        return edgeMax;
    }

    protected int getEdgeMin() {
        return edgeMin;
    }

    protected int getOverscrollMin() {
        return overscrollMin;
    }

    protected void scrollToOrSpring(int startPoint, int velocity) {
        // Inside 0..minOffset the position moves directly; otherwise overscroll starts with the
        // given speed.
        if (startPoint >= 0 && startPoint < minOffset) {
            setPosition(startPoint);
        } else {
            startOverscroll(startPoint, velocity);
        }
    }

    public int getMinOffset() {
        return minOffset;
    }

    public boolean isFinished() {
        return finished;
    }

    public static void attach(ScrollHost host, boolean paged, Context context) {
        if (host == null) return;

        FlingScroller old = host.getScroller();
        // Replaces the scroller when the host has none or when old.isFinished() differs from
        // paged.
        if (old == null || old.isFinished() != paged) {
            FlingScroller s;
            if (paged) {
                s = new PagedFlingScroller(context, host);
            } else {
                s = new FlingScroller(context, host);
            }
            host.setScroller(s);
            if (old != null) {
                copyState(old, s);
            }
        }
    }

    private static void copyState(FlingScroller from, FlingScroller to) {
        to.lastTouchPos = from.lastTouchPos;
        to.boundLeft = from.boundLeft;
        to.boundTop = from.boundTop;
        to.boundRight = from.boundRight;
        to.boundBottom = from.boundBottom;
        to.orientation = from.orientation;
        to.position = from.position;
        // setMargins and setEdgeFactor update only on change, so the explicit updateBounds
        // afterwards makes sure the copied bounds and orientation produce fresh limits.
        to.setMargins(from.marginStart, from.marginEnd);
        to.setEdgeFactor(from.edgeFactor);
        to.updateBounds();
        to.setListener(from.getListener());
    }

	// Scrolls by the given distance with a decelerating motion.
	public void fling(int velocity) {
		// Zero does nothing; velocity 400 with deceleration 2000 gives a start speed of 1264, a
		// duration of 632 ms and a 400-pixel segment.
		if (velocity != 0) {
		    deceleration *= flingMultiplier;
		    
		    int velocitySquare = Math.abs(velocity);
			int distance = (int) (Math.sqrt(2 * Math.abs(deceleration
					* velocitySquare)));
			int duration = (int) (distance * 1000 / Math
					.abs(deceleration));

			if (velocity > 0) {
				this.velocity = distance;
				if ((this.velocity > 0) ^ (deceleration > 0)) {
					deceleration = -deceleration;
				}
				
				addDuration(position, velocity, duration);
			} else {
				this.velocity = -distance;
				if ((this.velocity > 0) ^ (deceleration > 0)) {
					deceleration = -deceleration;
				}
				
                addDuration(position, velocity, duration);
			}

			mode = 0;
	        state = STATE_SCROLLING;
		}
	}
}
