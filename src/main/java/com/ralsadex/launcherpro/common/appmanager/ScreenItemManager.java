/*
 * Keeps, per folder id, the ordered items shown in each folder, persists most edits through
 * FolderDao and tells registered listeners what changed. As a listener itself, it drops a folder's
 * items when ShortcutManager reports the folder deleted. It removes or refreshes matching app
 * items when AppManager reports apps deleted, hidden or updated. Edits change the in-memory lists
 * at once, while the database work mostly runs on a background task. After each removal, the items
 * past the first gap are renumbered and the same items have their positions rewritten in the
 * database.
 */
package com.ralsadex.launcherpro.common.appmanager;

import android.graphics.Rect;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.b.item.FolderItem;
import com.ralsadex.launcherpro.common.event.ItemChangeType;
import com.ralsadex.launcherpro.common.listener.ChangeListener;
import com.ralsadex.launcherpro.common.listener.ObservableSource;
import com.ralsadex.launcherpro.data.dao.FolderDao;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.launcherpro.model.FolderInfo;
import com.ralsadex.launcherpro.model.ItemInfo;
import com.ralsadex.launcherpro.model.ShortcutInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 屏幕管理,主要是用来获取与设置各屏幕的Item
 * 
 *
 */
public class ScreenItemManager implements ObservableSource ,ChangeListener{

	private static volatile ScreenItemManager instance;
	
	/**
	 * Item lists keyed by folder id. In each list an item's index equals its position, and every
	 * change renumbers from the first touched position.
	 */
	private Map<Integer, List<FolderItem>> folderItems =  new HashMap<Integer, List<FolderItem>>();
	
	/**
	 * Kept in registration order; addListener refuses nulls and duplicates.
	 */
	private List<ChangeListener> listeners =  new ArrayList<ChangeListener>();
	
	private ScreenItemManager() {
	}
	
