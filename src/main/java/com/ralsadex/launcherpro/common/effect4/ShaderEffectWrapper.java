/*
 * Adapts a SizedTextureShader to the GLShaderWrapper interface so that it can be set on a drawable
 * as an effect. Lifecycle calls (register, unregister, onTextureInvalidate) go first to the
 * wrapper's own base class and then to the held shader. setSize and setOffset only forward to the
 * shader. At draw time onRender binds the shader, loads the render context's matrix and runs
 * prepare, then returns the shader as the program to use.
 */
package com.ralsadex.launcherpro.common.effect4;

import com.selnorex.engine.graphics.GLShaderProgram;
import com.selnorex.engine.graphics.GLShaderWrapper;
import com.selnorex.engine.graphics.RenderContext;

public class ShaderEffectWrapper extends GLShaderWrapper {
	public static final int MODE_100 = 100;
	public static final int MODE_101 = 101;
	public static final int MODE_102 = 102;
	public static final int MODE_103 = 103;
	public static final int MODE_104 = 104;
	public static final int MODE_105 = 105;
	public static final int MODE_106 = 106;
	public static final int MODE_107 = 107;
	public static final int MODE_108 = 108;
	public static final int MODE_109 = 109;
	public static final int MODE_110 = 110;
	public static final int MODE_111 = 111;
	public static final int MODE_112 = 112;
	public static final int MODE_113 = 113;
	public static final int MODE_114 = 114;
	public static final int MODE_115 = 115;
	public static final int MODE_116 = 116;
	public static final int MODE_117 = 117;
	public static final int MODE_118 = 118;
	public static final int MODE_119 = 119;
	public static final int MODE_120 = 120;
	public static final int MODE_121 = 121;
	public static final int MODE_122 = 122;
	public static final int MODE_123 = 123;
	public static final int MODE_124 = 124;
	
	/**
	 * Protected so that subclasses can assign a different shader. The forwarding methods below
	 * skip the call when it is null.
	 */
	protected SizedTextureShader shader = new SizedTextureShader();
	
	public SizedTextureShader getShader() {
		return shader;
	}
	
	public void setSize(int x, int y) {
		if (shader != null) {
			shader.setSize(x, y);
		}
	}
	
	public void setOffset(int x, int y) {
		if (shader != null) {
			shader.setOffset(x, y);
		}
	}
	
	@Override
	public void register() {
		// Base registration runs before the shader's, and unregistration follows the same order.
		super.register();
		if (shader != null) {
			shader.register();
		}
	}
	
	@Override
	public void unregister() {
		super.unregister();
		if (shader != null) {
			shader.unregister();
		}
	}
	
	@Override
	public void onTextureInvalidate() {
		super.onTextureInvalidate();
		if (shader != null) {
			shader.onTextureInvalidate();
		}
	}
	
	@Override
	protected boolean onProgramCreated() {
		return false;
	}
	
	@Override
	protected void onProgramBind() {
		
	}
	
	@Override
	public void onDraw(RenderContext rc) {
		
	}
	
	@Override
	public GLShaderProgram onRender(RenderContext rc) {
		// If the bind fails, null is returned and the matrix and prepare steps are skipped.
		if (!shader.bind()) {
			return null;
		}
		
		// The matrix is set before prepare, so a subclass's prepare can rely on it already being
		// loaded.
		shader.setMatrix(rc.matrix, 0);
		shader.prepare();
		return shader;
	}
}
