/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics.geometry;

/** A disc mesh of the given number of segments. */
public class GLCircle extends GLObject {
    private float mRadius;

    public GLCircle(int segments, boolean antiAlias) {
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }
}
