/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animator;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/** Base of the engine's timed animators, android.animation.Animator in shape. */
public abstract class Animator {
    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }

    protected final ArrayList<AnimatorListener> mListeners = new ArrayList<AnimatorListener>();
    protected long mDuration = 300;
    protected Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public abstract void start();

    public abstract void cancel();

    public Animator setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public long getDuration() {
        return mDuration;
    }

    public void addListener(AnimatorListener listener) {
        mListeners.add(listener);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }
}
