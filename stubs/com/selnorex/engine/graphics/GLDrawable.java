/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/**
 * A drawable GL views draw with. It is an android Drawable and draws through the android
 * drawable it wraps, at its own alpha times the GLCanvas alpha.
 */
public abstract class GLDrawable extends Drawable {
    protected Drawable mDrawable;
    protected Texture mTexture;
    private GLShaderWrapper mShaderWrapper;
    private int mAlpha = 255;

    protected GLDrawable() {
    }

    protected GLDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public static GLDrawable getDrawable(Resources res, int resId) {
        Drawable d = res.getDrawable(resId);
        if (d instanceof BitmapDrawable) {
            return new BitmapGLDrawable((BitmapDrawable) d);
        }
        if (d instanceof NinePatchDrawable) {
            return new NinePatchGLDrawable((NinePatchDrawable) d);
        }
        if (d instanceof ColorDrawable) {
            return new ColorGLDrawable(((ColorDrawable) d).getColor());
        }
        GLDrawable gl = new GLDrawable(d) {
        };
        gl.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return gl;
    }

    public static GLDrawable getDrawable(BitmapDrawable drawable) {
        return drawable == null ? null : new BitmapGLDrawable(drawable);
    }

    public void draw(GLCanvas canvas) {
        if (mDrawable != null) {
            mDrawable.setBounds(getBounds());
            mDrawable.setAlpha(mAlpha * canvas.getAlpha() / 255);
            mDrawable.draw(canvas.getCanvas());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable != null) {
            mDrawable.setBounds(getBounds());
            mDrawable.setAlpha(mAlpha);
            mDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return mDrawable != null ? mDrawable.getOpacity() : PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable != null ? mDrawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable != null ? mDrawable.getIntrinsicHeight() : -1;
    }

    @Override
    public boolean isStateful() {
        return mDrawable != null && mDrawable.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return mDrawable != null && mDrawable.setState(state);
    }

    public Texture getTexture() {
        return mTexture;
    }

    public void setTexture(Texture texture) {
        mTexture = texture;
    }

    public boolean isBitmapRecycled() {
        return false;
    }

    public void setShaderWrapper(GLShaderWrapper wrapper) {
        mShaderWrapper = wrapper;
    }

    public GLShaderWrapper getShaderWrapper() {
        return mShaderWrapper;
    }

    /** Lets go of the texture and shader; the android drawable stays drawable. */
    public void clear() {
        mTexture = null;
        mShaderWrapper = null;
    }
}
