package com.ralsadex.launcherpro.common.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.ralsadex.launcherpro.common.geometry.StrokePath;

/**
 * Turns touch events into strokes for a StrokeListener: one-finger strokes, two-finger pinches
 * (scale, centre, turn) and strokes of more fingers.
 */
public class StrokeDetector {

	private static final int MAX_POINTS = 20;

	private final StrokeListener listener;
	private final StrokePath path = new StrokePath();
	private final StrokePath startPath = new StrokePath();
	private final float[] xs = new float[MAX_POINTS];
	private final float[] ys = new float[MAX_POINTS];
	private final float[] widths = new float[MAX_POINTS];
	private final int[] tags = new int[MAX_POINTS];
	private float downX;
	private float downY;
	private boolean pinchStarted;

	public StrokeDetector(Context context, StrokeListener listener) {
		this.listener = listener;
	}

	/** True when the listener consumed the gesture. */
	public boolean onTouchEvent(MotionEvent ev) {
		int count = Math.min(ev.getPointerCount(), MAX_POINTS);
		for (int i = 0; i < count; i++) {
			xs[i] = ev.getX(i);
			ys[i] = ev.getY(i);
			widths[i] = ev.getSize(i);
			tags[i] = ev.getPointerId(i);
		}
		path.set(count, xs, ys, widths, tags, ev.getActionMasked(), false, ev.getEventTime());
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				pinchStarted = false;
				return false;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (count == 2) {
					startPath.copyFrom(path);
					pinchStarted = true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (count == 1) {
					return listener.onStroke(path, Math.abs(ev.getX() - downX), Math.abs(ev.getY() - downY));
				}
				if (count == 2 && pinchStarted && startPath.getExtent() > 0) {
					float scale = path.getExtent() / startPath.getExtent();
					float angle = StrokePath.toDegrees(path.getAngle() - startPath.getAngle());
					if (angle > 180f) {
						angle -= 360f;
					} else if (angle < -180f) {
						angle += 360f;
					}
					return listener.onPinch(path, scale, path.getCenterX(), path.getCenterY(),
							path.getCenterX() - startPath.getCenterX(), path.getCenterY() - startPath.getCenterY(),
							path.getExtent(), angle);
				}
				return count > 2 && listener.onMultiStroke(path, path.getSpanX(), path.getSpanY(), count);
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pinchStarted = false;
				return listener.onStrokeEnd(path);
			default:
				return false;
		}
	}
}
