/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A GLTextView for use in list rows. */
public class GLTextViewWrapper extends GLTextView {
    public GLTextViewWrapper(Context context) {
        super(context);
    }

    public GLTextViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
