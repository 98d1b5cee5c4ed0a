/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A clickable GLImageView. */
public class GLImageButton extends GLImageView {
    public GLImageButton(Context context) {
        this(context, null);
    }

    public GLImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
