/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics.geometry;

/** Draws GLObjects; meshes are not drawn on the 2D canvas. */
public class GLObjectRender {
    public void clear() {
    }
}
