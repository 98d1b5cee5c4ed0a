/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine;

/** An object that releases what it holds. */
public interface ICleanup {
    void cleanup();
}
