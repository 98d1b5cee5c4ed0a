/*
 * Screen-transition effector that inherits the cuboid-outside effect; its drawView override only
 * hands every call to the superclass.
 */
package com.ralsadex.launcherpro.common.screeneffect;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.scroller.effector.subscreeneffector.CuboidOutsideEffector;

public class CuboidEffector extends CuboidOutsideEffector{
	@Override
	protected void drawView(GLCanvas canvas, int currentScreen, int scrollingDirection, boolean drawingCache) {
		super.drawView(canvas, currentScreen, scrollingDirection, drawingCache);
	}
	
}
