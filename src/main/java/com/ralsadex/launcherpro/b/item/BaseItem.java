/*
 * Extends LauncherItem with abstract GL icon and image path accessors; DockItem subclasses it.
 */
package com.ralsadex.launcherpro.b.item;

import android.content.Context;

import com.selnorex.engine.graphics.GLDrawable;

public abstract class BaseItem implements LauncherItem {
	
	public abstract GLDrawable getGLDrawable(final Context context) ;

	public abstract String getImgPath() ;
}
