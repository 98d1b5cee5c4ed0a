/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.animation;

import android.graphics.Matrix;

/** What an animation does to a view for one frame: a 2D matrix and an alpha. */
public class Transformation3D {
    private final Matrix mMatrix = new Matrix();
    private float mAlpha = 1f;

    public Transformation3D clear() {
        mMatrix.reset();
        mAlpha = 1f;
        return this;
    }

    public void setTranslate(float x, float y) {
        mMatrix.setTranslate(x, y);
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    /** Applies t after this one (as AnimationSet composes its children). */
    public void compose(Transformation3D t) {
        mAlpha *= t.mAlpha;
        mMatrix.preConcat(t.mMatrix);
    }

    public void set(Transformation3D t) {
        mAlpha = t.mAlpha;
        mMatrix.set(t.mMatrix);
    }
}
