/*
 * Over 200 ms, grows the theme's folder background behind an item from 1.0 to 1.2 times the icon
 * size while fading it in, and fades the item's icon from full opacity to an alpha of 100. Each
 * onDraw advances the animation, paints the background and then the icon on top, and requests
 * another frame. When animate() reports no advance, the else branch paints the end state. onStart
 * has to run first, because draw2 skips onDraw while idle.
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
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.mie.launcherpro.R;

public class FadeInScaleEffect extends BaseEffect{

	private static final float SCALE_END = 1.2f;
	
	private static final int ALPHA_MAX = 255;
	
	private static final int DURATION = 200;
	
	private int alpha;
	
	public static final int TARGET_ALPHA = 100;

	private int secondaryAlpha;
	
	private float scale;

	 
	 private GLDrawable bitmap;
	  
	 private InterpolatorValueAnimation animation;
	  
	/**
	 * The theme's folder background must be a BitmapDrawable for the cast; with a null view it is
	 * not built, and both layers are drawn only when bitmap is non-null.
	 */
	public FadeInScaleEffect(CellItemDropView view, BitmapDrawable snapshot) {
		super(view);
		bitmap = null;
		animation = new InterpolatorValueAnimation(1.0f);
		animation.setInterpolation(new AccelerateInterpolator());
		
		if(view != null){
			Drawable folderbg = IconThemeManager.getInstance().getFolderBackground();
			bitmap = new BitmapGLDrawable((BitmapDrawable) folderbg);
		}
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
		idle = false;
	}
	
	@Override
	public void onDraw(GLCanvas canvas) {
		if(animation != null && animation.animate()){
			float progress = animation.getValue();
			
			// Example at progress 0.5: alpha = 127, secondaryAlpha = (int)(255 - 77.5) = 177, and
			// scale = 1.1.
			alpha = (int)(ALPHA_MAX * progress);
			secondaryAlpha = (int)(255 - 155 * progress);
			
			scale = 1.0f + (SCALE_END - 1.0f) * progress;
			
			GLView glView = (GLView) view;
			
			int iconSize = glView.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			if (bitmap != null) {
				canvas.save();
				// Scaling about the icon centre keeps the enlarged background centred behind the
				// icon.
				canvas.scale(scale, scale, iconSize/2 , iconSize/2);
				bitmap.setAlpha(alpha);
				bitmap.setBounds(0, 0, iconSize, iconSize);
				bitmap.draw(canvas);
				canvas.restore();
				
				canvas.save();
				// The previous canvas alpha is put back after the icon is drawn, so later drawing
				// is not dimmed.
				int canvasAlpha = canvas.getAlpha();
				canvas.setAlpha(secondaryAlpha);
				((ItemView) glView).getIconView().getDrawable().draw(canvas);
				canvas.setAlpha(canvasAlpha);
				canvas.restore();
			}
		}else{
			// Hold pose: the background is drawn at full opacity and 1.2 times size, and the icon
			// at TARGET_ALPHA, matching progress 1.
			GLView glView = (GLView) view;
			
			int iconSize = glView.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			if (bitmap != null) {
				canvas.save();
				canvas.scale(SCALE_END, SCALE_END, iconSize/2 , iconSize/2);
				bitmap.setAlpha(ALPHA_MAX);
				bitmap.setBounds(0, 0, iconSize, iconSize);
				bitmap.draw(canvas);
				canvas.restore();
				
				canvas.save();
				int canvasAlpha = canvas.getAlpha();
				canvas.setAlpha(TARGET_ALPHA);
				((ItemView) glView).getIconView().getDrawable().draw(canvas);
				canvas.setAlpha(canvasAlpha);
				canvas.restore();
			}
		}
		
		// end() leads to onEnd, which keeps idle false, so draw2 still calls onDraw and the
		// finished pose stays on screen.
		if(animation.isFinished()){
			end();
		}
		
		// Another frame is requested every time, even after the animation has finished.
		invalidateView();
	}

}
