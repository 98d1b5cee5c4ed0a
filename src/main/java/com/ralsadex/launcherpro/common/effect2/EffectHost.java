/*
 * Holds a current Effect and exposes a snapshot BitmapDrawable and a Drawable list, along with
 * reset and recycle.
 */
package com.ralsadex.launcherpro.common.effect2;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

public interface EffectHost {
	
	Effect getEffect();
	
	void setEffect(Effect effect);
	
	void reset();
	
	BitmapDrawable getSnapshot();
	
	void recycle();
	
	List<Drawable> getBitmaps();
	
}
