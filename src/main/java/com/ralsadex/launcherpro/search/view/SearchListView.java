/*
 * A list view that clips its drawing to its own bounds and can be told, through the public
 * interceptTouch flag, not to intercept touches from its children. It also remembers the last
 * footer added so that cleanup releases it.
 */
package com.ralsadex.launcherpro.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.widget.GLListView;

public class SearchListView extends GLListView {

    /**
     * When true, onInterceptTouchEvent always returns false, so child rows keep every touch.
     */
    public boolean interceptTouch;
    private GLView footerView = null;

    public SearchListView(Context context) {
        super(context);
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // Clipping from 0,0 to width and height keeps partly scrolled rows from drawing outside
        // the list.
        canvas.clipRect(0.0F, 0.0F, mWidth, mHeight);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return interceptTouch ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public void addFooterView(GLView v) {
        super.addFooterView(v);
        footerView = v;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        if (footerView != null) {
            footerView.cleanup();
            footerView = null;
        }
    }
}
