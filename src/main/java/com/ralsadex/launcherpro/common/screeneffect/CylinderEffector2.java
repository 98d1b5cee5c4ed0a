/*
 * Bends each workspace screen's drawing cache onto a one-row curved grid and swings it about a
 * vertical axis set back by the curve radius as the workspace scrolls. initialize sizes the grid,
 * angle scale and radius from Workspace.screenBounds. drawView positions, rotates and fades the
 * canvas, then drawCachedView advances flipAnimation, bends the grid by its value and draws the
 * child's cached texture on it. Scroll start and flip interruption animate the bend toward 1, and
 * flip start animates it back toward 0 after a 100 ms offset. Scroll end and detach drop the
 * children's caches, and onSizeChanged rebuilds everything through initialize.
 */
package com.ralsadex.launcherpro.common.screeneffect;

import android.graphics.Rect;
import android.graphics.RectF;

import com.selnorex.engine.animation.InterpolatorFactory;
import com.selnorex.engine.animation.InterpolatorValueAnimation;
import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.Texture;
import com.selnorex.engine.graphics.geometry.GLGrid;
import com.selnorex.engine.graphics.geometry.TextureGLObjectRender;
import com.selnorex.engine.scroller.ScreenScroller;
import com.selnorex.engine.scroller.effector.subscreeneffector.MSubScreenEffector;
import com.selnorex.engine.scroller.effector.subscreeneffector.SubScreenContainer;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.common.effect.SubScreenTypeResolver;
import com.ralsadex.launcherpro.workspace.view.Workspace;

public class CylinderEffector2 extends MSubScreenEffector {

    /**
     * Column width in dp: a 1080 px bounds width where 20 dp is 60 px gives 18 columns, and there
     * is never fewer than one.
     */
    protected static final int GRID_CELL_DP = 20;
    /**
     * Multipliers on half the bounds width that give the bend radius; the larger landscape value
     * makes a wide screen curve less. A 1080 px portrait width gives 1.2 * 540 = 648.
     */
    protected final static float RADIUS_FACTOR_PORTRAIT = 1.2f;
    protected final static float RADIUS_FACTOR_LANDSCAPE = 1.5f;
    protected static final int ANIM_DURATION = 300;
    public static final int OPAQUE_ALPHA = 255;    //不透明的alpha值
    
    /**
     * The same Rect object as Workspace.screenBounds, not a copy; it is null after cleanup until
     * initialize runs again.
     */
    protected Rect bounds;
    protected CylinderGrid grid;
    
    protected TextureGLObjectRender backRender;
    protected TextureGLObjectRender frontRender;
    
    /**
     * Degrees per pixel of drawing offset, 180 / width, so a full screen width of offset maps to
     * half a turn.
     */
    protected float angleScale;
    protected float radius = 1.0f;
    
    /**
     * Bend amount from 0 (flat) to 1 (fully curved); it starts at 0, is started by animateTo and
     * is advanced by each drawCachedView call.
     */
    protected InterpolatorValueAnimation flipAnimation = new InterpolatorValueAnimation(0);
    
    public CylinderEffector2() {
        initialize();
    }
    
    @Override
    protected boolean toReverse(){
        return mScroller.getCurrentScreen() == mScroller
            .getDrawingScreenA();
    }
    
    /**
     * Runs from the constructor and onSizeChanged; cleanup comes first so the previous renders and
     * grid are released before they are replaced.
     */
    private void initialize() {
        cleanup();
        frontRender = new TextureGLObjectRender();
        backRender = new TextureGLObjectRender();
        
        bounds = Workspace.screenBounds;
        final int divX = Math.max(1, bounds.width() / DensityUtil.dpToPx(GRID_CELL_DP));
        // One row is enough because bending changes only x and depth, never y.
        grid = new CylinderGrid(divX, 1, true);
        grid.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        angleScale = 180f / (float) bounds.width();
        
        final float radiusFactor = bounds.width() > bounds.height() ? RADIUS_FACTOR_LANDSCAPE : RADIUS_FACTOR_PORTRAIT;
        // width / 2 is integer division, done before the float multiply.
        radius = radiusFactor * (bounds.width() / 2);
        flipAnimation.setInterpolation(InterpolatorFactory.getInterpolator(1,
                0, new float[] { 3.0f }));
    }
    
