/*
 * Wraps each screen's drawing cache onto a sphere-shaped grid that turns about a vertical axis
 * with scrolling and tilts with vertical touch movement. A fainter, smaller back sphere, a
 * backdrop drawable and a transparent shadow disc sit behind it. initialize, run from the
 * constructor and onSizeChanged, builds the bounds from the scroller's screen size, both
 * SphereGrids, the shadow circle and the background. Each drawView advances flipAnimation and
 * feeds its 0..1 value to both grids, morphing them between flat and spherical. touchOffset
 * carries vertical drag across flips until scroll end.
 */
package com.ralsadex.launcherpro.common.screeneffect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.AnimationListenerAdapter;
import com.selnorex.engine.animation.InterpolatorFactory;
import com.selnorex.engine.animation.InterpolatorValueAnimation;
import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.graphics.Texture;
import com.selnorex.engine.graphics.geometry.ColorGLObjectRender;
import com.selnorex.engine.graphics.geometry.GLCircle;
import com.selnorex.engine.graphics.geometry.GLGrid;
import com.selnorex.engine.graphics.geometry.TextureGLObjectRender;
import com.selnorex.engine.scroller.ScreenScroller;
import com.selnorex.engine.scroller.effector.subscreeneffector.MSubScreenEffector;
import com.selnorex.engine.scroller.effector.subscreeneffector.SubScreenContainer;
import com.selnorex.engine.view.GLContentView;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.common.effect.SubScreenTypeResolver;
import com.ralsadex.mie.launcherpro.R;

public class SphereEffector2 extends MSubScreenEffector {

    public static final int OPAQUE_ALPHA = 255; // 不透明的alpha值

    /**
     * Inset of the back grid and shadow: 10% of the width per side in portrait, and 5% of the
     * height at top and bottom in landscape; a 1080 px wide portrait screen is inset 108 px per
     * side.
     */
    private final static float INSET_RATIO = 0.1f;
    /**
     * Cell size in dp on both axes, with at least one division each.
     */
    private static final int GRID_CELL_DP = 16;
    private static final int ANIM_DURATION = 300;

    private Rect bounds;
    private SphereGrid frontGrid;
    private SphereGrid backGrid;
    private GLCircle shadowCircle;

    private float angleScale;
    /**
     * Front sphere radius: half the smaller side, scaled again in landscape when a root view is
     * reachable.
     */
    private float radius = 1.0f;
    /**
     * Vertical drag kept between flips: clamped to ±height / 2.1 in onFlipStart, added to the
     * touch delta in applyVerticalTilt and zeroed in onScrollEnd.
     */
    private float touchOffset = 0f;

    private TextureGLObjectRender frontRender;
    private TextureGLObjectRender backRender;
    private ColorGLObjectRender shadowRender;

    /**
     * Square backdrop, 2 × the back-grid radius on a side, drawn by drawBackdrop.
     */
    private GLDrawable backgroundDrawable = null;

    private InterpolatorValueAnimation flipAnimation = new InterpolatorValueAnimation(
            0);
    /**
     * Supplies the screen size to initialize, which the constructor calls before onAttach can have
     * run.
     */
    private ScreenScroller scroller;

    /**
     * applyVerticalTilt only tilts when mVerticalSlide is set.
     */
    public SphereEffector2(ScreenScroller scroller) {
        this.scroller = scroller;
        initialize();
        setVerticalSlide(true);
    }

    @Override
    protected boolean toReverse() {
        return mScroller.getCurrentScreen() == mScroller.getDrawingScreenA();
    }

