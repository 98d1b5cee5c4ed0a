/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An offscreen target: while bound to a GLCanvas, drawing goes to its bitmap, which
 * getDrawable() then draws.
 */
public class GLFramebuffer {
    private final int mWidth;
    private final int mHeight;
    private Bitmap mBitmap;
    private int mClearColor;

    public GLFramebuffer(int width, int height, boolean hasAlpha, int depthBits, int stencilBits,
            boolean multisample) {
        mWidth = Math.max(1, width);
        mHeight = Math.max(1, height);
    }

    public void register() {
    }

    public void unregister() {
    }

    public void setClearColorOnBind(int color) {
        mClearColor = color;
    }

    private Bitmap bitmap() {
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }
        return mBitmap;
    }

    public void bind(GLCanvas canvas) {
        bitmap().eraseColor(mClearColor);
        canvas.pushTarget(new Canvas(mBitmap));
    }

    public void unbind(GLCanvas canvas) {
        canvas.popTarget();
    }

    public GLDrawable getDrawable() {
        BitmapGLDrawable d = new BitmapGLDrawable(null, bitmap());
        d.setBounds(0, 0, mWidth, mHeight);
        return d;
    }

    /** Drops the bitmap; drawables already handed out keep theirs. */
    public void clear() {
        mBitmap = null;
    }
}
