/*
 * A tab cell built on ItemView with a fixed icon size and a changeable title colour;
 * ToolTabItemInfo adds an integer index to the item info.
 */
package com.ralsadex.launcherpro.preview.addingtool;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.mie.launcherpro.R;

public class ToolTabItemView extends ItemView
{

	public ToolTabItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ToolTabItemView(Context context)
	{
		super(context);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The icon is resized after the superclass finishes inflating, and it takes its size from
		// the tool_icon_size dimension.
		int adding_tool_icon_size = getResources().getDimensionPixelSize(
				R.dimen.tool_icon_size);
		icon.setSize(adding_tool_icon_size, adding_tool_icon_size);
	}

	/** The colour of the tab's title (the selected tab's is brighter). */
	public void setTextColor(int color)
	{
		// Does nothing when the view has no title.
		if (mTitle != null)
			mTitle.setTextColor(color);
	}

	public boolean isSelectable()
	{
		return false;
	}

	public static class ToolTabItemInfo extends ItemView.ItemInfo
	{

		/**
		 * Index given at construction and readable through getIndex.
		 */
		private int index;

		public ToolTabItemInfo(int index)
		{
			setIndex(index);
		}

		public void setIndex(int index)
		{
			this.index = index;
		}

		public int getIndex()
		{
			return index;
		}

	}

}
