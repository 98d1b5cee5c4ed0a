/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

/** A text button drawn through a hidden android Button. */
public class GLButton extends GLTextView {
    public GLButton(Context context) {
        this(context, null);
    }

    public GLButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }

    @Override
    protected TextView createTextView(Context context, AttributeSet attrs) {
        return new Button(context, attrs);
    }
}