    @Override
    protected void drawView(GLCanvas canvas, int i, int screen, boolean isWidgetDrawingCacheEnable) {
        if (bounds.width() < 1 || bounds.height() < 1) {
            return;
        }
        final float currentScreenDrawingOffset = mScroller.getCurrentScreenDrawingOffset(isWidgetDrawingCacheEnable);
        final GLViewGroup container = (GLViewGroup) mContainer;
        
        // Normalised turn, -offset / width: with width 1080 and offset 540 it is -0.5, and the
        // rotation below becomes 90 degrees.
        final float angle = - currentScreenDrawingOffset * angleScale / 180f;

        int count =canvas.save();
        // Follows the scroll position, then moves the origin to the corner of the screen area.
        canvas.translate(mScroller.getScroll(), 0);
        canvas.translate(bounds.left, bounds.top);

        // May push canvas state of its own; the returned count, or -1 when there is nothing to
        // undo, is restored before the outer save.
        int containerRestore = SubScreenTypeResolver.resolveContainerType(
                this.mContainer, canvas, mWidth / 2, mHeight);
        // The two translations bracket the rotation so the page turns about a vertical axis at its
        // horizontal centre and depth -radius, instead of spinning in its own plane.
        canvas.translate(bounds.width() / 2, 0, -radius);
        canvas.rotateAxisAngle(-angle * 180, 0, 1, 0);
        canvas.translate(-bounds.width() / 2, 0, radius);

        // Kept because multiplyAlpha changes the canvas alpha; it is set back explicitly after the
        // restores.
        final int currentAlpha = canvas.getAlpha();
        
        // Fade out as the page turns away
        final float alpha = 2 * (1.0f - Math.abs(angle)) * OPAQUE_ALPHA;
        // 2 * (1 - |angle|) * 255 stays at or above 255 until |angle| reaches 0.5, so fading
        // starts only past 90 degrees; at 0.75 it is about 127.
        canvas.multiplyAlpha((int)(alpha));
        
        GLView child = container.getChildAt(i);
        
        // The cache flag picks which of the two renders holds the texture, so each render keeps
        // its own texture.
        drawCachedView(child, currentScreenDrawingOffset, canvas,isWidgetDrawingCacheEnable ? frontRender : backRender);

        // Restore the canvas state
        if (containerRestore != -1) {
            canvas.restoreToCount(containerRestore);
        }
        canvas.restoreToCount(count);
        canvas.setAlpha(currentAlpha);
    }
    
    /**
     * Each call advances flipAnimation once before bending; nothing is drawn when the child
     * returns no cache bitmap.
     */
    public void drawCachedView(GLView child, float offset,
            GLCanvas canvas, TextureGLObjectRender textureRender) {
        if (child == null || canvas == null) {
            return;
        }
        if (!child.isDrawingCacheEnabled()) {
            child.setDrawingCacheEnabled(true);
        }

        final float percentage = angleScale * offset / 180f;
        flipAnimation.animate();
        float progress = flipAnimation.getValue();
        grid.bend(percentage, progress);
        child.setAlpha(OPAQUE_ALPHA);
        
        // Depth testing and the cache depth buffer are on only while the cache is rendered, then
        // both are switched off.
        canvas.setDepthEnable(true);
        child.setDrawingCacheDepthBuffer(true);
        BitmapGLDrawable bitmapDrawable = child.getDrawingCache(canvas);
        canvas.setDepthEnable(false);
        child.setDrawingCacheDepthBuffer(false);
        if (bitmapDrawable != null) {
            Texture oldTexture = textureRender.mTexture;
            Texture newTexture = bitmapDrawable.getTexture();
            // The render is rebound only when the cache hands back a different texture object;
            // duplicate() is called on the old one first.
            if (oldTexture != newTexture) {
                if (oldTexture != null)
                    oldTexture.duplicate();
                textureRender.setTexture(newTexture);
            }
            // Maps the bounds into the child's texture with v flipped as 1 - y / height; bounds
            // equal to a 1080 x 1920 child whose top is 0 give u from 0 to 1 and v from 1 to 0.
            grid.setTexcoords((float) bounds.left / child.getWidth(), 1.0f - (float) bounds.top / child.getHeight(),
                    (float) bounds.right / child.getWidth(),
                    1.0f - (float) bounds.bottom / child.getBottom());
            textureRender.drawTranslucentObject(canvas, grid, OPAQUE_ALPHA, 255);
        }
    }

    @Override
    protected boolean onDrawScreen(GLCanvas canvas, int i, int scrollingIndex, boolean isWidgetDrawingCacheEnable) {
        return false;
    }

    @Override
    public void onThemeSwitch() {
        
    }

