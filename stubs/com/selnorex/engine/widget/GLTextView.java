/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLView;

/**
 * Shows text through a hidden android TextView made from the same XML attributes: it measures,
 * lays out and draws that view, and forwards key events to it.
 */
public class GLTextView extends GLView {
    protected final TextView mTextView;

    public GLTextView(Context context) {
        this(context, null);
    }

    public GLTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextView = createTextView(context, attrs);
        mTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getBackground() != null) {
            // the GL view draws the background; the text view keeps only its padding
            int l = mTextView.getPaddingLeft();
            int t = mTextView.getPaddingTop();
            int r = mTextView.getPaddingRight();
            int b = mTextView.getPaddingBottom();
            mTextView.setBackground(null);
            mTextView.setPadding(l, t, r, b);
        }
        mTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidateView();
            }
        });
    }

    /** The android view behind this one, made from attrs. */
    protected TextView createTextView(Context context, AttributeSet attrs) {
        return new TextView(context, attrs);
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
        invalidateView();
    }

    public void setText(int resId) {
        setText(getResources().getText(resId));
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
        invalidate();
    }

    public void setGravity(int gravity) {
        mTextView.setGravity(gravity);
        invalidate();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mTextView.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mTextView.setOnEditorActionListener(listener);
    }

    /** Lays out and redraws after the text view changed. */
    public void invalidateView() {
        requestLayout();
        invalidate();
    }

    @Override
    public int getPaddingLeft() {
        return mTextView != null ? mTextView.getPaddingLeft() : super.getPaddingLeft();
    }

    @Override
    public int getPaddingTop() {
        return mTextView != null ? mTextView.getPaddingTop() : super.getPaddingTop();
    }

    @Override
    public int getPaddingRight() {
        return mTextView != null ? mTextView.getPaddingRight() : super.getPaddingRight();
    }

    @Override
    public int getPaddingBottom() {
        return mTextView != null ? mTextView.getPaddingBottom() : super.getPaddingBottom();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (mTextView != null) {
            mTextView.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTextView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mTextView.getMeasuredWidth(), mTextView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mTextView.layout(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onDraw(GLCanvas canvas) {
        if (mTextView.getWidth() != getWidth() || mTextView.getHeight() != getHeight()) {
            mTextView.measure(exactly(getWidth()), exactly(getHeight()));
            mTextView.layout(0, 0, getWidth(), getHeight());
        }
        // a window runs this before drawing: it scrolls a one-line text into view
        mTextView.getViewTreeObserver().dispatchOnPreDraw();
        drawAndroidView(canvas, mTextView);
    }

    static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /** Draws an android view on the GL canvas at the canvas alpha. */
    static void drawAndroidView(GLCanvas canvas, View view) {
        Canvas c = canvas.getCanvas();
        int alpha = canvas.getAlpha();
        int save = alpha < 255 ? c.saveLayerAlpha(0, 0, view.getWidth(), view.getHeight(), alpha) : c.save();
        // as a parent draws a child: the view's content is drawn at its scroll position
        c.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(c);
        c.restoreToCount(save);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = mTextView.dispatchKeyEvent(event);
        if (handled) {
            invalidateView();
        }
        return handled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTextView.setEnabled(enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (mTextView != null) {
            mTextView.setPressed(pressed);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mTextView.setSelected(selected);
    }
}
