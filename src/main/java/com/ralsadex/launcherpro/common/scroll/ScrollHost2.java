/*
 * Host side of FlingScroller2: it holds the scroller, redraws, scrolls by deltas and receives
 * final positions.
 */
package com.ralsadex.launcherpro.common.scroll;

public interface ScrollHost2 {
	FlingScroller2 getScroller();
	void setScroller(FlingScroller2 scroller);
	void invalidate();
	void updateHostPosition(int position);

	int getHostOffsetStart();
	void scrollHostBy(int dx, int dy);
	void onScrollDelta(int position, int prevPosition);
	
	int getHostSize();
}
