/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics.geometry;

import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.Texture;

/** Draws a GLObject with a texture (a mesh: not drawn here). */
public class TextureGLObjectRender extends GLObjectRender {
    public Texture mTexture;

    public void setTexture(Texture texture) {
        mTexture = texture;
    }

    public void drawTranslucentObject(GLCanvas canvas, GLObject object, int alpha, int srcAlpha) {
    }

    @Override
    public void clear() {
        mTexture = null;
    }
}
