/*
 * Over 200 ms, brings the icon scale down from 1.2 to 1.0, publishing each value through
 * BaseEffect.defaultScale, and draws a rectangle the size of the icon on every animated frame. The
 * snapshot and up to three drawables from the list are wrapped as GL drawables and cleared on
 * release. When the animation finishes, onEnd marks the effect idle, detaches it from the view and
 * releases everything.
 */
package com.ralsadex.launcherpro.common.effect2;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;

import com.selnorex.engine.animation.InterpolatorValueAnimation;
import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemDropView;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

public class ScaleDownEffect extends BaseEffect{
	
	private static final float SCALE_START = 1.2f;
	
	 private static final int DURATION = 200;
	  
	 private GLDrawable bitmap;
	 
	 private GLDrawable firstBitmap;
	 
	 private GLDrawable secondBitmap;
	 
	 private GLDrawable thirdBitmap;
	 
	 private InterpolatorValueAnimation animation;
	  
	 private float currentScale;
	 
	 /**
	  * The snapshot is wrapped only when view is non-null. bitmaps may be null or hold fewer than
	  * three entries, and each entry that is used must be a BitmapDrawable.
	  */
	 public ScaleDownEffect(CellItemDropView view, List<Drawable> bitmaps, BitmapDrawable snapshot) {
		super(view);
		bitmap = null;
		animation = new InterpolatorValueAnimation(1.0f);
		animation.setInterpolation(new AccelerateInterpolator());
		
		if(view != null){
			bitmap = new BitmapGLDrawable(snapshot);
		}
		
		if(bitmaps != null){
			if(bitmaps != null && bitmaps.size() > 0)
				firstBitmap = new BitmapGLDrawable((BitmapDrawable) bitmaps.get(0));
			
			if(bitmaps != null && bitmaps.size() > 1)
				secondBitmap = new BitmapGLDrawable((BitmapDrawable) bitmaps.get(1));
			
			if(bitmaps != null && bitmaps.size() > 2)
				thirdBitmap = new BitmapGLDrawable((BitmapDrawable) bitmaps.get(2));
			
		}
	}
	
	@Override
	public void release() {
		if(bitmap != null){
			bitmap.clear();
			bitmap = null;
		}
		
		if(firstBitmap != null){
			firstBitmap.clear();
			firstBitmap = null;
		}
		
		if(secondBitmap != null){
			secondBitmap.clear();
			secondBitmap = null;
		}
		
		if(thirdBitmap != null){
			thirdBitmap.clear();
			thirdBitmap = null;
		}
		
		animation = null;
	}


	@Override
	public void onStart() {
		idle = false;
		animation.start(0f, 1.0f, DURATION);
		animation.setFillAfter(true);
		invalidateView();
	};

	@Override
	public void onEnd(){
		idle = true;
		view.setDragEffect(null);
		release();
	}
	
	
	@Override
	public void onDraw(GLCanvas canvas) {
		if(animation.animate()){
			float progress = animation.getValue();
			int alpha = (int)(0 + (255 - 0) * progress);
			// Using 1 - progress makes the scale fall: progress 0 gives 1.2, 0.5 gives 1.1, and 1
			// gives 1.0.
			currentScale = 1.0f + (SCALE_START - 1.0f) * (1 - progress);
			// Written on every animated frame, so the shared value keeps whatever was last written
			// once the frames stop.
			BaseEffect.defaultScale = currentScale;
			
			int iconSize = ((GLView)view).getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			// Fills from 0,0 to iconSize in the canvas's current state; none of the wrapped
			// drawables are drawn in this method.
			canvas.drawRect(0, 0, iconSize, iconSize);
		}
		
		if(animation.isFinished()){
			end();
		}
		
		invalidateView();
	}

}
