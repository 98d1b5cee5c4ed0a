/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

import android.graphics.drawable.ColorDrawable;

/** Fills its bounds with one ARGB colour. */
public class ColorGLDrawable extends GLDrawable {
    public ColorGLDrawable(int argb) {
        super(new ColorDrawable(argb));
    }
}
