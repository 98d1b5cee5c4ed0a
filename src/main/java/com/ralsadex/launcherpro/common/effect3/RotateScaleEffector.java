/*
 * Transforms each screen while screens scroll: it shrinks and fades the screen by the square of
 * the sine of its offset, translates it, and rotates it about the Y axis around one edge.
 * onSizeChanged sets the radians per pixel. Until then the factor is 0, and screens draw at full
 * scale with no rotation.
 */
package com.ralsadex.launcherpro.common.effect3;

import android.graphics.Camera;
import android.graphics.Matrix;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.scroller.effector.subscreeneffector.MSubScreenEffector;
import com.ralsadex.launcherpro.common.effect.SubScreenTypeResolver;

/***
 * Rotate-Scale Effect:
 * screens shrink and fade while scrolling and rotate around the Y axis
 * */
class RotateScaleEffector extends MSubScreenEffector {
	static final int DIRECTION_FORWARD = 1;

	static final float MIN_SCALE = 0.7f;
	static final float MAX_ANGLE = 200f;
	static final int SPLIT_COUNT = 10;

	// min zoom percent
	float mMinScale = 0.7f;
	// max zoom percent
	float mMaxScale = 1;
	Matrix mMatrix = new Matrix();
	Camera mCamera = new Camera();
	float mRadiansPerPixel;

	public RotateScaleEffector() {
		mCombineBackground = false;
	}

	@Override
	protected boolean onDrawScreen(GLCanvas canvas, int width, int height, boolean current) {
		float offset = mScroller
				.getCurrentScreenDrawingOffset(current);
		float theta;
		mNeedQuality = false;

		// One full screen of offset maps to pi/2 radians, so the squared sine runs from 0 to 1
		// across a screen.
		theta = offset * mRadiansPerPixel;
		float sinTheta = (float) Math.sin(theta);
		sinTheta = sinTheta * sinTheta;
		// For example, at half a screen of offset theta is pi/4 and sin² is 0.5. That gives a
		// scale of 0.85, an alpha of 255 - 122.5, which is 132, and a rotation of 200 * (0.85 - 1)
		// = -30 degrees for the current screen.
		float scale = mMaxScale - (mMaxScale - mMinScale) * sinTheta;
		mAlpha = (int) (255 - 245 * sinTheta);

		float direction = DIRECTION_FORWARD;
		float workWidth = mWidth * scale;
		if (current) {
			offset += mScreenSize * (1 - scale);
		} else {
			direction = -direction;
		}

		float reference = 0;

		if (mOrientation == 0) {
			reference = (1 - scale) * 0.5f * mHeight;
			canvas.translate(offset + mScroll, reference);
		} else {
			reference = (1 - scale) * 0.5f * mWidth;
			canvas.translate(reference, offset + mScroll);
		}

		float pivotX = 0;
		float pivotY = 0;
		// The current screen pivots on its scaled right edge, and the other screen on its left
		// edge with the angle sign flipped, so the two turn toward each other.
		if (direction > 0) {
			pivotX = workWidth;
		}
		pivotY = mHeight * 0.5f;

		float rotateAngle = direction * MAX_ANGLE * (scale - mMaxScale);
		canvas.translate(pivotX, pivotY);
		canvas.rotateAxisAngle(rotateAngle, 0, 1, 0);
		canvas.translate(-pivotX, -pivotY);
		canvas.scale(scale, scale);
		return true;
	}

	@Override
	public void onSizeChanged() {
		super.onSizeChanged();
		// Depends on mScreenSize already being updated by the call to super above.
		mRadiansPerPixel = (float) (Math.PI * 0.5 / mScreenSize);
	}
	
    @Override
    protected void drawView(GLCanvas canvas, int width, int height, boolean current) {
		int type = SubScreenTypeResolver.resolveContainerType(mContainer, canvas, mWidth / 2, mHeight);
		
		super.drawView(canvas, width, height, current);

		if (type != -1) {
			canvas.restoreToCount(type);
		}
    }

}
