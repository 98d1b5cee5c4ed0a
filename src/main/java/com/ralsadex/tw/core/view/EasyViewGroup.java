/*
 * The pages are laid side by side and the group scrolls its own content, so the scroll X is the
 * pager position. A gesture passes through onInterceptTouchEvent and then onTouchEvent: past the
 * touch slop it starts a drag, the drag follows the finger within the page range, and on release a
 * target page goes to slideToPage. slideToPage starts the Scroller and posts mSettle, which steps
 * the scroll until the Scroller ends and then reports idle. Touch handling, layout and the settle
 * loop all share mCurPage, mScrollState and the Scroller.
 */
package com.ralsadex.tw.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A horizontal pager: every child fills the group and lies one width to the right of the one
 * before it. A drag moves the pages and on release they settle on the nearest page, or on the next
 * one in the direction of a fling. slideToNextPage moves on by one page, and from the last page
 * back to the first. The listener hears the selected page, the scroll position in pages and the
 * scroll state: 0 idle, 1 dragging, 2 settling.
 */
public class EasyViewGroup extends ViewGroup {

    public interface PageListener {
        void onPageSelected(int position);

        /**
         * fraction is scrollX divided by the width, e.g. a width of 1080 and a scrollX of 1620
         * give 1.5, halfway between pages 1 and 2.
         */
        void onPageScrolled(float fraction);

        void onPageScrollStateChanged(int state);
    }

    /**
     * How a page is drawn while it moves; offset is its distance from the current page in pages.
     */
    public interface PageTransformation {
        void transformPage(View page, float offset);
    }

    private static final int SETTLE_MILLIS = 400;
    /**
     * The delay between settle steps, about 60 steps a second.
     */
    private static final int FRAME_MILLIS = 16;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    /**
     * Obtained on the first touch event of a gesture and recycled and nulled on up or cancel.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * mDownX is compared with the touch slop; mLastX is the x of the last handled move, and its
     * difference from the new x is the scroll step.
     */
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    /**
     * Updated as soon as a settle toward a page starts, not when it finishes.
     */
    private int mCurPage;
    private int mScrollState;
    private PageListener mPageListener;

    /**
     * computeScrollOffset returns false once the Scroller is done, and only then does the loop
     * stop reposting and report idle.
     */
    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                notifyScrolled();
                postDelayed(this, FRAME_MILLIS);
            } else {
                setScrollState(0);
            }
        }
    };

    public EasyViewGroup(Context context) {
        this(context, null);
    }

    public EasyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setPageListener(PageListener listener) {
        mPageListener = listener;
    }

    public int getCurPageIndex() {
        return mCurPage;
    }

    public void slideToNextPage() {
        int count = getChildCount();
        if (count > 0) {
            // With 3 pages on page 2, (2 + 1) % 3 gives 0.
            slideToPage((mCurPage + 1) % count);
        }
    }

    private void slideToPage(int page) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Clamping keeps a fling past either end in range, e.g. a next-page fling on the last of 3
        // pages asks for 3 and gets 2.
        page = Math.max(0, Math.min(page, count - 1));
        int targetX = page * getWidth();
        // Stopping any earlier settle first keeps two loops from scrolling at once.
        removeCallbacks(mSettle);
        mScroller.forceFinished(true);
        mScroller.startScroll(getScrollX(), 0, targetX - getScrollX(), 0, SETTLE_MILLIS);
        // The state becomes settling before onPageSelected, so the listener already sees 2 when it
        // hears the new page.
        setScrollState(2);
        if (page != mCurPage) {
            mCurPage = page;
            if (mPageListener != null) {
                mPageListener.onPageSelected(page);
            }
        }
        post(mSettle);
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            if (mPageListener != null) {
                mPageListener.onPageScrollStateChanged(state);
            }
        }
    }

    private void notifyScrolled() {
        // Without a width, for example before layout, the division would give an infinite or NaN
        // position, so nothing is reported.
        if (mPageListener != null && getWidth() > 0) {
            mPageListener.onPageScrolled((float) getScrollX() / getWidth());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // EXACTLY makes every child take the group's full size.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i spans i widths to i + 1 widths, e.g. with a width of 1080 child 2 lies from
            // 2160 to 3240.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Only when idle is the scroll re-aligned to the current page, so a size change keeps that
        // page in view without disturbing a drag or a settle.
        if (mScrollState == 0) {
            scrollTo(mCurPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is checked; once a drag starts, returning true takes
                // the rest of the gesture from the children.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev.getX());
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void startDrag(float x) {
        mDragging = true;
        mLastX = x;
        // A drag stops a running settle, so the finger takes over mid-animation.
        removeCallbacks(mSettle);
        mScroller.forceFinished(true);
        setScrollState(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // When no child handled the down, moves arrive here without interception, so the
                // slop is checked again.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev.getX());
                }
                if (mDragging) {
                    // With 3 pages 1080 wide, maxX is 2160; a finger moving left lowers ev.getX(),
                    // raises x and brings the next page in.
                    int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
                    int x = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, maxX)), 0);
                    mLastX = ev.getX();
                    notifyScrolled();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    // The nearest page rounds at the half width, e.g. a width of 1080 and a
                    // scrollX of 1700 give 2240 / 1080, which is 2.
                    int page = getWidth() == 0 ? mCurPage
                            : (getScrollX() + getWidth() / 2) / getWidth();
                    // A fling counts from mCurPage, not from the position: a negative (leftward)
                    // velocity asks for the next page and slideToPage clamps it.
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        page = velocity < 0 ? mCurPage + 1 : mCurPage - 1;
                    }
                    mDragging = false;
                    slideToPage(page);
                }
                // Recycled on every up or cancel, dragged or not.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mSettle);
        mScroller.forceFinished(true);
        // The state is reset without telling the listener, so a layout after reattaching aligns
        // the scroll to mCurPage again.
        mScrollState = 0;
    }
}
