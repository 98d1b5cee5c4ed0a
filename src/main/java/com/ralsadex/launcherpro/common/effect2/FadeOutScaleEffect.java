/*
 * Reverses the fade-in over 200 ms: the folder background shrinks from 1.2 to 1.0 times the icon
 * size while fading out, and the item icon goes from alpha 100 back to full opacity. When the
 * animation finishes, onEnd marks the effect idle, detaches it from the view and releases its
 * drawables, so draw2 no longer calls onDraw.
 */
package com.ralsadex.launcherpro.common.effect2;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;

import com.selnorex.engine.animation.InterpolatorValueAnimation;
import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.view.celllayout.CellItemDropView;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.mie.launcherpro.R;

public class FadeOutScaleEffect extends BaseEffect{
	
	private static final float SCALE_MIN = 1.0f;
	
	private static final int ALPHA_MIN = 0;
	
	private static final int ALPHA_MAX = 255;
	
	private static final int DURATION = 200;
	
	private int alpha;
	
	private int secondaryAlpha;
	
	private float scale;

	 
	 private GLDrawable bitmap;
	  
	 private InterpolatorValueAnimation animation;
	  
	/**
	 * Unlike the fade-in, the background is built even when the view is null; the theme's folder
	 * background must be a BitmapDrawable.
	 */
	public FadeOutScaleEffect(CellItemDropView view, BitmapDrawable snapshot) {
		super(view);
		bitmap = null;
		animation = new InterpolatorValueAnimation(1.0f);
		animation.setInterpolation(new AccelerateInterpolator());
		
		Drawable folderbg = IconThemeManager.getInstance().getFolderBackground();
		bitmap = new BitmapGLDrawable((BitmapDrawable) folderbg);
	}

	@Override
	public void release(){
		if(bitmap != null){
			bitmap.clear();
			bitmap = null;
		}
		
		animation = null;
	}

	@Override
	public void onStart() {
		idle = false;
		animation.start(0f, 1.0f, DURATION);
		animation.setFillAfter(true);
		invalidateView();
	}

	@Override
	public void onEnd(){
		// Setting idle stops draw2 from calling onDraw. setDragEffect(null) then detaches the
		// effect from the view, and release clears the drawable and the animation.
		idle = true;
		view.setDragEffect(null);
		release();
	}
	
	@Override
	public void onDraw(GLCanvas canvas) {
		if(animation.animate()){
			float progress = animation.getValue();
			
			// Example at progress 0.5: alpha = 127, secondaryAlpha = (int)(100 + 77.5) = 177, and
			// scale = 1.1. At progress 1, alpha reaches 0 and secondaryAlpha reaches 255.
			alpha = (int)(255 - 255 * progress);
			secondaryAlpha = (int)(100 + 155 * progress);
			
			scale = 1.2f + (SCALE_MIN - 1.2f) * progress;
			

			GLView glView = (GLView) view;
			int iconSize = glView.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			if (bitmap != null) {
				canvas.save();
				canvas.scale(scale, scale, iconSize/2 , iconSize/2);
				bitmap.setAlpha(alpha);
				bitmap.setBounds(0, 0, iconSize, iconSize);
				bitmap.draw(canvas);
				canvas.restore();
				
				canvas.save();
				int canvasAlpha = canvas.getAlpha();
				canvas.setAlpha(secondaryAlpha);
				((ItemView) glView).getIconView().getDrawable().draw(canvas);
				canvas.setAlpha(canvasAlpha);
				canvas.restore();
			}
			
			Log.d("clean", "alpha:" + alpha);
		}
		
		// Checked on every frame; after end() releases everything, the following invalidateView
		// touches only the view.
		if(animation.isFinished()){
			end();
		}
		
		invalidateView();
	}

}
