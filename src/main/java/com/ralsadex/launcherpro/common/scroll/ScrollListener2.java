/*
 * Callbacks a FlingScroller2 makes when a listener is attached or replaced, when bounds are
 * recalculated and when it draws.
 */
package com.ralsadex.launcherpro.common.scroll;

import com.selnorex.engine.graphics.GLCanvas;

public interface ScrollListener2 {
	void onAttach(FlingScroller2 scroller, ScrollHost2 host);
	void onPositionChanged(int pos);
	void onBoundsChanged(int bl, int bt, int orientation);
	boolean onDraw(GLCanvas canvas);
	void onReset();
}