    /**
     * True until the bend animation has finished.
     */
    @Override
    public boolean isAnimationing() {
        return !flipAnimation.isFinished();
    }

    
    /**
     * After this, bounds and grid are null, so drawView cannot run until initialize runs again.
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
        if (grid != null) {
            grid.clear();
            grid = null;
        }
        bounds = null;
    }
    
    @Override
    public void onSizeChanged() {
        super.onSizeChanged();
        initialize();
    }
    
    @Override
    public void onScrollStart() {
        super.onScrollStart();
        animateTo(true, false);
    }
    
    @Override
    public void onFlipStart() {
        super.onFlipStart();
        animateTo(false, true);
    }
    @Override
    public void onFlipInterupted() {
        super.onFlipInterupted();
        animateTo(true, false);
    }
    
    
    /**
     * Starts from the current value, so a reversal midway continues without a jump; at 0.4, a flip
     * start animates from 0.4 to 0 over 300 ms.
     */
    private void animateTo(boolean destinationState, boolean delay) {
        final float value = flipAnimation.getValue();
        final float destination = destinationState ? 1.0f : 0.0f;


        flipAnimation.start(value, destination, ANIM_DURATION);
        flipAnimation.setStartOffset(delay ? 100 : 0);
    }
    
    @Override
    public void onScrollEnd() {
        clearChildCaches();
    }

    /**
     * Turns on the scroller's depth handling, with an update offset of 100 and a duration equal to
     * the bend animation.
     */
    @Override
    public void onAttach(SubScreenContainer container, ScreenScroller scroller) {
        super.onAttach(container, scroller);
        scroller.setDepthEnabled(true);
        scroller.setDepthUpdateOffset(100);
        scroller.setDepthDuration(ANIM_DURATION);
    }

    @Override
    public void onDetach() {
        // Puts the depth settings back, drops the caches before super.onDetach, and releases the
        // grid and renders last.
        mScroller.setDepthEnabled(false);
        mScroller.setDepthUpdateOffset(100);
        mScroller.setDepthDuration(200);
        
        clearChildCaches();

        super.onDetach();
        cleanup();
    }

    /**
     * Disables and destroys every child's drawing cache, then invalidates so the children redraw;
     * does nothing unless the container is a GLViewGroup.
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

    /**
     * Keeps a copy of the flat vertex positions from the last setBounds and rewrites each column
     * from that copy, so repeated bends never accumulate.
     */
    class CylinderGrid extends GLGrid {
        float[] originalPositions;

        public CylinderGrid(int divX, int divY, boolean antiAlias) {
            super(divX, divY, antiAlias);
            originalPositions = new float[mPositionArray.length];
        }
        
        @Override
        protected void onBoundsChange(float left, float top, float right, float bottom) {
            super.onBoundsChange(left, top, right, bottom);
            // The copy is taken after super has laid out the flat grid.
            System.arraycopy(mPositionArray, 0, originalPositions, 0, mPositionArray.length);
        }

        /**
         * For a column at distance d from the centre, k = d / radius is its arc angle. The column
         * moves inward by d - r sin k and back by r(1 - cos k), both scaled by progress. With
         * radius 648 and d = 540, k ≈ 0.833, so at progress 1 the column moves about 60 px inward
         * and 212 px back.
         */
        public void bend(float percentage, float progress) {
            int divx = getDivX();
            RectF bounds = getBounds();
            
            float screenCenterX = (bounds.left + bounds.right) * 0.5f;
            float[] ops = originalPositions;
            for (int i = 0; i <= divx; i++) {
                // Reads the column's x from its first-row entry, at three floats per vertex;
                // setColumn then writes the result to every row.
                int idx = i * 3;
                float k = Math.abs(ops[idx]  - screenCenterX) / radius;
                float dx = (float)(radius * Math.sin(k)); // x' = r * sin(k)
                float z = (float) (- radius * (1 - Math.cos(k))); // z' = -(r - r * cos(k))
                float deltax = Math.abs(ops[idx] - screenCenterX) - dx;
                // Columns on both sides of the centre are pulled toward it, so the two halves
                // curve symmetrically.
                if (ops[idx] > screenCenterX) {
                    deltax = deltax * progress;
                    z = z * progress;
                    setColumn(i, ops[idx] - deltax, z);
                } else {
                    deltax = deltax * progress;
                    z = z * progress;
                    setColumn(i, ops[idx] + deltax, z);
                }
            }
            
        }
        

        /**
         * Overwrites x and z of one column on every row and leaves y untouched; each index is row
         * * stride + column * 3.
         */
        private void setColumn(int column, float x, float z) {
            int divy = getDivY();
            float[] positions = mPositionArray;
            for (int row = 0; row <= divy; row++) {
                int idx = getPositionArrayStride() * row  + column * 3;
                positions[idx] = x;
                positions[idx + 2] = z;
            }
        }
    }
}