    /**
     * cleanup runs first so renders and drawables from an earlier size are released before being
     * replaced.
     */
    private void initialize() {
        cleanup();
        bounds = new Rect(0, 0, scroller.getScreenWidth(),  scroller.getScreenHeight());

        frontRender = new TextureGLObjectRender();
        backRender = new TextureGLObjectRender();
        shadowRender = new ColorGLObjectRender();
        shadowRender.setColor(Color.TRANSPARENT);

        final int divX = Math.max(1,
                bounds.width() / DensityUtil.dpToPx(GRID_CELL_DP));
        final int divY = Math.max(1,
                bounds.height() / DensityUtil.dpToPx(GRID_CELL_DP));

        // Both grids start at -90 degrees and sweep π, a half sphere whose left and right columns
        // lie at its sides and whose middle column faces front.
        frontGrid = new SphereGrid(divX, divY, true, -90, (float) Math.PI);
        backGrid = new SphereGrid(divX, divY, true, -90, (float) Math.PI);
        shadowCircle = new GLCircle(64, true);

        // Only the front grid covers the full bounds; the back grid and shadow get the inset
        // bounds below.
        frontGrid.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        angleScale = 180f / (float) bounds.width();

        // Portrait insets the sides, and landscape insets top and bottom by half the ratio. A 1920
        // x 1080 screen is inset 54 px; because it is wider than 1620, it also gets a π/4 tilt, so
        // rows span latitudes 45 to 135 degrees and the poles are cut off.
        if (bounds.width() < bounds.height()) {
            final int inset = (int) (INSET_RATIO * bounds.width());
            backGrid.setBounds(bounds.left + inset, bounds.top, bounds.right
                    - inset, bounds.bottom);
            shadowCircle.setBounds(bounds.left + inset, bounds.top, bounds.right
                    - inset, bounds.bottom);
        } else {
            final int inset = (int) (INSET_RATIO * bounds.height() * 0.5f);
            backGrid.setBounds(bounds.left, bounds.top + inset, bounds.right,
                    bounds.bottom - inset);
            shadowCircle.setBounds(bounds.left, bounds.top + inset,
                    bounds.right, bounds.bottom - inset);
            if (bounds.width() > bounds.height() * 1.5f) {
                frontGrid.setTilt((float) (Math.PI / 4f));
                backGrid.setTilt((float) (Math.PI / 4f));
            }
        }
        // Set here but overwritten every frame in drawCachedView.
        backGrid.setTexcoords(0, 0, 1.0f, 1.0f);
        shadowCircle.setTexcoords(0, 0, 1.0f, 1.0f);
        // Integer division of the smaller side.
        radius = Math.min(bounds.width(), bounds.height()) / 2;
        // In landscape with a reachable root view, the front radius and the back-grid and shadow
        // radii are all multiplied by the same km = 1 / getProjectScale(-radius), keeping them in
        // proportion. The grids' setRadius re-runs applyProgress. When mContainer is null, this
        // step and loadBackground are skipped until onSizeChanged runs initialize again.
        if (bounds.width() > bounds.height() && mContainer instanceof GLView) {
            GLContentView view = ((GLView) mContainer).getGLRootView();
            if (view != null) {
                final float km = 1 / view.getProjectScale(- radius);
                radius *= km;
                frontGrid.setRadius(radius);
                backGrid.setRadius(backGrid.getRadius() * km);
                shadowCircle.setRadius(shadowCircle.getRadius() * km);
            }
        }
        loadBackground();
        flipAnimation.setInterpolation(InterpolatorFactory.getInterpolator(
                1,
                0, new float[] { 3.0f }));
    }

    /**
     * A 1080 x 1920 portrait screen gives back bounds 864 px wide, a back radius of 432 and an 864
     * px square.
     */
    private void loadBackground() {
        if (bounds.width() < 1 || bounds.height() < 1 || mContainer == null)
            return;
        LauncherApplication app = LauncherApplication.getInstance();
        Context c = app.getApplicationContext();
        final float radius = backGrid.getRadius();
        final int backgroundSize = (int) (2 * radius);
        backgroundDrawable = GLDrawable.getDrawable(c.getResources(),
                R.drawable.sphere_bg);
        backgroundDrawable.setBounds(0, 0, backgroundSize, backgroundSize);
    }

