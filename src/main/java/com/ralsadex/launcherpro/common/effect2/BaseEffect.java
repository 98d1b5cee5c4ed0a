/*
 * Shared lifecycle for drop effects: start and end forward to the abstract onStart and onEnd
 * hooks, while subclasses clear idle to begin drawing and call invalidateView to request frames.
 */
package com.ralsadex.launcherpro.common.effect2;

import com.selnorex.engine.graphics.GLCanvas;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemDropView;

public abstract class BaseEffect implements Effect{
	
	protected CellItemDropView view;
	protected boolean idle = true;
	// icon scale shared between effects, updated by ScaleDownEffect while it animates
	public static float defaultScale = 1.2f;
	public BaseEffect(CellItemDropView view){
		this.view = view;
	}
	
	@Override
	public void start(){
		onStart();
	}
	
	@Override
	public void end(){
		onEnd();
	}
	
	@Override
	public boolean isIdle(){
		return idle;
	}
	
	@Override
	public final boolean draw2(GLCanvas canvas) {
		if(!idle)
			onDraw(canvas);
		return keepDrawing();
	}

	@Override
	public boolean keepDrawing() {
		return false;
	}

	protected void invalidateView(){
		if(view != null){
			view.invalidate();
		}
	}
	
	public abstract void onStart();
	
	public abstract void onDraw(GLCanvas canvas);
	
	public abstract void onEnd();
}
