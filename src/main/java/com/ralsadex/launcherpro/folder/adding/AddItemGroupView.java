/*
 * Provides the item column for one add-app group and a factory for its cells. createItemView
 * inflates a FolderAddItemView, binds the FolderItemInfo and mirrors its checked flag into the
 * check mark. AppListView uses this factory for cached letter cells and for the group of items
 * already in the folder.
 */
package com.ralsadex.launcherpro.folder.adding;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLLayoutInflater;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.appdrawer.fastsearch.ItemGroupView;
import com.ralsadex.launcherpro.folder.adding.FolderAddItemView.FolderItemInfo;
import com.ralsadex.mie.launcherpro.R;

public class AddItemGroupView extends ItemGroupView {

    public AddItemGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AddItemGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddItemGroupView(Context context) {
        super(context);
    }


    @NonNull
	public static GLView createItemView(FolderItemInfo info, Context context) {

	    // The view is inflated with no parent, so it stays detached until a group adds it.
	    FolderAddItemView itemView = (FolderAddItemView)  GLLayoutInflater.from(context).inflate(R.layout.folder_add_item_view, null);
		itemView.setCurrentItem(info);
	    itemView.setLayoutParams(new ItemGroupView.ItemLayoutParams());
	    if(info.checked){
	        itemView.setChecked(true);
	    } else {
	    	itemView.setChecked(false);
	    }
	    return itemView;
	}
	
    /**
     * Removes every item view from this column; cells held in AppListView's static cache stay in
     * that cache.
     */
    @Override
    public void cleanup(){
        this.removeAllViewsInLayout();
    }
}
