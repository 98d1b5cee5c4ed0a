/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller.effector.subscreeneffector;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.scroller.ScreenScroller;
import com.selnorex.engine.scroller.ScreenScrollerEffector;
import com.selnorex.engine.scroller.ScreenScrollerListener;

/**
 * Draws a SubScreenContainer's screens through the chosen MSubScreenEffector (mEffector; none
 * means plain drawing). setType picks it; the base keeps only the type.
 */
public class SubScreenEffector implements ScreenScrollerEffector {
    protected MSubScreenEffector mEffector;
    protected MSubScreenEffector[] mRandomEffectors;
    protected int mCurrentIndex = -1;
    protected int mType = Integer.MIN_VALUE;
    protected ScreenScroller mScroller;
    protected SubScreenContainer mContainer;
    protected int mQuality;
    protected int mScreenGap;
    protected int mTopPadding;
    protected boolean mVerticalSlide;

    public SubScreenEffector(ScreenScroller scroller) {
        mScroller = scroller;
        scroller.setEffector(this);
    }

    /**
     * Draws the (at most two) screens in view, screen i at x = i * screen width of the canvas
     * (the container has already moved the canvas by -scroll); with no effector, plainly.
     */
    @Override
    public boolean onDraw(GLCanvas canvas) {
        if (mContainer == null || mScroller == null) {
            return false;
        }
        int a = mScroller.getDrawingScreenA();
        int width = mScroller.getScreenWidth();
        int scroll = mScroller.getScroll();
        boolean reverse = mEffector != null && mEffector.toReverse();
        for (int i = 0; i < 2; i++) {
            boolean first = (i == 0) != reverse;
            int screen = first ? a : a + 1;
            if (screen < 0 || screen >= mScroller.getScreenCount()) {
                continue;
            }
            if (mEffector != null) {
                mEffector.drawView(canvas, screen, screen * width - scroll, first);
            } else {
                int save = canvas.save();
                canvas.translate(screen * width, 0);
                mContainer.drawScreen(canvas, screen);
                canvas.restoreToCount(save);
            }
        }
        return true;
    }

    @Override
    public void setType(int type) {
        mType = type;
    }

    @Override
    public void updateRandomEffect() {
        if (mType < 0 && mType != Integer.MIN_VALUE) {
            setType(mType);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int orientation) {
        if (mEffector != null) {
            mEffector.mWidth = w;
            mEffector.mHeight = h;
            mEffector.mOrientation = orientation;
            mEffector.onSizeChanged();
        }
    }

    @Override
    public int getMaxOvershootPercent() {
        return 100;
    }

    @Override
    public void onAttach(ScreenScrollerListener listener) {
        ScreenScroller scroller = listener.getScreenScroller();
        if (scroller != null) {
            mScroller = scroller;
        }
        mContainer = listener instanceof SubScreenContainer ? (SubScreenContainer) listener : null;
        if (mEffector != null) {
            mEffector.onAttach(mContainer, mScroller);
        }
    }

    @Override
    public void onDetach() {
        if (mEffector != null) {
            mEffector.onDetach();
        }
        mContainer = null;
    }

    @Override
    public void setDrawQuality(int quality) {
        mQuality = quality;
        if (mEffector != null) {
            mEffector.setDrawQuality(quality);
        }
    }

    @Override
    public void recycle() {
        cleanup();
    }

    @Override
    public void setScreenGap(int gap) {
        mScreenGap = gap;
    }

    @Override
    public void setTopPadding(int padding) {
        mTopPadding = padding;
    }

    @Override
    public void setVerticalSlide(boolean verticalSlide) {
        mVerticalSlide = verticalSlide;
        if (mEffector != null) {
            mEffector.setVerticalSlide(verticalSlide);
        }
    }

    @Override
    public boolean isAnimationing() {
        return mEffector != null && mEffector.isAnimationing();
    }

    @Override
    public boolean isNeedEnableNextWidgetDrawingCache() {
        return mEffector != null && mEffector.isNeedEnableNextWidgetDrawingCache();
    }

    @Override
    public boolean disableWallpaperScrollDelay() {
        return false;
    }

    @Override
    public void onScrollStart() {
        if (mEffector != null) {
            mEffector.onScrollStart();
        }
    }

    @Override
    public void onScrollEnd() {
        if (mEffector != null) {
            mEffector.onScrollEnd();
        }
    }

    @Override
    public void onFlipStart() {
        if (mEffector != null) {
            mEffector.onFlipStart();
        }
    }

    @Override
    public void onFlipInterupted() {
        if (mEffector != null) {
            mEffector.onFlipInterupted();
        }
    }

    @Override
    public void onThemeSwitch() {
        if (mEffector != null) {
            mEffector.onThemeSwitch();
        }
    }

    @Override
    public void cleanup() {
        if (mEffector != null) {
            mEffector.cleanup();
        }
    }

    @Override
    public Object getEffector() {
        return mEffector;
    }
}
