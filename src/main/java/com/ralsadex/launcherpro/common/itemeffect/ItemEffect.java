/*
 * Contract for animated touch feedback on an item, with state codes for press and release and two
 * separate action codes.
 */
package com.ralsadex.launcherpro.common.itemeffect;

import com.selnorex.engine.graphics.GLCanvas;

public interface ItemEffect {

	/**
	 * STATE_NONE serves both as the resting state and as the value meaning "no queued action".
	 */
	public static final int STATE_NONE = -1;
	public static final int STATE_PRESS = 0;
	public static final int STATE_RELEASE = 1;

	/**
	 * Values 100 and 101 do not overlap the state codes -1 to 1, so both kinds share the state and
	 * pendingType fields.
	 */
	public static final int ACTION_FIRST = 100;
	public static final int ACTION_SECOND = 101;

	public boolean isAnimating();

	public boolean handleAction(int action);

	public boolean draw(GLCanvas canvas);

	public void dispatchAction(int action);

	public void reset();

	public boolean shouldRedraw();

	public boolean stop();

}
