/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

/** The render thread's state handed to Renderables and shaders: here only a matrix. */
public class RenderContext {
    public float[] matrix = new float[16];

    public static RenderContext acquire() {
        RenderContext rc = new RenderContext();
        android.opengl.Matrix.setIdentityM(rc.matrix, 0);
        return rc;
    }
}
