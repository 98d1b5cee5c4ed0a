/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

/** Told when GL textures are lost; with no GL context here it is never called. */
public interface TextureListener {
    void onTextureInvalidate();
}
