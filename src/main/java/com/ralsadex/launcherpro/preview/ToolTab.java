/*
 * Shows a row of equal-width tabs, one per AddingToolItem, and animates an underline indicator to
 * the chosen tab. Clicks go first to ItemEffectManager; if it does not take them, handleItemClick
 * runs at once, and otherwise onAction runs it later when action 100 arrives while the manager is
 * pending. Selecting a tab recolours the titles, slides the indicator from its current bounds to
 * the new tab, and tells the TabSelectListener. setItems must run before any click, because
 * handleItemClick looks up items by child position.
 */
package com.ralsadex.launcherpro.preview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selnorex.engine.animation.Animation;
import com.selnorex.engine.animation.Transformation3D;
import com.selnorex.engine.graphics.ColorGLDrawable;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.selnorex.engine.view.GLViewGroup;
import com.ralsadex.launcherpro.common.itemeffect.ItemActionListener;
import com.ralsadex.launcherpro.common.itemeffect.ItemEffectManager;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolItem;
import com.ralsadex.launcherpro.preview.addingtool.ToolTabItemView;
import com.ralsadex.mie.launcherpro.R;

import java.util.ArrayList;
import java.util.List;

public class ToolTab extends GLViewGroup implements GLView.OnClickListener, ItemActionListener
{

	/**
	 * Where the indicator starts in HighlightAnimation; targetRect is where it ends.
	 */
	private Rect currentRect = new Rect();

	private Rect targetRect = new Rect();

	private GLDrawable bgDrawable;

	private GLDrawable indicatorDrawable;

	/**
	 * onLayout uses this index to place the indicator under the right child.
	 */
	private int selectedIndex = 0;

	/**
	 * Kept in the same order as the children, so a child index is also an index into this list.
	 */
	private List<AddingToolItem> items;

	private TabSelectListener listener;

	public ToolTab(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initDrawables();
	}

	public ToolTab(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initDrawables();
	}

	public ToolTab(Context context)
	{
		super(context);
		initDrawables();
	}

	private void initDrawables()
	{
		bgDrawable = new ColorGLDrawable(0x88ffffff);
		indicatorDrawable = new ColorGLDrawable(0xffffffff);
	}

