/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.widget.GLEditText;

/**
 * The android view that shows a GL tree: it measures and lays out its root to its own size,
 * draws it on its canvas, passes touches to it, key events and text input to its focused view,
 * and redraws when a GL view invalidates.
 */
public class GLContentView extends View {
    private GLView mRoot;
    private GLCanvas mCanvas;
    private FrameLayout mOverlayedViewGroup;
    private boolean mTranslucent;

    public GLContentView(Context context, boolean translucent) {
        super(context);
        mTranslucent = translucent;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** Shows root (the previous root is detached). */
    public void setContentView(GLView root) {
        if (mRoot != null) {
            mRoot.dispatchDetachedFromWindow();
            mRoot.mHost = null;
        }
        mRoot = root;
        if (root != null) {
            root.mHost = this;
            root.dispatchAttachedToWindow();
            root.requestLayout();
        }
        requestLayout();
        invalidate();
    }

    public GLView getContentView() {
        return mRoot;
    }

    /** The android views laid over the GL surface. */
    public void setOverlayedViewGroup(FrameLayout group) {
        mOverlayedViewGroup = group;
    }

    public FrameLayout getOverlayedViewGroup() {
        return mOverlayedViewGroup;
    }

    public void changePixelFormat(boolean translucent) {
        mTranslucent = translucent;
        invalidate();
    }

    /** Screen pixels per unit at depth z: without perspective, always 1. */
    public float getProjectScale(float z) {
        return 1f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutRoot(right - left, bottom - top);
    }

    private void layoutRoot(int width, int height) {
        if (mRoot != null) {
            mRoot.measure(GLViewGroup.exactly(width), GLViewGroup.exactly(height));
            mRoot.layout(0, 0, width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRoot == null) {
            return;
        }
        if (mRoot.isLayoutRequested() && getWidth() > 0) {
            layoutRoot(getWidth(), getHeight());
        }
        if (mCanvas == null) {
            mCanvas = new GLCanvas(canvas);
        } else {
            mCanvas.setCanvas(canvas);
        }
        GLViewGroup.drawPlaced(mCanvas, mRoot);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRoot == null) {
            return false;
        }
        MotionEvent e = MotionEvent.obtain(event);
        e.offsetLocation(-mRoot.getLeft(), -mRoot.getTop());
        boolean handled = mRoot.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }

    private GLView focused() {
        return mRoot != null ? mRoot.findFocus() : null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        GLView focused = focused();
        if (focused != null && focused.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return focused() instanceof GLEditText;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        GLView focused = focused();
        return focused instanceof GLEditText ? ((GLEditText) focused).getEditText().onCreateInputConnection(outAttrs) : null;
    }
}
