package com.ralsadex.launcherpro.common.screeneffect;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.scroller.effector.subscreeneffector.MSubScreenEffector;

/**
 * Torsion (effect 37): each screen in view turns about its vertical centre line as it moves, up to
 * a quarter turn at one screen away, and fades; the screen behind is drawn first.
 */
public class SpecialEffector extends MSubScreenEffector {

	private static final float MAX_ANGLE = 90f;

	@Override
	protected boolean onDrawScreen(GLCanvas canvas, int screen, int offset, boolean first) {
		float fraction = mWidth > 0 ? Math.max(-1f, Math.min(1f, offset / (float) mWidth)) : 0f;
		canvas.translate(mScroll + offset + mWidth / 2f, mHeight / 2f);
		canvas.rotateAxisAngle(-MAX_ANGLE * fraction, 0, 1, 0);
		canvas.translate(-mWidth / 2f, -mHeight / 2f);
		mAlpha = (int) (255 * (1f - Math.abs(fraction)));
		return true;
	}

	@Override
	protected boolean toReverse() {
		return true;
	}
}
