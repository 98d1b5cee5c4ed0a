/*
 * Contract for a cell host exposing its grid position, current item, and animating, enabled and
 * dragging states.
 */
package com.ralsadex.launcherpro.common.view.celllayout;

import com.ralsadex.launcherpro.common.view.item.ItemView;

public interface CellItemHost {
	boolean isAnimating();
	
	boolean isItemEnabled();
	
	int getCellX();
	
	int getCellY();
	
	boolean isDragging();

	ItemView.ItemInfo getCurrentItem();
	
	void setCurrentItem(ItemView.ItemInfo item);

}
