/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * The canvas GL views draw on: an android Canvas with an int alpha (0..255) that drawables
 * and text honour. 3D calls are flattened (z is dropped; turns about x or y are projected).
 * A bound GLFramebuffer redirects drawing to its bitmap until unbound.
 */
public class GLCanvas {
    private Canvas mCanvas;
    private Matrix mBaseMatrix;
    private final ArrayList<Object[]> mTargets = new ArrayList<Object[]>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mAlpha = 255;
    private long mDrawingTime;

    public GLCanvas(Canvas canvas) {
        setCanvas(canvas);
    }

    /** Starts a frame on canvas. */
    public void setCanvas(Canvas canvas) {
        mCanvas = canvas;
        mBaseMatrix = new Matrix(canvas.getMatrix());
        mTargets.clear();
        mAlpha = 255;
        mDrawingTime = SystemClock.uptimeMillis();
    }

    public Canvas getCanvas() {
        return mCanvas;
    }

    void pushTarget(Canvas canvas) {
        mTargets.add(new Object[] {mCanvas, mBaseMatrix});
        mCanvas = canvas;
        mBaseMatrix = new Matrix();
    }

    void popTarget() {
        if (!mTargets.isEmpty()) {
            Object[] t = mTargets.remove(mTargets.size() - 1);
            mCanvas = (Canvas) t[0];
            mBaseMatrix = (Matrix) t[1];
        }
    }

    public int save() {
        return mCanvas.save();
    }

    public void restore() {
        mCanvas.restore();
    }

    public void restoreToCount(int count) {
        mCanvas.restoreToCount(count);
    }

    /** Sets the matrix back to the one the frame started with. */
    public void reset() {
        mCanvas.setMatrix(mBaseMatrix);
    }

    public void translate(float x, float y) {
        mCanvas.translate(x, y);
    }

    public void translate(float x, float y, float z) {
        mCanvas.translate(x, y);
    }

    public void scale(float sx, float sy) {
        mCanvas.scale(sx, sy);
    }

    public void scale(float sx, float sy, float px, float py) {
        mCanvas.scale(sx, sy, px, py);
    }

    public void rotate(float degrees, float px, float py) {
        mCanvas.rotate(degrees, px, py);
    }

    public void rotateAxisAngle(float degrees, float x, float y, float z) {
        if (x == 0 && y == 0) {
            mCanvas.rotate(z < 0 ? -degrees : degrees);
            return;
        }
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        Camera camera = new Camera();
        camera.rotate(degrees * x / len, degrees * y / len, degrees * z / len);
        Matrix m = new Matrix();
        camera.getMatrix(m);
        mCanvas.concat(m);
    }

    public boolean clipRect(Rect r) {
        return mCanvas.clipRect(r);
    }

    public boolean clipRect(RectF r) {
        return mCanvas.clipRect(r);
    }

    public boolean clipRect(float left, float top, float right, float bottom) {
        return mCanvas.clipRect(left, top, right, bottom);
    }

    public int getAlpha() {
        return mAlpha;
    }

    public void setAlpha(int alpha) {
        mAlpha = Math.max(0, Math.min(255, alpha));
    }

    public void multiplyAlpha(int alpha) {
        setAlpha(mAlpha * Math.max(0, Math.min(255, alpha)) / 255);
    }

    public void setDepthEnable(boolean enable) {
    }

    public void drawDrawable(GLDrawable drawable) {
        drawable.draw(this);
    }

    /** Fills a rectangle in white at the canvas alpha. */
    public void drawRect(float left, float top, float right, float bottom) {
        mPaint.setColor(0xffffffff);
        mPaint.setAlpha(mAlpha);
        mCanvas.drawRect(left, top, right, bottom, mPaint);
    }

    public long getDrawingTime() {
        return mDrawingTime;
    }

    public int getViewportWidth() {
        return mCanvas.getWidth();
    }

    public int getViewportHeight() {
        return mCanvas.getHeight();
    }

    /** Work for the GL thread; there is none here, so it is dropped. */
    public void addRenderable(Renderable renderable, RenderContext context) {
    }
}
