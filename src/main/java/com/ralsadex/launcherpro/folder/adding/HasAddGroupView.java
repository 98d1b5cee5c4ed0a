/*
 * Builds a folder-adding group out of an item group, a folder search key and an already-added key.
 * That key fills both the hasAddKey and leftKeyView fields that AddGroupView uses. The plain
 * variant paints a faint background, while the colours variant instead sets the key type to 3.
 */
package com.ralsadex.launcherpro.folder.adding;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsadex.launcherpro.appdrawer.fastsearch.SearchGroupView;
import com.ralsadex.mie.launcherpro.R;

public class HasAddGroupView extends AddGroupView {

	public HasAddGroupView(Context context) {
		super(context);
	}

	public HasAddGroupView(Context context, SearchGroupView.KeyColors colors) {
		super(context);
		initViews(colors);
	}

	public HasAddGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HasAddGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void initViews() {
		// Both variants read the same key width dimension that FolderSearchGuideView uses.
		keyWidth = this.getResources().getDimensionPixelSize(
				R.dimen.folder_search_app_key_width);
		itemGroupView = new AddItemGroupView(this.getContext());
		this.addView(itemGroupView);
		searchKeyView = new FolderSearchKeyView(this.getContext());
		this.addView(searchKeyView);
		// The already-added key stands where AddGroupView has its left key.
		hasAddKey = leftKeyView = new HasAddSearchKeyView(this.getContext());
		this.addView(hasAddKey);
		// The background is black with alpha 0x07 and is set only in this plain variant.
		setBackgroundColor(0x07000000);
	}
	
	@Override
	protected void initViews(SearchGroupView.KeyColors colors) {
		keyWidth = this.getResources().getDimensionPixelSize(
				R.dimen.folder_search_app_key_width);
		itemGroupView = new AddItemGroupView(this.getContext());
		this.addView(itemGroupView);
		
		// colors is passed along, but FolderSearchKeyView ignores it.
		searchKeyView = new FolderSearchKeyView(this.getContext(), colors);
		this.addView(searchKeyView);
		HasAddSearchKeyView key = new HasAddSearchKeyView(this.getContext(), colors);
		hasAddKey = leftKeyView = key;
		// Keys made by the plain variant keep the default key type of 0.
		key.setKeyType(3);
		this.addView(hasAddKey);
	}
}
