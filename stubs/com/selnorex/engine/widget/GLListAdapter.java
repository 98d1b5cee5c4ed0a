/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.widget;

/** The adapter of a GLListView. */
public interface GLListAdapter extends GLAdapter {
}
