/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.math3d;

public final class Math3D {
    public static final float PI = (float) Math.PI;

    private Math3D() {
    }
}
