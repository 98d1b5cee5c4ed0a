/*
 * Draws one fast-search key on a GL canvas and moves it between its laid-out slot, a target
 * rectangle and an enlarged position. Two labels with the same text share one KeyLayoutParams
 * object, and every animation writes offsets, expand offsets and scale into it; dispatchDraw reads
 * them each frame to place either a label or the icon. Callers set the target rectangle with
 * setBoundsRect before animateToIndex, since the enter and expand steps read it. The enter step
 * sets the shown flag, and only while it is set do expand and fadeOut start anything.
 */
package com.ralsadex.launcherpro.appdrawer.fastsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.BitmapTexture;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLViewGroup;
import com.selnorex.engine.widget.GLTextView;
import com.ralsadex.mie.launcherpro.R;

public class SearchKeyView extends GLViewGroup {

    /**
     * Both labels hold the same text; dispatchDraw paints at most one of them per frame,
     * activeLabel when selected and normalLabel otherwise.
     */
    protected GLTextView normalLabel;
    protected GLTextView activeLabel;

    /**
     * Painted instead of either label whenever normalLabel is invisible, a state only the
     * recent-task key branch of setKeyText creates.
     */
    protected GLDrawable iconDrawable;

    protected boolean selected = false;
    /**
     * Label box height in pixels, computed once from the font metrics in initViews and used as the
     * key height in onMeasure.
     */
    protected int textHeight;

    /**
     * Last value given to setScrollOffset; it is added to the vertical distance to the target so a
     * shown key follows scrolling.
     */
    private int scrollOffset;

    /**
     * Set true by EnterAnimation and false by ResetAnimation; expand and fadeOut return at once
     * while it is false.
     */
    private boolean shown = false;
    int targetIndex;

    /**
     * Each flag is set from inside its own animation's frames, not when the animation starts, and
     * the opposite method clears it so the other animation can start again.
     */
    private boolean expanding  = false;
    private boolean fadingOut = false;

    public SearchKeyView(Context context) {
        super(context);
        initViews();
    }

    public SearchKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchKeyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Runs initViews first so these group colours replace the default label colours it sets.
     */
    public SearchKeyView(Context c, SearchGroupView.GroupData data) {
        super(c);
        initViews();
        normalLabel.setTextColor(data.normalColor);
        activeLabel.setTextColor(data.activeColor);
    }

