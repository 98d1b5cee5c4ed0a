/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics.geometry;

import android.graphics.RectF;

/** A mesh placed in a rectangle, with texture coordinates. Nothing is uploaded here. */
public class GLObject {
    protected final RectF mBounds = new RectF();
    protected final RectF mTexcoords = new RectF(0, 0, 1, 1);

    public void setBounds(float left, float top, float right, float bottom) {
        mBounds.set(left, top, right, bottom);
        onBoundsChange(left, top, right, bottom);
    }

    public RectF getBounds() {
        return mBounds;
    }

    public void setTexcoords(float left, float top, float right, float bottom) {
        mTexcoords.set(left, top, right, bottom);
    }

    protected void onBoundsChange(float left, float top, float right, float bottom) {
    }

    public void clear() {
    }
}
