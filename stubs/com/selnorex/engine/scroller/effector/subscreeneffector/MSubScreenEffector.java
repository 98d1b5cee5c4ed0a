/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller.effector.subscreeneffector;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.scroller.ScreenScroller;

/**
 * One screen effect. drawView draws a screen that is in view: onDrawScreen may transform the
 * canvas and return true; otherwise the screen is simply placed at its scroll position. Then
 * the container draws it at mAlpha.
 */
public abstract class MSubScreenEffector {
    protected SubScreenContainer mContainer;
    protected ScreenScroller mScroller;
    protected int mWidth;
    protected int mHeight;
    protected int mScreenSize;
    protected int mScroll;
    /** 0: screens side by side, 1: stacked. */
    protected int mOrientation;
    protected int mAlpha = 255;
    protected int mQuality;
    protected boolean mCombineBackground = true;
    protected boolean mNeedQuality = true;
    protected boolean mVerticalSlide;
    protected boolean mBackgroundEnable;
    protected GLDrawable mBackgroundDrawable;

    public MSubScreenEffector() {
    }

    public void onAttach(SubScreenContainer container, ScreenScroller scroller) {
        mContainer = container;
        mScroller = scroller;
        if (scroller != null && scroller.getScreenWidth() > 0) {
            mWidth = scroller.getScreenWidth();
            mHeight = scroller.getScreenHeight();
            onSizeChanged();
        }
    }

    public void onDetach() {
        mContainer = null;
    }

    public void setDrawQuality(int quality) {
        mQuality = quality;
    }

    public void onSizeChanged() {
        mScreenSize = mOrientation == 0 ? mWidth : mHeight;
    }

    public void onScrollStart() {
    }

    public void onScrollEnd() {
    }

    public void onFlipStart() {
    }

    public void onFlipInterupted() {
    }

    public void onThemeSwitch() {
    }

    public boolean isAnimationing() {
        return false;
    }

    public boolean isNeedEnableNextWidgetDrawingCache() {
        return false;
    }

    public void cleanup() {
    }

    protected boolean onDrawScreen(GLCanvas canvas, int screen, int offset, boolean first) {
        return false;
    }

    protected void drawView(GLCanvas canvas, int screen, int offset, boolean first) {
        if (mContainer == null) {
            return;
        }
        int save = canvas.save();
        mScroll = mScroller != null ? mScroller.getScroll() : 0;
        mAlpha = 255;
        if (!onDrawScreen(canvas, screen, offset, first)) {
            canvas.translate(mScroll + offset, 0);
        }
        mContainer.drawScreen(canvas, screen, mAlpha);
        canvas.restoreToCount(save);
    }

    /** Whether the second screen in view is drawn before the first. */
    protected boolean toReverse() {
        return false;
    }

    protected float interpolate(float from, float to, float t) {
        return from + (to - from) * t;
    }

    public void setVerticalSlide(boolean verticalSlide) {
        mVerticalSlide = verticalSlide;
    }

    public void setBackgroundEnable(boolean enable) {
        mBackgroundEnable = enable;
    }

    public void setBackgroundDrawable(GLDrawable drawable) {
        mBackgroundDrawable = drawable;
    }
}
