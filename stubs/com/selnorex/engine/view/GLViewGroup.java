/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.GLCanvas;

import java.util.ArrayList;

/**
 * A GLView holding children, by android.view.ViewGroup's rules: android layout params,
 * children drawn in index order through drawChild (with their animation and alpha), touches
 * hit-tested from the top child down after onInterceptTouchEvent.
 */
public abstract class GLViewGroup extends GLView implements GLViewParent {
    /** mGroupFlags bit: dispatchDraw clips to the group's bounds (off by default). */
    protected static final int FLAG_CLIP_CHILDREN = 1;

    protected int mGroupFlags;
    private final ArrayList<GLView> mChildren = new ArrayList<GLView>();
    private GLView mTouchTarget;

    public GLViewGroup(Context context) {
        super(context);
    }

    public GLViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- children ----

    public int getChildCount() {
        return mChildren.size();
    }

    public GLView getChildAt(int index) {
        return index >= 0 && index < mChildren.size() ? mChildren.get(index) : null;
    }

    public int indexOfChild(GLView child) {
        return mChildren.indexOf(child);
    }

    public void addView(GLView child) {
        addView(child, -1);
    }

    public void addView(GLView child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        addView(child, index, params != null ? params : generateDefaultLayoutParams());
    }

    public void addView(GLView child, int width, int height) {
        ViewGroup.LayoutParams params = generateDefaultLayoutParams();
        params.width = width;
        params.height = height;
        addView(child, -1, params);
    }

