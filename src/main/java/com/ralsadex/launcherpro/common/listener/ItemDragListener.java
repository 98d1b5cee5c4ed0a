/*
 * Each callback receives item, folder or folder-entry info with the GLView involved. Single items
 * are deleted, removed or saved one at a time, positions are updated as a batch, and folder
 * contents change by removal, replacement or addition.
 */
package com.ralsadex.launcherpro.common.listener;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.folder.FolderItemView;
import com.ralsadex.launcherpro.workspace.view.ScreenFolderView;

import java.util.List;

/**
 * What Workspace and Dock report when their items change; LauncherBinder writes each change to
 * the stores.
 */
public interface ItemDragListener {

	void deleteItem(ItemView.ItemInfo info, GLView view);

	void removeItem(ItemView.ItemInfo info, GLView view);

	void updateItemPositions(List<ItemView.ItemInfo> info, GLView view);

	public void saveItem(ItemView.ItemInfo item, GLView folderItem);

	public void removeFolderItem(FolderItemView.FolderItemInfo info, GLView folderIcon);

	public void replaceFolderItems(ScreenFolderView.FolderInfo info, GLView folderIcon);

	/**
	 * Unlike the other folder calls, the folder arrives as ItemView.ItemInfo, and the new entries
	 * arrive as a list of FolderItemInfo.
	 */
	public void addFolderItems(ItemView.ItemInfo folderItem, List<FolderItemView.FolderItemInfo> items, GLView screen);
}
