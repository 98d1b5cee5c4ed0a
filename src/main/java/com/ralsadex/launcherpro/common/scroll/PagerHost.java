/*
 * Declares the callbacks a pager uses to move, lock and measure the view it scrolls, and to
 * install a replacement pager.
 */
package com.ralsadex.launcherpro.common.scroll;

public interface PagerHost {
    void scrollBy(int dx, int dy);
    void setScrollX(int x);
    void onAnimationStart();
    void animateBy(int page, int toPage);
    void onScrollRange(int position, int lastPosition);
    void notifyEnd();
    void lock();
    void unlock();
    int getPageWidth();
    int getPageHeight();
    PagerView getPager();
    void setPager(PagerView pager);
}