    private void initViews() {
        iconDrawable = new BitmapGLDrawable();

        normalLabel = new GLTextView(getContext());
        normalLabel.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fast_search_app_key_size));
        normalLabel.setGravity(Gravity.CENTER);
        normalLabel.setTextColor(0x66FFFFFF);
        // This single params object is given to both labels, so every method reads the shared
        // layout and animation state through normalLabel alone.
        KeyLayoutParams keyLp = new KeyLayoutParams();
        normalLabel.setLayoutParams(keyLp);
        addView(normalLabel);

        activeLabel = new GLTextView(getContext());
        activeLabel.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fast_search_app_key_size));
        activeLabel.setGravity(Gravity.CENTER);
        activeLabel.setTextColor(0xDEFFFFFF);
        activeLabel.setLayoutParams(keyLp);
        addView(activeLabel);

        Paint.FontMetrics metrics = normalLabel.getTextView().getPaint().getFontMetrics();
        // Example: ascent -22.4 and descent 5.9 give 28.3, rounded up to 29, plus 2 is 31 pixels.
        textHeight = (int)(Math.ceil(metrics.descent - metrics.ascent) + 2);
    }

    public void setTextGravity(int gravity) {
        normalLabel.setGravity(gravity);
        activeLabel.setGravity(gravity);
    }

    /**
     * Three cases: the recent-task key hides both labels and shows the icon, "has_add" blanks the
     * text, and any other key becomes the label text.
     */
    public void setKeyText(String key) {
        if ("recetent_task_key".equals(key)) {
	        normalLabel.setText(key);
	        normalLabel.setVisibility(View.INVISIBLE);
	        activeLabel.setText(key);
	        activeLabel.setVisibility(View.INVISIBLE);

	        // The resource must be a BitmapDrawable for this cast to succeed; its bitmap becomes
	        // the icon texture.
	        Bitmap bm = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_allapps_recent)).getBitmap();
	        iconDrawable.setTexture(BitmapTexture.createSharedTexture(bm));
		} else if("has_add".equals(key)){
			// Visibility is left as it was, so a key that was not hidden earlier still takes the
			// label path in dispatchDraw and draws blank text.
			normalLabel.setText("");
			activeLabel.setText("");
		}else {
	        normalLabel.setText(key);
	        activeLabel.setText(key);
		}
    }

    /**
     * Follows the same three branches as setKeyText(String).
     */
    public void setKeyText(String key, int icon) {
        if ("recetent_task_key".equals(key)) {
	        normalLabel.setText(key);
	        normalLabel.setVisibility(View.INVISIBLE);
	        activeLabel.setText(key);
	        activeLabel.setVisibility(View.INVISIBLE);

	        Bitmap bm = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_allapps_recent)).getBitmap();
	        iconDrawable.setTexture(BitmapTexture.createSharedTexture(bm));
		} else if("has_add".equals(key)){
			normalLabel.setText("");
			activeLabel.setText("");
		}else {
	        normalLabel.setText(key);
	        activeLabel.setText(key);
		}
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = normalLabel.getLayoutParams();
        if (lp instanceof KeyLayoutParams) {
            KeyLayoutParams keyLp = (KeyLayoutParams)lp;

            // Both labels get the same box; after setSize, left is 0 and currentTop follows
            // clampTop.
            normalLabel.layout(keyLp.left, keyLp.currentTop, keyLp.left + keyLp.width, keyLp.currentTop + keyLp.height);
            activeLabel.layout(keyLp.left, keyLp.currentTop, keyLp.left + keyLp.width, keyLp.currentTop + keyLp.height);

            // Example: height 31 and width 100 give iw 24 and padding 38, so the icon spans 38 to
            // 62 across and 25 to 49 down.
            int iw = (int) (keyLp.height * 0.8f);
            int padding = (keyLp.width - iw) / 2;
            iconDrawable.setBounds(padding, keyLp.width / 4, padding + iw, keyLp.width / 4 + iw);
        }
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        ViewGroup.LayoutParams lp = normalLabel.getLayoutParams();
        if (lp instanceof KeyLayoutParams) {
            KeyLayoutParams keyLp = (KeyLayoutParams)lp;

            // The outer save moves to the key's slot; the inner one adds the animated offset plus
            // expand offset and scales about the label centre, and the two restores below must
            // pair with these two saves.
            canvas.save();
            canvas.translate(keyLp.left, keyLp.currentTop);

            canvas.save();
            canvas.translate(keyLp.offsetX + keyLp.expandX, keyLp.offsetY + keyLp.expandY);
            canvas.scale(keyLp.scale, keyLp.scale, normalLabel.getWidth() / 2, normalLabel.getHeight() / 2);

            if (selected) {
                if (normalLabel.isVisible()) {
                    activeLabel.draw(canvas);
                } else {
                    iconDrawable.draw(canvas);
                }
            } else {
                if (normalLabel.isVisible()) {
                    normalLabel.draw(canvas);
                } else {
                    // The unselected icon is dimmed to alpha 0x66, the same alpha as the default
                    // normal label colour, and the old alpha is put back so later drawing is not
                    // dimmed.
                    int o = canvas.getAlpha();
                    canvas.save();
                    canvas.setAlpha(0x66);
                    iconDrawable.draw(canvas);
                    canvas.restore();
                    canvas.setAlpha(o);
                }
            }

            canvas.restore();

            canvas.restore();
        }
    }

    public void setBoundsRect(Rect r) {
        KeyLayoutParams keyLp = (KeyLayoutParams)normalLabel.getLayoutParams();
        // The Rect reference itself is kept, so later changes the caller makes to it are seen by
        // the animations.
        keyLp.targetRect = r;
    }

    /**
     * The flag only takes effect the next time dispatchDraw runs.
     */
    public void setKeySelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
        }
    }

    public void animateToIndex(int index, boolean habitLeft) {

        this.targetIndex = index;

        // Must come before the animation starts, because EnterAnimation reads fromX, fromY and
        // fromScale.
        saveCurrentPosition();

        EnterAnimation anim = new EnterAnimation(habitLeft);
        anim.setDuration(250);
        anim.setInterpolator(new DecelerateInterpolator(2));

        startAnimation(anim);
    }

    public void hide() {
        fadeOut();

    }

    public void expand(int x, int y) {

        // Clearing fadingOut lets a later fadeOut start a new fade over this expansion.
        if (shown) {
            fadingOut = false;
            if (!expanding) {
                prepareExpand(x, y);

                ExpandAnimation anim = new ExpandAnimation();
                anim.setDuration(200);
                anim.setInterpolator(new DecelerateInterpolator(2));
                startAnimation(anim);
            }
        }
    }

    public void fadeOut() {

        if (shown) {
            // Clearing expanding lets a later expand start again; saveFadeStart records the
            // current expand offsets and scale as the fade's start values.
            expanding = false;
            if (!fadingOut) {
                saveFadeStart();

                FadeOutAnimation anim = new FadeOutAnimation();
                anim.setDuration(200);
                anim.setInterpolator(new DecelerateInterpolator(2));
                startAnimation(anim);
            }
        }
    }

    /**
     * Returns the shown flag, true once the enter step has run, whether or not an expansion has
     * happened.
     */
    public boolean isExpanded() {
        return shown;
    }

    class EnterAnimation extends Animation {

        boolean pending;

        public EnterAnimation(boolean habitLeft) {
            pending = habitLeft;
        }

        @Override
        protected void applyTransformation(float time, Transformation3D t) {
            // Jumps straight to the end position regardless of progress.
            time = 1;

            ViewGroup.LayoutParams lp = normalLabel.getLayoutParams();
            if (lp instanceof KeyLayoutParams) {
                KeyLayoutParams keyLp = (KeyLayoutParams)lp;

                Rect r = keyLp.targetRect;
                int top = ((GLViewGroup)getGLParent()).getTop();

                int cxr = r.left + r.width() / 2;
                int cx = keyLp.left + keyLp.width / 2;
                // dx is the horizontal distance to the target centre. The sign flips when the bar is
                // not left-aligned, so the key moves toward the mirrored side.
                int dx = cxr - cx;
                int x = HabitChangeBar.isLeftAligned ? dx : -dx;

                int cyr = r.top + r.height() / 2;
                int cy = keyLp.currentTop + keyLp.height / 2;
                // Example: target centre x 260 and key centre 50 give dx 210, so x is 210 when
                // left-aligned and -210 otherwise; target centre y 400, key centre 15 and scroll
                // 20 give dy 405.
                int dy = cyr - cy + scrollOffset;

                keyLp.offsetX = (int)((x - keyLp.fromX) * time) + keyLp.fromX;
                keyLp.offsetY = (int)((dy - keyLp.fromY) * time) + keyLp.fromY;
                // With time fixed at 1 the key ends exactly on the target centre at 0.7 scale.
                keyLp.scale = (0.7f - keyLp.fromScale) * time + keyLp.fromScale;
            }

            if (time == 1) {
                if (pending) {
                    pending = false;
                }

                shown = true;
            } else {
                shown = false;
            }
            super.applyTransformation(time, t);
        }

    }

    /**
     * Returns the key toward its slot: offsets and expand offsets shrink to zero while the scale
     * goes from fromScale to 1.
     */
    class ResetAnimation extends Animation {

        @Override
        protected void applyTransformation(float time, Transformation3D t) {
            shown = false;

            ViewGroup.LayoutParams lp = normalLabel.getLayoutParams();
            if (lp instanceof KeyLayoutParams) {
                KeyLayoutParams keyLp = (KeyLayoutParams)lp;

                Rect r = keyLp.targetRect;
                int top = ((GLViewGroup)getGLParent()).getTop();

                int cxr = r.left + r.width() / 2;
                int cx = keyLp.left + keyLp.width / 2;
                int dx = -cxr + cx;

                int cyr = r.top + r.height() / 2;
                int cy = keyLp.currentTop + keyLp.height / 2;
                int dy = -cyr + cy - scrollOffset;

                // Example: fromX 210 at time 0.5 gives offsetX 105.
                keyLp.offsetX = (int)(keyLp.fromX * (1 - time));
                keyLp.offsetY = (int)(keyLp.fromY * (1 - time));
                keyLp.scale = (1 - keyLp.fromScale) * time + keyLp.fromScale;

                keyLp.expandX = (int)(keyLp.expandFromX * (1 - time));
                keyLp.expandY = (int)(keyLp.expandFromY * (1 - time));

            }
            super.applyTransformation(time, t);
        }

    }

    /**
     * Moves the expand offsets from expandFrom to expandTo and grows the scale from fromScale to
     * 1.5, all set up by prepareExpand.
     */
    class ExpandAnimation extends Animation {

        @Override
        protected void applyTransformation(float time, Transformation3D t) {
            ViewGroup.LayoutParams lp = normalLabel.getLayoutParams();
            if (lp instanceof KeyLayoutParams) {
                KeyLayoutParams keyLp = (KeyLayoutParams)lp;

                int tx = keyLp.expandToX;
                int ty = keyLp.expandToY;

                keyLp.expandX = (int)((tx - keyLp.expandFromX) * time) + keyLp.expandFromX;
                keyLp.expandY = (int)((ty - keyLp.expandFromY) * time) + keyLp.expandFromY;
                keyLp.scale = (1.5f - keyLp.fromScale) * time + keyLp.fromScale;
                expanding = true;
            }
            super.applyTransformation(time, t);
        }

    }

    /**
     * Shrinks the expand offsets to zero and returns the scale to 0.7, the enter step's end scale;
     * offsetX and offsetY are not changed, so the key settles back on the target.
     */
    class FadeOutAnimation extends Animation {

        @Override
        protected void applyTransformation(float time, Transformation3D t) {
            ViewGroup.LayoutParams lp = normalLabel.getLayoutParams();
            if (lp instanceof KeyLayoutParams) {
                KeyLayoutParams keyLp = (KeyLayoutParams)lp;

                keyLp.expandX = (int)(keyLp.expandFromX * (1 - time));
                keyLp.expandY = (int)(keyLp.expandFromY * (1 - time));
                Rect r = keyLp.targetRect;
                keyLp.scale = (0.7f - keyLp.fromScale) * (time) + keyLp.fromScale;
                fadingOut = true;
            }
            super.applyTransformation(time, t);
        }

    }

    /**
     * Snapshots the enter offsets and scale as start values.
     */
    private void saveCurrentPosition() {
        ViewGroup.LayoutParams lp = normalLabel.getLayoutParams();
        if (lp instanceof KeyLayoutParams) {
            KeyLayoutParams keyLp = (KeyLayoutParams)lp;
            keyLp.fromX = keyLp.offsetX;
            keyLp.fromY = keyLp.offsetY;
            keyLp.fromScale = keyLp.scale;
        }
    }

    /**
     * Snapshots the expand offsets and scale as the fade's start values.
     */
    private void saveFadeStart() {
        ViewGroup.LayoutParams lp = normalLabel.getLayoutParams();
        if (lp instanceof KeyLayoutParams) {
            KeyLayoutParams keyLp = (KeyLayoutParams)lp;
            keyLp.expandFromX = keyLp.expandX;
            keyLp.expandFromY = keyLp.expandY;
            keyLp.fromScale = keyLp.scale;
        }
    }

    private void prepareExpand(int x, int y) {
        ViewGroup.LayoutParams lp = normalLabel.getLayoutParams();
        if (lp instanceof KeyLayoutParams) {
            KeyLayoutParams keyLp = (KeyLayoutParams)lp;

            keyLp.expandFromX = keyLp.expandX;
            keyLp.expandFromY = keyLp.expandY;

            // Example: x 120 and offsetX 40 give expandToX 80 when left-aligned, so the total
            // shift is 120; otherwise expandToX is -160 and the total is -120, the mirrored side.
            if (!HabitChangeBar.isLeftAligned) {
                int dx = -(keyLp.offsetX + x);
                keyLp.expandToX = dx;
            } else {
                keyLp.expandToX = x - keyLp.offsetX;
            }
            // y is made relative to the target's top, so y 300 with top 250 gives 50.
            keyLp.expandToY = y - keyLp.targetRect.top;
            keyLp.fromScale = keyLp.scale;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken as they are, whatever the measure mode.
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(w, h);

        int iconSize = getResources().getDimensionPixelOffset(R.dimen.fast_search_app_icon_size);

        ViewGroup.LayoutParams lp = normalLabel.getLayoutParams();
        if (lp instanceof KeyLayoutParams) {
            KeyLayoutParams keyLp = (KeyLayoutParams)lp;
            // Top and bottom 0 make minTop and maxTop both 0, so clampTop keeps currentTop at 0
            // for any offset and scrolling moves the key only through offsetY.
            keyLp.setSize(w, textHeight, 0, 0);

            measureChild(normalLabel, keyLp.width, keyLp.height);
            measureChild(activeLabel, keyLp.width, keyLp.height);
        }
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
        ViewGroup.LayoutParams lp = normalLabel.getLayoutParams();
        if (lp instanceof KeyLayoutParams) {
            KeyLayoutParams keyLp = (KeyLayoutParams)lp;
            keyLp.clampTop(offset);

            if (shown) {
                Rect r = keyLp.targetRect;
                int cyr = r.top + r.height() / 2;
                int cy = keyLp.currentTop + keyLp.height / 2;
                int dy = cyr - cy;
                // Recomputes the enter step's end offset with the new scroll. Example: target
                // centre 400, key centre 15 and offset 30 give 415.
                keyLp.offsetY = dy + scrollOffset;
            }

            invalidate();
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // The icon drawable's resources are cleared after the base class cleanup.
        iconDrawable.clear();
    }

    /**
     * Holds one key's slot and all its animation state: from values are snapshots, offset and
     * expand values are what dispatchDraw draws, and scale is shared by every animation.
     */
    public static class KeyLayoutParams extends ViewGroup.MarginLayoutParams {

        public int currentTop;
        public int maxTop;
        public int minTop;
        public int left;


        public Rect targetRect;

        public int fromX = 0;
        public int fromY = 0;
        public float fromScale = 1.0f;
        public float maxScale = 3.0f;

        public int offsetX = 0;
        public int offsetY = 0;
        public float scale = 1.0f;

        /**
         * These defaults are overwritten by prepareExpand before any ExpandAnimation runs.
         */
        public int expandToX = 200;

        public int expandFromX = 0;
        public int expandX = 0;
        public int expandToY = 200;

        public int expandFromY = 0;
        public int expandY = 0;

        public KeyLayoutParams() {
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public void setSize(int w, int h, int top, int bottom) {
            width = w;
            height = h;
            this.minTop = top;

            this.maxTop = bottom;
            this.currentTop = top;
            this.left = 0;
        }

        /**
         * Example: minTop 0, maxTop 40 and offset 55 give 55, which is clamped to 40; a negative
         * result is raised to minTop.
         */
        public void clampTop(int offset) {
            currentTop = minTop + offset;
            currentTop = currentTop < minTop ? minTop : currentTop;
            currentTop = currentTop > maxTop ? maxTop : currentTop;
        }

    }

    /**
     * Builds a throwaway label with the same text size as a live key, so this static value matches
     * a key's textHeight without creating a view.
     */
    public static int measureKeyHeight(Context c) {
        GLTextView tv = new GLTextView(c);
        tv.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, c.getResources().getDimensionPixelSize(R.dimen.fast_search_app_key_size));
        tv.setGravity(Gravity.CENTER);
        KeyLayoutParams keyLp = new KeyLayoutParams();
        tv.setLayoutParams(keyLp);
        Paint.FontMetrics metrics = tv.getTextView().getPaint().getFontMetrics();
        return (int)(Math.ceil(metrics.descent - metrics.ascent) + 2);
    }

    /**
     * Returns the same height as measureKeyHeight.
     */
    public static int getKeyHeight(Context c) {
        return measureKeyHeight(c);
    }

    /** The side of a square key, as high as a key's label. */
    public static int getKeySize(Context c) {
        return measureKeyHeight(c);
    }

}
