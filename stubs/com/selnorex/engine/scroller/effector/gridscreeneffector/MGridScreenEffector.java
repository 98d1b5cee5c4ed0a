/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller.effector.gridscreeneffector;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.scroller.ScreenScroller;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;

/**
 * One grid effect: onDrawScreen draws a screen in view (the canvas already at the screen's
 * place) cell by cell. By default the cells are drawn as they are.
 */
public abstract class MGridScreenEffector {
    protected GridScreenContainer mContainer;
    protected ScreenScroller mScroller;
    protected int mWidth;
    protected int mHeight;
    protected int mQuality;

    public MGridScreenEffector() {
    }

    public void onAttach(GridScreenContainer container, ScreenScroller scroller) {
        mContainer = container;
        mScroller = scroller;
        if (scroller != null && scroller.getScreenWidth() > 0) {
            onSizeChanged(scroller.getScreenWidth(), scroller.getScreenHeight());
        }
    }

    public void onDetach() {
        mContainer = null;
    }

    public void setDrawQuality(int quality) {
        mQuality = quality;
    }

    public void onSizeChanged(int w, int h) {
        mWidth = w;
        mHeight = h;
    }

    protected void onDrawScreen(GLCanvas canvas, int screen, int offset) {
        if (!(mContainer instanceof GLViewGroup)) {
            return;
        }
        GLView screenView = ((GLViewGroup) mContainer).getChildAt(screen);
        int cells = screenView instanceof GLViewGroup ? ((GLViewGroup) screenView).getChildCount() : 0;
        for (int i = 0; i < cells; i++) {
            mContainer.drawScreenCell(canvas, screen, i);
        }
    }
}
