/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller.effector.subscreeneffector;

import com.selnorex.engine.graphics.GLCanvas;

/** A paged view whose screens an MSubScreenEffector draws one at a time. */
public interface SubScreenContainer {
    void drawScreen(GLCanvas canvas, int screen);

    void drawScreen(GLCanvas canvas, int screen, int alpha);
}
