/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A timed change applied to a view as it draws, by android.view.animation.Animation's rules
 * (start offset, duration, interpolator, repeat, fill). The view's frame clock calls
 * getTransformation each frame; subclasses override applyTransformation.
 */
public abstract class Animation {
    public static final int INFINITE = -1;
    public static final int RESTART = 1;
    public static final int REVERSE = 2;
    public static final int ABSOLUTE = 0;
    public static final int RELATIVE_TO_SELF = 1;
    public static final int RELATIVE_TO_PARENT = 2;

    public interface AnimationListener {
        void onAnimationStart(Animation animation);

        void onAnimationEnd(Animation animation);

        void onAnimationRepeat(Animation animation);
    }

    long mStartTime = -1;
    long mStartOffset;
    long mDuration;
    boolean mDurationSet;
    int mRepeatCount;
    int mRepeatMode = RESTART;
    int mRepeated;
    boolean mFillAfter;
    boolean mFillBefore = true;
    boolean mFillEnabled;
    boolean mStarted;
    boolean mEnded;
    boolean mCycleFlip;
    boolean mInitialized;
    Interpolator mInterpolator;
    AnimationListener mListener;

    public Animation() {
    }

    public void setDuration(long durationMillis) {
        // Negative durations become 0 in this stub, whereas
        // android.view.animation.Animation.setDuration throws IllegalArgumentException for them.
        mDuration = Math.max(0, durationMillis);
        mDurationSet = true;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setStartOffset(long startOffset) {
        mStartOffset = startOffset;
    }

    public long getStartOffset() {
        return mStartOffset;
    }

    public void setFillAfter(boolean fillAfter) {
        mFillAfter = fillAfter;
    }

    public boolean getFillAfter() {
        return mFillAfter;
    }

    public void setFillBefore(boolean fillBefore) {
        mFillBefore = fillBefore;
    }

    public void setFillEnabled(boolean fillEnabled) {
        mFillEnabled = fillEnabled;
    }

    public void setInterpolator(Interpolator i) {
        mInterpolator = i;
    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount < 0 ? INFINITE : repeatCount;
    }

    public void setRepeatMode(int repeatMode) {
        mRepeatMode = repeatMode;
    }

    public void setAnimationListener(AnimationListener listener) {
        mListener = listener;
    }

    /** Makes the animation begin at the next frame it is asked for. */
    public void reset() {
        mStartTime = -1;
        mStarted = false;
        mEnded = false;
        mCycleFlip = false;
        mRepeated = 0;
    }

    public boolean hasStarted() {
        return mStarted;
    }

    public boolean hasEnded() {
        return mEnded;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    /** Sizes of the animated view and its parent, for relative pivots and deltas. */
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // The four sizes are ignored in this stub and nothing is reset, whereas
        // android.view.animation.Animation.initialize calls reset() before marking itself
        // initialized.
        mInitialized = true;
    }

    /** Ends a started animation and tells the listener, as when its view drops it. */
    public void cancel() {
        if (mStarted && !mEnded) {
            mEnded = true;
            if (mListener != null) {
                mListener.onAnimationEnd(this);
            }
        }
    }

    /**
     * Computes the transformation at time now (SystemClock.uptimeMillis) into t; returns
     * true while more frames follow.
     */
    public boolean getTransformation(long now, Transformation3D t) {
        if (mStartTime == -1) {
            mStartTime = now;
        }
        long start = mStartTime + mStartOffset;
        float normalized = mDuration != 0 ? (float) (now - start) / mDuration : (now < start ? 0f : 1f);
        boolean expired = normalized >= 1f;
        boolean more = !expired;
        if (!mFillEnabled) {
            normalized = Math.max(Math.min(normalized, 1f), 0f);
        }
        if ((normalized >= 0f || mFillBefore) && (normalized <= 1f || mFillAfter)) {
            if (!mStarted) {
                mStarted = true;
                if (mListener != null) {
                    mListener.onAnimationStart(this);
                }
            }
            normalized = Math.max(Math.min(normalized, 1f), 0f);
            if (mCycleFlip) {
                normalized = 1f - normalized;
            }
            applyTransformation(interpolator().getInterpolation(normalized), t);
        }
        if (expired) {
            if (mRepeatCount == mRepeated) {
                if (!mEnded) {
                    mEnded = true;
                    if (mListener != null) {
                        mListener.onAnimationEnd(this);
                    }
                }
            } else {
                if (mRepeatCount > 0) {
                    mRepeated++;
                }
                if (mRepeatMode == REVERSE) {
                    mCycleFlip = !mCycleFlip;
                }
                mStartTime = -1;
                more = true;
                if (mListener != null) {
                    mListener.onAnimationRepeat(this);
                }
            }
        }
        return more;
    }

    Interpolator interpolator() {
        if (mInterpolator == null) {
            mInterpolator = new AccelerateDecelerateInterpolator();
        }
        return mInterpolator;
    }

    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
    }

    protected float resolveSize(int type, float value, int size, int parentSize) {
        switch (type) {
            case RELATIVE_TO_SELF:
                return size * value;
            case RELATIVE_TO_PARENT:
                return parentSize * value;
            default:
                return value;
        }
    }
}
