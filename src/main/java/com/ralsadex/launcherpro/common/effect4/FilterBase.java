/*
 * Base for filters drawn in two passes: the constructor installs whatever createProgram returns,
 * and the nested program switches between a vertical and a horizontal setup on each prepare call.
 * Parameters go straight to that program.
 */
package com.ralsadex.launcherpro.common.effect4;

public abstract class FilterBase extends ShaderEffectWrapper {

	protected float scale = 1;
	
	public FilterBase() {
		// Runs before any subclass constructor body, so subclass fields are still unset while
		// createProgram executes.
		shader = createProgram();
	}

	public float getScale() {
		return scale;
	}

	
	public void setParameter(Object param) {
		((ShaderProgram) shader).setParameter(param);
	}
	
	public Object getParameter(){
		return ((ShaderProgram) shader).getParameter();
	}
	
	// creates the filter's shader program
	protected abstract ShaderProgram createProgram();
	
	public static abstract class ShaderProgram extends SizedTextureShader {
	    private int passIndex = 0;
	    
	    public ShaderProgram(String vs, String fs){
	    	super(vs,fs);
	    }
		
		@Override
		public void prepare(){
	    	super.prepare();

	    	// alternate vertical/horizontal pass
	    	if(passIndex == 0){
	    		applyVerticalPass();
	    		passIndex = 1;
	    	}else if(passIndex == 1){
	    		applyHorizontalPass();
	    		passIndex = 0;
	    	}
	    }
		protected abstract void applyHorizontalPass();
		
		protected abstract void applyVerticalPass();
	    
		public abstract void setParameter(Object param);
		
		public abstract Object getParameter();
	}
}
