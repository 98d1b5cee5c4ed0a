/*
 * Draws one of two drawables as a square centered in the view. It shows the on drawable when the
 * button is enabled and checked, and the off drawable otherwise. Drawable bounds are recomputed
 * whenever the size or the drawables change. cleanup clears both drawables and releases a
 * SettingToggleBase held as the tag.
 */
package com.ralsadex.launcherpro.iconmenu.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.iconmenu.toggle.SettingToggleBase;

public class CheckBoxButton extends GLView {
    protected boolean enabled = true;
    protected boolean checked = false;

    protected GLDrawable onDrawable;
    protected GLDrawable offDrawable;

    public CheckBoxButton(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onDraw(GLCanvas canvas) {
        super.onDraw(canvas);
        // A disabled button always shows the off drawable, whatever checked holds; a null drawable
        // for the chosen state draws nothing.
        if (enabled) {
            if (checked) {
                if (onDrawable != null)
                    onDrawable.draw(canvas);
            } else {
                if (offDrawable != null)
                    offDrawable.draw(canvas);
            }
        } else {
            if (offDrawable != null)
                offDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds depend on width, height and padding, so they are recomputed on every size
        // change.
        refreshDrawables();
    }

    public void setDrawables(GLDrawable onDrawable, GLDrawable offDrawable) {
        this.onDrawable = onDrawable;
        this.offDrawable = offDrawable;
        refreshDrawables();
    }

    protected void refreshDrawables() {
        if (offDrawable != null) {
            layoutDrawable(offDrawable);
        }
        if (onDrawable != null) {
            layoutDrawable(onDrawable);
        }
        invalidate();
    }

    // Centers the drawable as a square fitting inside the padded area
    private void layoutDrawable(GLDrawable dr) {
        // Example: width 100, height 80 and padding 10 on each side give drW = min(80, 60) = 60,
        // left = 20 and top = 10, so the bounds are 20,10,80,70. Centering uses the full width and
        // height, so unequal padding shrinks the square without shifting it.
        final int drW = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight()
                - getPaddingTop() - getPaddingBottom());
        final int drLeft = (getWidth() - drW) / 2;
        final int drTop = (getHeight() - drW) / 2;
        dr.setBounds(drLeft, drTop, drLeft + drW, drTop + drW);
    }

    /**
     * This only redraws; it calls no listener.
     */
    public void setChecked(boolean c) {
        checked = c;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setEnabledState(boolean enabled) {
        this.enabled = enabled;
        invalidate();
    }

    // **************************** cleanup ****************************
    @Override
    public void cleanup() {
        if (offDrawable != null) {
            offDrawable.clear();
            offDrawable = null;
        }
        if (onDrawable != null) {
            onDrawable.clear();
            onDrawable = null;
        }
        final Object obj = getTag();
        // The tag is cleared after release, so a second cleanup does not release the same toggle
        // again.
        if (obj != null && obj instanceof SettingToggleBase) {
            ((SettingToggleBase) obj).release();
            setTag(null);
        }
        super.cleanup();
    }
}
