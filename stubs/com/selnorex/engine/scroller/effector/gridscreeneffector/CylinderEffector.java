/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.scroller.effector.gridscreeneffector;

/** A grid page effect (Cylinder): 3D in the engine, drawn here as a plain slide. */
public class CylinderEffector extends MGridScreenEffector {
    public CylinderEffector() {
    }
}
