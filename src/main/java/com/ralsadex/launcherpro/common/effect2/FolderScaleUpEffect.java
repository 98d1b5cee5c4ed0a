/*
 * Over 200 ms, grows the theme's folder background behind a folder view from 1.0 to 1.2 times the
 * icon size, and draws the folder's own icon bitmap unscaled on top. When animate() reports no
 * advance, the else branch keeps painting the background at 1.2. onEnd leaves idle false, so draw2
 * keeps calling onDraw and the enlarged pose stays drawn.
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

public class FolderScaleUpEffect extends BaseEffect{
	
	private static final float SCALE_END = 1.2f;
	
	 private static final int DURATION = 200;
	  
	 private GLDrawable bitmap;
	 
	 private GLDrawable folderBitmap;
	 
	 private InterpolatorValueAnimation animation;
	  
	 private float scale;
	 
	/**
	 * The view must be a ScreenFolderView. Its icon bitmap is captured once here and wrapped as a
	 * GL drawable, next to the folder background, which must be a BitmapDrawable.
	 */
	public FolderScaleUpEffect(CellItemDropView view, List<Drawable> bitmaps,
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
		if(bitmap != null){
			bitmap.clear();
			bitmap = null;
		}
		
		if(folderBitmap != null){
			folderBitmap.clear();
			folderBitmap = null;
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
		if(animation.animate()){
			float progress = animation.getValue();
			// Example: progress 0.5 gives 1.0 + 0.2 * 0.5 = 1.1.
			scale = 1.0f + (SCALE_END - 1.0f) * progress;

			int iconSize = ((GLView)view).getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			
			if (bitmap != null) {
				canvas.save();
				// A pivot at the icon centre keeps the enlarged background centred under the
				// unscaled folder icon.
				canvas.scale(scale, scale, iconSize/2 , iconSize/2);
				bitmap.setBounds(0, 0, iconSize, iconSize);
				bitmap.draw(canvas);
				canvas.restore();
				
				folderBitmap.setBounds(0, 0, iconSize, iconSize);
				folderBitmap.draw(canvas);
			}
		}else{
			// Hold pose: the background is drawn at SCALE_END, so it matches the frame at progress
			// 1.
			int iconSize = ((GLView)view).getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			if (bitmap != null) {
				canvas.save();
				canvas.scale(SCALE_END, SCALE_END, iconSize/2 , iconSize/2);
				bitmap.setBounds(0, 0, iconSize, iconSize);
				bitmap.draw(canvas);
				canvas.restore();
				
				folderBitmap.setBounds(0, 0, iconSize, iconSize);
				folderBitmap.draw(canvas);
			}
		}
		
		// end() runs on every finished frame, but onEnd only sets idle to false, so repeated calls
		// change nothing.
		if(animation.isFinished()){
			end();
		}
		
		invalidateView();
	}
}
