/*
 * Lifecycle contract for drop effects: start, per-frame draw2, end, an idle check and resource
 * release.
 */
package com.ralsadex.launcherpro.common.effect2;

import com.selnorex.engine.graphics.GLCanvas;

public interface Effect {
	
	void start();
	
	boolean draw2(GLCanvas canvas);
	
	void end();
	
	boolean isIdle();
	
	boolean keepDrawing();
	
	void release();
}