	public static ScreenItemManager getInstance() {
		if (instance == null) {
			synchronized (ScreenItemManager.class) {
				if (instance == null) {
					instance = new ScreenItemManager();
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
	public void notifyDrop(ItemChangeType type,List items) {
		for(ChangeListener listener : listeners){
			listener.onDrop(this, type, items);
		}
	}

	@Override
	public void onDrop(ObservableSource source,ItemChangeType type,List items) {
		// Null or empty lists are ignored. Only folder deletions, and app deletions, hides and
		// updates from AppManager, change anything. Other sources and types are dropped.
		if (items != null && items.size() > 0){
			if (source instanceof ShortcutManager){
				if (type == ItemChangeType.DELETE){
					removeFolders(items);
				}
			}else if (source instanceof AppManager){
				if (type == ItemChangeType.DELETE || type == ItemChangeType.HIDE){
					removeAppItems(items);
				}else if (type == ItemChangeType.UPDATE){
					refreshAppItems(items);
				}
			}
		}
	}
	
	/**
	 * 更新app图标
	 * @param items
	 */
	private void refreshAppItems(final List<AppInfo> items){
		final List<FolderItem> itemList = new ArrayList<FolderItem>();
		// Gathers every app-type item in any folder whose info equals an updated app. Listeners
		// get an UPDATE even if nothing matched, and nothing is written to the database.
		for(AppInfo appInfo : items){
			Collection<List<FolderItem>> iters = folderItems.values();
			for (List<FolderItem> folderItemList : iters) {
				for(FolderItem item :folderItemList){
					// item type 1: app
					if (item.getItemType() == 1){
						if (appInfo.equals(item.getItemInfo())){
							itemList.add(item);
						}
					}
				}
			}
		}
		notifyDrop(ItemChangeType.UPDATE,itemList);
	}
	
	/**
	 * 删除app所有快捷方式
	 * @param items
	 */
	private void removeAppItems(final List<AppInfo> items){
		//清理内存
		final List<FolderItem> itemList = new ArrayList<FolderItem>();
		for(AppInfo appInfo : items){
			if (appInfo != null){
				itemList.addAll(extractAppItems(appInfo));
			}
		}
		
		if (itemList.size() > 0){
			
			//更新其他连带更新的item
			
			final List<FolderItem> updateItems =  new ArrayList<FolderItem>();
			
			// Finds each folder's lowest index among the removed items. These are still the
			// pre-removal indices, because extractAppItems removes items without renumbering them.
			Map<Integer, Integer> minIndexData = new HashMap<Integer, Integer>();
			
			for(FolderItem item : itemList){
				int folderId = item.getFolderId();
				int index = item.getIndex();
				
				if (!minIndexData.containsKey(folderId)){
					minIndexData.put(folderId, index);
				}else{
					int old = minIndexData.get(folderId);
					if (index < old){
						minIndexData.put(folderId, index);
					}
				}
			}
			
			// Renumbers from that index to the end. Example: a folder holds items 0 to 4 and the
			// app's items sit at 1 and 3; the list shrinks to three, start is 1, and the former
			// items 2 and 4 become 1 and 2 and are queued for a position update.
			for(int folderId : minIndexData.keySet()){
				int start = minIndexData.get(folderId);
				
				List<FolderItem> list = folderItems.get(folderId);
				for(int i = start;i < list.size();i ++){
					FolderItem item = list.get(i);
					item.setIndex(i);
					updateItems.add(item);
				}
			}
			
			// The database deletes and position writes run off the calling thread, so they may
			// finish after listeners have seen the DELETE.
			TaskRunner.runInBackground(new Runnable() {
				@Override
				public void run() {
					FolderDao folderDao = new FolderDao(LauncherApplication.getInstance().getContentResolver());
					folderDao.bulkDeleteFolderItems(itemList);
					
					folderDao.updateFolderItemPositions(updateItems);
				
				}
			});
			
			notifyDrop(ItemChangeType.DELETE,itemList);
		}
	}
	
	private List<FolderItem> extractAppItems(AppInfo appInfo){
		List<FolderItem> items = new ArrayList<FolderItem>();
		Collection<List<FolderItem>> iters = folderItems.values();
		for (List<FolderItem> folderItemList : iters) {
			// Removes through the iterator, since removing from the list inside a for-each would
			// throw ConcurrentModificationException.
			Iterator<FolderItem> iter =  folderItemList.iterator();
			while (iter.hasNext()) {
				FolderItem item = iter.next();
				ItemInfo itemInfo = item.getItemInfo();
				if (itemInfo != null && itemInfo.getItemType() == 1){
					if (appInfo.equals(itemInfo)){
						iter.remove();
						items.add(item);
					}
				}
			}
		}
		return items;
	}
	
	private void removeFolders(List<FolderInfo> items){
		for(FolderInfo info : items){
			removeFolder(info);
		}
	}
	
	/**
	 * 删除文件夹的时候把所有引用的地方删除
	 * @param info
	 */
	private void removeFolder(FolderInfo info){
		if (info != null){
			final int folderId = info.getId();
			// A folder's id is its map key, so its whole item list goes. Stored rows are
			// deleted in the background, and no listener is notified.
			if (folderItems.containsKey(folderId)){
				folderItems.remove(folderId);
			}
			TaskRunner.runInBackground(new Runnable() {
				@Override
				public void run() {
					
					FolderDao folderDao = new FolderDao(LauncherApplication.getInstance().getContentResolver());
					folderDao.deleteFolderItemsByFolder(folderId);
					
				}
			});
		}
	}
	/**
	 * Stores the caller's lists themselves, not copies, so later edits here change them too.
	 * Listeners get RESET on the main thread with a list whose elements are the per-folder lists;
	 * nothing is written to the database.
	 */
	public void replaceItems(Map<Integer, List<FolderItem>> items){
		folderItems.clear();
		folderItems.putAll(items);
		final List datas = new ArrayList();
		datas.addAll(items.values());
		TaskRunner.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				notifyDrop(ItemChangeType.RESET, datas);
			}
		});
	}
	
	public List<FolderItem> getItemsByFolder(int folderId){
		return folderItems.get(folderId);
	}
	
	public void addItems(final List<FolderItem> items,int folderId){
		if (items != null && items.size() > 0){
			List<FolderItem> list = folderItems.get(folderId);
			if (list == null){
				list = new ArrayList<FolderItem>();
				folderItems.put(folderId, list);
			}
			// Appends after the existing items and numbers them from the old size; for example,
			// two items added to a folder of three get indices 3 and 4.
			int start = list.size();
			list.addAll(start, items);
			
			for(int i = start;i < list.size();i ++){
				list.get(i).setIndex(i);
			}
			TaskRunner.runInBackground(new Runnable() {
				@Override
				public void run() {
					FolderDao folderDao = new FolderDao(LauncherApplication.getInstance().getContentResolver());
					folderDao.bulkInsertFolderItems(items);
				}
			});
			notifyDrop(ItemChangeType.ADD, items);
		}
	}
	
	public void addItem(final FolderItem item){
		if (item != null){
			int folderId = item.getFolderId();
			List<FolderItem> list = folderItems.get(folderId);
			if (list == null){
				list = new ArrayList<FolderItem>();
				folderItems.put(folderId, list);
			}
			// The size before adding is exactly the position the item takes.
			item.setIndex(list.size());
			
			list.add(item);
			
			TaskRunner.runInBackground(new Runnable() {
				@Override
				public void run() {
					FolderDao folderDao = new FolderDao(LauncherApplication.getInstance().getContentResolver());
					folderDao.insertFolderItem(item);
				}
			});	
			
			List datas = new ArrayList(1);
			datas.add(item);
			notifyDrop(ItemChangeType.ADD, datas);
		}
	}
	
	
	// Appends the items and writes the new items to the database synchronously
	public void insertItems(final List<FolderItem> items,int folderId){
		if (items != null && items.size() > 0){
			List<FolderItem> list = folderItems.get(folderId);
			if (list == null){
				list = new ArrayList<FolderItem>();
				folderItems.put(folderId, list);
			}
			int start = list.size();
			list.addAll(start, items);
			
			for(int i = start;i < list.size();i ++){
				list.get(i).setIndex(i);
			}
			// Unlike addItems, the insert runs on the calling thread, so it has finished before
			// listeners are told.
			FolderDao folderDao = new FolderDao(LauncherApplication.getInstance().getContentResolver());
			folderDao.bulkInsertFolderItems(items);
			
			notifyDrop(ItemChangeType.ADD, items);
		}
	}
	
	public void removeItems(final List<FolderItem> items,int folderId,boolean notifyListeners){
		// Must run on the main thread, as checked by TaskRunner.checkMainThread.
		TaskRunner.checkMainThread();
		if (items != null && items.size() > 0){
			List<FolderItem> list = folderItems.get(folderId);
			if (list != null) {
				// Starts past the end and falls to the lowest index removed; if nothing matches,
				// it stays there and no item is renumbered.
				int position = list.size();
				final List<FolderItem> removeItems = new ArrayList<FolderItem>();
				// Each item is searched from the start of the already-shrunk list, and only its
				// first equal match is removed. Example: in five items, removing the ones at 3 and
				// then 1 leaves position 1, and the remaining three items are renumbered from 1.
				for(FolderItem item :items){
					for(int i = 0;i < list.size();i++){
						FolderItem temp = list.get(i);
						if (temp.equals(item)){
							list.remove(temp);
							removeItems.add(temp);
							if (i < position){
								position = i;
							}
							break;
						}
					}
				}
				
				for(int i = position;i < list.size();i ++){
					list.get(i).setIndex(i);
				}
				// Copied because subList is a view of list, which can change again before the
				// background task reads it.
				final List<FolderItem> updateItems = new ArrayList<FolderItem>(list.subList(position, list.size()));
				TaskRunner.runInBackground(new Runnable() {
					@Override
					public void run() {
						FolderDao folderDao = new FolderDao(LauncherApplication.getInstance().getContentResolver());
						folderDao.bulkDeleteFolderItems(removeItems);
						folderDao.updateFolderItemPositions(updateItems);
					}
				});
				// With notifyListeners false the change is still persisted, but listeners are not
				// told.
				if(notifyListeners){
					notifyDrop(ItemChangeType.DELETE, removeItems);
				}
			}	
		}
	}
	
	public void removeItem(final FolderItem item){
		TaskRunner.checkMainThread();
		if (item != null){
			final int folderId = item.getFolderId();
			List<FolderItem> list = folderItems.get(folderId);
			if (list != null) {
				// If the item is absent, position stays at the list size and no item is
				// renumbered.
				int position = list.size();
				for(int i = 0;i < list.size();i++){
					FolderItem temp = list.get(i);
					if (temp.equals(item)){
						list.remove(temp);	
						position = i;
						break;
					}
				}
				final List<FolderItem> updateItems = new ArrayList<FolderItem>();
				for(int i = position;i < list.size();i ++){
					FolderItem temp = list.get(i);
					temp.setIndex(i);
					updateItems.add(temp);
				}
				TaskRunner.runInBackground(new Runnable() {
					
					@Override
					public void run() {
						FolderDao folderDao = new FolderDao(LauncherApplication.getInstance().getContentResolver());
						folderDao.deleteFolderItem(item);
						folderDao.updateFolderItemPositions(updateItems);
					}
				});
				
				List removeItems = new ArrayList(1);
				removeItems.add(item);
				notifyDrop(ItemChangeType.DELETE, removeItems);
			}	
		}
	}
	
	public void replaceFolderItems(final List<FolderItem> items){
		if (items != null && items.size() > 0){
			// The folder id comes from the first item. The given list becomes the folder's list as
			// is, with no renumbering, and no listener is notified.
			final int folderId = items.get(0).getFolderId();
			folderItems.remove(folderId);
			folderItems.put(folderId, items);
			
			TaskRunner.runInBackground(new Runnable() {
				@Override
				public void run() {
					FolderDao folderDao = new FolderDao(LauncherApplication.getInstance().getContentResolver());
					folderDao.deleteFolderItemsByFolder(folderId);
					folderDao.bulkInsertFolderItems(items);
				}
			});
			
		}
	}
	
	public void handleItemClick(FolderItem item,GLView itemView){
		// item types: 1 app, 2 fake, 5 shortcut
		if(item.getItemType() == 1){
			final AppInfo appInfo = (AppInfo) item.getItemInfo();
			if(appInfo != null){
				AppManager.getInstance().launchApp(appInfo);
			}
		}else if(item.getItemType() == 2){
			FakeInfo fakeInfo = (FakeInfo) item.getItemInfo();
	        FakeInfoManager.openItem(fakeInfo,itemView);
		}else if(item.getItemType() == 5){
			// The item view's bounds are passed along with the shortcut launch.
			Rect r = new Rect(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
			ShortcutInfo shortcutInfo = (ShortcutInfo) item.getItemInfo();
			DrawerSource.getInstance().launchShortcut(shortcutInfo, r);
		}
	}
}
