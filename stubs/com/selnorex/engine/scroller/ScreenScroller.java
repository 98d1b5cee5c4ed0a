/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.util.FrameClock;

/**
 * Pages a row of equal screens: a scroll position (screen i starts at i * screen width), the
 * current screen, drags from touch events with fling or snap to a screen on release, and timed
 * moves to a screen. Moves advance on the frame clock (and on invalidateScroll) and are reported
 * to the listener. Depth (the 3D zoom while paging) stays 0.
 */
public class ScreenScroller {
    private final ScreenScrollerListener mListener;
    private final FastVelocityTracker mVelocityTracker = new FastVelocityTracker();
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private int mScreenCount = 1;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScroll;
    private int mCurrentScreen;
    private int mDuration = 300;
    private int mOvershootPercent = 100;
    private Interpolator mInterpolator = new DecelerateInterpolator(1.5f);
    private ScreenScrollerEffector mEffector;
    private Drawable mBackground;
    private boolean mDepthEnabled;
    private int mDepthDuration;
    private int mDepthUpdateOffset;

    private boolean mFinished = true;
    private int mFrom;
    private int mTo;
    private long mStartTime;
    private int mAnimationDuration;

    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private int mTouchDeltaY;

    private final FrameClock.Callback mTick = new FrameClock.Callback() {
        @Override
        public boolean doFrame(long now) {
            update(now);
            return !mFinished;
        }
    };

