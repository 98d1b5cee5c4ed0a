/*
 * Base for one tool tab: a title, an icon resource, and the content view it builds.
 */
package com.ralsadex.launcherpro.preview.addingtool;

import android.content.Context;

import com.selnorex.engine.view.GLView;

public abstract class AddingToolItem
{

	public String title;

	public int iconRes;

	public abstract GLView createView(Context context);

	public void onRecycle()
	{
	}

	/**
	 * Selectable by default; subclasses return false to get onActivated instead.
	 */
	public boolean isSelectable()
	{
		return true;
	}

	public void onActivated()
	{
	}

}
