/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller.effector.gridscreeneffector;

import com.selnorex.engine.graphics.GLCanvas;

/** A paged grid whose cells an MGridScreenEffector draws one at a time. */
public interface GridScreenContainer {
    void drawScreenCell(GLCanvas canvas, int screen, int cell);
}
