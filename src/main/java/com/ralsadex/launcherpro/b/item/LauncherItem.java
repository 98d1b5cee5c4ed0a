/*
 * Common read view of a placed item: its type, wrapped ItemInfo and display title.
 */
package com.ralsadex.launcherpro.b.item;

import com.ralsadex.launcherpro.model.ItemInfo;

public interface LauncherItem {

	public int getItemType();
	public ItemInfo getItemInfo();
	public String getTitle() ;
}
