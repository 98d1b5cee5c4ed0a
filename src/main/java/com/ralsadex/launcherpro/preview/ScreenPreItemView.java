/*
 * Draws another view, held as content, shrunk to fit this item's width, so a full workspace screen
 * shows as a thumbnail. Each draw stores the current scale and sizes in static fields shared by
 * every instance; PreviewLayout also writes topOffset. On long click, the last touch point is
 * mapped back into content coordinates, and the view that the content CellLayout reports for the
 * nearest vacant cell gets the long click.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.view.celllayout.CellLayout;

public class ScreenPreItemView extends GLFrameLayout implements GLView.OnLongClickListener {
	protected GLView content;

	/**
	 * Set by the most recent dispatchDraw of any instance, not tied to a single item.
	 */
	public static float scale;
	public static float lastScale;

	public static int contentWidth;
	public static int itemWidth;
	public static int itemHeight;
	/**
	 * Scratch objects shared by all instances and reused on every layout.
	 */
	private static final Point anchorPoint = new Point();
	private static final Transformation3D tmpTransform = new Transformation3D();
	private static final int[] tmpLocation = new int[2];

	public static int topOffset;

	public ScreenPreItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScreenPreItemView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initLayout();
	}

	private void initLayout() {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		int[] location = tmpLocation;
		getLocationOnScreen(location);
		((GLView) getGLParent()).getLocationOnScreen(location);

		Point anchor = anchorPoint;
		anchor.set(0, location[1] + top);

		this.setDrawingCacheAnchor(anchor);

		Transformation3D t = tmpTransform;
		t.clear().setTranslate(0, top);
		setDrawingCacheTransform(t);
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas) {
		// Only content is drawn; any children of this frame are not dispatched. Example: a
		// 240-wide item showing 720-wide content draws at scale 0.333.
		if (content != null) {
			itemWidth = getWidth();
			itemHeight = getHeight();
			contentWidth = content.getWidth();
			scale = (float) getWidth() / content.getWidth();
			lastScale = scale;
			canvas.save();
			canvas.scale(scale, scale);
			content.draw(canvas);
			canvas.restore();
		}
	}

	public float getScale() {
		// Computed from this item's own widths rather than the static scale, so the result does
		// not depend on which item drew last.
		return (float) getWidth() / content.getWidth();
	}

	public void setContent(GLView content) {
		this.content = content;
	}

	public GLView getContent() {
		return content;
	}

	private int touchX;
	private int touchY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The touch point is stored in this view's coordinates for onLongClick to use.
		touchX = (int) event.getX();
		touchY = (int) event.getY();

		return super.dispatchTouchEvent(event);
	}

	@Override
	public void cleanup() {
		super.cleanup();
		content = null;
	}

	@Override
	public boolean onLongClick(GLView v) {
		if (content != null && content instanceof CellLayout) {
			CellLayout cell = (CellLayout) content;
			final int[] xy = new int[2];
			// Dividing by the scale maps thumbnail coordinates into content coordinates; for
			// example, a touch at (80, 60) at scale 0.333 becomes about (240, 180).
			cell.findNearestVacantCell((int) (touchX / scale), (int) (touchY / scale), 1, 1, xy);
			GLView itemView = cell.getViewAt(xy[0], xy[1]);
			if (itemView != null) {
				itemView.performLongClick();
			}
		}
		// Always consumes the long click, even when there is no CellLayout content.
		return true;
	}
}
