/*
 * Defines one selectable app cell for the folder's add-app list, with dragging turned off. Its
 * checked state exists only as the visibility of the item_check child found after inflation, so
 * setChecked and isChecked need onFinishInflate to have run. FolderItemInfo carries the cell's
 * data. Its public title is the group key that AppListView uses, and its checked flag is one that
 * callers keep in step with the check mark.
 */
package com.ralsadex.launcherpro.folder.adding;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.mie.launcherpro.R;

/************************************************************************/
/* <PRE>                                                               	*/
/* 描        述 : 应用图标信息的View控件 											 */
/* </PRE>																*/
/************************************************************************/

public class FolderAddItemView extends ItemView {

	private GLView checkBox;
	
	
	public FolderAddItemView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public FolderAddItemView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		checkBox = findViewById(R.id.item_check);
		// The icon is forced to a square of folder_icon_size.
		int size = this.getResources().getDimensionPixelSize(R.dimen.folder_icon_size);
		this.icon.setSize(size, size);
	}


	public void setChecked(boolean checked) {
		checkBox.setVisible(checked);
	}

	public boolean isChecked() {
		boolean checked =  checkBox.isVisible();
		return checked;
	}

	@Override
	public boolean isDragging() {
		return false;
	}

	@Override
	protected boolean canDrag() {
		return false;
	}

	public static class FolderItemInfo extends ItemView.ItemInfo {
	    /**
	     * The group key that AppListView's loader assigns. setTitle, inherited from ItemInfo, does
	     * not set this field.
	     */
	    public String title;
	    public boolean checked = false;
	    public boolean showCheck = true;

	    private int sortOrder;
	    private String sortName;

	    /**
	     * rank becomes the sort order; AppListView always passes 0.
	     */
	    public FolderItemInfo(int rank) {
	        setSortOrder(rank);
	    }

	    public void setSortOrder(int sortOrder) {
	        this.sortOrder = sortOrder;
	    }

	    public int getSortOrder() {
	        return sortOrder;
	    }

	    public String getSortName() {
	        return sortName;
	    }

	    public void setSortName(String sortName) {
	        this.sortName = sortName;
	    }

	}

}