	/**
	 * Keeps a reference to the caller's list, which clearItems later empties, and appends one
	 * inflated view per item; existing children stay, so call clearItems first to replace the
	 * tabs.
	 */
	public void setItems(List<AddingToolItem> aItems)
	{
		this.items = aItems;
		for (AddingToolItem aitem : aItems)
		{
			GLView item = createItemView(aitem);
			addView(item);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The effect manager sees the down before the children handle the event and the up after
		// them.
		ItemEffectManager.getInstance().onDown(this, ev);
		boolean handled = super.dispatchTouchEvent(ev);
		ItemEffectManager.getInstance().onUp(this, ev);
		return handled;
	}

	private GLView createItemView(AddingToolItem item)
	{
		ToolTabItemView view = (ToolTabItemView) GLLayoutInflater.from(
				getContext()).inflate(R.layout.tool_tab_item_view, null);
		ItemView.ItemInfo info = new ItemView.ItemInfo();
		info.setTitle(item.title);
		info.setIcon(getResources().getDrawable(item.iconRes));
		view.setCurrentItem(info);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Children share the padded width equally, e.g. 480 px and 4 children give 120 px cells,
		// so child 1 spans 120 to 240.
		int max = r - l - this.getPaddingLeft() - this.getPaddingRight();
		int max_h = b - t;
		int count = this.getChildCount();
		if (count > 0)
		{
			final int width = max / count;
			int line_bg_h = getResources().getDimensionPixelSize(
					R.dimen.adding_tab_line_bg_h);
			int line_h = getResources().getDimensionPixelSize(
					R.dimen.adding_tab_line_h);
			for (int i = 0; i < count; i++)
			{
				int left = i * width + this.getPaddingLeft();
				int right = left + width;
				int top = 0;
				int bottom = top + max_h;
				getChildAt(i).layout(left, top, right, bottom);
				if (i == selectedIndex)
				{
					// The indicator is inset by a tenth of the cell on each side (132 to 228 in
					// the example) and sits at the bottom. Setting current and target equal leaves
					// no motion pending after a relayout.
					currentRect.set(left + width / 10, max_h - line_h, right
							- width / 10, bottom);
					targetRect.set(left + width / 10, max_h - line_h, right
							- width / 10, bottom);
					indicatorDrawable.setBounds(left + width / 10, max_h
							- line_h, right - width / 10, bottom);
				}
			}
			// The background line runs the whole padded width at the bottom, line_bg_h tall.
			bgDrawable.setBounds(0, max_h - line_bg_h, max, max_h);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int pref_w = View.MeasureSpec.getSize(widthMeasureSpec);
		int pref_h = View.MeasureSpec.getSize(heightMeasureSpec);
		this.setMeasuredDimension(pref_w, pref_h);
		int count = this.getChildCount();
		if (count > 0)
		{
			// Each visible child gets an exact cell of the parent width divided by the child
			// count, at full height.
			int cell_w = pref_w / count;
			for (int i = 0; i < count; i++)
			{
				GLView child = getChildAt(i);
				if (child.getVisibility() != View.GONE)
					measureChild(child, cell_w, pref_h);
			}
		}
	}

	@Override
	public void measureChild(GLView child, int width, int height)
	{
		child.measure(
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
	}

	@Override
	protected void dispatchDraw(GLCanvas canvas)
	{
		super.dispatchDraw(canvas);
	}

	public void selectTab(int position)
	{
		int indicator_h = getResources().getDimensionPixelSize(
				R.dimen.adding_tab_line_h);
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			ToolTabItemView child = (ToolTabItemView) getChildAt(i);
			// Every title is dimmed first, then only the chosen one is made bright.
			child.setTextColor(0x88ffffff);
			if (i == position)
			{
				child.setTextColor(0xffffffff);
				targetRect.set(child.getLeft() + child.getWidth() / 10,
						child.getBottom() - indicator_h,
						child.getRight() - child.getWidth() / 10,
						child.getBottom());
				// The animation starts from the indicator's present bounds, so a new selection
				// during an animation continues from where it is.
				currentRect.set(indicatorDrawable.getBounds().left,
						indicatorDrawable.getBounds().top,
						indicatorDrawable.getBounds().right,
						indicatorDrawable.getBounds().bottom);
				HighlightAnimation anim = new HighlightAnimation();
				anim.setDuration(200);
				startAnimation(anim);
			}
		}
		// The listener runs before selectedIndex changes, so getSelectedIndex still returns the
		// old tab inside the callback.
		if (listener != null)
			listener.onTabSelected(position);
		this.selectedIndex = position;
	}

	public int getSelectedIndex()
	{
		return this.selectedIndex;
	}

	public List<AddingToolItem> getItems()
	{
		return items;
	}

	class HighlightAnimation extends Animation
	{

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation3D t)
		{
			// Linear blend per edge, e.g. left 12 to 132 at time 0.5 gives 72.
			int left = (int) (currentRect.left + (targetRect.left - currentRect.left)
					* interpolatedTime);
			int top = (int) (currentRect.top + (targetRect.top - currentRect.top)
					* interpolatedTime);
			int right = (int) (currentRect.right + (targetRect.right - currentRect.right)
					* interpolatedTime);
			int bottom = (int) (currentRect.bottom + (targetRect.bottom - currentRect.bottom)
					* interpolatedTime);
			indicatorDrawable.setBounds(left, top, right, bottom);
		}

	}

	@Override
	public void cleanup()
	{
		super.cleanup();
		if (bgDrawable != null)
			bgDrawable.clear();
		if (indicatorDrawable != null)
			indicatorDrawable.clear();
	}

	@Override
	public void onClick(GLView view)
	{
		// 100 is the click action code of the item effect manager
		if (!ItemEffectManager.dispatchItemAction(view, 100))
			handleItemClick(view);
	}

	private void handleItemClick(GLView view)
	{
		// -1 means the view is not a child of this tab strip, and the click is ignored.
		int position = indexOfChild(view);
		if (position != -1)
		{
			AddingToolItem item = items.get(position);
			// Selectable items become the shown tab; the others only get onActivated.
			if (item.isSelectable())
				selectTab(position);
			else
				item.onActivated();
			this.selectedIndex = position;
		}
	}

	public static interface TabSelectListener
	{
		void onTabSelected(int position);
	}

	public void setListener(TabSelectListener listener)
	{
		this.listener = listener;
	}

	public void clearItems()
	{
		// The children are copied before removeAllViews so each can still be cleaned up once it is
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
		if (items != null)
			items.clear();
	}

	@Override
	public void onAction(GLView view, int action)
	{
		if (view == null)
			return;
		// Only a pending click action is handled; clearing the flag afterwards keeps the same
		// click from running twice.
		if (action == 100
				&& ItemEffectManager.getInstance().isPending())
		{
			handleItemClick(view);
			ItemEffectManager.getInstance().setPending(false);
		}
	}
}
