/*
 * Builds a separable Gaussian blur by generating GLSL source at construction. kernelSize turns a
 * radius into an even tap count. vertexShader and fragmentShader turn that count into normalized
 * weights and merged sample offsets, which GaussianBlurProgram compiles. On each draw, the
 * inherited prepare alternation makes the program set one axis of the texel step to spacing over
 * getOffsetX or getOffsetY and the other axis to zero. Up to seven offset pairs travel as vertex
 * varyings, and any further pairs are computed per fragment.
 */
package com.ralsadex.launcherpro.common.effect4;

import static java.lang.Math.exp;
import static java.lang.Math.floor;
import static java.lang.Math.log;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import android.opengl.GLES20;
import android.util.Log;

/**
 * A filter that blurs the contents using a Gaussian kernel.
 * 
 * The blur is applied in two separate passes: horizontally & vertically.
 */
public class GaussianBlur extends FilterBase {

  
	/**
	 * @param density the screen density the blur parameters are chosen for.
	 */
	   public static GaussianBlur forDensity(float density) {
	        // Each branch covers the densities up to its value, so 1.75 uses the 2 branch.
	        // Any value above 2.5 uses the largest radius.
	        float radius = 0, spacing = 0.5f, scale=0.25f;
	        // With the defaults above, the lowest band is radius 5, spacing 0.5 and scale 0.25;
	        // radius 5 gives kernelSize 12, so six merged pairs, all within the seven varyings.
	        if (density <= .5f) {
	            radius = 5.f;
	        }
	        else if (density <= 1f) {
	            radius = 8.f;
	            spacing=0.4f;
	        }
	        else if (density <= 1.5f) {
	            radius = 10.f;
	        }
	        else if (density <= 2f) {
	            radius = 15.f;
	            spacing=0.7f;
	            scale=0.3f;
	        }else if (density <= 2.5f) {
	            radius = 15f;
	            spacing=1.2f;
	            scale=0.4f;
	        }
	        else if (density > 2.5f) {
	            radius = 20f;
	            spacing=1.5f;
	            scale=0.5f;
	        }
	        else {
	            // Reached only when density is NaN, since every comparison above is then false;
	            // radius stays 0, kernelSize(0) evaluates to 0 and both shader builders return
	            // empty strings.
	            spacing = 0;
	            scale = 0;
	        }
	        Log.d("fxdev", "density:"+ density);
	        Log.d("fxdev", "radius:"+ radius + ", spacing:" + spacing + ", scale:" + scale);
	        // The scale comes from the table here, whereas the two-argument constructor would
	        // leave it at 1.
	        return new GaussianBlur(radius, spacing , scale);
	    }
	   
	/**
	 * Holds the uniform locations looked up once the program exists, plus the current spacing,
	 * which each pass divides by the base shader's offset for that axis.
	 */
	public static class GaussianBlurProgram extends ShaderProgram {

		public GaussianBlurProgram(String vs, String fs, float spacing) {
			super(vs, fs);
			this.spacing = spacing;
		}
		
		private int texelWidthLocation;
		private int texelHeightLocation;

		private float spacing;
    
		@Override
		protected boolean onProgramCreated() {
			// Uniform lookup is skipped when the base setup fails, and that failure is passed on.
			if (!super.onProgramCreated())
				return false;

			texelWidthLocation = getUniformLocation("uTexelWidthOffset");
			texelHeightLocation = getUniformLocation("uTexelHeightOffset");
			  
			return true;
		}
	
		@Override
		public void setParameter(Object value) {
			// Only a Float is accepted: any other type fails the cast and null fails the unboxing.
			// The new spacing takes effect from the next pass.
			this.spacing = (Float) value;			
		}
		
		@Override
		public Object getParameter() {
			// Always null, so FilterBase.getParameter returns null for this filter even after
			// setParameter.
			return null;
		}

		@Override
		protected void applyHorizontalPass() {
			// The zero on the other axis keeps every tap on a single row; for example, with
			// spacing 0.7 and getOffsetX() 0.5 the step is 1.4.
			GLES20.glUniform1f(texelWidthLocation, spacing / getOffsetX());
			GLES20.glUniform1f(texelHeightLocation, 0);
		}
		