    /**
     * Per screen: advance the animation and reshape both grids, draw the backdrop when selected,
     * then tilt, turn and fade the canvas before drawing the cached page.
     */
    @Override
    protected void drawView(GLCanvas canvas, int i, int scrollingIndex,
            boolean isWidgetDrawingCacheEnable) {
        if (bounds.width() < 1 || bounds.height() < 1) {
            return;
        }

        final float currentScreenDrawingOffset = mScroller
                .getCurrentScreenDrawingOffset(isWidgetDrawingCacheEnable);
        final GLViewGroup container = (GLViewGroup) mContainer;
        final float angle = -currentScreenDrawingOffset * angleScale / 180f;

        int count = canvas.save();
        canvas.translate(mScroller.getScroll(), 0);

        int containerRestore = SubScreenTypeResolver.resolveContainerType(
                this.mContainer, canvas, mWidth / 2, mHeight);

        // animate() is true while running; invalidating requests another frame so the morph keeps
        // moving.
        if (flipAnimation.animate()) {
            container.invalidate();
        }
        // applyProgress does nothing when the value is unchanged, so settled frames reuse the
        // vertices.
        frontGrid.applyProgress(flipAnimation.getValue());
        backGrid.applyProgress(flipAnimation.getValue());

        canvas.setAlpha(OPAQUE_ALPHA);
        // Holds when exactly one of toReverse and the cache flag is true; only then are the
        // backdrop and the fade applied.
        if (toReverse() ^ isWidgetDrawingCacheEnable) {
            drawBackdrop(canvas);
        }

        canvas.setDepthEnable(true);
        applyVerticalTilt(canvas);

        // Turns the page about a vertical axis at the horizontal centre and depth -radius; with
        // width 1080 and offset 540 the angle is -0.5 and the turn 90 degrees.
        canvas.translate(bounds.width() / 2, 0.0f, -radius);
        canvas.rotateAxisAngle(-angle * 180, 0, 1, 0);
        canvas.translate(-bounds.width() / 2, 0.0f, radius);

        final int currentAlpha = canvas.getAlpha();

        if (toReverse() ^ isWidgetDrawingCacheEnable) {
            // Fade out as the page turns away
            final float alpha = 4 * (1.0f - Math.abs(angle)) * OPAQUE_ALPHA;

            // 4 * (1 - |angle|) * 255 stays at or above 255 until |angle| reaches 0.75, and at 0.9
            // it is 102; the progress factor below then makes this screen vanish when flat.
            canvas.multiplyAlpha((int) (alpha));
            canvas.multiplyAlpha((int) (getAnimationProgress() * OPAQUE_ALPHA));
        }

        GLView child = container.getChildAt(i);

        drawCachedView(child, canvas,
                isWidgetDrawingCacheEnable ? frontRender : backRender);

        // Restore the canvas state
        if (containerRestore != -1) {
            canvas.restoreToCount(containerRestore);
        }
        canvas.restoreToCount(count);
        canvas.setAlpha(currentAlpha);
        // Depth testing was switched on before the tilt, so it is switched off here.
        canvas.setDepthEnable(false);
    }

    /**
     * Draws the background horizontally centred at depth -radius and faded by the animation
     * progress, then the shadow disc at the same depth with depth testing on.
     */
    private void drawBackdrop(GLCanvas canvas) {
        if (backgroundDrawable == null || shadowRender == null
                || shadowCircle == null || bounds == null)
            return;
        int count = canvas.save();
        // x centres the image on the screen width; y combines half the screen height, the bounds
        // top and half the image height.
        canvas.translate(bounds.width() / 2
                - backgroundDrawable.getBounds().width() / 2,
                - bounds.height() / 2 - bounds.top + backgroundDrawable.getBounds().height() / 2,
                -radius);
        canvas.multiplyAlpha((int) (getAnimationProgress() * OPAQUE_ALPHA));
        backgroundDrawable.draw(canvas);
        // Alpha is reset to opaque after the faded draw, before the restore.
        canvas.setAlpha(OPAQUE_ALPHA);
        canvas.restoreToCount(count);

        count = canvas.save();
        canvas.translate(0, 0, -radius);
        canvas.setDepthEnable(true);
        shadowRender.draw(canvas, shadowCircle);
        canvas.restoreToCount(count);
    }

