/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animator;

import android.os.SystemClock;

import com.selnorex.engine.util.FrameClock;

import java.util.ArrayList;

/** Moves through float values over its duration, one step each frame of the frame clock. */
public class ValueAnimator extends Animator implements FrameClock.Callback {
    public interface AnimatorUpdateListener {
        void onAnimationUpdate(ValueAnimator animation);
    }

    private final ArrayList<AnimatorUpdateListener> mUpdateListeners = new ArrayList<AnimatorUpdateListener>();
    protected float[] mValues = {0f, 1f};
    private float mFraction;
    private float mValue;
    private long mStartTime;
    private boolean mRunning;

    public void setFloatValues(float... values) {
        mValues = values.length == 1 ? new float[] {0f, values[0]} : values;
    }

    public void addUpdateListener(AnimatorUpdateListener listener) {
        mUpdateListeners.add(listener);
    }

    public float getAnimatedFraction() {
        return mFraction;
    }

    public Object getAnimatedValue() {
        return mValue;
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void start() {
        mRunning = true;
        mStartTime = SystemClock.uptimeMillis();
        for (AnimatorListener l : new ArrayList<AnimatorListener>(mListeners)) {
            l.onAnimationStart(this);
        }
        animateValue(0f);
        FrameClock.add(this);
    }

    @Override
    public void cancel() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        FrameClock.remove(this);
        for (AnimatorListener l : new ArrayList<AnimatorListener>(mListeners)) {
            l.onAnimationCancel(this);
        }
        end();
    }

    @Override
    public boolean doFrame(long now) {
        if (!mRunning) {
            return false;
        }
        float t = mDuration > 0 ? Math.min(1f, (now - mStartTime) / (float) mDuration) : 1f;
        animateValue(t);
        if (t >= 1f && mRunning) {
            mRunning = false;
            end();
        }
        return mRunning;
    }

    private void animateValue(float t) {
        mFraction = mInterpolator != null ? mInterpolator.getInterpolation(t) : t;
        int segments = mValues.length - 1;
        float pos = mFraction * segments;
        int i = Math.max(0, Math.min(segments - 1, (int) Math.floor(pos)));
        mValue = mValues[i] + (mValues[i + 1] - mValues[i]) * (pos - i);
        for (AnimatorUpdateListener l : new ArrayList<AnimatorUpdateListener>(mUpdateListeners)) {
            l.onAnimationUpdate(this);
        }
    }

    private void end() {
        for (AnimatorListener l : new ArrayList<AnimatorListener>(mListeners)) {
            l.onAnimationEnd(this);
        }
    }
}
