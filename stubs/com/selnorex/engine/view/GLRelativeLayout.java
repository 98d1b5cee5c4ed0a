/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;

/**
 * Places each child by its RelativeLayout.LayoutParams rules: against the parent's edges or
 * centre, or beside or aligned with a sibling (by id). Siblings are placed before those that
 * depend on them. Baseline alignment is not supported.
 */
public class GLRelativeLayout extends GLViewGroup {
    private static final int NONE = Integer.MIN_VALUE;
    private static final int[] HORIZONTAL_RULES = {RelativeLayout.LEFT_OF, RelativeLayout.RIGHT_OF,
            RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_RIGHT};
    private static final int[] VERTICAL_RULES = {RelativeLayout.ABOVE, RelativeLayout.BELOW,
            RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_BOTTOM};

    /** Per child: left, top, right, bottom, then the measure spec of each axis. */
    private final HashMap<GLView, int[]> mFrames = new HashMap<GLView, int[]>();

    public GLRelativeLayout(Context context) {
        super(context);
    }

    public GLRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getContext(), attrs);
        params.resolveLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        return params;
    }

    private static int[] rules(GLView child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof RelativeLayout.LayoutParams ? ((RelativeLayout.LayoutParams) lp).getRules() : new int[22];
    }

    private GLView anchor(int id) {
        if (id == 0 || id == RelativeLayout.TRUE) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            GLView c = getChildAt(i);
            if (c.getId() == id) {
                return c.getVisibility() == GONE ? null : c;
            }
        }
        return null;
    }

    /** Children (not GONE) ordered so anchors come before the views that use them. */
    private GLView[] order(int[] ruleSet) {
        int n = getChildCount();
        GLView[] out = new GLView[n];
        boolean[] done = new boolean[n];
        int count = 0;
        boolean progress = true;
        while (progress) {
            progress = false;
            for (int i = 0; i < n; i++) {
                GLView c = getChildAt(i);
                if (done[i] || c.getVisibility() == GONE) {
                    continue;
                }
                boolean ready = true;
                int[] r = rules(c);
                for (int rule : ruleSet) {
                    GLView a = anchor(r[rule]);
                    if (a != null && a != c && !done[indexOfChild(a)]) {
                        ready = false;
                    }
                }
                if (ready) {
                    done[i] = true;
                    out[count++] = c;
                    progress = true;
                }
            }
        }
        for (int i = 0; i < n; i++) {
            if (!done[i] && getChildAt(i).getVisibility() != GONE) {
                out[count++] = getChildAt(i);
            }
        }
        GLView[] result = new GLView[count];
        System.arraycopy(out, 0, result, 0, count);
        return result;
    }

    private static int spec(int start, int end, int childSize, int padStart, int padEnd, int marginStart,
            int marginEnd, int mySize) {
        boolean unspecified = mySize < 0;
        int tempStart = start != NONE ? start : padStart + marginStart;
        int tempEnd = end != NONE ? end : (unspecified ? 0 : mySize - padEnd - marginEnd);
        int available = Math.max(0, tempEnd - tempStart);
        if (start != NONE && end != NONE) {
            return unspecified ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : exactly(available);
        }
        if (childSize >= 0) {
            return exactly(childSize);
        }
        if (unspecified) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(available,
                childSize == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int myWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(widthMeasureSpec);
        int myHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(heightMeasureSpec);
        boolean wrapWidth = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY;
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        mFrames.clear();
        for (GLView c : order(HORIZONTAL_RULES)) {
            int[] r = rules(c);
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            int[] f = {NONE, NONE, NONE, NONE, 0, 0};
            GLView a;
            if ((a = anchor(r[RelativeLayout.LEFT_OF])) != null) {
                f[2] = frame(a)[0] - margin(a, 0) - margin(c, 2);
            }
            if ((a = anchor(r[RelativeLayout.RIGHT_OF])) != null) {
                f[0] = frame(a)[2] + margin(a, 2) + margin(c, 0);
            }
            if ((a = anchor(r[RelativeLayout.ALIGN_LEFT])) != null) {
                f[0] = frame(a)[0] + margin(c, 0);
            }
            if ((a = anchor(r[RelativeLayout.ALIGN_RIGHT])) != null) {
                f[2] = frame(a)[2] - margin(c, 2);
            }
            if (r[RelativeLayout.ALIGN_PARENT_LEFT] != 0) {
                f[0] = getPaddingLeft() + margin(c, 0);
            }
            if (r[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 && myWidth >= 0) {
                f[2] = myWidth - getPaddingRight() - margin(c, 2);
            }
            f[4] = spec(f[0], f[2], lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT, getPaddingLeft(),
                    getPaddingRight(), margin(c, 0), margin(c, 2), myWidth);
            f[5] = spec(NONE, NONE, lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT, getPaddingTop(),
                    getPaddingBottom(), margin(c, 1), margin(c, 3), myHeight);
            c.measure(f[4], f[5]);
            int w = c.getMeasuredWidth();
            if (f[0] == NONE && f[2] != NONE) {
                f[0] = f[2] - w;
            } else if (f[0] == NONE) {
                boolean center = r[RelativeLayout.CENTER_IN_PARENT] != 0 || r[RelativeLayout.CENTER_HORIZONTAL] != 0;
                f[0] = center && !wrapWidth ? (myWidth - w) / 2 : getPaddingLeft() + margin(c, 0);
            }
            f[2] = f[0] + w;
            mFrames.put(c, f);
        }
        for (GLView c : order(VERTICAL_RULES)) {
            int[] r = rules(c);
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            int[] f = frame(c);
            GLView a;
            if ((a = anchor(r[RelativeLayout.ABOVE])) != null) {
                f[3] = frame(a)[1] - margin(a, 1) - margin(c, 3);
            }
            if ((a = anchor(r[RelativeLayout.BELOW])) != null) {
                f[1] = frame(a)[3] + margin(a, 3) + margin(c, 1);
            }
            if ((a = anchor(r[RelativeLayout.ALIGN_TOP])) != null) {
                f[1] = frame(a)[1] + margin(c, 1);
            }
            if ((a = anchor(r[RelativeLayout.ALIGN_BOTTOM])) != null) {
                f[3] = frame(a)[3] - margin(c, 3);
            }
            if (r[RelativeLayout.ALIGN_PARENT_TOP] != 0) {
                f[1] = getPaddingTop() + margin(c, 1);
            }
            if (r[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 && myHeight >= 0) {
                f[3] = myHeight - getPaddingBottom() - margin(c, 3);
            }
            f[5] = spec(f[1], f[3], lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT, getPaddingTop(),
                    getPaddingBottom(), margin(c, 1), margin(c, 3), myHeight);
            c.measure(f[4], f[5]);
            int h = c.getMeasuredHeight();
            if (f[1] == NONE && f[3] != NONE) {
                f[1] = f[3] - h;
            } else if (f[1] == NONE) {
                boolean center = r[RelativeLayout.CENTER_IN_PARENT] != 0 || r[RelativeLayout.CENTER_VERTICAL] != 0;
                f[1] = center && !wrapHeight ? (myHeight - h) / 2 : getPaddingTop() + margin(c, 1);
            }
            f[3] = f[1] + h;
            f[2] = f[0] + c.getMeasuredWidth();
        }
        int width = myWidth;
        int height = myHeight;
        if (wrapWidth || wrapHeight) {
            int maxRight = 0;
            int maxBottom = 0;
            for (int[] f : mFrames.values()) {
                maxRight = Math.max(maxRight, f[2]);
                maxBottom = Math.max(maxBottom, f[3]);
            }
            if (wrapWidth) {
                width = resolveSize(Math.max(maxRight + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
            }
            if (wrapHeight) {
                height = resolveSize(Math.max(maxBottom + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
            }
            // now that the size is known, place what hangs on the parent's far edges or centre
            for (GLView c : mFrames.keySet()) {
                int[] r = rules(c);
                int[] f = mFrames.get(c);
                int w = f[2] - f[0];
                int h = f[3] - f[1];
                if (wrapWidth && (r[RelativeLayout.CENTER_IN_PARENT] != 0 || r[RelativeLayout.CENTER_HORIZONTAL] != 0)) {
                    f[0] = (width - w) / 2;
                } else if (wrapWidth && r[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 && r[RelativeLayout.ALIGN_PARENT_LEFT] == 0) {
                    f[0] = width - getPaddingRight() - margin(c, 2) - w;
                }
                if (wrapHeight && (r[RelativeLayout.CENTER_IN_PARENT] != 0 || r[RelativeLayout.CENTER_VERTICAL] != 0)) {
                    f[1] = (height - h) / 2;
                } else if (wrapHeight && r[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0 && r[RelativeLayout.ALIGN_PARENT_TOP] == 0) {
                    f[1] = height - getPaddingBottom() - margin(c, 3) - h;
                }
                f[2] = f[0] + w;
                f[3] = f[1] + h;
            }
        }
        setMeasuredDimension(width, height);
    }

    private int[] frame(GLView c) {
        int[] f = mFrames.get(c);
        return f != null ? f : new int[] {0, 0, 0, 0, 0, 0};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            GLView c = getChildAt(i);
            int[] f = mFrames.get(c);
            if (c.getVisibility() != GONE && f != null) {
                c.layout(f[0], f[1], f[0] + c.getMeasuredWidth(), f[1] + c.getMeasuredHeight());
            }
        }
    }
}
