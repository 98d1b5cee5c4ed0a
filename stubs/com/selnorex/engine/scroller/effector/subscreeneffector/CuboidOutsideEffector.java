/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller.effector.subscreeneffector;

/** The cube seen from outside: a 3D effect, drawn here as a plain slide. */
public class CuboidOutsideEffector extends MSubScreenEffector {
    public CuboidOutsideEffector() {
    }
}
