/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller;

/** The view paged by a ScreenScroller: told as the scroll moves and the current screen changes. */
public interface ScreenScrollerListener {
    ScreenScroller getScreenScroller();

    /** A drag or a page animation begins. */
    void onScrollStart();

    /** The scroll position moved to (x, y): screens side by side scroll in x, y stays 0. */
    void onScrollChanged(int x, int y);

    void onScreenChanged(int oldScreen, int newScreen);

    /** The scroll came to rest (on the current screen). */
    void onScrollFinish();

    void invalidate();
}
