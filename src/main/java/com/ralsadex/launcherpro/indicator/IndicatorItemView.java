/*
 * One dot of the page indicator, drawn as a background drawable and animated between a selected
 * and an unselected look. Callers change state through updateSelected, which plays a scale pulse
 * with an alpha change whose final frame is kept after it ends. setUnselectedImmediately jumps to
 * the dimmed state with a zero-length animation. Construction runs init, which dims the item and
 * sets its background before any caller uses it.
 */
package com.ralsadex.launcherpro.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.selnorex.engine.animation.AlphaAnimation;
import com.selnorex.engine.animation.AnimationSet;
import com.selnorex.engine.animation.ScaleAnimation;
import com.selnorex.engine.view.GLView;
import com.ralsadex.mie.launcherpro.R;

public class IndicatorItemView extends GLView {

    private static final float SCALE_UP_FACTOR = 1.2f;
    private static final float SCALE_DOWN_FACTOR = 0.9f;
    /**
     * Length of each scale phase; the alpha change spans both phases, twice this value.
     */
    private static final int SCALE_DURATION = 200;
    private static final int DEFAULT_OFFSET = 20;

    private int overlayColor = 0x88ffffff;
    private int defaultColor = 0xffffffff;

    /**
     * True until the first updateSelected call, which init makes; that first call never animates.
     */
    private boolean firstUpdate = true;

    /**
     * Last state given to updateSelected or set by setUnselectedImmediately; compared so that
     * repeating the same state plays nothing.
     */
    protected boolean selected;

    public IndicatorItemView(Context context) {
        super(context);
        init();
    }

    public IndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected boolean onSetAlpha(int alpha) {
        return true;
    }

    private void init() {
        setHasPixelOverlayed(false);
        updateSelected(false);
        setIndicatorBackground();
    }

    protected void setIndicatorBackground() {
        setBackgroundResource(R.drawable.ic_indicator_white);
    }

    public void updateSelected(boolean select) {
        // The first call applies the dimmed state only when unselected; a first call with true
        // just records selected and leaves full alpha.
        if (firstUpdate) {
            firstUpdate = false;
            if (!select) {
                setUnselectedImmediately();
            }
        } else if (selected != select) {
            if (select) {
                // Scales in a set multiply: this grows to 1.2 over 200, then the second scale,
                // offset by 200, shrinks by 0.9, so the item ends at 1.2 × 0.9 = 1.08 of its size
                // while alpha rises from 0.4 to 1 over 400.
                ScaleAnimation scaleUp = new ScaleAnimation(1, SCALE_UP_FACTOR, 1, SCALE_UP_FACTOR,
                        getWidth() / 2, getHeight() / 2);
                scaleUp.setDuration(SCALE_DURATION);
                scaleUp.setInterpolator(new DecelerateInterpolator(2));

                ScaleAnimation scaleDown = new ScaleAnimation(1, SCALE_DOWN_FACTOR, 1, SCALE_DOWN_FACTOR,
                        getWidth() / 2, getHeight() / 2);
                scaleDown.setDuration(SCALE_DURATION);
                scaleDown.setInterpolator(new DecelerateInterpolator(2));
                scaleDown.setStartOffset(SCALE_DURATION);

                AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 1.0f);
                alphaAnimation.setDuration(SCALE_DURATION * 2);

                AnimationSet set = new AnimationSet(false);
                set.addAnimation(scaleUp);
                set.addAnimation(scaleDown);
                set.addAnimation(alphaAnimation);
                set.setFillAfter(true);
                // Clearing drops the kept end state of any earlier set, so the new set starts from
                // its own start values.
                clearAnimation();
                startAnimation(set);
            } else {
                // Starts at 1.08 to match the end of the selected set; 1.08 to 0.8, then ×1.25
                // from the delayed scale, ends at 0.8 × 1.25 = 1.0, back to normal size, while
                // alpha falls to 0.4.
                ScaleAnimation scaleDown = new ScaleAnimation(1.08f, 0.8f, 1.08f,
                        0.8f, getWidth() / 2, getHeight() / 2);
                scaleDown.setDuration(SCALE_DURATION);
                scaleDown.setInterpolator(new DecelerateInterpolator(2));

                ScaleAnimation scaleUp = new ScaleAnimation(1, 1.25f, 1, 1.25f,
                        getWidth() / 2, getHeight() / 2);
                scaleUp.setDuration(SCALE_DURATION);
                scaleUp.setStartOffset(SCALE_DURATION);
                scaleUp.setInterpolator(new DecelerateInterpolator(2));

                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
                alphaAnimation.setDuration(SCALE_DURATION * 2);

                AnimationSet set = new AnimationSet(false);
                set.addAnimation(scaleDown);
                set.addAnimation(scaleUp);
                set.addAnimation(alphaAnimation);
                set.setFillAfter(true);
                clearAnimation();
                startAnimation(set);
            }
        }
        // Recorded even on the first call, so later calls compare against it.
        selected = select;
    }

    /**
     * A zero-length alpha with fill-after dims the item to 0.4 at once; clearing first also drops
     * any scale kept from a selection set, so the size returns to normal.
     */
    public void setUnselectedImmediately() {
        clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);
        startAnimation(alphaAnimation);
        selected = false;
    }
}
