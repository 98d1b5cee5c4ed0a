/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics.geometry;

import com.selnorex.engine.graphics.GLCanvas;

/** Draws a GLObject in one colour (a mesh: not drawn here). */
public class ColorGLObjectRender extends GLObjectRender {
    private int mColor;

    public void setColor(int color) {
        mColor = color;
    }

    public void draw(GLCanvas canvas, GLObject object) {
    }
}