    /**
     * Both grids use the same child texture: the inset back grid is drawn first, pushed back, at
     * one fifth alpha times the progress, and the front grid follows at the canvas alpha.
     */
    public void drawCachedView(GLView child, GLCanvas canvas,
            TextureGLObjectRender textureRender) {
        if (child == null || canvas == null) {
            return;
        }

        if (!child.isDrawingCacheEnabled()) {
            child.setDrawingCacheEnabled(true);
        }
        
        child.setAlpha(OPAQUE_ALPHA);
        // The cache is rendered with a depth buffer, and the flag is cleared right after.
        child.setDrawingCacheDepthBuffer(true);
        BitmapGLDrawable bitmapDrawable = child.getDrawingCache(canvas);
        child.setDrawingCacheDepthBuffer(false);
        
        if (bitmapDrawable != null) {
            Texture oldTexture = textureRender.mTexture;
            Texture newTexture = bitmapDrawable.getTexture();
            if (oldTexture != newTexture) {
                if (oldTexture != null)
                    oldTexture.duplicate();
                textureRender.setTexture(newTexture);
            }

            // Same mapping for both grids, u = x / width and v = 1 - y / height, giving u from 0
            // to 1 and v from 1 to 0 when the bounds equal a child whose top is 0.
            frontGrid.setTexcoords(
                    (float) bounds.left / child.getWidth(),
                    1.0f - (float) bounds.top / child.getHeight(),
                    (float) bounds.right / child.getWidth(),
                    1.0f - (float) bounds.bottom / child.getBottom());
            backGrid.setTexcoords((float) bounds.left / child.getWidth(),
                    1.0f - (float) bounds.top / child.getHeight(),
                    (float) bounds.right / child.getWidth(),
                    1.0f - (float) bounds.bottom / child.getBottom());

            int count = canvas.save();
            int alpha = canvas.getAlpha();

            // Draw the back grid faintly behind the content
            canvas.multiplyAlpha(OPAQUE_ALPHA / 5);
            canvas.multiplyAlpha((int) (getAnimationProgress() * OPAQUE_ALPHA));

            // centerZ is -backRadius, so the shift is backRadius - radius; with a portrait front
            // radius of 540 and a back radius of 432, the back grid sits 108 further away.
            canvas.translate(0, 0, -backGrid.getCenterZ() - radius);

            textureRender.drawTranslucentObject(canvas, backGrid, OPAQUE_ALPHA,
                    255);

            // Restore the canvas state
            canvas.restoreToCount(count);
            // Alpha is set back by value as well as by restoring the count.
            canvas.setAlpha(alpha);

            // Draw the content
            textureRender.drawTranslucentObject(canvas, frontGrid,
                    OPAQUE_ALPHA, 255);
        }
    }

    /**
     * Apply a slight tilt to the view, following the vertical touch movement.
     * 
     * @param canvas
     *            The canvas to apply the tilt to.
     */
    private void applyVerticalTilt(GLCanvas canvas) {
        if (mVerticalSlide && mScroller != null && bounds != null
                && canvas != null) {
            final float VERTICAL_ALIGNMENT = 1f;
            // scale = min(max(min(2|offset| / width, 1) * 4, progress), 1); an offset of width /
            // 16 gives 0.125 * 4 = 0.5, and then the larger of that and the progress is taken,
            // capped at 1.
            float scale = Math.min(
                    Math.max(
                            Math.abs(Math.min(
                                    VERTICAL_ALIGNMENT
                                            / bounds.width()
                                            * Math.abs(mScroller
                                                    .getCurrentScreenOffset()) * 2f,
                                    1))
                                    * 4f, flipAnimation.getValue()), 1f);
            // The target is (touchDeltaY + touchOffset) / height * 2.1, clamped to [-1, 1] and
            // times 45 degrees, so a combined drag of height / 2.1 reaches the limit, the same
            // bound onFlipStart puts on touchOffset; scale interpolates toward it.
            final float tilt = interpolate(
                    0,
                    Math.max(
                            -1f,
                            Math.min((mScroller.getTouchDeltaY() + touchOffset)
                                    / mScroller.getScreenHeight() * 2.1f, 1.0f)) * 45f,
                    scale);

            final int height = bounds.bottom - bounds.top;
            final int deltaY = height / 2;
            // Rotates by tilt * scale about a horizontal axis through the vertical centre at depth
            // -radius.
            canvas.translate(0, -deltaY, -radius);
            canvas.rotateAxisAngle(tilt * scale, 1, 0, 0);
            canvas.translate(0, deltaY, radius);
        }
    }

    /**
     * Reports false whatever flipAnimation is doing.
     */
    @Override
    public boolean isAnimationing() {
        return false;
    }

    @Override
    public void onThemeSwitch() {
    }

