package com.ralsadex.launcherpro.common.appmanager;

import android.graphics.Rect;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.b.item.DockItem;
import com.ralsadex.launcherpro.data.dao.DockDao;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.launcherpro.model.FolderInfo;
import com.ralsadex.launcherpro.model.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory store of the dock (dock_item rows); the rows are written on the worker through
 * DockDao.
 */
public class DockItemManager {

    private static volatile DockItemManager instance;

    private final List<DockItem> items = new ArrayList<DockItem>();

    private DockItemManager() {
    }

    public static DockItemManager getInstance() {
        if (instance == null) {
            synchronized (DockItemManager.class) {
                if (instance == null) {
                    instance = new DockItemManager();
                }
            }
        }
        return instance;
    }

    private static DockDao dao() {
        return new DockDao(LauncherApplication.getInstance().getContentResolver());
    }

    public synchronized void setItems(List<DockItem> dockItems) {
        items.clear();
        items.addAll(dockItems);
    }

    public synchronized DockItem findItemById(int id) {
        for (DockItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * The dock was rearranged: the given items become the whole dock, in memory and in the table.
     * A folder made in the dock gets its folder row, so it resolves after a reload.
     */
    public void replaceItems(final List<DockItem> dockItems) {
        setItems(dockItems);
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                for (DockItem item : dockItems) {
                    if (item.getItemInfo() instanceof FolderInfo
                            && ShortcutManager.getInstance().getItemById(item.getItemInfo().getId()) == null) {
                        ShortcutManager.getInstance().addItem((FolderInfo) item.getItemInfo());
                    }
                }
                DockDao dao = dao();
                dao.deleteAllDockItems();
                dao.bulkInsertDockItems(dockItems);
            }
        });
    }

    public void updateItem(final DockItem item) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                dao().updateDockItem(item);
            }
        });
    }

    /**
     * Tap on a dock item: an app, a built-in item or a shortcut is started. Folders are opened by
     * their own view.
     */
    public void openItem(DockItem item, GLView view, int flags) {
        Object info = item.getItemInfo();
        if (info instanceof AppInfo) {
            AppManager.getInstance().launchApp((AppInfo) info);
        } else if (info instanceof FakeInfo) {
            FakeInfoManager.openItem((FakeInfo) info, view);
        } else if (info instanceof ShortcutInfo) {
            Rect bounds = view == null ? null
                    : new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            DrawerSource.getInstance().launchShortcut((ShortcutInfo) info, bounds);
        }
    }
}
