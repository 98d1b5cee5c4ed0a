/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

/** A GL shader program; nothing is compiled here. */
public class GLShaderProgram {
}
