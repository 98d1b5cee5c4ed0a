/*
 * Over 200 ms, shrinks the theme's folder background behind a folder view from 1.2 to 1.0 times
 * the icon size, while a bitmap rendered from the folder view is drawn unscaled on top. Each
 * onDraw paints both layers and requests another frame. When the animation finishes, onEnd marks
 * the effect idle, clears it from the view and releases every drawable. The view must be a
 * ScreenFolderView for the constructor's cast.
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
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;
import com.ralsadex.mie.launcherpro.R;

import java.util.List;

public class FolderScaleDownEffect extends BaseEffect{
	
	private static final float SCALE_START = 1.2f;
	
	 private static final int DURATION = 200;
	  
	 private GLDrawable bitmap;
	 
	 private GLDrawable folderBitmap;
	 
	 private GLDrawable firstBitmap;
	 
	 private GLDrawable secondBitmap;
	 
	 private GLDrawable thirdBitmap;
	 
	 private InterpolatorValueAnimation animation;
	  
	 private float currentScale;
	 
	/**
	 * The folder's icon bitmap is captured once here and wrapped for GL drawing, next to the
	 * theme's folder background, which must be a BitmapDrawable.
	 */
	public FolderScaleDownEffect(CellItemDropView view, List<Drawable> bitmaps,
			BitmapDrawable snapshot) {
		super(view);
		bitmap = null;
		folderBitmap = null;
		animation = new InterpolatorValueAnimation(1.0f);
		animation.setInterpolation(new AccelerateInterpolator());
		
		if(view != null){
			Drawable folderbg = IconThemeManager.getInstance().getFolderBackground();
			bitmap = new BitmapGLDrawable((BitmapDrawable) folderbg);
			folderBitmap = new BitmapGLDrawable(new BitmapDrawable(((ScreenFolderView)view).createIconBitmap()));
		}
	}

	@Override
	public void release(){
		// Each drawable is cleared and nulled on its own, so release tolerates fields that were
		// never built.
		if(bitmap != null){
			bitmap.clear();
			bitmap = null;
		}
		
		if(folderBitmap != null){
			folderBitmap.clear();
			folderBitmap = null;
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
	}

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
			// Example: progress 0.25 gives 1.2 + (-0.2)(0.25) = 1.15, and progress 1 gives exactly
			// 1.0.
			currentScale = SCALE_START + (1.0f - SCALE_START) * progress;
			
			int iconSize = ((GLView) view).getResources()
					.getDimensionPixelSize(R.dimen.app_icon_size);
			if (bitmap != null) {
				canvas.save();
				// Only the background is scaled, about the icon centre; the folder bitmap is drawn
				// after restore, at unscaled bounds.
				canvas.scale(currentScale, currentScale, iconSize/2 , iconSize/2);
				bitmap.setBounds(0, 0, iconSize, iconSize);
				bitmap.draw(canvas);
				canvas.restore();
				
				// folderBitmap is built in the same branch as bitmap, so the non-null check on
				// bitmap also covers it.
				folderBitmap.setBounds(0, 0, iconSize, iconSize);
				folderBitmap.draw(canvas);
			}
		}
		
		if(animation.isFinished()){
			end();
		}
		
		invalidateView();
	}
}
