package com.ralsadex.launcherpro.common.scroll;

import android.graphics.Canvas;

/**
 * Callbacks to a FlingScroller's listener: bound and orientation changes, per-frame drawing,
 * position, and being attached or replaced.
 */
public interface ScrollListener {
    public void onScroll(int boundLeft, int boundTop, int orientation);
    public boolean onDraw(Canvas canvas);
    public void onPosition(int pos);
    public void onAttach(FlingScroller link, ScrollHost host);
    public void onFinished();
}
