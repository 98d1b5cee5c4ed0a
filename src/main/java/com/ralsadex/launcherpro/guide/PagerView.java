package com.ralsadex.launcherpro.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.scroller.ScreenScroller;
import com.selnorex.engine.scroller.ScreenScrollerListener;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;

/**
 * The first-run guide's horizontal pager: its pages stand side by side, each as wide as the pager
 * less the page margin on both sides, so the neighbours peek in. A drag pages them and snaps to
 * a page; the listener hears each scroll and each page change. Hidden until show().
 */
public class PagerView extends GLViewGroup implements ScreenScrollerListener {

    public interface OnPageChangeListener {
        /** The pages scrolled to scrollX; offsetPixels is how far past the current page. */
        void onScroll(int scrollX, int offsetPixels);

        void onPageChanged(int oldPosition, int position);
    }

    private final ScreenScroller scroller;
    private OnPageChangeListener listener;
    private int pageMargin;

    public PagerView(Context context) {
        this(context, null);
    }

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new ScreenScroller(context, this);
        setVisibility(INVISIBLE);
    }

    /** Every page stays laid out (the guide has two), so there is nothing to drop beyond the limit. */
    public void setPageLimit(int limit) {
    }

    public void setPageMargin(int margin) {
        pageMargin = margin;
        requestLayout();
    }

    public void setPageCount(int count) {
        scroller.setScreenCount(count);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(300);
        startAnimation(fadeIn);
    }

    private int pageWidth() {
        return Math.max(0, getWidth() - 2 * pageMargin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int pageWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * pageMargin), MeasureSpec.EXACTLY);
        int pageHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidthSpec, pageHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int pageWidth = Math.max(0, right - left - 2 * pageMargin);
        scroller.setScreenSize(pageWidth, bottom - top);
        layoutPages();
    }

    private void layoutPages() {
        int pageWidth = pageWidth();
        int x = pageMargin - scroller.getScroll();
        for (int i = 0; i < getChildCount(); i++) {
            GLView page = getChildAt(i);
            page.layout(x + i * pageWidth, 0, x + (i + 1) * pageWidth, page.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scroller.onTouchEvent(event, event.getAction() & MotionEvent.ACTION_MASK);
    }

    // ---- ScreenScrollerListener ----

    @Override
    public ScreenScroller getScreenScroller() {
        return scroller;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollChanged(int x, int y) {
        layoutPages();
        if (listener != null) {
            listener.onScroll(x, x - scroller.getCurrentScreen() * pageWidth());
        }
        invalidate();
    }

    @Override
    public void onScreenChanged(int oldScreen, int newScreen) {
        if (listener != null) {
            listener.onPageChanged(oldScreen, newScreen);
        }
    }

    @Override
    public void onScrollFinish() {
    }
}
