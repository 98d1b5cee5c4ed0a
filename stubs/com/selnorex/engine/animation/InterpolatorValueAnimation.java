/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A float that moves from one value to another over time, pulled by the drawing code:
 * animate() advances it by the clock and returns true while it changed.
 */
public class InterpolatorValueAnimation {
    private float mValue;
    private float mFrom;
    private float mTo;
    private long mStartTime;
    private int mDuration;
    private int mStartOffset;
    private boolean mFinished = true;
    private boolean mStarted;
    private boolean mFillAfter = true;
    private Interpolator mInterpolator = new LinearInterpolator();
    private Animation.AnimationListener mListener;

    public InterpolatorValueAnimation(float initialValue) {
        mValue = mFrom = mTo = initialValue;
    }

    public void start(float from, float to, int durationMillis) {
        mFrom = from;
        mTo = to;
        mValue = from;
        mDuration = durationMillis;
        mStartTime = SystemClock.uptimeMillis();
        mFinished = false;
        mStarted = false;
    }

    public boolean animate() {
        if (mFinished) {
            return false;
        }
        long elapsed = SystemClock.uptimeMillis() - mStartTime - mStartOffset;
        if (elapsed < 0) {
            return false;
        }
        if (!mStarted) {
            mStarted = true;
            if (mListener != null) {
                mListener.onAnimationStart(null);
            }
        }
        float t = mDuration > 0 ? Math.min(1f, (float) elapsed / mDuration) : 1f;
        mValue = mFrom + (mTo - mFrom) * mInterpolator.getInterpolation(t);
        if (t >= 1f) {
            mFinished = true;
            if (!mFillAfter) {
                mValue = mFrom;
            }
            if (mListener != null) {
                mListener.onAnimationEnd(null);
            }
        }
        return true;
    }

    public float getValue() {
        return mValue;
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void setInterpolation(Interpolator interpolator) {
        mInterpolator = interpolator != null ? interpolator : new LinearInterpolator();
    }

    public void setFillAfter(boolean fillAfter) {
        mFillAfter = fillAfter;
    }

    public void setStartOffset(int startOffset) {
        mStartOffset = startOffset;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        mListener = listener;
    }
}
