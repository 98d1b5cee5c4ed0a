/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** Draws a bitmap, given directly or through a BitmapTexture. */
public class BitmapGLDrawable extends GLDrawable {
    public BitmapGLDrawable() {
    }

    public BitmapGLDrawable(BitmapDrawable drawable) {
        super(drawable);
        if (drawable != null) {
            setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (drawable.getBitmap() != null) {
                mTexture = new BitmapTexture(drawable.getBitmap());
            }
        }
    }

    public BitmapGLDrawable(Resources res, Bitmap bitmap) {
        this(new BitmapDrawable(res, bitmap));
    }

    public Bitmap getBitmap() {
        return mDrawable instanceof BitmapDrawable ? ((BitmapDrawable) mDrawable).getBitmap() : null;
    }

    @Override
    public void setTexture(Texture texture) {
        super.setTexture(texture);
        if (texture instanceof BitmapTexture) {
            Bitmap bitmap = ((BitmapTexture) texture).getBitmap();
            mDrawable = new BitmapDrawable(null, bitmap);
            if (getBounds().isEmpty() && bitmap != null) {
                setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    @Override
    public boolean isBitmapRecycled() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && bitmap.isRecycled();
    }

    @Override
    public void draw(GLCanvas canvas) {
        if (!isBitmapRecycled()) {
            super.draw(canvas);
        }
    }
}
