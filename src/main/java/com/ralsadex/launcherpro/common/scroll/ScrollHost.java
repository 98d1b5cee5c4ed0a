package com.ralsadex.launcherpro.common.scroll;

/**
 * View-side operations a FlingScroller drives: redraws, reading and shifting scroll offsets,
 * holding the current scroller and hearing position changes.
 */
public interface ScrollHost {
    public void invalidate();

    public int getScrollX();
    public int getScrollY();

    public void scrollBy(int dx, int dy);

    public void setScroller(FlingScroller scroller);
    public FlingScroller getScroller();
    void onScrollChanged2(int pos, int lastPos);
}
