/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;

import java.util.ArrayList;

/**
 * A vertical list: one row per adapter item (rebuilt when the data changes, old rows passed
 * back as convertView), then the footers. Drags scroll it; a tap on a row that does not take
 * the touch itself is an item click.
 */
public class GLListView extends GLAdapterView<GLListAdapter> {
    private GLListAdapter mAdapter;
    private final ArrayList<GLView> mRows = new ArrayList<GLView>();
    private final ArrayList<Integer> mRowTypes = new ArrayList<Integer>();
    private final ArrayList<GLView> mFooters = new ArrayList<GLView>();
    private final int mTouchSlop;
    private int mContentHeight;
    private int mSelection = -1;
    private float mDownY;
    private int mDownScroll;
    private boolean mDragging;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public GLListView(Context context) {
        this(context, null);
    }

    public GLListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public GLListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(GLListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        scrollTo(0, 0);
        populate();
    }

    public void addFooterView(GLView v) {
        mFooters.add(v);
        populate();
    }

    @Override
    public GLView getSelectedView() {
        return null;
    }

    /** Scrolls the row at position to the top. */
    @Override
    public void setSelection(int position) {
        mSelection = position;
        requestLayout();
    }

    /** Rows and footers that come back stay attached to the window, as in android's lists. */
    private void populate() {
        GLView[] old = mRows.toArray(new GLView[0]);
        Integer[] oldTypes = mRowTypes.toArray(new Integer[0]);
        ArrayList<GLView> previous = new ArrayList<GLView>();
        for (int i = 0; i < getChildCount(); i++) {
            previous.add(getChildAt(i));
        }
        detachAllViewsFromParent();
        mRows.clear();
        mRowTypes.clear();
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            GLView convert = i < old.length && oldTypes[i] == type ? old[i] : null;
            GLView row = mAdapter.getView(i, convert, this);
            add(row, previous);
            mRows.add(row);
            mRowTypes.add(type);
        }
        for (GLView footer : mFooters) {
            add(footer, previous);
        }
        for (GLView gone : previous) {
            removeDetachedView(gone);
        }
        requestLayout();
        invalidate();
    }

    private void add(GLView child, ArrayList<GLView> previous) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }
        if (previous.remove(child)) {
            attachViewToParent(child, -1, lp);
            return;
        }
        if (child.getGLParent() instanceof GLViewGroup) {
            ((GLViewGroup) child.getGLParent()).removeViewInLayout(child);
        }
        addViewInLayout(child, -1, lp, true);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int total = getPaddingTop() + getPaddingBottom();
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspecified);
            total += child.getMeasuredHeight();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
        }
        mContentHeight = total;
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(total, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            GLView child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(getPaddingLeft(), y, getPaddingLeft() + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
        int scroll = getScrollY();
        if (mSelection >= 0 && mSelection < mRows.size()) {
            scroll = mRows.get(mSelection).getTop() - getPaddingTop();
        }
        mSelection = -1;
        scrollTo(0, clampScroll(scroll));
    }

    private int clampScroll(int scroll) {
        return Math.max(0, Math.min(Math.max(0, mContentHeight - getHeight()), scroll));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownScroll = getScrollY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mDownY) > mTouchSlop && mContentHeight > getHeight()) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownScroll = getScrollY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollTo(0, clampScroll(Math.round(mDownScroll - (ev.getY() - mDownY))));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    int y = Math.round(ev.getY()) + getScrollY();
                    for (int i = 0; i < mRows.size(); i++) {
                        GLView row = mRows.get(i);
                        if (y >= row.getTop() && y < row.getBottom()) {
                            performItemClick(row, i, mAdapter.getItemId(i));
                            break;
                        }
                    }
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
