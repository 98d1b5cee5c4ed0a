package com.ralsadex.launcherpro.common.effect4;

import com.selnorex.engine.graphics.TextureShader;

/**
 * A texture shader that can get its size.
 */
public class SizedTextureShader extends TextureShader {
	
	/**
	 * The defaults of 1 hold until setSize/setOffset are called. FramebufferChain passes the
	 * viewport size as size and the source size as offset.
	 */
	private int sizeX = 1;
	private int sizeY = 1;
	private int offsetX = 1;
	private int offsetY = 1;
	
	/**
	 * aTexCoord is passed unchanged to textureCoordinate. A custom fragment shader paired with
	 * this vertex shader must declare that same varying.
	 */
	public static final String DEFAULT_VERTEX_SHADER = 
		"attribute vec4 aPosition;\n" +
		"attribute vec2 aTexCoord;\n" +
		"uniform mat4 uMVPMatrix;\n" +
		" \n" +
		"varying vec2 textureCoordinate;\n" +
		" \n" +
		"void main()\n" +
		"{\n" +
		"    gl_Position = uMVPMatrix * aPosition;\n" +
		"    textureCoordinate = aTexCoord;\n" +
		"}";

	public static final String DEFAULT_FRAGMENT_SHADER = 
		"varying highp vec2 textureCoordinate;\n" +
		" \n" +
		"uniform sampler2D inputImageTexture;\n" +
		" \n" +
		"void main()\n" +
		"{\n" +
		"     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
		"}";

	/**
	 * Creates a new {@link SizedTextureShader}.
	 */
	public SizedTextureShader() {
		super(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
	}

	/**
	 * Creates a new {@link SizedTextureShader}.
	 * 
	 * @param vertexShaderText
	 *            the vertex shader text
	 * @param fragmentShaderText
	 *            the fragment shader text
	 */
	public SizedTextureShader(String vertexShaderText, String fragmentShaderText) {
		super(vertexShaderText, fragmentShaderText);
	}
	
	/**
	 * These location fields are never assigned in this class.
	 */
	protected int positionLocation;
	protected int texCoordLocation;
	protected int mvpLocation;
	protected int textureLocation;
	
	/**
	 * Called before the shader renders. Sets up any shader-dependent values before rendering.
	 */
	public void prepare() {
		// do nothing
	}
	
	public void setSize(int x, int y) {
		this.sizeX = x;
		this.sizeY = y;
	}
	
	public int getSizeX() {
		return this.sizeX;
	}
	
	public int getSizeY() {
		return this.sizeY;
	}
 
	public void setOffset(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}
	
	public int getOffsetX() {
		return offsetX;
	}
	
	public int getOffsetY() {
		return offsetY;
	}
}
