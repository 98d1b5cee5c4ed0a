/*
 * Draws a single assigned GL view in place of its own children and hands every touch event to it,
 * falling back to the normal group behaviour until setContent has supplied a view.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;

public class AddingPreviewIndicator extends GLViewGroup {

    private GLView mPreviewScreens;

    public AddingPreviewIndicator(Context context) {
        super(context);
    }

    public AddingPreviewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddingPreviewIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setContent(GLView view) {
        mPreviewScreens = view;
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        if (mPreviewScreens != null) {
            mPreviewScreens.draw(canvas);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Once content is set, its result decides whether the event is consumed, and this group's
    	// own touch handling is skipped entirely.
    	if (mPreviewScreens != null) {
    		return mPreviewScreens.dispatchTouchEvent(ev);
    	}
    	return super.dispatchTouchEvent(ev);
    }
}
