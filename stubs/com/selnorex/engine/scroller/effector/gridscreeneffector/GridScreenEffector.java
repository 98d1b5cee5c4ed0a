/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller.effector.gridscreeneffector;

import android.view.animation.Interpolator;

import com.selnorex.engine.animation.InterpolatorFactory;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.scroller.ScreenScroller;
import com.selnorex.engine.scroller.ScreenScrollerEffector;
import com.selnorex.engine.scroller.ScreenScrollerListener;

/**
 * Draws a GridScreenContainer's screens through the chosen MGridScreenEffector (mEffector; none
 * means plain drawing). setType picks it; the base keeps only the type.
 */
public class GridScreenEffector implements ScreenScrollerEffector {
    public static final Interpolator DECELERATEINTERPOLATOR3 =
            InterpolatorFactory.getInterpolator(InterpolatorFactory.POWER, InterpolatorFactory.EASE_OUT, new float[] {3});
    public static final Interpolator DECELERATEINTERPOLATOR5 =
            InterpolatorFactory.getInterpolator(InterpolatorFactory.POWER, InterpolatorFactory.EASE_OUT, new float[] {5});

    protected MGridScreenEffector mEffector;
    private final MGridScreenEffector mPlain = new MGridScreenEffector() {
    };
    protected MGridScreenEffector[] mRandomEffectors;
    protected int mCurrentIndex = -1;
    protected int mType = Integer.MIN_VALUE;
    protected ScreenScroller mScroller;
    protected GridScreenContainer mContainer;
    protected int mQuality;
    protected int mScreenGap;
    protected int mTopPadding;
    protected boolean mVerticalSlide;

    public GridScreenEffector(ScreenScroller scroller) {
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
        MGridScreenEffector effector = mEffector != null ? mEffector : mPlain;
        mPlain.mContainer = mContainer;
        int a = mScroller.getDrawingScreenA();
        int width = mScroller.getScreenWidth();
        for (int screen = a; screen <= a + 1; screen++) {
            if (screen >= 0 && screen < mScroller.getScreenCount()) {
                int save = canvas.save();
                canvas.translate(screen * width, 0);
                effector.onDrawScreen(canvas, screen, screen * width - mScroller.getScroll());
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
        if (mType == -1) {
            setType(mType);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int orientation) {
        if (mEffector != null) {
            mEffector.onSizeChanged(w, h);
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
        mContainer = listener instanceof GridScreenContainer ? (GridScreenContainer) listener : null;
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
    }

    @Override
    public boolean isAnimationing() {
        return false;
    }

    @Override
    public boolean isNeedEnableNextWidgetDrawingCache() {
        return false;
    }

    @Override
    public boolean disableWallpaperScrollDelay() {
        return false;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void onFlipStart() {
    }

    @Override
    public void onFlipInterupted() {
    }

    @Override
    public void onThemeSwitch() {
    }

    @Override
    public void cleanup() {
    }

    @Override
    public Object getEffector() {
        return mEffector;
    }
}
