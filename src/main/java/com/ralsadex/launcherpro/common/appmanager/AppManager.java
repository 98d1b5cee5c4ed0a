/*
 * Keeps the launcher's in-memory list of AppInfo records, mirrors each change into the
 * content-resolver store through AppDataWriter, and tells registered ChangeListeners what changed.
 * Most mutating methods follow one order: change the shared list, write to the store, then post
 * notifyDrop to the main thread with TaskRunner.postToMain so listeners see data that is already
 * saved. The package-based methods ask AppUtil for a package's launcher activities, build fresh
 * AppInfo objects, split them by AppInfo.equals into new and known entries, and pass them to
 * addAppInfos, updateApps, updateAppsWithNewInstalled2 or removeApps. One shared instance comes
 * from getInstance.
 */
package com.ralsadex.launcherpro.common.appmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Message;

import com.selnorex.engine.util.Log;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.common.event.ItemChangeType;
import com.ralsadex.launcherpro.common.listener.ChangeListener;
import com.ralsadex.launcherpro.common.listener.ObservableSource;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.data.dao.AppDataWriter;
import com.ralsadex.launcherpro.data.dao.AppLaunchRecorder;
import com.ralsadex.launcherpro.data.dao.FolderDao;
import com.ralsadex.launcherpro.data.dao.LauncherDao;
import com.ralsadex.launcherpro.model.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用数据管理类
 * 
 */
public class AppManager implements ObservableSource {
	/**
	 * Volatile, so the unlocked first check in getInstance sees a fully built instance once it is
	 * published.
	 */
	private static volatile AppManager instance;
	/**
	 * A copy-on-write list: each for-each scan below walks a snapshot, so a concurrent add or
	 * remove cannot break it.
	 */
	private List<AppInfo> appInfos = new CopyOnWriteArrayList<AppInfo>();
	private List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	public static AppManager getInstance() {
		if (instance == null) {
			synchronized (AppManager.class) {
				// Checked again under the lock so two threads that both saw null do not each build
				// an instance.
				if (instance == null) {
					instance = new AppManager();
				}
			}
		}
		return instance;
	}

