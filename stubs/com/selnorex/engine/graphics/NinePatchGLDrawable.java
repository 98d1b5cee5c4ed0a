/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

import android.graphics.drawable.NinePatchDrawable;

/** Draws a nine-patch stretched to its bounds. */
public class NinePatchGLDrawable extends GLDrawable {
    public NinePatchGLDrawable(NinePatchDrawable drawable) {
        super(drawable);
        if (drawable != null) {
            setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }
}
