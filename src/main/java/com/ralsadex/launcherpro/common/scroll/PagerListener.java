/*
 * Receives a pager's drag, page and state events, caps its overshoot through getMaxOffset, and may
 * draw an overlay; onAttached hands it the host when registered.
 */
package com.ralsadex.launcherpro.common.scroll;

import android.graphics.Canvas;

public interface PagerListener {
	   int getMaxOffset();
       void onScrollChanged(int width, int height, int orientation);
       void onAttached(PagerHost host);
       void onDragEnd();
       void onIdle(int page);
       void onScrollEnd();
       void onPageChanged(int index);
       void onStateChanged(int state);
       void onDragStart();
       void onPageSettled(int index);
       boolean drawOverlay(Canvas c);
}