		@Override
		protected void applyVerticalPass() {
			GLES20.glUniform1f(texelWidthLocation, 0);
			GLES20.glUniform1f(texelHeightLocation, spacing / getOffsetY());
		}
	}
	
	/**
	 * FilterBase's constructor has already run createProgram, which returns null, so shader is
	 * usable only after this assignment. Radius 30 gives kernelSize 46, that is 23 pairs: 7 go in
	 * varyings and 16 are computed in the fragment shader. Scale stays 1.
	 */
	public GaussianBlur() {
         String vs, fs;
        
        vs = vertexShader(kernelSize(30), 30, true);
        fs = fragmentShader(kernelSize(30), 30, true);
        
		shader = new GaussianBlurProgram(vs, fs, .5f);
		
	}

	public GaussianBlur(float radius, float spacing) {		                   
        String vs = vertexShader(kernelSize(radius), radius, true);
        String fs = fragmentShader(kernelSize(radius), radius, true);
        
		shader = new GaussianBlurProgram(vs, fs, spacing);		
	}
	
	public GaussianBlur(float radius, float spacing, float scale) {		                   
        String vs = vertexShader(kernelSize(radius), radius, true);
        String fs = fragmentShader(kernelSize(radius), radius, true);
        
		shader = new GaussianBlurProgram(vs, fs, spacing);		
		
		// Set after the program is built, because the generated source does not depend on scale.
		this.scale = scale;
	}
	
   	/**
   	 * The base constructor stores this null, and every constructor here replaces it afterwards.
   	 */
   	@Override
	protected ShaderProgram createProgram() {
		/* the shader program is set up by the constructors instead */
		return null;
	}
	
