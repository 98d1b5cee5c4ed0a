package com.ralsadex.launcherpro.common.gesture;

import com.ralsadex.launcherpro.common.geometry.StrokePath;

/**
 * Told about the strokes a StrokeDetector sees; returning true consumes the gesture.
 */
public interface StrokeListener {

	/** One finger moved; width and height are the stroke's extent from its start. */
	boolean onStroke(StrokePath strokePath, float strokeWidth, float strokeHeight);

	/** More than two fingers moved. */
	boolean onMultiStroke(StrokePath strokePath, float strokeWidth, float strokeHeight, int pointerCount);

	/**
	 * Two fingers moved: scale is their distance over the distance when the second went down,
	 * (centerX, centerY) their centre, (offsetX, offsetY) how far the centre moved, span their
	 * distance and angle how far the line between them turned, in degrees.
	 */
	boolean onPinch(StrokePath strokePath, float scale, float centerX, float centerY, float offsetX,
			float offsetY, float span, float angle);

	/** The last finger went up. */
	boolean onStrokeEnd(StrokePath strokePath);
}
