/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

/** A GL texture handle; nothing is uploaded here. */
public class Texture {
    private boolean mCleared;

    public boolean isCleared() {
        return mCleared;
    }

    public void clear() {
        mCleared = true;
    }

    public Texture duplicate() {
        return this;
    }
}
