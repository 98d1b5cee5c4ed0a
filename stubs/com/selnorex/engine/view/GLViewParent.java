/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.view;

/** What holds a GLView: a GLViewGroup. */
public interface GLViewParent {
    GLViewParent getGLParent();
}
