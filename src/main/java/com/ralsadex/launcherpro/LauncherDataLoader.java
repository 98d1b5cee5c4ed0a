/*
 * Reads launcher data through the DAOs in background tasks posted with TaskRunner and hands the
 * results to manager singletons. Creating an instance immediately posts a load of apps, folders,
 * widgets and shortcuts. Each query method loads one kind of item and passes the list to an
 * optional callback on the background thread. It then gives the list to the matching manager,
 * either posted to the main thread, posted with a delay, or set directly. startLoading posts, at
 * most once per instance, a task that reconciles the apps in AppManager with those installed on
 * the device. The lock is held only while posting, and the posted work runs without it.
 */
package com.ralsadex.launcherpro;

import android.content.ContentResolver;
import android.content.Context;

import com.ralsadex.launcherpro.common.app.AppComparator;
import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.DockItemManager;
import com.ralsadex.launcherpro.common.appmanager.DrawerSource;
import com.ralsadex.launcherpro.common.appmanager.ItemInfoManager;
import com.ralsadex.launcherpro.common.appmanager.ItemManager;
import com.ralsadex.launcherpro.common.appmanager.ScreenItemManager;
import com.ralsadex.launcherpro.common.appmanager.ScreenManager;
import com.ralsadex.launcherpro.common.appmanager.ShortcutManager;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;
import com.ralsadex.launcherpro.common.appmanager.WidgetManager;
import com.ralsadex.launcherpro.common.listener.ListCallback;
import com.ralsadex.launcherpro.data.ScreenInfo;
import com.ralsadex.launcherpro.data.dao.AppDataWriter;
import com.ralsadex.launcherpro.data.dao.DockDao;
import com.ralsadex.launcherpro.data.dao.FolderDao;
import com.ralsadex.launcherpro.data.dao.ItemDao;
import com.ralsadex.launcherpro.data.dao.LauncherDao;
import com.ralsadex.launcherpro.data.dao.ShortcutDao;
import com.ralsadex.launcherpro.data.dao.WidgetDao;
import com.ralsadex.launcherpro.b.item.AppDrawerItem;
import com.ralsadex.launcherpro.b.item.DockItem;
import com.ralsadex.launcherpro.b.item.FolderItem;
import com.ralsadex.launcherpro.b.item.ScreenItem;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.AppWidgetInfo;
import com.ralsadex.launcherpro.model.FolderInfo;
import com.ralsadex.launcherpro.model.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LauncherDataLoader {

    /**
     * Guards loaded and loadTask; the query methods take it only around the post call.
     */
    private final Object lock = new Object();
    /**
     * Becomes true once startLoading has posted its sync task; later calls then do nothing.
     */
    private boolean loaded = false;
    private Context context;
    private LoadTask loadTask;

    public LauncherDataLoader(Context context) {
        this.context = context;
        loadAllAsync();
    }

    /**
     * 异步加载启动器数据
     */
    private void loadAllAsync() {
        synchronized (lock) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    // The four loads run one after another in a single task, and each replaces the
                    // contents of its manager.
                    loadApps();
                    loadFolders();
                    loadWidgets();
                    loadShortcuts();
                }
            });
        }
    }

    private void loadApps() {
        AppDataWriter appDao = new AppDataWriter(context.getContentResolver());
        List<AppInfo> apps = appDao.queryAppInfos(context);
        AppManager.getInstance().replaceAll(apps);
    }

    private void loadFolders() {
        FolderDao folderDao = new FolderDao(context.getContentResolver());
        List<FolderInfo> folders = folderDao.queryFolders(context);
        ShortcutManager.getInstance().replaceItems(folders);
    }

    private void loadWidgets() {
        WidgetDao appWidgetDao = new WidgetDao(context.getContentResolver());
        List<AppWidgetInfo> widgets = appWidgetDao.queryAppWidgets();
        WidgetManager.getInstance().setWidgetList(widgets);
    }

    private void loadShortcuts() {
        ShortcutDao shortcutDao = new ShortcutDao(context.getContentResolver());
        List<ShortcutInfo> shortcuts = shortcutDao.queryShortcuts(context);
        DrawerSource.getInstance().setItems(shortcuts);
    }

    /**
     * The callback runs on the background thread before DockItemManager receives the items,
     * because that update is posted to the main thread.
     */
    public void queryDockItemsAsync(final ListCallback<DockItem> callback) {
        synchronized (lock) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    DockDao dockDao = new DockDao(context.getContentResolver());
                    final List<DockItem> items = dockDao
                            .queryDockItems(context);

                    if (callback != null) {
                        callback.onListLoaded(items);
                    }

                    TaskRunner.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            DockItemManager.getInstance().setItems(items);
                        }
                    });

                }
            });
        }
    }

    /**
     * The context argument, not the field, is given to LoadTask and used for the sync.
     */
    public void startLoading(Context context) {
        synchronized (lock) {
            if (!loaded) {
                this.loadTask = new LoadTask(context);
                TaskRunner.post(loadTask);
                loaded = true;
            }
        }
    }

    public void queryScreensAsync(final ListCallback<ScreenInfo> callback) {
        synchronized (lock) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    ContentResolver resolver = context.getContentResolver();
                    LauncherDao screenDao = new LauncherDao(resolver);
                    final List<ScreenInfo> items = screenDao.loadScreens(context);
                    if (callback != null) {
                        callback.onListLoaded(items);
                    }

                    // The manager gets the screens only after a delay argument of 1000, well after
                    // the callback has received the same list.
                    TaskRunner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ScreenManager.getInstance().setItems(items);
                        }
                    }, 1000);
                }
            });
        }
    }

    public void queryScreenItemsAsync(final ListCallback<ScreenItem> callback) {
        synchronized (lock) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    ContentResolver resolver = context.getContentResolver();
                    LauncherDao screenDao = new LauncherDao(resolver);
                    final List<ScreenItem> items = screenDao.loadItems(context);
                    if (callback != null) {
                        callback.onListLoaded(items);
                    }

                    // Same delayed hand-off as in queryScreensAsync, here to ItemInfoManager.
                    TaskRunner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ItemInfoManager.getInstance().setItems(items);
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * 重新编排每个应用的位置
     */
    public void reorganizeItemsAsync(final ListCallback<AppDrawerItem> callback) {
        synchronized (lock) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    // Loads the drawer items and deletes the app entries that are hidden or whose
                    // state is not 1. It then renumbers the entries after the first removed one,
                    // stores their new positions, and finally sorts and publishes the list.
                    ItemDao itemDao = new ItemDao(context.getContentResolver());
                    final List<AppDrawerItem> drawerItems = itemDao.queryAppDrawerItems(context);

                    // 重新编排后台卸载的APP
                    List<AppDrawerItem> itemsToRemove = new ArrayList<AppDrawerItem>();
                    // startIndex begins at size, meaning nothing to renumber, and drops to the
                    // earliest removed index. For example, with five items where those at 1 and 3
                    // are removed, startIndex becomes 1, three items remain, and the two at
                    // positions 1 and 2 get indices 1 and 2.
                    int startIndex = drawerItems.size();
                    for (int i=0; i<drawerItems.size(); i ++) {
                        AppDrawerItem item = drawerItems.get(i);
                        // Only type-1 items are cast to AppInfo and checked; items of any other
                        // type always stay.
                        if(item.getItemType() != 1) {
                            continue;
                        }
                        AppInfo info = (AppInfo) item.getItemInfo();
                        if (info.getState() != 1 || info.isHide()) {
                            itemsToRemove.add(item);
                            drawerItems.remove(item);
                            if(i < startIndex) {
                                startIndex = i;
                            }
                            // After a removal the next item has shifted into slot i, so i is
                            // stepped back to check it on the next pass.
                            i --;
                        }
                    }
                    for(int i=startIndex; i<drawerItems.size(); i ++) {
                        drawerItems.get(i).setIndex(i);
                    }
                    // Copied out of the sublist view so it stays independent of drawerItems, which
                    // is sorted below.
                    List<AppDrawerItem> itemsToUpdate = new ArrayList<>(drawerItems.subList(startIndex, drawerItems.size()));
                    itemDao.deleteItems(itemsToRemove);
                    itemDao.updatePositions(itemsToUpdate);

                    // Sorting happens after the positions are persisted, so the stored indices
                    // follow the unsorted order.
                    AppComparator.sortItems(drawerItems, 0, 0);

                    if (callback != null) {
                        callback.onListLoaded(drawerItems);
                    }

                    // ItemManager is updated on the main thread, after the callback has already
                    // received the list.
                    TaskRunner.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            ItemManager.getInstance().setItems(drawerItems);
                        }
                    });

                }
            });
        }
    }

    public void queryFolderItemsAsync(final ListCallback<FolderItem> callback) {
        synchronized (lock) {
            TaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    FolderDao itemDao = new FolderDao(context.getContentResolver());
                    final Map<Integer,List<FolderItem>> items = itemDao.queryFolderItemsByFolder();
                    if (callback != null) {
                        // The callback only signals completion and receives null; the grouped
                        // items go to ScreenItemManager directly on this background thread.
                        callback.onListLoaded(null);
                    }
                    ScreenItemManager.getInstance().replaceItems(items);
                }
            });
        }
    }

    /**
     * Runs the installed-app sync at background thread priority, then restores default priority
     * and clears loadTask.
     */
    private class LoadTask implements Runnable {

        private Context context;

        public LoadTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {

            synchronized (lock) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            }

            syncInstalledApps(context);

            synchronized (lock) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                loadTask = null;
            }
        }
    }

    /**
     * 与系统的APP安装数据同步
     */
    private void syncInstalledApps(Context context) {

        // For each app known to AppManager, searches the installed list with equals. A found app
        // goes to appsToUpdate only when its state is 0 or 2 or its version code differs; it is
        // added as a copy with the installed resolve info, install time and version, and state 1.
        // An app that is not found is copied with no resolve info and state 0 into appsToRemove.
        // Installed apps left unmatched go to appsToAdd. Example: with records A (version 1) and
        // B, and installed A (version 2) and C, A is updated, B removed and C added.
        List<AppInfo> installedApps = AppUtil.getAppItems(context);
        List<AppInfo> appsInDB = AppManager.getInstance().getAllApps();
        List<AppInfo> appsToUpdate = new ArrayList<AppInfo>();
        List<AppInfo> appsToRemove = new ArrayList<AppInfo>();
        List<AppInfo> appsToAdd = new ArrayList<AppInfo>();
        for (AppInfo appInDB : appsInDB) {
            int findIndex = 0;
            int size = installedApps.size();
            for (findIndex=0; findIndex<size; findIndex++) {
                AppInfo installedApp = installedApps.get(findIndex);
                if (appInDB.equals(installedApp)) {
                    if (appInDB.getState() == 0
                            || appInDB.getState() == 2
                            || (installedApp != null && !installedApp.getVersionCode().equals(appInDB.getVersionCode()))) {
                        AppInfo appToUpdate = appInDB.copy();
                        appToUpdate.setResolveInfo(installedApp.getResolveInfo());
                        appToUpdate.setInstallDateTime(installedApp.getInstallDateTime());
                        appToUpdate.setState(1);
                        appToUpdate.setVersionCode(installedApp.getVersionCode());
                        appsToUpdate.add(appToUpdate);
                    }

                    // Dropping the matched entry leaves only unmatched apps for appsToAdd. size
                    // was read beforehand, and the break right after stops the loop from using the
                    // shrunken list.
                    installedApps.remove(installedApp);
                    break;
                }
            }
            // findIndex reaches size only when the loop ended without a match, since a match
            // breaks out early.
            if (findIndex >= size) {
                AppInfo appInfo = appInDB.copy();
                appInfo.setResolveInfo(null);
                appInfo.setState(0);
                if(AppUtil.isPackageInstalled(context, appInfo.getPackageName())) {
                    appsToRemove.add(appInfo);
                } else {
                    appsToRemove.add(appInfo);
                }
            }
        }

        appsToAdd.addAll(installedApps);

        // Removals run first, then updates, then additions, and each call is made only when its
        // list is non-empty.
        if (appsToRemove.size() > 0) {
            AppManager.getInstance().removeApps(appsToRemove);
        }
        if (appsToUpdate.size() > 0) {
            AppManager.getInstance().updateApps(appsToUpdate);
        }
        if (appsToAdd.size() > 0) {
            AppManager.getInstance().addAppInfos(appsToAdd);
        }

    }

}
