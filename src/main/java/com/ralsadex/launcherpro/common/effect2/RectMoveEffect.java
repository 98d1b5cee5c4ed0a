/*
 * Moves and resizes an item's icon toward a cell rectangle while, over 200 ms, the theme's folder
 * background behind it shrinks from 1.2 to 1.0 times the icon size. Each frame takes the icon's
 * target scale from the width of rect, then recomputes rect through ItemView.computeCellRect and
 * offsets the icon by rect's top-left times progress. onEnd is empty, so the effect stays non-idle
 * and keeps drawing after the animation completes.
 */
package com.ralsadex.launcherpro.common.effect2;

import android.graphics.Rect;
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

import java.util.List;

public class RectMoveEffect extends BaseEffect{
	
	private static final float SCALE_END = 1.0f;
	
	 private static final int DURATION = 200;
	  
	 private GLDrawable bitmap;
	 
	 private GLDrawable firstBitmap;
	 
	 private GLDrawable secondBitmap;
	 
	 private Rect startRect;
	 
	 private Rect endRect;
	 
	 private InterpolatorValueAnimation animation;
	  
	 private float scale;
	
	 /**
	  * Package-private and reused across frames. It starts empty, so on the first frame its width
	  * is 0.
	  */
	 Rect rect = new Rect();
	 
	/**
	 * The theme's folder background is wrapped only when view is non-null, and it must be a
	 * BitmapDrawable.
	 */
	public RectMoveEffect(CellItemDropView view, List<Drawable> bitmaps, BitmapDrawable snapshot) {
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
		
		if(firstBitmap != null){
			firstBitmap.clear();
			firstBitmap = null;
		}
		
		if(secondBitmap != null){
			secondBitmap.clear();
			secondBitmap = null;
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
	}
	
	
	@Override
	public void onDraw(GLCanvas canvas) {
		if(animation.animate()){
			float progress = animation.getValue();
			GLView glView = (GLView) view;
			int iconSize = glView.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			
			// rect still holds the cell bounds computed on the previous frame here
			float middleScale = (float)rect.width()/iconSize;
			// Example: with iconSize 100 and a previous rect width of 50, middleScale is 0.5, so
			// at progress 0.4 scale = (0.5 - 1) * 0.4 + 1 = 0.8. On the first frame rect is empty,
			// so middleScale is 0 and scale = 1 - progress.
			scale = (middleScale - 1.0f)*progress + 1.0f;
			// The background scale runs from 1.2 at progress 0 down to SCALE_END at progress 1; at
			// 0.5 it is 1.1.
			float bitmapScale = 1.2f + (SCALE_END - 1.2f)*progress;
			ItemView.computeCellRect(iconSize, iconSize, 0, rect);

			// The offsets move from 0 toward the cell's top-left. The int casts truncate, so a
			// rect.left of 15 at progress 0.5 gives 7.
			int left = (int) (rect.left*progress);
			int top  = (int) (rect.top * progress);
			
			if (bitmap != null) {
				canvas.save();
				canvas.scale(bitmapScale, bitmapScale, iconSize/2 , iconSize/2);
				bitmap.setBounds(0, 0, iconSize, iconSize);
				bitmap.draw(canvas);
				canvas.restore();
				
				GLDrawable icon = ((ItemView) glView).getIconView().getDrawable();
				canvas.save();
				canvas.translate(left, top);
				// The icon scales about the translated origin, not its centre, so it grows or
				// shrinks from the cell's top-left corner.
				canvas.scale(scale, scale);
				icon.draw(canvas);
				canvas.restore();
			}
		}else{
			// When animate() reports no advance, the offsets still use the animation's current
			// value, while the background is drawn at SCALE_END.
			float progress = animation.getValue();
			GLView glView = (GLView) view;
			int iconSize = glView.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
			
			float middleScale = (float)rect.width()/iconSize;
			// This equals middleScale, so the icon is drawn at the full size ratio taken from rect
			// before it is recomputed below.
			scale = middleScale - 1.0f + 1.0f;
			float bitmapScale = SCALE_END;
			ItemView.computeCellRect(iconSize, iconSize, 0, rect);

			int left = (int) (rect.left*progress);
			int top  = (int) (rect.top * progress);
			
			if (bitmap != null) {
				canvas.save();
				canvas.scale(bitmapScale, bitmapScale, iconSize/2 , iconSize/2);
				bitmap.setBounds(0, 0, iconSize, iconSize);
				bitmap.draw(canvas);
				canvas.restore();
				
				GLDrawable icon = ((ItemView) glView).getIconView().getDrawable();
				canvas.save();
				canvas.translate(left, top);
				canvas.scale(scale, scale);
				icon.draw(canvas);
				canvas.restore();
			}
		}
		
		// end() calls the empty onEnd, so finishing changes no state and drawing continues on
		// every frame.
		if(animation.isFinished()){
			end();
		}
		
		invalidateView();
	}
	
}
