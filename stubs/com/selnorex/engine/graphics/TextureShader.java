/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

/** A texture-drawing shader program. No GL here: bind() fails, so callers skip their uniforms. */
public class TextureShader extends GLShaderProgram implements TextureListener {
    protected final String mVertexShader;
    protected final String mFragmentShader;

    public TextureShader(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public boolean bind() {
        return false;
    }

    public int getUniformLocation(String name) {
        return -1;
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

    public void setMatrix(float[] matrix, int offset) {
    }
}