	@Override
	public void addListener(ChangeListener listener) {
		// Duplicates are ignored, so each listener is called once per notifyDrop.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeListener(ChangeListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * Runs listeners on the caller's thread; the mutators post it to the main thread, while
	 * launchApp calls it directly.
	 */
	@Override
	public void notifyDrop(ItemChangeType changeType, List itemInfos) {
		for (ChangeListener listener : listeners) {
			listener.onDrop(this, changeType, itemInfos);
		}
	}

	/************************************************
	 * local operation
	 *************************************************/

	/**
	 * 根据id获取app
	 * 
	 * @param id
	 *            应用ID
	 * @return
	 */
	public AppInfo getAppById(int id) {
		// Linear scan that returns the first entry with this id, or null when none matches.
		for (AppInfo info : appInfos) {
			if (id == info.getId()) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 根据id获取安装应用
	 * 
	 * @param id
	 *            应用ID
	 * @return
	 */
	public AppInfo getInstalledAppById(int id) {
		AppInfo info = getAppById(id);
		// State 1 is the value getInstalledApps also treats as installed; an entry in any other
		// state gives null.
		return info != null && info.getState() == 1 ? info
				: null;
	}

	/**
	 * 根据Component获取app
	 * 
	 * @param componentName
	 * @return
	 */
	public AppInfo getAppByComponent(ComponentName componentName) {
		for (AppInfo info : appInfos) {
			ComponentName name = info.getComponentName();
			// Compares package and class strings separately; a null argument matches nothing, so
			// the scan ends with null.
			if (componentName != null && name != null
					&& name.getPackageName() != null
					&& name.getClassName() != null
					&& name.getPackageName().equals(
							componentName.getPackageName())
					&& name.getClassName().equals(
							componentName.getClassName())) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 根据Component获取应用ID
	 * 
	 * @param componentName
	 * @return
	 */
	public int getAppIdByComponent(ComponentName componentName) {
		// -1 is returned both for a null component and for one not in the list.
		int result = -1;
		if (componentName != null) {
			AppInfo appinfo = getAppByComponent(componentName);
			if (appinfo != null) {
				result = appinfo.getId();
			}
		}
		return result;
	}

	/**
	 * 根据应用package获取应用
	 * 
	 * @param packageName
	 * @return
	 */
	public List<AppInfo> getAppsByPackage(String packageName) {

		// Null means the package name was null; a known name with no entries gives an empty list
		// instead.
		if (packageName == null) {
			return null;
		}
		List<AppInfo> items = new ArrayList<AppInfo>();
		for (AppInfo appInfo : appInfos) {
			if (packageName.equals(appInfo.getPackageName())) {
				items.add(appInfo);
			}
		}
		return items;
	}

	public AppInfo getAppByPackage(String packageName) {
		// Returns the first match in list order; a null packageName throws NullPointerException,
		// since equals is called on it.
		for (AppInfo appInfo : appInfos) {
			if (packageName.equals(appInfo.getPackageName())) {
				return appInfo;
			}
		}
		return null;
	}

	/**
	 * 覆盖所有app
	 * 
	 * @param items
	 */
	public void replaceAll(final List<AppInfo> items) {
		// Swaps the whole list without writing to the store or notifying listeners.
		TaskRunner.checkThread();
		appInfos.clear();
		appInfos.addAll(items);
	}

	/**
	 * 新增多个应用
	 * 
	 * @param items
	 */
	public void addAppInfos(final List<AppInfo> items) {
		TaskRunner.checkThread();
		// Null or empty input does nothing at all: no write and no notification.
		if (items != null && items.size() > 0) {
			appInfos.addAll(items);
			AppDataWriter handler = new AppDataWriter(LauncherApplication
					.getInstance().getContentResolver());
			handler.bulkInsert(items);

			// Posted after the list and store are updated, so listeners that query the manager
			// already find the new items.
			TaskRunner.postToMain(new Runnable() {

				@Override
				public void run() {
					notifyDrop(ItemChangeType.ADD, items);
				}
			});
		}
	}

	/**
	 * 新增单个应用
	 * 
	 * @param item
	 */
	public void addApp(final AppInfo item) {
		if (item != null) {
			appInfos.add(item);
			AppDataWriter handler = new AppDataWriter(LauncherApplication
					.getInstance().getContentResolver());
			handler.insert(item);

			// notifyDrop takes a list, so the single item is wrapped in a one-element list.
			final List<AppInfo> items = new ArrayList<AppInfo>(1);
			items.add(item);
			TaskRunner.postToMain(new Runnable() {

				@Override
				public void run() {
					notifyDrop(ItemChangeType.ADD, items);

				}
			});
		}
	}

	/**
	 * 根据pkg安装应用需要更新数据库
	 * 
	 * @param context
	 * @param packageNames
	 */
	public void addAppsByPkgName2(Context context, List<String> packageNames) {
		if (packageNames != null && packageNames.size() > 0) {
			List<AppInfo> updatedItems = new ArrayList<AppInfo>();
			List<AppInfo> addedItems = new ArrayList<AppInfo>();

			for (String packageName : packageNames) {
				List<ResolveInfo> apps = AppUtil
						.queryPackageLauncherActivities(context, packageName);
				if (apps == null || apps.size() == 0) {
					continue;
				}

				for (ResolveInfo app : apps) {
					AppInfo item = AppUtil.createAppItem(context, app);
					if (item != null) {
						// Every app found this way is flagged as newly installed before the split,
						// so brand-new entries reach the store with the flag set.
						item.setNewInstalled(true);

						// The exception is only created to read the current call stack for the
						// warning log below; it is never thrown.
						StackTraceElement[] stackTrace = new Exception("kmt")
								.getStackTrace();
						String stackTraceStr = "=====StackTrace=======\n";
						for (StackTraceElement traceElement : stackTrace) {
							stackTraceStr += " FileName = "
									+ traceElement.getFileName()
									+ " MethodName = "
									+ traceElement.getMethodName()
									+ " lineNumber = "
									+ traceElement.getLineNumber() + "\n";
						}
						Log.w("AppManager", "\npkg = " + item.getPackageName()
								+ "  title = " + item.getLabel()
								+ " addAppsByPkgName()  setIsNewInstalled(true) \n\nstack = "
								+ stackTraceStr);

						// contains uses AppInfo.equals, so a known app goes to
						// updateAppsWithNewInstalled2, which decides on the flag again against the
						// stored copy.
						if (appInfos.contains(item)) {
							updatedItems.add(item);
						} else {
							addedItems.add(item);
						}
					}
				}
			}

			if (addedItems.size() > 0) {
				addAppInfos(addedItems);
			}
			if (updatedItems.size() > 0) {
				updateAppsWithNewInstalled2(context, updatedItems);
			}
		}
	}

	/**
	 * 根据pkg安装应用需要更新数据库
	 * 
	 * @param context
	 * @param packageNames
	 */
	public void addOrUpdateAppsByPkgName(Context context,
			List<String> packageNames) {
		if (packageNames != null && packageNames.size() > 0) {
			List<AppInfo> updatedItems = new ArrayList<AppInfo>();
			List<AppInfo> addedItems = new ArrayList<AppInfo>();

			for (String packageName : packageNames) {
				List<ResolveInfo> apps = AppUtil
						.queryPackageLauncherActivities(context, packageName);
				if (apps == null || apps.size() == 0) {
					continue;
				}

				for (ResolveInfo app : apps) {
					// Unlike addAppsByPkgName2, the item is not null-checked and gets no
					// new-installed flag; known apps go through updateApps, which keeps the stored
					// hide flag.
					AppInfo item = AppUtil.createAppItem(context, app);

					if (appInfos.contains(item)) {
						updatedItems.add(item);
					} else {
						addedItems.add(item);
					}
				}
			}

			if (addedItems.size() > 0) {
				addAppInfos(addedItems);
			}
			if (updatedItems.size() > 0) {
				updateApps(updatedItems);
			}
		}
	}

	/**
	 * 根据pkg标记应用为未安装状态并更新数据库
	 * 
	 * @param context
	 * @param packageNames
	 */
	public void markAppsByPkgName(Context context, List<String> packageNames) {
		TaskRunner.checkThread();
		final List<AppInfo> items = new ArrayList<AppInfo>();
		// A package named twice collects its entries twice; a null packageNames list throws.
		for (String packageName : packageNames) {
			for (int i = 0; i < appInfos.size(); i++) {
				AppInfo info = appInfos.get(i);
				if (packageName.equals(info.getPackageName())) {
					items.add(info);
				}
			}
		}

		for (AppInfo item : items) {
			// Entries stay in the list and are only re-stated, so the UI can still show them;
			// clearing the resolve info drops the data of the removed package.
			item.setState(2);
			item.setResolveInfo(null);
		}

		AppDataWriter handler = new AppDataWriter(LauncherApplication
				.getInstance().getContentResolver());
		handler.update(items);

		// Posted even when no entry matched, in which case listeners get an empty UPDATE list.
		TaskRunner.postToMain(new Runnable() {

			@Override
			public void run() {
				notifyDrop(ItemChangeType.UPDATE, items);
			}
		});
	}

	/**
	 * 刷新所有应用
	 */
	public void refreshApps() {
		// Each entry equals itself, so every entry is copied onto itself, written, and announced
		// as an UPDATE.
		updateApps(getAllApps());
	}

	/**
	 * 更新多个应用
	 * 
	 * @param items
	 */
	public void updateApps(List<AppInfo> items) {
		updateAppsAndNotify(items, true);
	}

	public void saveAllApps() {
		List<AppInfo> items = getAllApps();
		for (AppInfo info : items) {
			// Self-copy, then a store write of every entry, with no listener notification.
			info.copyFrom(info);
		}
		AppDataWriter handler = new AppDataWriter(LauncherApplication
				.getInstance().getContentResolver());
		handler.update(items);
	}

	public void updateAppsAndNotify(List<AppInfo> items, boolean notify) {
		TaskRunner.checkThread();
		if (items != null && items.size() > 0) {
			final List<AppInfo> updateItems = new ArrayList<AppInfo>();
			for (int i = 0; i < items.size(); i++) {
				AppInfo item = items.get(i);
				for (int k = 0; k < appInfos.size(); k++) {
					AppInfo info = appInfos.get(k);
					// Every stored entry equal to the incoming item is overwritten; incoming items
					// with no stored match are dropped silently.
					if (info.equals(item)) {
						// The stored hide flag survives copyFrom, so an update never hides or
						// reveals an app.
						boolean old = info.isHide();
						info.copyFrom(item);
						info.setHide(old);
						// The stored instance, not the incoming one, is written and announced, so
						// listeners keep holding the objects the manager owns.
						updateItems.add(info);
					}
				}
			}
			AppDataWriter handler = new AppDataWriter(LauncherApplication
					.getInstance().getContentResolver());
			handler.update(updateItems);

			// With notify false the change is only written to the store.
			if (notify) {
				TaskRunner.postToMain(new Runnable() {

					@Override
					public void run() {
						notifyDrop(ItemChangeType.UPDATE, updateItems);
					}
				});
			}
		}
	}

	/**
	 * 更新多个应用
	 * 
	 * @param context
	 * @param items
	 */
	public void updateAppsWithNewInstalled2(Context context,
			final List<AppInfo> items) {
		TaskRunner.checkThread();
		if (items != null && items.size() > 0) {
			final List<AppInfo> updateItems = new ArrayList<AppInfo>();
			for (int i = 0; i < items.size(); i++) {
				AppInfo item = items.get(i);
				for (int k = 0; k < appInfos.size(); k++) {
					AppInfo info = appInfos.get(k);
					if (info.equals(item)) {
						// Both flags are read before copyFrom, which overwrites the stored state
						// and versionCode.
						boolean isUninstalledAppInfo = false;
						boolean isNewVersionAppInfo = false;
						isUninstalledAppInfo = info.getState() == 0;

						try {
							// Example: stored "12", incoming "13" gives true; "13" against "13"
							// gives false. A non-numeric code throws, is caught, and leaves the
							// flag false, so only the state-0 test can still set it.
							isNewVersionAppInfo = Integer.parseInt(item
									.getVersionCode()) > Integer.parseInt(info
									.getVersionCode());
							Log.i("kmt2", "new version = "
									+ item.getVersionCode()
									+ "  old version = "
									+ info.getVersionCode()
									+ " isNewVersionAppInfo = "
									+ isNewVersionAppInfo
									+ " isUninstalledAppInfo = "
									+ isUninstalledAppInfo);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}

						boolean old = info.isHide();
						info.copyFrom(item);
						info.setHide(old);

						// The flag is only ever set here, never cleared, so an app that already
						// carried it keeps it.
						if (isNewVersionAppInfo || isUninstalledAppInfo) {
							info.setNewInstalled(true);

							StackTraceElement[] stackTrace = new Exception(
									"kmt").getStackTrace();
							String stackTraceStr = "=====StackTrace=======\n";
							for (StackTraceElement traceElement : stackTrace) {
								stackTraceStr += " FileName = "
										+ traceElement.getFileName()
										+ " MethodName = "
										+ traceElement.getMethodName()
										+ " lineNumber = "
										+ traceElement.getLineNumber() + "\n";
							}
							Log.w("AppManager",
									"\npkg = " + info.getPackageName()
											+ "  title = " + info.getLabel()
											+ " updateAppsWithNewInstalled()  setIsNewInstalled(true) \n\nstack = "
											+ stackTraceStr);
						}
						updateItems.add(info);
					}
				}
			}
			AppDataWriter handler = new AppDataWriter(LauncherApplication
					.getInstance().getContentResolver());
			handler.update(updateItems);

			TaskRunner.postToMain(new Runnable() {

				@Override
				public void run() {
					notifyDrop(ItemChangeType.UPDATE, updateItems);
				}
			});
		}
	}

	public void syncAppsByPkgName(Context context, List<String> packageNames) {
		List<AppInfo> recycleItems = null;
		List<AppInfo> updateNewInstallItems = null;
		List<AppInfo> addItems = null;

		recycleItems = new ArrayList<AppInfo>();
		updateNewInstallItems = new ArrayList<AppInfo>();
		addItems = new ArrayList<AppInfo>();
		for (String pkg : packageNames) {
			// The launcher's own package is skipped, so it is never added, updated or removed
			// through this path.
			if ("com.ralsadex.mie.launcherpro".equals(pkg)) {
				continue;
			}

			List<ResolveInfo> list = AppUtil.queryPackageLauncherActivities(
					context, pkg);
			if (list == null) {
				// A null query is treated as no activities, so every stored entry of that package
				// is removed.
				list = Collections.emptyList();
			}

			// Works on a snapshot narrowed to this package; entries left in it after matching are
			// the ones with no launcher activity any more.
			List<AppInfo> localItems = new ArrayList<AppInfo>(appInfos);
			for (Iterator<AppInfo> it = localItems.iterator(); it.hasNext();) {
				if (!pkg.equals(it.next().getPackageName())) {
					it.remove();
				}
			}

			for (ResolveInfo app : list) {
				AppInfo item = AppUtil.createAppItem(context, app);
				if (item != null) {
					if (localItems.contains(item)) {
						updateNewInstallItems.add(item);
						// Matched entries leave the snapshot; example: stored A and B, resolved B
						// and C, gives update B, add C, remove A.
						localItems.remove(item);
					} else {
						addItems.add(item);
					}
				}
			}
			recycleItems.addAll(localItems);
		}
		// Removals run first, then updates, then additions, each with its own write and
		// notification.
		if (recycleItems.size() > 0) {
			removeApps(recycleItems);
		}
		if (updateNewInstallItems.size() > 0) {
			updateAppsWithNewInstalled2(context, updateNewInstallItems);
		}
		if (addItems.size() > 0) {
			addAppInfos(addItems);
		}
	}

	/**
	 * 删除多个应用
	 * 
	 * @param items
	 */
	public void removeApps(List<AppInfo> items) {
		TaskRunner.checkThread();
		if (items != null && items.size() > 0) {
			final List<AppInfo> removeItems = new ArrayList<AppInfo>();
			for (int i = 0; i < items.size(); i++) {
				AppInfo item = items.get(i);
				for (int k = 0; k < appInfos.size(); k++) {
					AppInfo info = appInfos.get(k);
					// Only the first equal entry is removed per incoming item because of the
					// break; cleanup runs after it leaves the list.
					if (info.equals(item)) {
						appInfos.remove(info);
						removeItems.add(info);
						info.cleanup();
						break;
					}
				}
			}
			AppDataWriter handler = new AppDataWriter(LauncherApplication
					.getInstance().getContentResolver());
			// Each removed entry is deleted from the store on its own; incoming items that matched
			// nothing are not deleted.
			for (AppInfo item : removeItems) {
				handler.delete(item);
			}

			TaskRunner.postToMain(new Runnable() {

				@Override
				public void run() {
					notifyDrop(ItemChangeType.DELETE, removeItems);
				}
			});
		}
	}

	/**
	 * 删除多个应用
	 * 
	 * @param context
	 */
	public void removeAppsByPkgName(Context context, List<String> packageNames) {
		TaskRunner.checkThread();
		List<AppInfo> items = new ArrayList<AppInfo>();
		for (String packageName : packageNames) {
			for (int i = 0; i < appInfos.size(); i++) {
				AppInfo info = appInfos.get(i);
				if (packageName.equals(info.getPackageName())) {
					items.add(info);
				}
			}
		}
		// Nothing is removed or announced when no stored entry belongs to the given packages.
		if (items.size() > 0) {
			removeApps(items);
		}
	}

	public void hideApps(final List<AppInfo> items) {
		AppDataWriter handler = new AppDataWriter(LauncherApplication
				.getInstance().getContentResolver());
		// The cast holds because getInstalledApps builds an ArrayList; every installed entry is
		// written as it stands, so this method sets no hide flag itself.
		final List<AppInfo> updates = (ArrayList<AppInfo>) getInstalledApps();
		handler.update(updates);
		final List<AppInfo> addItems = new ArrayList<AppInfo>();
		for (AppInfo info : updates) {
			// Installed apps outside the hidden set are re-announced as ADD, while the hidden ones
			// go out as HIDE.
			if (!items.contains(info)) {
				addItems.add(info);
			}
		}

		TaskRunner.postToMain(new Runnable() {

			@Override
			public void run() {
				if (items.size() != 0) {
					notifyDrop(ItemChangeType.HIDE, items);
				}
				if (addItems.size() != 0) {
					notifyDrop(ItemChangeType.ADD, addItems);
				}
			}
		});
	}

	/************************************************
	 * operation
	 *************************************************/
	public void clearNewInstalledFlags(final ArrayList<AppInfo> appInfos) {
		// The parameter shadows the appInfos field, so only the passed list is cleared and
		// written, with no notification.
		for (AppInfo info : appInfos) {
			info.setNewInstalled(false);
		}
		AppDataWriter handler = new AppDataWriter(LauncherApplication
				.getInstance().getContentResolver());
		handler.update(appInfos);
	}

	public void launchApp(AppInfo appInfo) {
		if (appInfo != null) {
			if (appInfo.getComponentName() != null) {
				Log.d("plr", "launchApp: appInfo.getComponentName()="
						+ appInfo.getComponentName());
				Log.d("plr", "launchApp: appInfo.className="
						+ appInfo.getComponentName().getClassName());
				Log.d("plr", "launchApp: appInfo.pkgName="
						+ appInfo.getComponentName().getPackageName());
			}
			// Clearing the flag is announced at once on the calling thread, before the store write
			// below.
			if (appInfo.isNewInstalled()) {
				appInfo.setNewInstalled(false);
				final List<AppInfo> items = new ArrayList<AppInfo>(1);
				items.add(appInfo);
				notifyDrop(ItemChangeType.UPDATE, items);

				AppDataWriter handler = new AppDataWriter(LauncherApplication
						.getInstance().getContentResolver());
				handler.update(items);
			}
		}
		if (appInfo != null && appInfo.getState() == 1) {
			Context context = LauncherApplication.getInstance()
					.getApplicationContext();
			Intent intent = appInfo.getIntent();
			// The launch count is raised on the in-memory entry only.
			appInfo.setLaunchCount(appInfo.getLaunchCount() + 1);
			if (intent == null) {
				// Falls back to a launch intent built from the component when the entry holds no
				// intent.
				intent = AppUtil.createLaunchIntent(appInfo.getComponentName());
			}
			try {
				Message msg = new Message();
				msg.arg1 = appInfo.getId();
				MessageDispatcher.getInstance().send(-1, 2, 18, msg);
				// The id carried in msg.arg1 is looked up again in the shared list, so the
				// recorder gets the stored entry, or null if the id is gone.
				AppLaunchRecorder.record(AppManager.getInstance().getAppById(msg.arg1));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (appInfo != null
				&& appInfo.getState() == 0) {
			// State 0 opens the store page for the package; entries in any other state do nothing
			// here.
			AppUtil.gotoMarketForDetail(LauncherApplication.getInstance()
					.getApplicationContext(), appInfo.getPackageName());
		}
	}

	/**
	 * 获取所有应用
	 * 
	 * @return
	 */
	public List<AppInfo> getAllApps() {
		// A new list, so callers can change it freely, but its elements are the same objects the
		// manager holds.
		return new ArrayList<AppInfo>(appInfos);
	}

	/**
	 * 获取所有安装应用
	 * 
	 * @return
	 */
	public List<AppInfo> getInstalledApps() {
		List<AppInfo> items = new ArrayList<AppInfo>();
		for (AppInfo item : appInfos) {
			if (item.getState() == 1) {
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * 判断某个应用是否正在使用
	 * 
	 * @param info
	 * @return
	 */
	public boolean isAppInUse(AppInfo info) {
		boolean isAppInUse = false;
		if (info != null) {
			LauncherDao launcherDao = new LauncherDao(LauncherApplication
					.getInstance().getContentResolver());
			FolderDao folderDao = new FolderDao(LauncherApplication
					.getInstance().getContentResolver());
			// 判断是否在使用
			if (launcherDao.countItemsByRef(info.getId()) <= 0) {
				if (folderDao.countItemsByRef(info.getId()) <= 0) {
					isAppInUse = false;
				} else {
					isAppInUse = true;
				}
			} else {
				isAppInUse = true;
			}
		}

		return isAppInUse;
	}

}
