/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

/**
 * A shader effect attached to a GLDrawable. Drawables draw through the android canvas here,
 * so wrappers are kept but not run.
 */
public abstract class GLShaderWrapper implements TextureListener {
    public GLShaderWrapper() {
    }

    public void onDraw(RenderContext rc) {
    }

    public GLShaderProgram onRender(RenderContext rc) {
        return null;
    }

    protected void onProgramBind() {
    }

    protected boolean onProgramCreated() {
        return true;
    }

    @Override
    public void onTextureInvalidate() {
    }

    public void register() {
    }

    public void unregister() {
    }
}
