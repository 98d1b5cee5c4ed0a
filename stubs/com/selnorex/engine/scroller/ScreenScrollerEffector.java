/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller;

import com.selnorex.engine.graphics.GLCanvas;

/** Draws the screens of a ScreenScroller while they move, with some effect. */
public interface ScreenScrollerEffector {
    /** Draws the screens in view; false when the plain drawing should be used. */
    boolean onDraw(GLCanvas canvas);

    void setType(int type);

    void updateRandomEffect();

    void onSizeChanged(int w, int h, int orientation);

    int getMaxOvershootPercent();

    void onAttach(ScreenScrollerListener listener);

    void onDetach();

    void setDrawQuality(int quality);

    void recycle();

    void setScreenGap(int gap);

    void setTopPadding(int padding);

    void setVerticalSlide(boolean verticalSlide);

    boolean isAnimationing();

    boolean isNeedEnableNextWidgetDrawingCache();

    boolean disableWallpaperScrollDelay();

    void onScrollStart();

    void onScrollEnd();

    void onFlipStart();

    void onFlipInterupted();

    void onThemeSwitch();

    void cleanup();

    Object getEffector();
}
