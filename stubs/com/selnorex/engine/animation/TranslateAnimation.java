/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animation;

/** Moves a view by absolute pixel deltas. */
public class TranslateAnimation extends Animation {
    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;

    public TranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        mFromX = fromXDelta;
        mToX = toXDelta;
        mFromY = fromYDelta;
        mToY = toYDelta;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
        t.getMatrix().setTranslate(mFromX + (mToX - mFromX) * interpolatedTime,
                mFromY + (mToY - mFromY) * interpolatedTime);
    }
}