    // distance at which the Gaussian weight drops below 1/256, rounded up to an even number
    private int kernelSize(float radius) {
        // For example, radius 5 gives sig2 -50 and sqrtSigPi2 about 12.53, log(12.53/256) is about
        // -3.02, and sqrt(150.8) floors to 12, already even. Radius 15 floors to 29 and rounds to
        // 30, and radius 10 gives 22.
        double sigma = radius;
        double sig2 = -2.0 * pow(sigma, 2);
        double sqrtSigPi2 = sqrt(Math.PI * 2.0 * pow(sigma, 2));

        // Once radius exceeds about 102, the log turns positive, the square root is NaN and the
        // int cast yields 0, which both builders treat as empty.
        short size = (short) (int) floor(sqrt(sig2 * log(1.0 / 256.0 * sqrtSigPi2)));
        return (short) (size+size%2);
    }

	
	/**
	 * Functions for generating the shaders.
	 */
    private  String vertexShader(int size, float sigma, boolean useVec4)
    {
    	// size must be 0 or even: for an odd size, the pair loop below would read index 2*count,
    	// one past the weight array.
    	if(size==0) return "";
    	
        double mul = 1.0 / sqrt(2.0 * Math.PI * pow((double) (sigma), 2.0));
        int usedRadius = size;

        double[] standardGaussWeights = new double[usedRadius + 1];
        double sum = 0;

        // get weights on x-axis
        for (int i = 0; i < usedRadius + 1; i++) {
            // Only one side of the kernel is stored, so every non-centre weight counts twice in
            // the sum; after normalizing, the centre plus both sides totals 1.
            standardGaussWeights[i] = mul * exp(-pow((double) (i), 2.0) / (2.0 * pow((double) (sigma), 2.0)));

            if (i == 0) {
                sum += standardGaussWeights[i];
            } else {
                sum += 2.0 * standardGaussWeights[i];
            }
        }

        // normalize weights
        for (int i = 0; i < usedRadius + 1; i++) {
            standardGaussWeights[i] = standardGaussWeights[i] / sum;
        }


        // Each merged sample covers two taps, so this is size/2 rounded up, capped at 7 to bound
        // the varyings; size 12 gives 6, and size 22 gives 11, capped to 7.
        short linearSampleCount = (short) (usedRadius / 2 + usedRadius % 2);
        linearSampleCount = (linearSampleCount < 7) ? linearSampleCount : 7;

        // from these weights we calculate the sample offsets
        double[] optimizedGaussianOffsets = new double[linearSampleCount];
        for (int i = 0; i < linearSampleCount; i++) {
            double firstWeight = standardGaussWeights[i * 2 + 1];
            double secondWeight = standardGaussWeights[i * 2 + 2];
            double optimizedWeight = firstWeight + secondWeight;

            // Weighted mean of the two tap positions. For sigma 5 and i 0, taps 1 and 2 weigh
            // about 0.980 and 0.923 of the peak, giving an offset of about 1.485.
            optimizedGaussianOffsets[i] = (firstWeight * (i * 2 + 1) + secondWeight * (i * 2 + 2)) / optimizedWeight;
        }


        // Header
        String shaderString;
        // The vec4 layout packs a pair's plus and minus coordinates into xy and zw, which halves
        // the array compared with the vec2 layout; every constructor here passes true.
        if (useVec4) {
            shaderString = "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTexCoord;\n" +
                    "\n" +
                    "uniform mat4 uMVPMatrix;\n" +
                    "uniform float uTexelWidthOffset;\n" +
                    "uniform float uTexelHeightOffset;\n" +
                    "\n" +
                    "varying vec4 vBlurCoordinates[" + (short)(1 + linearSampleCount) + "];\n";

        } else {
            shaderString = "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTexCoord;\n" +
                    "\n" +
                    "uniform mat4 uMVPMatrix;\n" +
                    "uniform float uTexelWidthOffset;\n" +
                    "uniform float uTexelHeightOffset;\n" +
                    "\n" +
                    "varying vec2 vBlurCoordinates[" + (short)(1 + 2*linearSampleCount) + "];\n";
        }

        shaderString += "\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = uMVPMatrix * aPosition;\n" +
                "    \n" +
                "    vec2 singleStepOffset = vec2(uTexelWidthOffset, uTexelHeightOffset);\n";

        // Inner offset loop
        if (useVec4) {
            // Slot 0 is the unshifted centre coordinate, which the fragment shader weights by the
            // centre tap and uses as the base for pairs beyond the varyings.
            shaderString += "    vBlurCoordinates[0].xy = aTexCoord.xy;\n";
            for (int i = 0; i < linearSampleCount; i++) {
                shaderString += "    vBlurCoordinates[" +  (short)(i+1) + "].xy = aTexCoord.xy + singleStepOffset * " + optimizedGaussianOffsets[i] + ";\n";
                shaderString += "    vBlurCoordinates[" + (short)(i+1) + "].zw = aTexCoord.xy - singleStepOffset * " + optimizedGaussianOffsets[i] + ";\n";
            }
        } else {
            shaderString += "    vBlurCoordinates[0] = aTexCoord.xy;\n";
            for (int i = 0; i < linearSampleCount; i++) {
                shaderString += "    vBlurCoordinates[" +  (short)(i * 2 + 1) + "] = aTexCoord.xy + singleStepOffset * " + optimizedGaussianOffsets[i] + ";\n";
                shaderString += "    vBlurCoordinates[" + (short)(i * 2 + 2) + "] = aTexCoord.xy - singleStepOffset * " + optimizedGaussianOffsets[i] + ";\n";
            }
        }

        // Footer
        shaderString += "}\n";
        return shaderString;
    }
    

    
    private String fragmentShader(int size, float sigma, boolean useVec4)
    {
    	if(size==0) return "";
    	
        double mul = 1.0 / sqrt(2.0 * Math.PI * pow((double) (sigma), 2.0));
        int usedRadius = size;

        // Header
        short trueNumberOfOptimizedOffsets = (short) (usedRadius / 2 + usedRadius % 2);
        // Must equal the vertex shader's capped count, since the varying array declarations on
        // both sides have to agree.
        trueNumberOfOptimizedOffsets = (trueNumberOfOptimizedOffsets < 7) ? trueNumberOfOptimizedOffsets : 7;
        
        // Uncapped pair count, and its excess over the capped one is the number of pairs computed
        // in this shader; size 46 gives 23 against 7, so 16 pairs.
        short numberOfOptimizedOffsets = (short) (usedRadius / 2 + usedRadius % 2);


        double[] standardGaussWeights = new double[usedRadius + 1];
        double sum = 0;
        // Same formula as in vertexShader, so the weights match the offsets baked into the vertex
        // source.
        for (int i = 0; i < usedRadius + 1; i++) {
            standardGaussWeights[i] = mul * exp(-pow((double) (i), 2.0) / (2.0 * pow((double) (sigma), 2.0)));

            if (i == 0) {
                sum += standardGaussWeights[i];
            } else {
                sum += 2.0 * standardGaussWeights[i];
            }
        }
        
        for (int i = 0; i < usedRadius + 1; i++)
        {
            standardGaussWeights[i] = standardGaussWeights[i] / sum;
        }        
		
        String shaderString;
        if (useVec4) {
            shaderString = "" +
                    "uniform sampler2D uInputImageTexture;\n" +
                    "uniform highp float uTexelWidthOffset;\n" +
                    "uniform highp float uTexelHeightOffset;\n" +
                    "\n" +
                    "varying highp vec4 vBlurCoordinates[" + (short)(1 + trueNumberOfOptimizedOffsets) + "];\n";
        } else {
            shaderString = "" +
                    "uniform sampler2D uInputImageTexture;\n" +
                    "uniform highp float uTexelWidthOffset;\n" +
                    "uniform highp float uTexelHeightOffset;\n" +
                    "\n" +
                    "varying highp vec2 vBlurCoordinates[" + (short) (1 + 2*trueNumberOfOptimizedOffsets) + "];\n";
        }

        shaderString += "\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 sum = vec4(0.0);\n";


        if (useVec4) {
            // The centre tap keeps its single weight, and each pair then adds both mirrored
            // samples with the combined weight of its two taps.
            shaderString += "    sum += texture2D(uInputImageTexture, vBlurCoordinates[0].xy) * " + standardGaussWeights[0] + ";\n";
            for (int i = 0; i < trueNumberOfOptimizedOffsets; i++) {
                double firstWeight = standardGaussWeights[i * 2 + 1];
                double secondWeight = standardGaussWeights[i * 2 + 2];
                double optimizedWeight = firstWeight + secondWeight;
                shaderString += "    sum += texture2D(uInputImageTexture, vBlurCoordinates[" + (short)(i+1) + "].xy) * " + optimizedWeight + ";\n";
                shaderString += "    sum += texture2D(uInputImageTexture, vBlurCoordinates[" + (short)(i+1) + "].zw) * " + optimizedWeight + ";\n";
            }
        } else {
            shaderString += "    sum += texture2D(uInputImageTexture, vBlurCoordinates[0]) * " + standardGaussWeights[0] + ";\n";
            for (int i = 0; i < trueNumberOfOptimizedOffsets; i++) {
                double firstWeight = standardGaussWeights[i * 2 + 1];
                double secondWeight = standardGaussWeights[i * 2 + 2];
                double optimizedWeight = firstWeight + secondWeight;
                shaderString += "    sum += texture2D(uInputImageTexture, vBlurCoordinates[" + (short)(i*2+1) + "]) * " + optimizedWeight + ";\n";
                shaderString += "    sum += texture2D(uInputImageTexture, vBlurCoordinates[" + (short)(i*2+2) + "]) * " + optimizedWeight + ";\n";
            }
        }

        // Entered only for kernels with more than seven pairs. Their coordinates are built here
        // from the uniforms instead of being interpolated.
        if (numberOfOptimizedOffsets > trueNumberOfOptimizedOffsets) {
            shaderString += "    highp vec2 singleStepOffset = vec2(uTexelWidthOffset, uTexelHeightOffset);\n";
            for (int i = trueNumberOfOptimizedOffsets; i < numberOfOptimizedOffsets; i++) {
                double firstWeight = standardGaussWeights[i * 2 + 1];
                double secondWeight = standardGaussWeights[i * 2 + 2];

                double optimizedWeight = firstWeight + secondWeight;
                double optimizedOffset = (firstWeight * (i * 2 + 1) + secondWeight * (i * 2 + 2)) / optimizedWeight;

                // Offsets are relative to slot 0, and the step uses the same uniforms as the
                // vertex shader, so the direction follows the current pass.
                shaderString += "    sum += texture2D(uInputImageTexture, vBlurCoordinates[0].xy + singleStepOffset * " + optimizedOffset + ") * " + optimizedWeight + ";\n";
                shaderString += "    sum += texture2D(uInputImageTexture, vBlurCoordinates[0].xy - singleStepOffset * " + optimizedOffset + ") * " + optimizedWeight + ";\n";
            }
        }

        // Footer
        shaderString += "    gl_FragColor = sum;\n" +
                "}\n";
        return shaderString;
    }
}
