/*
 * Holds the folder list in one process-wide instance, mirrors additions, updates and deletions to
 * the database through FolderDao, and notifies listeners of resets and deletions. replaceItems,
 * deleteItem and addItem require a worker thread and run their database calls directly there.
 * deleteItem then posts its deletion notice to the main thread.
 */
package com.ralsadex.launcherpro.common.appmanager;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.event.ItemChangeType;
import com.ralsadex.launcherpro.common.listener.ChangeListener;
import com.ralsadex.launcherpro.common.listener.ObservableSource;
import com.ralsadex.launcherpro.data.dao.FolderDao;
import com.ralsadex.launcherpro.model.FolderInfo;

import java.util.ArrayList;
import java.util.List;

public class ShortcutManager implements ObservableSource{

	private static volatile ShortcutManager instance;
	
	private List<ChangeListener> listeners = new ArrayList<ChangeListener>();
	
	private List<FolderInfo> items = new ArrayList<FolderInfo>();
	
	private ShortcutManager() {
	}
	
	public static ShortcutManager getInstance() {
		if (instance == null) {
			synchronized (ShortcutManager.class) {
				if (instance == null) {
					instance = new ShortcutManager();
				}
			}
		}
		return instance;
	}
	
	@Override
	public void addListener(ChangeListener l) {
		if (l != null && !listeners.contains(l)){
			listeners.add(l);
		}
	}

	@Override
	public void removeListener(ChangeListener l) {
		if (l != null){
			listeners.remove(l);
		}
	}

	@Override
	public void notifyDrop(ItemChangeType type, List items) {
		for(ChangeListener listener : listeners){
			listener.onDrop(this, type, items);
		}
	}

	public void replaceItems(List<FolderInfo> items) {
		TaskRunner.checkWorkerThread();
		this.items.clear();
		this.items.addAll(items);
		// Listeners receive the caller's list, not the copy kept here, on the worker thread.
		notifyDrop(ItemChangeType.RESET,items);
	}
	
	// Removes and returns the stored folder with the given id, or null
	private FolderInfo removeItemById(int id){
		for (FolderInfo info : items){
			if (id == info.getId()){
				// Returning right after the removal keeps the for-each from advancing over the
				// changed list, which would throw ConcurrentModificationException.
				items.remove(info);
				return info;
			}
		}
		return null;
	}
	
	public void deleteItem(final FolderInfo item){
		TaskRunner.checkWorkerThread();
		if (item != null){
			// The stored folder with the same id is the one deleted and reported, while cleanup
			// runs on the object passed in.
			final FolderInfo iitem=removeItemById(item.getId());
			FolderDao folderDao = new FolderDao(LauncherApplication.getInstance().getContentResolver());
			folderDao.deleteFolder(iitem);
			item.cleanup();

			final List deleteItems = new ArrayList(1);
			deleteItems.add(iitem);
			TaskRunner.runOnMainThread(new Runnable() {			
				@Override
				public void run() {
					notifyDrop(ItemChangeType.DELETE, deleteItems);
				}
			});
		}
	}
	
	public void addItem(FolderInfo item){
		TaskRunner.checkWorkerThread();
		if (item != null){
			items.add(item);
			FolderDao folderDao = new FolderDao(LauncherApplication.getInstance().getContentResolver());
			folderDao.insertFolder(item);
		}
	}
	
	public void updateItem(FolderInfo item){
		// Only folders already in the list are written; contains relies on FolderInfo.equals.
		if (item != null && items.contains(item)){
			FolderDao folderDao = new FolderDao(LauncherApplication.getInstance().getContentResolver());
			folderDao.updateFolder(item);
		}
	}
	
	public FolderInfo getItemById(int id){
		for(FolderInfo info : items){
			if (id == info.getId()){
				return info;
			}
		}
		return null;
	}
	
}
