/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animation;

/** Fades a view between two alphas (0..1). */
public class AlphaAnimation extends Animation {
    private final float mFrom;
    private final float mTo;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        mFrom = fromAlpha;
        mTo = toAlpha;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation3D t) {
        t.setAlpha(t.getAlpha() * (mFrom + (mTo - mFrom) * interpolatedTime));
    }
}
