package com.ralsadex.launcherpro.common.view.item;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLViewGroup;

/**
 * The icon of an ItemView: draws its GLDrawable at its size (setSize, which it measures to).
 * Subclasses may add children and draw more in drawContent.
 */
public class ItemIcon extends GLViewGroup {

	private GLDrawable drawable;
	protected int iconWidth;
	protected int iconHeight;

	public ItemIcon(Context context) {
		super(context);
	}

	public ItemIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSize(int width, int height) {
		iconWidth = width;
		iconHeight = height;
		if (drawable != null) {
			drawable.setBounds(0, 0, width, height);
		}
		requestLayout();
	}

	public void setIconDrawable(GLDrawable drawable) {
		this.drawable = drawable;
		if (drawable != null) {
			drawable.setBounds(0, 0, iconWidth, iconHeight);
		}
		invalidate();
	}

	public GLDrawable getDrawable() {
		return drawable;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(iconWidth, widthMeasureSpec), resolveSize(iconHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		drawContent(canvas);
	}

	/** Draws the icon; the press effect calls it to draw the icon scaled. */
	public void drawContent(GLCanvas canvas) {
		if (drawable != null) {
			drawable.draw(canvas);
		}
		super.dispatchDraw(canvas);
	}
}
