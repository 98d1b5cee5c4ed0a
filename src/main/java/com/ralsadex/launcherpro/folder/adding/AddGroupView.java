/*
 * Builds one letter group of the folder's add-app list. Each group is a column of app cells
 * between a tall search key and a small square label key. The GroupData constructor builds the
 * three children through initViews, and setKeyText or setKeyTextWithCount then fills in the key
 * texts. onMeasure fixes the children's sizes, and onLayout places them on one side or the other
 * according to the shared HabitChangeBar.isLeftAligned flag. Measuring needs layout params of type
 * AppListView.GroupLayoutParams, whose bounds rectangle is handed to the search key.
 */
package com.ralsadex.launcherpro.folder.adding;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.HabitChangeBar;
import com.ralsadex.launcherpro.appdrawer.fastsearch.SearchGroupView;
import com.ralsadex.mie.launcherpro.R;

public class AddGroupView extends SearchGroupView{
	
	public AddGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AddGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddGroupView(Context context) {
		super(context);
	}
	/**
	 * Passes groupData to both key views.
	 */
	public AddGroupView(Context context, GroupData groupData) {
		super(context);
		initViews(groupData);
	}
	
    @Override
    protected void initViews() {
    	// keyWidth is static (AppListView reads it as SearchGroupView.keyWidth), so this
    	// assignment changes the key width for every group and for the list's touch strips.
    	keyWidth = this.getResources().getDimensionPixelSize(R.dimen.folder_search_app_key_width);
		
        itemGroupView = new AddItemGroupView(this.getContext());
		addView(itemGroupView);
		
		searchKeyView = new FolderSearchKeyView(this.getContext());
		addView(searchKeyView);
		
		leftKeyView = new FolderLeftKeyView(this.getContext());
		addView(leftKeyView);
    }
    
    @Override
    protected void initViews(GroupData groupData){
    	keyWidth = this.getResources().getDimensionPixelSize(R.dimen.folder_search_app_key_width);
		
        itemGroupView = new AddItemGroupView(this.getContext());
        addView(itemGroupView);
		
		searchKeyView = new FolderSearchKeyView(this.getContext(), groupData);
		addView(searchKeyView);
		
		leftKeyView = new FolderLeftKeyView(this.getContext(), groupData);
		addView(leftKeyView);
    }
    
    @Override
	public void setKeyText(String text) {
		searchKeyView.setKeyText(text);
		leftKeyView.setKeyText(text);
	}
    
    /**
     * The search key gets only the text, while the label key gets the text, a space and the count,
     * so "A" and 5 give "A 5".
     */
    public void setKeyTextWithCount(String text, int count) {
    	searchKeyView.setKeyText(text);
    	leftKeyView.setKeyText(text + " " + count);
	}
    
    public void addItemView(GLView child) {
		itemGroupView.addView(child);
	}
    

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        // The search key is exactly keyWidth wide at the group's full height, and the label key is
        // a keyWidth square. The item column gets the width left after two keys: 1080 wide with
        // keyWidth 90 leaves 900.
        searchKeyView.measure(
                View.MeasureSpec.makeMeasureSpec(keyWidth, View.MeasureSpec.EXACTLY),
                heightMeasureSpec);
		
		// This cast is unchecked, so the group must carry the GroupLayoutParams that AppListView
		// assigns. Its bounds are the touch band that AppListView.onMeasure computes.
		Rect rect = ((AppListView.GroupLayoutParams) getLayoutParams()).bounds;
		searchKeyView.setBoundsRect(rect);
		
		 leftKeyView.measure(
	                View.MeasureSpec.makeMeasureSpec(keyWidth, View.MeasureSpec.EXACTLY),
	                View.MeasureSpec.makeMeasureSpec(keyWidth, View.MeasureSpec.EXACTLY));
		 itemGroupView.measure(
		                View.MeasureSpec.makeMeasureSpec(width - 2*keyWidth, View.MeasureSpec.EXACTLY),
		                heightMeasureSpec);
    }
   
    
	@Override
	public void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		// Despite their names, these are the group's own width and height, taken from the layout
		// rectangle.
		int paddingX = arg3 - arg1;
		int paddingY = arg4 - arg2;
		int leftkeyHeight = this.getResources().getDimensionPixelSize(R.dimen.fast_search_key_height);
		int margin = this.getResources().getDimensionPixelSize(R.dimen.folder_adding_app_list_left_key_margin_left);
		// When left-aligned, the search key sits on the left edge and the label square at the top
		// right. Otherwise the search key moves to the right edge and the label square sits at the
		// left, pushed down by margin. In both cases the item column spans from keyWidth to the
		// width minus keyWidth.
		if (HabitChangeBar.isLeftAligned) {
			leftKeyView.layout(paddingX - keyWidth, 0 , paddingX,keyWidth);
			searchKeyView.layout(0,0,keyWidth,paddingY);
			itemGroupView.layout(keyWidth, 0,paddingX-keyWidth,paddingY);
		} else {
			leftKeyView.layout(0,margin , keyWidth,margin + keyWidth);
			searchKeyView.layout(paddingX-keyWidth,0,paddingX,paddingY);
			itemGroupView.layout(keyWidth, 0,paddingX-keyWidth,paddingY);
		}
	}
}
