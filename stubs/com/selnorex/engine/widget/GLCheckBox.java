/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.TextView;

/** A check box drawn through a hidden android CheckBox; a click toggles it. */
public class GLCheckBox extends GLButton {
    public GLCheckBox(Context context) {
        this(context, null);
    }

    public GLCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextView createTextView(Context context, AttributeSet attrs) {
        return new CheckBox(context, attrs);
    }

    private CheckBox checkBox() {
        return (CheckBox) mTextView;
    }

    public void setChecked(boolean checked) {
        checkBox().setChecked(checked);
        invalidate();
    }

    public boolean isChecked() {
        return checkBox().isChecked();
    }

    public void setButtonDrawable(int resId) {
        checkBox().setButtonDrawable(resId);
        invalidateView();
    }

    @Override
    public boolean performClick() {
        setChecked(!isChecked());
        return super.performClick();
    }
}
