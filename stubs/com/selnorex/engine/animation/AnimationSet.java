/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its animations together and composes their transformations. A duration or start offset
 * set on the set applies to every child; with shareInterpolator the set's interpolator does too.
 */
public class AnimationSet extends Animation {
    private final ArrayList<Animation> mAnimations = new ArrayList<Animation>();
    private final boolean mShareInterpolator;
    private final Transformation3D mTemp = new Transformation3D();

    public AnimationSet(boolean shareInterpolator) {
        mShareInterpolator = shareInterpolator;
    }

    public void addAnimation(Animation a) {
        mAnimations.add(a);
    }

    public List<Animation> getAnimations() {
        return mAnimations;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        for (Animation a : mAnimations) {
            a.initialize(width, height, parentWidth, parentHeight);
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (Animation a : mAnimations) {
            a.reset();
        }
    }

    @Override
    public boolean getTransformation(long now, Transformation3D t) {
        if (mStartTime == -1) {
            mStartTime = now;
            for (Animation a : mAnimations) {
                if (mDurationSet) {
                    a.mDuration = mDuration;
                }
                if (mShareInterpolator) {
                    a.mInterpolator = interpolator();
                }
            }
        }
        if (!mStarted) {
            mStarted = true;
            if (mListener != null) {
                mListener.onAnimationStart(this);
            }
        }
        boolean more = false;
        for (Animation a : mAnimations) {
            if (a.mStartTime == -1) {
                a.mStartTime = mStartTime + mStartOffset;
            }
            more |= a.getTransformation(now, mTemp.clear());
            t.compose(mTemp);
        }
        if (!more && !mEnded) {
            mEnded = true;
            if (mListener != null) {
                mListener.onAnimationEnd(this);
            }
        }
        return more;
    }
}
