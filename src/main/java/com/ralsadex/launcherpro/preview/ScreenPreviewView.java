/*
 * Shows a strip of scaled-down previews, one for each screen of a separate ScrollerViewGroup, and
 * plays screen-switching animations over them. populateFromScroller wraps each scroller child in
 * an AddingPreItemView. onMeasure sizes every preview from the scroller's aspect ratio and writes
 * slot positions into each child's PreviewLayoutParams. onLayout places children at targetX, while
 * drawing uses currentX, which animateToTargets and snapToTargets move toward targetX.
 * dispatchDraw either hands drawing to the screen manager's effect pipeline, whose drawScreen
 * overrides paint one centred preview, or falls back to the parent's path. releaseViews undoes
 * populateFromScroller.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.launcherpro.common.screeneffect.SphereEffector2;
import com.ralsadex.launcherpro.common.screeneffect.SpecialEffector;
import com.ralsadex.launcherpro.common.view.suppert.ScrollerViewGroup;
import com.ralsadex.mie.launcherpro.R;

public class ScreenPreviewView extends ScrollerViewGroup implements ScrollerViewGroup.ScreenChangeListener {
    
    /**
     * Source view whose children are mirrored and whose content size sets the preview aspect
     * ratio. It must be set before measurement or a size change, because computeScreenSize reads
     * its size.
     */
    protected ScrollerViewGroup scroller;
    /**
     * Gap on each side of every preview. The screen manager's width includes 2 * screenPadding,
     * while child widths exclude it: for example, a 300 px preview with padding 10 gives a 320 px
     * screen.
     */
    protected int screenPadding;
    
    /**
     * 控制是否使用父类的 dispatchDraw 过程
     */
    public boolean bypassCustomDraw = false;
    
    public ScreenPreviewView(Context context) {
        super(context);

        // Every constructor goes through onDragEnd, so all inflation paths get the same switch
        // duration.
        onDragEnd();
    }

    public ScreenPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        onDragEnd();
    }

    public ScreenPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        onDragEnd();
    }

    /**
     * Sets the screen manager's scroll animation duration to 500 ms; this private method is only
     * called from the constructors.
     */
    private void onDragEnd() {
        screenManager.setDuration(500);
    }
    
    /**
     * Each child is placed at its PreviewLayoutParams targetX and currentY with the width and
     * height stored by updateLayout, so onMeasure must have run first. Horizontal animation is
     * applied later in drawChild by translating to currentX.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int screenWidth = screenManager.getScreenWidth() - 2 * screenPadding;
        int screenHeight = screenManager.getScreenHeight();

        int left = (r - l - screenWidth) / 2;
        int top = (b - t - screenHeight) / 2;

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final GLView child = getChildAt(i);

            int childLeft = i * (screenWidth + 2 * screenPadding) + left;
            PreviewLayoutParams lp = (PreviewLayoutParams) child.getLayoutParams();
            childLeft = lp.targetX;
            int childTop = lp.currentY;
            child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
        }
    }
    
    /**
     * Nudges the strip one screen away and back, then runs action. The sphere effect uses
     * gotoScreen, and other effects drive setScroll through custom 650 ms Animations. A null
     * action is allowed and simply skipped.
     */
    public void scrollAndRun(final Runnable action) {
        if (screenManager.getEffector().getEffector() instanceof SphereEffector2) {
            // A single screen has no neighbour, so cycle scrolling is switched on so that
            // gotoScreen(1.0f) can wrap. The final callback switches it off again.
            if (this.getChildCount() <= 1) {
                setCycleScroll(true);
                screenManager.gotoScreen(1.0f, 650, false);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        snapToScreen(0);
                    }
                }, 650);
                // 1310 ms is two 650 ms legs plus 10 ms, so the action runs after the return leg
                // finishes.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (action != null) {
                            action.run();
                        }
                        setCycleScroll(false);
                    }
                }, 1310);
            } else if (getCurrentScreenIndex() == this.getChildCount() - 1) {
                // The last screen has no next screen, so the nudge goes to the previous one and
                // comes back.
                screenManager.gotoScreen(getCurrentScreenIndex() - 1, 650, false);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The index is read again when the runnable fires, so the return leg is
                        // relative to wherever the first leg ended.
                        screenManager.gotoScreen(getCurrentScreenIndex() + 1, 650, false);
                    }
                }, 650);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (action != null) {
                            action.run();
                        }
                    }
                }, 1310);
            } else {
                // Any middle or first screen dips to the next screen, then returns.
                screenManager.gotoScreen(getCurrentScreenIndex() + 1, 650, false);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenManager.gotoScreen(getCurrentScreenIndex() - 1, 650, false);
                    }
                }, 650);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (action != null) {
                            action.run();
                        }
                    }
                }, 1310);
            }
        } else {
            final int screenWidth = screenManager.getScreenWidth();
            // Pixel scroll offset of the current screen: for example, index 2 with a 320 px screen
            // gives 640.
            final int startScroll = getCurrentScreenIndex() * screenWidth;

            float scale = 1.0f;
            if (this.getChildCount() <= 1) {
                // With one screen the nudge covers only half a screen width.
                scale = 0.5f;
            }
            // Effectively final copy so the anonymous Animation classes can capture it.
            final float scale2 = scale;
            if (getCurrentScreenIndex() == this.getChildCount() - 1) {
                Animation animation1 = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation3D outTransformation) {
                        // First leg scrolls left by one scaled width over 650 ms: for example, 640
                        // falls to 320 at interpolatedTime 1.
                        int x = (int) (startScroll - screenManager.getScreenWidth() * scale2
                                * interpolatedTime);
                        screenManager.setScroll(x);
                    }
                };
                animation1.setDuration(650);
                startAnimation(animation1);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Recomputed when the second leg starts, from the index at that moment.
                        final int targetScroll = screenManager.getScreenWidth() * getCurrentScreenIndex();
                        Animation animation2 = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime,
                                    Transformation3D outTransformation) {
                                if (getChildCount()<=1) {
                                    // With one screen, scroll runs from minus one scaled width
                                    // back to 0: with a 320 px screen and scale 0.5 it goes from
                                    // -160 to 0, undoing the first leg, which went from 0 to -160.
                                    int x = (int) (-screenManager.getScreenWidth() * scale2 + screenManager.getScreenWidth() * scale2
                                            * interpolatedTime);
                                    screenManager.setScroll(x);
                                }else {
                                // Moves right by one scaled width from the current screen's pixel
                                // offset.
                                int x = (int) (targetScroll + screenManager.getScreenWidth() * scale2
                                        * interpolatedTime);
                                screenManager.setScroll(x);
                                }
                            }
                        };
                        animation2.setDuration(650);
                        startAnimation(animation2);
                    }
                }, 650);
            } else {
                Animation animation1 = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation3D outTransformation) {
                        // First leg scrolls right by one scaled width: for example, 640 rises to
                        // 960.
                        int x = (int) (startScroll + screenManager.getScreenWidth() * scale2
                                * interpolatedTime);
                        screenManager.setScroll(x);
                    }
                };
                animation1.setDuration(650);
                startAnimation(animation1);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final int targetScroll = screenManager.getScreenWidth() * getCurrentScreenIndex();
                        Animation animation2 = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime,
                                    Transformation3D outTransformation) {
                                // Second leg moves left by one scaled width from the current
                                // index's offset, returning toward the starting screen.
                                int x = (int) (targetScroll - screenManager.getScreenWidth() * scale2
                                        * interpolatedTime);
                                screenManager.setScroll(x);
                            }
                        };
                        if (screenManager.getEffector().getEffector() instanceof SpecialEffector) {
                            animation2.setDuration(650);
                        } else {
                            animation2.setDuration(650);
                        }
                        startAnimation(animation2);
                    }
                }, 650);
            }
            // Both delays are later than the 1310 ms cleanup, so the action always runs after the
            // animation is cleared and the scroll is snapped.
            int delay = (screenManager.getEffector().getEffector() instanceof SpecialEffector) ? 1620 : 1320;// 圆柱和其他效果的延迟时间不一样
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ScreenPreviewView.this != null) {
                        // Stops any unfinished scroll Animation, then snaps in 1 ms to the exact
                        // offset of the current screen, dropping any fractional setScroll
                        // position.
                        ScreenPreviewView.this.clearAnimation();
                        screenManager.gotoScreen(getCurrentScreenIndex(), 1, false);
                    }
                }
            }, 1310);

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (action != null) {
                        action.run();
                    }
                }
            }, delay);
        }
    }
    
    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        // When the flag is false, the scroll state is refreshed and screens are drawn through the
        // effect pipeline. When it is true, the parent's plain drawing path is used instead.
        if (!bypassCustomDraw) {
            screenManager.invalidateScroll();
            drawScreens(canvas);
        } else {
            super.dispatchDraw(canvas);
        }
    }
    
    @Override
    protected boolean drawChild(GLCanvas canvas, GLView child, long drawingTime) {
        // Draws only the current screen and its two immediate neighbours; every other child is
        // skipped, and true is still returned.
        int i = indexOfChild(child);
        final int iScreen = getCurrentScreenIndex();

        final int widthOffset = getScrollX() + getWidth() / 2;

        PreviewLayoutParams lp = (PreviewLayoutParams) child.getLayoutParams();
        final int screenWidthOffset = lp.currentX + child.getWidth() / 2;

        // Signed distance, in screen widths, from the viewport centre to the child's centre at
        // currentX. For example, scrollX 0 and width 480 give 240; a child at currentX 400 with
        // width 300 gives 550; with a 320 px screen the factor is about -0.97.
        float tiltFactor = (float) (widthOffset - screenWidthOffset)
                / (float) screenManager.getScreenWidth();

        final int tiltOffset = (int) (child.getWidth() * tiltFactor / 9.0f);
        canvas.save();
        // Opacity drops by 0.2 per screen width of distance, whichever side the child is on: a
        // distance of 0.97 gives about 0.81.
        float alpha = 1.0f - (widthOffset < screenWidthOffset
                ? (float) (screenWidthOffset - widthOffset) / screenManager.getScreenWidth()
                : tiltFactor) * 0.2f;

        if (i == iScreen) {
            canvas.save();
            // Shifts the child from its laid-out position to its animated one: laid out at 100
            // with currentX 60 draws 40 px to the left, so children can slide without a relayout.
            canvas.translate(lp.currentX - child.getLeft(), lp.currentY - child.getTop());
            super.drawChild(canvas, child, getDrawingTime());
            canvas.restore();
        } else if (i == iScreen - 1) {
            canvas.save();
            canvas.translate(lp.currentX - child.getLeft(), lp.currentY - child.getTop());
            super.drawChild(canvas, child, getDrawingTime());
            canvas.restore();
        } else if (i == iScreen + 1) {
            canvas.save();
            canvas.translate(lp.currentX - child.getLeft(), lp.currentY - child.getTop());
            super.drawChild(canvas, child, getDrawingTime());
            canvas.restore();
        }

        canvas.restore();
        return true;
    }
    
    /**
     * currentX is snapshotted into animStartX first, so the motion starts where each child is
     * currently drawn. Over 250 ms it then interpolates linearly to targetX: from 100 toward 400,
     * the halfway point is 250. The child count is fixed when the call is made, and null children
     * are skipped.
     */
    public void animateToTargets() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView child = getChildAt(i);
            if (child != null) {
                PreviewLayoutParams lp = (PreviewLayoutParams) child.getLayoutParams();
                lp.animStartX = lp.currentX;
            }
        }

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation3D transformation) {
                for (int i = 0; i < count; i++) {
                    GLView child = getChildAt(i);
                    if (child != null) {
                        PreviewLayoutParams lp = (PreviewLayoutParams) child.getLayoutParams();
                        lp.currentX = (int) (lp.animStartX + (lp.targetX - lp.animStartX)
                                * interpolatedTime);
                    }
                }
            }
        };
        anim.setDuration(250);
        startAnimation(anim);
    }
    
    /**
     * Same interpolation as animateToTargets but with a zero duration, so currentX ends at targetX
     * without a visible slide.
     */
    public void snapToTargets() {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView child = getChildAt(i);
            if (child != null) {
                PreviewLayoutParams lp = (PreviewLayoutParams) child.getLayoutParams();
                lp.animStartX = lp.currentX;
            }
        }

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation3D transformation) {
                for (int i = 0; i < count; i++) {
                    GLView child = getChildAt(i);
                    if (child != null) {
                        PreviewLayoutParams lp = (PreviewLayoutParams) child.getLayoutParams();
                        lp.currentX = (int) (lp.animStartX + (lp.targetX - lp.animStartX)
                                * interpolatedTime);
                    }
                }
            }
        };
        anim.setDuration(0);
        startAnimation(anim);
    }
    
    /**
     * 根据宽高，返回 [screenwidth, screenheight]
     */
    private int[] computeScreenSize(int width, int height) {
        // Scroller content area without padding; its width-to-height ratio shapes each preview.
        int w = scroller.getWidth() - scroller.getPaddingLeft() - scroller.getPaddingRight();
        int h = scroller.getHeight() - scroller.getPaddingTop() - scroller.getPaddingBottom();
        int padding = getResources().getDimensionPixelSize(R.dimen.preview_padding_top);
        // Height left for the preview after the top padding. With the search bar enabled, the
        // padding is added back and the full height is used.
        int contentHeight = height - padding;
        // 启用搜索栏时不减去padding
        if (LauncherActivity.isSearchBarEnabled())
            contentHeight = contentHeight + padding;
        // Keeps the scroller's aspect ratio, truncating to int. For example, content 720x1200,
        // height 600, padding 40 and no search bar give 560 * 720 / 1200 = 336, and with
        // screenPadding 10 the result is [356, 600].
        int screenw = (int) ((float) (contentHeight * w) / h);
        int screenh = height;
        return new int[] { screenw + 2 * screenPadding, screenh };
    }
    
    /**
     * Keeps the screen manager's screen size in step with the new view size, using the same ratio
     * calculation as onMeasure.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 按照scroller的比例计算preview的大小
        int[] size = computeScreenSize(w, h);
        // 根据计算得出的数据设置大小--"正常"显示状态的大小
        screenManager.setScreenSize(size[0], size[1]);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // 按照比例计算出preview的大小
        int[] size = computeScreenSize(width, height);

        // Strips the side padding back off, so each child gets the bare preview width.
        int childWidthSize = size[0] - 2 * screenPadding;
        int childHeightSize = size[1];
        // 顶部预留高度
        int marginTop = LauncherActivity.isSearchBarEnabled() ? getResources()
                .getDimensionPixelSize(R.dimen.preview_margin_top) : getResources()
                .getDimensionPixelSize(R.dimen.preview_margin_top_no_search);
        // The screen size includes the side padding, so screen-to-screen scroll steps cover the
        // preview plus both gaps.
        screenManager.setScreenSize(size[0], size[1]);
        /*
         * 子项约束更新, 每个子项的边距范围是screenPadding
         */
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            GLView child = getChildAt(i);
            PreviewLayoutParams lp = (PreviewLayoutParams) child.getLayoutParams();
            if (child instanceof AddingPreItemView) {
                // This cast requires the item's inner preview view to carry
                // LinearLayout.LayoutParams. Its top margin depends on whether the search bar is
                // enabled.
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ((AddingPreItemView) child)
                        .getPreviewItem().getLayoutParams();
                llp.setMargins(0, marginTop, 0, 0);
            }
            // Stores the size and slot position on the params before measuring, so onLayout and
            // drawChild can read targetX, currentY, width and height.
            lp.updateLayout(width, height, childWidthSize, childHeightSize, screenPadding, i);

            // The computed size is passed down with the parent's own measure mode, not forced to
            // EXACTLY.
            int childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, widthMode);
            int childHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childHeightSize, heightMode);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }
    
    /**
     * Per-child position state: targetX is the slot where the child belongs, currentX is where it
     * is drawn, animStartX is the start of the current slide, and currentY is the vertical offset.
     * A value of -1 in currentX marks a child that has not been placed yet.
     */
    public static class PreviewLayoutParams extends ViewGroup.MarginLayoutParams {
        public int screenIndex;
        public int targetX;
        public int animStartX;
        public int currentX = -1;
        public int currentY = -1;

        public PreviewLayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);

        }

        public void updateLayout(int w, int h, int childWidthSize, int childHeightSize, int screenPadding, int index) {
            screenIndex = index;

            width = childWidthSize;
            height = childHeightSize;

            // Centres slot 0 and spaces later slots one padded width apart. With w 480, a child
            // width of 300 and padding 10, originLeft is 90, slot 1 is 410 and slot 2 is 730.
            int originLeft = (w - width) / 2;
            currentY = (h - height) / 2;

            targetX = originLeft + index * (childWidthSize + 2 * screenPadding);
            
            // Only the first update places the child directly. Later measures change targetX but
            // leave currentX alone until animateToTargets or snapToTargets moves it.
            if (currentX == -1)
                currentX = targetX;
        }
    }
    
    /**
     * 设置每屏两侧的padding
     */
    public void setScreenPadding(int padding) {
        // Only stores the value; it takes effect at the next measure, layout or draw that reads
        // it.
        screenPadding = padding;
    }
    
    public void setScroller(ScrollerViewGroup scroller) {
        // Used by computeScreenSize, populateFromScroller and releaseViews.
        this.scroller = scroller;
    }
    
    /**
     * 将 scroller.getChildAt(i) 中的内容逐个 addView，顺便更新一下当前页面和页面数
     */
    public void populateFromScroller() {
        // With no scroller set, nothing is added and the screen count is unchanged.
        if (scroller != null) {
            GLLayoutInflater inflater = GLLayoutInflater.from(getContext());
            scroller.addScreenChangeListener(this);
            int N = scroller.getChildCount();
            // Preview i wraps scroller child i, so indexes match between the two groups. Calling
            // again without releaseViews appends another full set of items.
            for (int i = 0; i < N; i++) {
                AddingPreItemView preview = createItemView(inflater);
                GLView child = scroller.getChildAt(i);
                preview.setScreenView(child);
                addView(preview);
            }

            // Mirrors the scroller's count and current screen, so the preview opens on the same
            // screen.
            screenManager.setScreenCount(N);
            screenManager.setCurrentScreen(scroller.getCurrentScreenIndex());
        }
    }
    
    protected AddingPreItemView createItemView(GLLayoutInflater inflater) {
        // Inflated without a parent, then given fresh PreviewLayoutParams with currentX -1.
        // Overrides must keep attaching PreviewLayoutParams, because every layout and draw pass
        // casts to that type.
        AddingPreItemView view = (AddingPreItemView) inflater.inflate(R.layout.preview_item_view, null);
        PreviewLayoutParams lp = new PreviewLayoutParams();
        view.setLayoutParams(lp);
        return view;
    }
    
    /**
     * 释放
     */
    public void releaseViews() {
        if (scroller != null) {
            // Unregisters first, so scroller screen changes no longer reach this view.
            scroller.removeScreenChangeListener(this);
        }

        final int N = getChildCount();
        for (int i = 0; i < N; i++) {
            GLView child = getChildAt(i);
            // Each child is cleaned up while it is still reachable by index, before all children
            // are removed.
            child.cleanup();
        }
        removeAllViews();
    }

    /**
     * Scroller screen changes are received but cause no action here.
     */
    @Override
    public void onScreenChanged(int oldScreen, int newScreen) {
    }

    @Override
    public void onScreenMoved(int originalScreen, int newScreen) {
    }

    @Override
    public void drawScreen(GLCanvas canvas, int screenIndex) {
        // 深度不为0时关闭深度
        if (screenManager.getCurrentDepth()!=0.0f) {
            screenManager.setDepthEnabled(false);
        }
        
        final GLView child = getChildAt(screenIndex);
        if (child != null) {
            // Visibility 0 is VISIBLE, so hidden or gone previews are skipped.
            if (child.getVisibility() != 0) {
                return;
            }

            int w = screenManager.getScreenWidth() - 2 * screenPadding;
            // Centres one child-width slot: width 480, screen 320 and padding 10 give w 300 and
            // childl 90.
            int childl = (getWidth() - w) / 2;
            canvas.save();
            canvas.translate(childl, getPaddingTop());
            // The child is only painted while the screen manager is not finished.
            if (!screenManager.isFinished()) {
                if (child.isDrawingCacheEnabled()) {
                    GLDrawable drawingCache = child.getDrawingCache(canvas);
                    // The cached texture is used only when it still has a live bitmap and texture;
                    // otherwise the child is drawn directly.
                    if (drawingCache == null || drawingCache.isBitmapRecycled()
                            || drawingCache.getTexture() == null
                            || drawingCache.getTexture().isCleared()) {
                        child.draw(canvas);
                    } else {
                        drawingCache.draw(canvas);
                    }
                } else {
                    child.draw(canvas);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Same as the two-argument drawScreen, but the canvas alpha is set for this screen only.
     */
    @Override
    public void drawScreen(GLCanvas canvas, int screenIndex, int alpha) {
        // 深度不为0时关闭深度
        if (screenManager.getCurrentDepth() != 0.0f) {
            screenManager.setDepthEnabled(false);
        }
        final GLView child = getChildAt(screenIndex);
        if (child != null) {
            if (child.getVisibility() != 0) {
                return;
            }

            int w = screenManager.getScreenWidth() - 2 * screenPadding;
            int childl = (getWidth() - w) / 2;
            canvas.save();
            canvas.translate(childl, getPaddingTop());
            int oldAlpha = canvas.getAlpha();
            canvas.setAlpha(alpha);
            if (!screenManager.isFinished()) {
                if (child.isDrawingCacheEnabled()) {
                    GLDrawable drawingCache = child.getDrawingCache(canvas);
                    if (drawingCache == null || drawingCache.isBitmapRecycled()
                            || drawingCache.getTexture() == null
                            || drawingCache.getTexture().isCleared()) {
                        child.draw(canvas);
                    } else {
                        drawingCache.draw(canvas);
                    }
                } else {
                    child.draw(canvas);
                }
            }

            // Restores the previous alpha before the canvas restore, so the override does not
            // carry over to later screens.
            canvas.setAlpha(oldAlpha);
            canvas.restore();
        }
    }

    @Override
    public void onScrollStart() {
        // Forwards to the inherited scroll-start handling.
        handleScrollStart();
    }

    @Override
    public void onScrollFinish() {
        // Forwards to the inherited scroll-finish handling.
        handleScrollFinish();
    }

    /**
     * 宽度改变之后内部子项内部的位置重新布局，是itemview均匀分布在屏上
     * 
     * @param horiz 暂时没用
     */
    public void refreshLayout(boolean horiz) {
        // Schedules a new measure for the new width, then runs the zero-duration move so currentX
        // catches up to targetX.
        requestLayout();
        snapToTargets();
    }
}
