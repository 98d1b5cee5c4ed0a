/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Lines its children up in a row or a column (android:orientation), sharing the space left
 * among weighted children and placing them by android:gravity and each layout_gravity.
 */
public class GLLinearLayout extends GLViewGroup {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private int mOrientation = HORIZONTAL;
    private int mGravity = Gravity.TOP | Gravity.LEFT;
    private int mTotalLength;

    public GLLinearLayout(Context context) {
        super(context);
    }

    public GLLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // sorted by attribute id, as obtainStyledAttributes needs
            int[] ids = {android.R.attr.gravity, android.R.attr.orientation};
            TypedArray a = context.obtainStyledAttributes(attrs, ids, defStyle, 0);
            mGravity = a.getInt(0, mGravity);
            mOrientation = a.getInt(1, HORIZONTAL);
            a.recycle();
        }
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mOrientation == VERTICAL
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getContext(), attrs);
        params.resolveLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        return params;
    }

    private static float weight(GLView child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LinearLayout.LayoutParams ? ((LinearLayout.LayoutParams) lp).weight : 0f;
    }

    private static int size(ViewGroup.LayoutParams lp, boolean vertical) {
        return lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : vertical ? lp.height : lp.width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = mOrientation == VERTICAL;
        int majorSpec = vertical ? heightMeasureSpec : widthMeasureSpec;
        int minorSpec = vertical ? widthMeasureSpec : heightMeasureSpec;
        boolean majorExact = MeasureSpec.getMode(majorSpec) == MeasureSpec.EXACTLY;
        int padMajor = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int padMinor = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int m1 = vertical ? 1 : 0;
        int m2 = vertical ? 3 : 2;
        int n1 = vertical ? 0 : 1;
        int n2 = vertical ? 2 : 3;
        float totalWeight = 0;
        int total = 0;
        int minor = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            float w = weight(child);
            totalWeight += w;
            int used = totalWeight == 0 ? total : 0;
            total += margin(child, m1) + margin(child, m2);
            if (!(w > 0 && majorExact && size(child.getLayoutParams(), vertical) == 0)) {
                measureChildWithMargins(child, widthMeasureSpec, vertical ? 0 : used, heightMeasureSpec, vertical ? used : 0);
                total += vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            }
            minor = Math.max(minor, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight())
                    + margin(child, n1) + margin(child, n2));
        }
        int majorSize = resolveSize(Math.max(total + padMajor, vertical ? getSuggestedMinimumHeight() : getSuggestedMinimumWidth()), majorSpec);
        int remaining = majorSize - padMajor - total;
        if (totalWeight > 0 && remaining != 0) {
            total = 0;
            for (int i = 0; i < count; i++) {
                GLView child = getChildAt(i);
                float w = weight(child);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                if (w > 0) {
                    int share = (int) (remaining * w / totalWeight);
                    remaining -= share;
                    totalWeight -= w;
                    boolean unmeasured = majorExact && size(child.getLayoutParams(), vertical) == 0;
                    int childMajor = Math.max(0, (unmeasured ? 0 : vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + share);
                    int childMinorSpec = getChildMeasureSpec(minorSpec, padMinor + margin(child, n1) + margin(child, n2),
                            size(child.getLayoutParams(), !vertical));
                    child.measure(vertical ? childMinorSpec : exactly(childMajor), vertical ? exactly(childMajor) : childMinorSpec);
                    minor = Math.max(minor, (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight())
                            + margin(child, n1) + margin(child, n2));
                }
                total += (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + margin(child, m1) + margin(child, m2);
            }
        }
        mTotalLength = total + padMajor;
        int minorSize = resolveSize(Math.max(minor + padMinor, vertical ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight()), minorSpec);
        setMeasuredDimension(vertical ? minorSize : majorSize, vertical ? majorSize : minorSize);
        if (MeasureSpec.getMode(minorSpec) != MeasureSpec.EXACTLY) {
            // children that match the parent across are measured again at its final size
            for (int i = 0; i < count; i++) {
                GLView child = getChildAt(i);
                if (child.getVisibility() != GONE && size(child.getLayoutParams(), !vertical) == ViewGroup.LayoutParams.MATCH_PARENT) {
                    int across = exactly(minorSize - padMinor - margin(child, n1) - margin(child, n2));
                    int along = exactly(vertical ? child.getMeasuredHeight() : child.getMeasuredWidth());
                    child.measure(vertical ? across : along, vertical ? along : across);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean vertical = mOrientation == VERTICAL;
        int width = right - left;
        int height = bottom - top;
        int gravity = Gravity.getAbsoluteGravity(mGravity, View.LAYOUT_DIRECTION_LTR);
        int pos;
        if (vertical) {
            int g = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            pos = g == Gravity.BOTTOM ? height - mTotalLength + getPaddingTop()
                    : g == Gravity.CENTER_VERTICAL ? getPaddingTop() + (height - mTotalLength) / 2 : getPaddingTop();
        } else {
            int g = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            pos = g == Gravity.RIGHT ? width - mTotalLength + getPaddingLeft()
                    : g == Gravity.CENTER_HORIZONTAL ? getPaddingLeft() + (width - mTotalLength) / 2 : getPaddingLeft();
        }
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childGravity = lp instanceof LinearLayout.LayoutParams ? ((LinearLayout.LayoutParams) lp).gravity : -1;
            if (childGravity < 0) {
                childGravity = gravity;
            }
            childGravity = Gravity.getAbsoluteGravity(childGravity, View.LAYOUT_DIRECTION_LTR);
            if (vertical) {
                int x;
                int g = childGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                if (g == Gravity.CENTER_HORIZONTAL) {
                    x = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight() - w) / 2 + margin(child, 0) - margin(child, 2);
                } else if (g == Gravity.RIGHT) {
                    x = width - getPaddingRight() - w - margin(child, 2);
                } else {
                    x = getPaddingLeft() + margin(child, 0);
                }
                pos += margin(child, 1);
                child.layout(x, pos, x + w, pos + h);
                pos += h + margin(child, 3);
            } else {
                int y;
                int g = childGravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (g == Gravity.CENTER_VERTICAL) {
                    y = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom() - h) / 2 + margin(child, 1) - margin(child, 3);
                } else if (g == Gravity.BOTTOM) {
                    y = height - getPaddingBottom() - h - margin(child, 3);
                } else {
                    y = getPaddingTop() + margin(child, 1);
                }
                pos += margin(child, 0);
                child.layout(pos, y, pos + w, y + h);
                pos += w + margin(child, 2);
            }
        }
    }
}
