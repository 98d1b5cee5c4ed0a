package com.ralsadex.launcherpro.folder;

import android.content.Context;
import android.util.AttributeSet;

import com.selnorex.engine.graphics.GLDrawable;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.mie.launcherpro.R;

/**
 * Item add view
 */
public class FolderItemAddView extends FolderItemView {
    /**
     * The constructor
     * 
     * @param context this is a context
     */
    public FolderItemAddView(Context context) {
        super(context);
    }

    /**
     * The constructor
     * 
     * @param context this is a context
     */
    public FolderItemAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set after super.onFinishInflate, so it replaces the icon while keeping the folder icon
        // size set there.
        icon.setIconDrawable(GLDrawable.getDrawable(getResources(), R.drawable.ic_floder_add));
    }

    /**
     * The add tile takes drops and can be dragged like any other folder item.
     */
    @Override
    public boolean acceptsDrop() {
        return true;
    }

    @Override
    protected boolean canDrag() {
        return true;
    }

    /**
     * AddItemInfo extends ItemInfo
     */
    public static class AddItemInfo extends ItemView.ItemInfo {
        /**
         * The only state of the add tile is its slot position in the folder.
         */
        private int index;

        /**
         * The constructor
         * 
         * @param index The index
         */
        public AddItemInfo(int index) {
            this.index = index;
        }

        /**
         * Get Index
         * 
         * @return index
         */
        public int getIndex() {
            return index;
        }
        
        /**set index
         */
        public void setIndex(int index) {
            this.index = index;
        }
    }

}
