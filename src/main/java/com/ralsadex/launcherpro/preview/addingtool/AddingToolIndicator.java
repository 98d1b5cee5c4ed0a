/*
 * Draws a translucent track with a scroll bar whose width and position follow a scroller's
 * reported ranges. onScrollChanged turns the ranges into a width ratio and an offset ratio.
 * setBarOffsetRatio and onLayout both turn these ratios into bar bounds in pixels.
 */
package com.ralsadex.launcherpro.preview.addingtool;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.ColorGLDrawable;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.ScrollerGroupView;
import com.ralsadex.mie.launcherpro.R;

public class AddingToolIndicator extends GLView implements
		ScrollerGroupView.OnScrollChangedListener
{

	private Rect startRect = new Rect();

	private Rect endRect = new Rect();

	/**
	 * Bar width as a fraction of the view width; at zero or below, the bar bounds are not set.
	 */
	private float barWidthRatio;

	/**
	 * Where the bar sits within the free space, from 0 at the left edge to 1 at the right edge.
	 */
	private float barOffsetRatio;

	private GLDrawable bgDrawable, barDrawable;

	public AddingToolIndicator(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initDrawables();
	}

	public AddingToolIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initDrawables();
	}

	public AddingToolIndicator(Context context)
	{
		super(context);
		initDrawables();
	}

	private void initDrawables()
	{
		bgDrawable = new ColorGLDrawable(0x88ffffff);
		barDrawable = GLDrawable.getDrawable(getResources(),
				R.drawable.bg_screededict_roll);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		bgDrawable.setBounds(0, 0, r - l, b - t);
		if (barWidthRatio > 0)
		{
			// E.g. a 400 px view with ratio 0.25 gives a 100 px bar, and offset ratio 0.5 places
			// it at 150 to 250.
			int actual_w = (int) (getWidth() * barWidthRatio);
			int actual_h = getHeight();
			int offset = (int) ((getWidth() - actual_w) * barOffsetRatio);
			barDrawable.setBounds(offset, 0, offset + actual_w, 0 + actual_h);
		}
	}

	@Override
	protected void onDraw(GLCanvas canvas)
	{
		super.onDraw(canvas);
		bgDrawable.draw(canvas);
		barDrawable.draw(canvas);
	}

	public void setBarWidthRatio(float barWidthRatio)
	{
		this.barWidthRatio = barWidthRatio;
	}

	public void setBarOffsetRatio(float aBarOffsetRatio)
	{
		this.barOffsetRatio = aBarOffsetRatio;
		// Bounds are recomputed here so the bar moves without waiting for a new layout; invalidate
		// then asks for a redraw.
		if (barWidthRatio > 0)
		{
			int actual_w = (int) (getWidth() * barWidthRatio);
			int actual_h = getHeight();
			int offset = (int) ((getWidth() - actual_w) * barOffsetRatio);
			barDrawable.setBounds(offset, 0, offset + actual_w, 0 + actual_h);
		}
		invalidate();
	}

	class IndicatorAnimation extends Animation
	{

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation3D t)
		{
			int left = (int) (startRect.left + (endRect.left - startRect.left)
					* interpolatedTime);
			int top = (int) (startRect.top + (endRect.top - startRect.top)
					* interpolatedTime);
			int right = (int) (startRect.right + (endRect.right - startRect.right)
					* interpolatedTime);
			int bottom = (int) (startRect.bottom + (endRect.bottom - startRect.bottom)
					* interpolatedTime);
			barDrawable.setBounds(left, top, right, bottom);
		}

	}

	@Override
	public void cleanup()
	{
		super.cleanup();
		if (barDrawable != null)
			barDrawable.clear();
		if (bgDrawable != null)
			bgDrawable.clear();
	}

	@Override
	public void onScrollChanged(int scrollX, int scrollY, int scrollRange,
			int offsetRange)
	{
		// E.g. scrollRange 300 of offsetRange 1200 gives a 0.25 width ratio, and scrollX 450 over
		// the 900 px scroll distance gives offset ratio 0.5.
		setBarWidthRatio((float) scrollRange / offsetRange);
		int scrollDis = offsetRange - scrollRange;
		// With no scroll distance left, the previous offset ratio is kept.
		if (scrollDis > 0)
			setBarOffsetRatio((float) scrollX / scrollDis);
	}
}
