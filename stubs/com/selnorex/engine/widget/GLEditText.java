/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selnorex.engine.view.GLContentView;

/**
 * Editable text through a hidden android EditText. A tap gives it the focus; the host view then
 * passes it key events and the input method's text.
 */
public class GLEditText extends GLTextView {
    public GLEditText(Context context) {
        this(context, null);
    }

    public GLEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setClickable(true);
    }

    @Override
    protected TextView createTextView(Context context, AttributeSet attrs) {
        return new EditText(context, attrs);
    }

    public EditText getEditText() {
        return (EditText) mTextView;
    }

    @Override
    public Editable getText() {
        return getEditText().getText();
    }

    @Override
    public boolean performClick() {
        requestFocus();
        return super.performClick();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus) {
        getEditText().onWindowFocusChanged(gainFocus);
        GLContentView host = getGLRootView();
        if (gainFocus && host != null) {
            host.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.restartInput(host);
            }
        }
        super.onFocusChanged(gainFocus);
    }
}