    /**
     * Releases the renders and background and drops the grid and bounds references; initialize
     * must run again before drawView.
     */
    @Override
    public void cleanup() {
        if (frontRender != null) {
            frontRender.clear();
            frontRender = null;
        }
        if (backRender != null) {
            backRender.clear();
            backRender = null;
        }
        if (backgroundDrawable != null) {
            backgroundDrawable.clear();
            backgroundDrawable = null;
        }
        if (shadowRender != null) {
            shadowRender.clear();
            shadowRender = null;
        }
        if (backgroundDrawable != null) {
            backgroundDrawable.clear();
            backgroundDrawable = null;
        }
        if (frontGrid != null) {
            frontGrid = null;
        }

        if (backGrid != null) {
            backGrid = null;
        }

        bounds = null;
    }

    @Override
    public void onFlipStart() {
        super.onFlipStart();

        // The current vertical drag is folded into touchOffset, clamped to ±height / 2.1 (914 for
        // a 1920 px screen), and then the scroller's touch state is cleared.
        final int screenHeight = (int) (mScroller.getScreenHeight() / 2.1f);
        touchOffset = Math.min(screenHeight,
                Math.max(-screenHeight, mScroller.getTouchDeltaY()
                        + touchOffset));
        mScroller.clearTouchState();

        // If the animation is still running (animate() also advances it), flattening waits for
        // onAnimationEnd; otherwise it flattens after a 200 ms offset.
        if (flipAnimation.animate()) {
            flipAnimation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    animateTo(false, false);
                }
            });
        } else {
            animateTo(false, true);
        }
    }

    @Override
    public void onScrollStart() {
        super.onScrollStart();
        animateTo(true, false);
    }

    @Override
    public void onScrollEnd() {
        touchOffset = 0f;
        clearChildCaches();
    }

    /**
     * Dropping the listener first keeps a deferred flatten from onFlipStart from firing after this
     * new animation starts; the animation starts from the current value, with a 200 ms offset when
     * delayed.
     */
    private void animateTo(boolean destinationState, boolean delay) {
        flipAnimation.setAnimationListener(null);

        final float value = flipAnimation.getValue();
        final float destination = destinationState ? 1.0f : 0.0f;

        flipAnimation.start(value, destination, ANIM_DURATION);
        flipAnimation.setStartOffset(delay ? 200 : 0);
    }

    @Override
    public void onAttach(SubScreenContainer container, ScreenScroller scroller) {
        super.onAttach(container, scroller);
        scroller.setDepthEnabled(true);
        // The animation length plus the 200 ms start offset: 500 ms.
        scroller.setDepthDuration(ANIM_DURATION + 200);
    }

    @Override
    public void onDetach() {
        // Switches depth off and restores a 200 ms duration; caches are dropped before
        // super.onDetach, and cleanup runs last.
        mScroller.setDepthEnabled(false);
        mScroller.setDepthDuration(200);

        clearChildCaches();

        super.onDetach();
        cleanup();
    }

    /**
     * Disables and destroys every child's cache and invalidates; nothing happens unless the
     * container is a GLViewGroup.
     */
    private void clearChildCaches() {
        if (mContainer instanceof GLViewGroup) {
            GLViewGroup container = (GLViewGroup) mContainer;
            final int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                container.getChildAt(i).setDrawingCacheEnabled(false);
                container.getChildAt(i).destroyDrawingCache();
            }
            container.invalidate();
        }
    }

    @Override
    public boolean isNeedEnableNextWidgetDrawingCache() {
        return false;
    }

    @Override
    protected boolean onDrawScreen(GLCanvas canvas, int i, int scrollingIndex,
            boolean isWidgetDrawingCacheEnable) {
        return false;
    }

    @Override
    public void onSizeChanged() {
        super.onSizeChanged();
        initialize();
    }

    /**
     * The flipAnimation value, 0 flat to 1 spherical, used to fade the backdrop, the back grid and
     * the selected screen.
     */
    public float getAnimationProgress() {
        return flipAnimation.getValue();
    }

    /**
     * Moves each vertex from its flat position, saved on bounds change, toward a point on a sphere
     * by the current progress.
     */
    class SphereGrid extends GLGrid {
        float radius;
        float centerX;
        float centerY;
        float centerZ;

        /**
         * Longitude span in radians, a full circle unless the five-argument constructor sets it;
         * tilt is the latitude cut from each pole.
         */
        private float sweep = (float) (2.0f * Math.PI);
        private float progress = 0.0f;
        private float tilt = 0.0f;

        float startAngle;
        float[] originalPositions;

        /**
         * from is in degrees and is converted to radians; this constructor keeps sweep at 2π.
         */
        public SphereGrid(int divX, int divY, boolean antiAlias, float from) {
            super(divX, divY, antiAlias);
            startAngle = (float) Math.toRadians(from);
            originalPositions = new float[mPositionArray.length];
        }

        /**
         * @param sweep
         *            in radians
         */
        public SphereGrid(int divX, int divY, boolean antiAlias, float from,
                float sweep) {
            this(divX, divY, antiAlias, from);
            this.sweep = sweep;
        }

        /**
         * The sphere fills the smaller side; centerY is stored negated, and centerZ = -radius puts
         * the front-most point at depth 0.
         */
        @Override
        protected void onBoundsChange(float left, float top, float right,
                float bottom) {
            super.onBoundsChange(left, top, right, bottom);
            radius = 0.5f * Math.min(right - left, bottom - top);
            centerX = (left + right) * 0.5f;
            centerY = (top + bottom) * 0.5f;
            centerY = -centerY;
            centerZ = -radius;
            System.arraycopy(mPositionArray, 0, originalPositions, 0,
                    mPositionArray.length);
        }

        /**
         * Moves the centre back with the new radius and rebuilds the vertices at the current
         * progress; centre x and y stay as they were.
         */
        public void setRadius(float radius) {
            this.radius = radius;
            centerZ = -this.radius;
            refresh();
        }

        public void setTilt(float angle) {
            this.tilt = angle;
            refresh();
        }

        /**
         * Setting progress to -1 defeats the equality check in applyProgress, so the vertices are
         * recomputed at the same progress.
         */
        public void refresh() {
            float progress = this.progress;
            this.progress = -1.0f;
            applyProgress(progress);
        }

        /**
         * @param p
         *            between 0 and 1
         */
        public void applyProgress(float p) {
            // Rows step latitude from tilt to π - tilt, with y = cos(lat) * r + centerY and ring
            // radius r * sin(lat). Columns step longitude by sweep / divx from startAngle, with x
            // = sin(lon) * ring + centerX and z = cos(lon) * ring + centerZ. Each coordinate
            // becomes original + (target - original) * p. With startAngle -90°, sweep π and divx
            // 2, x is centerX - ring, centerX and centerX + ring.
            if (progress != p) {
                progress = p;
                int index = 0;
                int divx = getDivX();
                int divy = getDivY();

                float deltaWidthAngle = sweep / divx;
                float deltaHeightAngle = (float) (Math.PI - 2 * tilt) / divy;
                float[] positions = getPositionArray();

                float widthAngle = startAngle;
                float heightAngle = tilt;
                float[] ops = originalPositions;
                for (int i = 0; i <= divy; i++) {
                    float cosHeightAngle = (float) Math.sin(heightAngle);
                    float y0 = (float) Math.cos(heightAngle) * radius;
                    y0 += centerY;

                    float radiusRow = radius * cosHeightAngle;

                    widthAngle = startAngle;
                    for (int j = 0; j <= divx; j++) {
                        float x0 = (float) Math.sin(widthAngle)
                                * radiusRow
                                + centerX;
                        float z0 = (float) Math.cos(widthAngle) * radiusRow
                                + centerZ;
                        positions[index] = ops[index] + (x0 - ops[index])
                                * progress;
                        index++;
                        positions[index] = ops[index] + (y0 - ops[index])
                                * progress;
                        index++;
                        positions[index] = ops[index] + (z0 - ops[index])
                                * progress;
                        index++;
                        widthAngle += deltaWidthAngle;
                    }
                    heightAngle += deltaHeightAngle;
                }
            }
        }

        public float getRadius() {
            return radius;
        }

        public float getCenterX() {
            return centerX;
        }

        public float getCenterY() {
            return centerY;
        }

        public float getCenterZ() {
            return centerZ;
        }
    }

}
