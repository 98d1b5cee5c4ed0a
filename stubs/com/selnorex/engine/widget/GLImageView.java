/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLView;

/** Shows an image through a hidden android ImageView made from the same XML attributes. */
public class GLImageView extends GLView {
    protected final ImageView mImageView;
    private boolean mClearForUpdate = true;

    public GLImageView(Context context) {
        this(context, null);
    }

    public GLImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mImageView = attrs != null ? new ImageView(context, attrs) : new ImageView(context);
        mImageView.setBackground(null);
        mImageView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        replace();
        mImageView.setImageBitmap(bitmap);
        changed();
    }

    public void setImageResource(int resId) {
        replace();
        mImageView.setImageResource(resId);
        changed();
    }

    public void setImageDrawable(Drawable drawable) {
        if (drawable != mImageView.getDrawable()) {
            replace();
        }
        mImageView.setImageDrawable(drawable);
        changed();
    }

    public Drawable getDrawable() {
        return mImageView.getDrawable();
    }

    /** Whether a GL drawable being replaced is cleared (on by default). */
    public void setIsClearForUpdate(boolean clear) {
        mClearForUpdate = clear;
    }

    private void replace() {
        Drawable old = mImageView.getDrawable();
        if (mClearForUpdate && old instanceof GLDrawable) {
            ((GLDrawable) old).clear();
        }
    }

    private void changed() {
        requestLayout();
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (mImageView != null) {
            mImageView.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mImageView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mImageView.getMeasuredWidth(), mImageView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mImageView.layout(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onDraw(GLCanvas canvas) {
        if (mImageView.getWidth() != getWidth() || mImageView.getHeight() != getHeight()) {
            mImageView.measure(GLTextView.exactly(getWidth()), GLTextView.exactly(getHeight()));
            mImageView.layout(0, 0, getWidth(), getHeight());
        }
        GLTextView.drawAndroidView(canvas, mImageView);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (mImageView != null) {
            mImageView.setPressed(pressed);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mImageView.setSelected(selected);
    }
}