    public ScreenScroller(Context context, ScreenScrollerListener listener) {
        mListener = listener;
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
        mMaxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    // ---- screens ----

    public void setScreenSize(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
        if (mEffector != null) {
            mEffector.onSizeChanged(width, height, 0);
        }
        if (mFinished && !mDragging) {
            setScrollInternal(mCurrentScreen * width);
        }
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public void setScreenCount(int count) {
        mScreenCount = Math.max(0, count);
        if (mCurrentScreen >= mScreenCount && mScreenCount > 0) {
            setCurrentScreen(mScreenCount - 1);
        }
    }

    public int getScreenCount() {
        return mScreenCount;
    }

    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    /** Jumps to screen without animating. */
    public void setCurrentScreen(int screen) {
        stop();
        changeScreen(clampScreen(screen));
        setScrollInternal(mCurrentScreen * mScreenWidth);
    }

    private int clampScreen(int screen) {
        return Math.max(0, Math.min(Math.max(0, mScreenCount - 1), screen));
    }

    private void changeScreen(int screen) {
        int old = mCurrentScreen;
        mCurrentScreen = screen;
        if (old != screen && mListener != null) {
            mListener.onScreenChanged(old, screen);
        }
    }

    // ---- scroll position ----

    public int getScroll() {
        return mScroll;
    }

    /** Moves the scroll position directly; the current screen follows it. */
    public void setScroll(int scroll) {
        setScrollInternal(scroll);
    }

    private void setScrollInternal(int scroll) {
        int old = mScroll;
        mScroll = scroll;
        // the current screen is the one nearest the scroll position, so it changes half way
        if (mScreenWidth > 0) {
            changeScreen(clampScreen(Math.round(scroll / (float) mScreenWidth)));
        }
        if (mListener != null) {
            if (old != scroll) {
                mListener.onScrollChanged(scroll, 0);
            }
            mListener.invalidate();
        }
    }

    /** The screen whose left part is in view (the one at or left of the scroll position). */
    public int getDrawingScreenA() {
        return mScreenWidth > 0 ? Math.floorDiv(mScroll, mScreenWidth) : mCurrentScreen;
    }

    /** The screen to the right of screen A. */
    public int getDrawingScreenB() {
        return getDrawingScreenA() + 1;
    }

    /** How far the scroll is from the current screen's place. */
    public int getCurrentScreenOffset() {
        return mScroll - mCurrentScreen * mScreenWidth;
    }

    /** Where screen A (first) or screen B starts, relative to the scroll position. */
    public float getCurrentScreenDrawingOffset(boolean first) {
        return (getDrawingScreenA() + (first ? 0 : 1)) * mScreenWidth - mScroll;
    }

    public boolean isFinished() {
        return mFinished && !mDragging;
    }

    // ---- moving to a screen ----

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator != null ? interpolator : new DecelerateInterpolator(1.5f);
    }

    public void setOvershootPercent(int percent) {
        mOvershootPercent = percent;
    }

    /** Moves to screen (a fraction moves part way) over duration ms; the current screen follows the scroll. */
    public void gotoScreen(float screen, int duration, boolean noElastic) {
        int target = Math.round(screen * mScreenWidth);
        if (duration <= 0 || target == mScroll) {
            changeScreen(clampScreen(Math.round(screen)));
            stop();
            setScrollInternal(target);
            finish();
            return;
        }
        boolean wasFinished = isFinished();
        mFrom = mScroll;
        mTo = target;
        mStartTime = SystemClock.uptimeMillis();
        mAnimationDuration = duration;
        mFinished = false;
        if (wasFinished) {
            started();
        }
        FrameClock.add(mTick);
    }

    public void gotoScreen(int screen, int duration, boolean noElastic) {
        gotoScreen((float) screen, duration, noElastic);
    }

    /** Brings the scroll up to date with the clock (also done every frame). */
    public void invalidateScroll() {
        update(SystemClock.uptimeMillis());
    }

    public boolean computeScrollOffset() {
        update(SystemClock.uptimeMillis());
        return !mFinished;
    }

    private void update(long now) {
        if (mFinished) {
            return;
        }
        float t = Math.min(1f, (now - mStartTime) / (float) mAnimationDuration);
        setScrollInternal(mFrom + Math.round((mTo - mFrom) * mInterpolator.getInterpolation(t)));
        if (t >= 1f) {
            stop();
            finish();
        }
    }

    private void stop() {
        mFinished = true;
        FrameClock.remove(mTick);
    }

    private void started() {
        if (mListener != null) {
            mListener.onScrollStart();
        }
        if (mEffector != null) {
            mEffector.onScrollStart();
        }
    }

    private void finish() {
        if (mEffector != null) {
            mEffector.onScrollEnd();
        }
        if (mListener != null) {
            mListener.onScrollFinish();
        }
    }

    // ---- touch ----

    /** Feeds a touch event (action is its masked action); drags page the screens. */
    public boolean onTouchEvent(MotionEvent ev, int action) {
        float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(ev);
                mDownX = mLastX = x;
                mDownY = ev.getY();
                mTouchDeltaY = 0;
                // a touch catches a moving page
                mDragging = !mFinished;
                stop();
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.addMovement(ev);
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                    mLastX = x;
                    started();
                }
                if (mDragging) {
                    int overshoot = mScreenWidth * Math.min(mOvershootPercent,
                            mEffector != null ? mEffector.getMaxOvershootPercent() : 100) / 100;
                    int max = Math.max(0, mScreenCount - 1) * mScreenWidth;
                    int scroll = Math.round(mScroll + mLastX - x);
                    mLastX = x;
                    mTouchDeltaY = Math.round(ev.getY() - mDownY);
                    setScrollInternal(Math.max(-overshoot, Math.min(max + overshoot, scroll)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.addMovement(ev);
                if (mDragging) {
                    mDragging = false;
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocity = action == MotionEvent.ACTION_UP ? mVelocityTracker.getXVelocity() : 0;
                    float position = mScreenWidth > 0 ? mScroll / (float) mScreenWidth : mCurrentScreen;
                    int target;
                    if (velocity > mMinFlingVelocity) {
                        target = (int) Math.floor(position);
                    } else if (velocity < -mMinFlingVelocity) {
                        target = (int) Math.ceil(position);
                    } else {
                        target = Math.round(position);
                    }
                    mFinished = false;
                    gotoScreen(clampScreen(target), mDuration, false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public int getTouchDeltaY() {
        return mTouchDeltaY;
    }

    public void clearTouchState() {
        mTouchDeltaY = 0;
    }

    // ---- effector, background and depth ----

    /** Sets the effector that draws the moving screens, attached to this scroller's listener. */
    public void setEffector(ScreenScrollerEffector effector) {
        if (effector == mEffector) {
            return;
        }
        ScreenScrollerEffector old = mEffector;
        mEffector = effector;
        if (old != null) {
            old.onDetach();
        }
        if (effector != null && mListener != null) {
            effector.onAttach(mListener);
            if (mScreenWidth > 0) {
                effector.onSizeChanged(mScreenWidth, mScreenHeight, 0);
            }
        }
    }

    public ScreenScrollerEffector getEffector() {
        return mEffector;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
        if (mListener != null) {
            mListener.invalidate();
        }
    }

    public Drawable getBackground() {
        return mBackground;
    }

    /**
     * Draws the background behind the screens of a view scrolled to scroll: at its own size, moved
     * across its width beyond the screen's by the share of the scroll through the screens.
     */
    public void drawBackground(GLCanvas canvas, int scroll) {
        if (mBackground == null) {
            return;
        }
        int width = Math.max(mBackground.getIntrinsicWidth(), mScreenWidth);
        int height = Math.max(mBackground.getIntrinsicHeight(), mScreenHeight);
        int range = Math.max(0, mScreenCount - 1) * mScreenWidth;
        float share = range > 0 ? Math.max(0f, Math.min(1f, scroll / (float) range)) : 0f;
        int left = scroll - Math.round((width - mScreenWidth) * share);
        mBackground.setBounds(left, 0, left + width, height);
        mBackground.setAlpha(canvas.getAlpha());
        mBackground.draw(canvas.getCanvas());
    }

    public void setDepthEnabled(boolean enabled) {
        mDepthEnabled = enabled;
    }

    public void setDepthDuration(int duration) {
        mDepthDuration = duration;
    }

    public void setDepthUpdateOffset(int offset) {
        mDepthUpdateOffset = offset;
    }

    /** The 3D depth of the paging screens; always flat here. */
    public float getCurrentDepth() {
        return 0f;
    }
}