    public void addView(GLView child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    public void addView(GLView child, int index, ViewGroup.LayoutParams params) {
        addViewInner(child, index, params);
        requestLayout();
        invalidate();
    }

    protected boolean addViewInLayout(GLView child, int index, ViewGroup.LayoutParams params,
            boolean preventRequestLayout) {
        addViewInner(child, index, params);
        if (!preventRequestLayout) {
            child.mLayoutRequested = true;
        }
        return true;
    }

    private void addViewInner(GLView child, int index, ViewGroup.LayoutParams params) {
        if (child.mParent != null) {
            throw new IllegalStateException("The specified child already has a parent. "
                    + "You must call removeView() on the child's parent first.");
        }
        child.mLayoutParams = params;
        child.mLayoutRequested = true;
        mChildren.add(index < 0 || index > mChildren.size() ? mChildren.size() : index, child);
        child.mParent = this;
        if (mAttached) {
            child.dispatchAttachedToWindow();
        }
    }

    public void removeView(GLView view) {
        removeViewInLayout(view);
        requestLayout();
        invalidate();
    }

    public void removeViewAt(int index) {
        removeViewsInternal(index, 1);
        requestLayout();
        invalidate();
    }

    public void removeViews(int start, int count) {
        removeViewsInternal(start, count);
        requestLayout();
        invalidate();
    }

    public void removeAllViews() {
        removeViewsInternal(0, mChildren.size());
        requestLayout();
        invalidate();
    }

    public void removeViewInLayout(GLView view) {
        int index = mChildren.indexOf(view);
        if (index >= 0) {
            removeViewsInternal(index, 1);
        }
    }

    public void removeViewsInLayout(int start, int count) {
        removeViewsInternal(start, count);
    }

    public void removeAllViewsInLayout() {
        removeViewsInternal(0, mChildren.size());
    }

    /**
     * Takes the children out without telling them that they left the window, for a list that
     * puts the rows it reuses back with attachViewToParent.
     */
    protected void detachAllViewsFromParent() {
        for (GLView child : mChildren) {
            child.mParent = null;
        }
        mChildren.clear();
        mTouchTarget = null;
    }

    /** Puts back a child taken out by detachAllViewsFromParent. */
    protected void attachViewToParent(GLView child, int index, ViewGroup.LayoutParams params) {
        child.mLayoutParams = params;
        child.mLayoutRequested = true;
        mChildren.add(index < 0 || index > mChildren.size() ? mChildren.size() : index, child);
        child.mParent = this;
    }

    /** Tells a child taken out by detachAllViewsFromParent, and not put back, that it left. */
    protected void removeDetachedView(GLView child) {
        if (mAttached) {
            child.dispatchDetachedFromWindow();
        }
    }

    private void removeViewsInternal(int start, int count) {
        int end = Math.min(mChildren.size(), start + count);
        for (int i = end - 1; i >= start && i >= 0; i--) {
            GLView child = mChildren.get(i);
            if (mAttached) {
                child.dispatchDetachedFromWindow();
            }
            mChildren.remove(i);
            child.mParent = null;
            if (child == mTouchTarget) {
                mTouchTarget = null;
            }
        }
    }

    @Override
    GLView findViewTraversal(int id) {
        if (id == getId()) {
            return this;
        }
        for (int i = 0; i < mChildren.size(); i++) {
            GLView v = mChildren.get(i).findViewTraversal(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Override
    GLView findViewWithTagTraversal(Object tag) {
        if (tag.equals(getTag())) {
            return this;
        }
        for (int i = 0; i < mChildren.size(); i++) {
            GLView v = mChildren.get(i).findViewWithTagTraversal(tag);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    // ---- layout params and measuring ----

    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Layout params from a child's XML attributes (layout_width, layout_margin, ...). */
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(getContext(), attrs);
        params.resolveLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        return params;
    }

    public static int getChildMeasureSpec(int spec, int padding, int childDimension) {
        return ViewGroup.getChildMeasureSpec(spec, padding, childDimension);
    }

    protected void measureChild(GLView child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        child.measure(getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                getChildMeasureSpec(parentHeightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
    }

    protected void measureChildWithMargins(GLView child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        int mh = 0;
        int mv = 0;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            mh = m.leftMargin + m.rightMargin;
            mv = m.topMargin + m.bottomMargin;
        }
        child.measure(getChildMeasureSpec(parentWidthMeasureSpec,
                getPaddingLeft() + getPaddingRight() + mh + widthUsed, lp.width),
                getChildMeasureSpec(parentHeightMeasureSpec,
                        getPaddingTop() + getPaddingBottom() + mv + heightUsed, lp.height));
    }

    static int margin(GLView child, int side) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
        return side == 0 ? m.leftMargin : side == 1 ? m.topMargin : side == 2 ? m.rightMargin : m.bottomMargin;
    }

    static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(Math.max(0, size), MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    // ---- drawing ----

    public void setClipChildren(boolean clipChildren) {
        mGroupFlags = clipChildren ? mGroupFlags | FLAG_CLIP_CHILDREN : mGroupFlags & ~FLAG_CLIP_CHILDREN;
        invalidate();
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        boolean clip = (mGroupFlags & FLAG_CLIP_CHILDREN) != 0;
        int save = clip ? canvas.save() : 0;
        if (clip) {
            canvas.clipRect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        }
        long drawingTime = getDrawingTime();
        for (int i = 0; i < mChildren.size(); i++) {
            drawChild(canvas, mChildren.get(i), drawingTime);
        }
        if (clip) {
            canvas.restoreToCount(save);
        }
    }

    /**
     * Draws child at its place: moved to its left/top, with its running animation's matrix
     * and alpha and its own alpha. Hidden children are skipped unless they are animating.
     */
    protected boolean drawChild(GLCanvas canvas, GLView child, long drawingTime) {
        return drawPlaced(canvas, child);
    }

    static boolean drawPlaced(GLCanvas canvas, GLView child) {
        Transformation3D t = child.getAnimationTransformation();
        if (child.getVisibility() != VISIBLE && t == null) {
            return false;
        }
        int alpha = canvas.getAlpha();
        int save = canvas.save();
        canvas.translate(child.mLeft, child.mTop);
        int childAlpha = child.getAlpha();
        if (t != null) {
            canvas.getCanvas().concat(t.getMatrix());
            childAlpha = (int) (childAlpha * t.getAlpha());
        }
        if (childAlpha < 255 && !child.onSetAlpha(childAlpha)) {
            canvas.multiplyAlpha(childAlpha);
        }
        if (canvas.getAlpha() > 0) {
            child.draw(canvas);
        }
        canvas.restoreToCount(save);
        canvas.setAlpha(alpha);
        return t != null;
    }

    // ---- touch ----

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchTarget = null;
        }
        boolean intercepted = action == MotionEvent.ACTION_DOWN || mTouchTarget != null
                ? onInterceptTouchEvent(ev) : true;
        if (intercepted && mTouchTarget != null) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            dispatchToChild(cancel, mTouchTarget);
            cancel.recycle();
            mTouchTarget = null;
            return true;
        }
        boolean handled;
        if (!intercepted && action == MotionEvent.ACTION_DOWN) {
            float x = ev.getX() + getScrollX();
            float y = ev.getY() + getScrollY();
            for (int i = mChildren.size() - 1; i >= 0; i--) {
                GLView child = mChildren.get(i);
                if ((child.getVisibility() == VISIBLE || child.getAnimationTransformation() != null)
                        && x >= child.mLeft && x < child.mRight && y >= child.mTop && y < child.mBottom
                        && dispatchToChild(ev, child)) {
                    mTouchTarget = child;
                    break;
                }
            }
            handled = mTouchTarget != null || super.dispatchTouchEvent(ev);
        } else if (mTouchTarget != null) {
            handled = dispatchToChild(ev, mTouchTarget);
        } else {
            handled = super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouchTarget = null;
        }
        return handled;
    }

    private boolean dispatchToChild(MotionEvent ev, GLView child) {
        MotionEvent e = MotionEvent.obtain(ev);
        e.offsetLocation(getScrollX() - child.mLeft, getScrollY() - child.mTop);
        Transformation3D t = child.getAnimationTransformation();
        if (t != null && !t.getMatrix().isIdentity()) {
            Matrix inverse = new Matrix();
            if (t.getMatrix().invert(inverse)) {
                e.transform(inverse);
            }
        }
        boolean handled = child.dispatchTouchEvent(e);
        e.recycle();
        return handled;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        for (int i = 0; i < mChildren.size(); i++) {
            GLView child = mChildren.get(i);
            if (!pressed || (!child.isClickable() && !child.isLongClickable())) {
                child.setPressed(pressed);
            }
        }
    }

    // ---- attachment and lifecycle ----

    @Override
    void dispatchAttachedToWindow() {
        super.dispatchAttachedToWindow();
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).dispatchAttachedToWindow();
        }
    }

    @Override
    void dispatchDetachedFromWindow() {
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).dispatchDetachedFromWindow();
        }
        super.dispatchDetachedFromWindow();
    }

    /** Cleans up the children too. */
    @Override
    public void cleanup() {
        super.cleanup();
        for (int i = 0; i < mChildren.size(); i++) {
            mChildren.get(i).cleanup();
        }
    }
}
