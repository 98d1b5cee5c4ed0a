/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

/** Work queued to run on the render thread between draws. */
public interface Renderable {
    void run(long time, RenderContext rc);
}
