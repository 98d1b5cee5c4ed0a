/*
 * Holds one full-size page per tab item and shows only the page matching the selected tab
 * position.
 */
package com.ralsadex.launcherpro.preview.addingtool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.selnorex.engine.view.GLFrameLayout;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.preview.ToolTab;

import java.util.ArrayList;
import java.util.List;

public class ToolContentView extends GLFrameLayout implements
		ToolTab.TabSelectListener
{

	public ToolContentView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ToolContentView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ToolContentView(Context context)
	{
		super(context);
	}

	public void addContents(List<AddingToolItem> items)
	{
		int size = items.size();
		GLView view;
		for (int i = 0; i < size; i++)
		{
			view = items.get(i).createView(getContext());
			// A null view adds no page, so page indices match tab positions only when every item
			// returns a view.
			if (view != null)
				this.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// The first page starts visible.
		onTabSelected(0);
	}

	@Override
	public void onTabSelected(int position)
	{
		int count = getChildCount();
		GLView child;
		for (int i = 0; i < count; i++)
		{
			child = getChildAt(i);
			// A position outside the child range leaves every page hidden.
			if (i == position)
				child.setVisible(true);
			else
				child.setVisible(false);
		}
	}

	public void clearContents()
	{
		// The children are copied before removeAllViews so each can be cleaned up once it is
		// detached.
		List<GLView> recyList = new ArrayList<GLView>();
		final int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			recyList.add(getChildAt(i));
		}
		this.removeAllViews();
		for (GLView view : recyList)
		{
			view.cleanup();
		}
	}

}
