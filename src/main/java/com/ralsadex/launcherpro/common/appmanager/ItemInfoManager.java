package com.ralsadex.launcherpro.common.appmanager;

import android.graphics.Rect;

import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.b.item.ScreenItem;
import com.ralsadex.launcherpro.common.view.item.ItemClickListener;
import com.ralsadex.launcherpro.common.view.item.ItemView;
import com.ralsadex.launcherpro.data.dao.LauncherDao;
import com.ralsadex.launcherpro.data.dao.ShortcutDao;
import com.ralsadex.launcherpro.data.dao.WidgetDao;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.AppWidgetInfo;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.launcherpro.model.FolderInfo;
import com.ralsadex.launcherpro.model.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory store of the items placed on the home screens (screen_item rows). The list is changed
 * on the calling thread; the rows are written on the worker through LauncherDao.
 */
public class ItemInfoManager {

    private static volatile ItemInfoManager instance;

    private final List<ScreenItem> items = new ArrayList<ScreenItem>();

    private ItemInfoManager() {
    }

    public static ItemInfoManager getInstance() {
        if (instance == null) {
            synchronized (ItemInfoManager.class) {
                if (instance == null) {
                    instance = new ItemInfoManager();
                }
            }
        }
        return instance;
    }

    private static LauncherDao dao() {
        return new LauncherDao(LauncherApplication.getInstance().getContentResolver());
    }

    public synchronized void setItems(List<ScreenItem> screenItems) {
        items.clear();
        items.addAll(screenItems);
    }

    /**
     * A copy of the held items.
     */
    public synchronized List<ScreenItem> getItems() {
        return new ArrayList<ScreenItem>(items);
    }

    public synchronized ScreenItem getItemById(int id) {
        for (ScreenItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Saves an item dropped on a screen: a held item (same id) has its row rewritten, a new one
     * is inserted. A folder, widget or shortcut that has no row of its own yet gets one, so the
     * item still resolves after a reload.
     */
    public void addItem(final ScreenItem item) {
        if (item == null) {
            return;
        }
        final boolean known;
        synchronized (this) {
            known = items.remove(item);
            items.add(item);
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                saveSource(item);
                if (known) {
                    dao().updateItem(item);
                } else {
                    dao().insertItem(item);
                }
            }
        });
    }

    private void saveSource(ScreenItem item) {
        Object info = item.getItemInfo();
        if (info instanceof FolderInfo) {
            FolderInfo folder = (FolderInfo) info;
            if (ShortcutManager.getInstance().getItemById(folder.getId()) == null) {
                ShortcutManager.getInstance().addItem(folder);
            }
        } else if (info instanceof AppWidgetInfo) {
            AppWidgetInfo widget = (AppWidgetInfo) info;
            if (WidgetManager.getInstance().findById(widget.getId()) == null) {
                widget.setScreenItemId(item.getId());
                WidgetManager.getInstance().addWidget(widget);
                new WidgetDao(LauncherApplication.getInstance().getContentResolver()).insertWidget(widget);
            }
        } else if (info instanceof ShortcutInfo) {
            ShortcutInfo shortcut = (ShortcutInfo) info;
            if (DrawerSource.getInstance().getItemById(shortcut.getId()) == null) {
                shortcut.setScreenItemId(item.getId());
                DrawerSource.getInstance().addItem(shortcut);
                new ShortcutDao(LauncherApplication.getInstance().getContentResolver()).insertShortcut(shortcut);
            }
        }
    }

    /**
     * Writes the whole row again, title included; a renamed folder also gets its folder row
     * written.
     */
    public void updateItem(final ScreenItem item) {
        if (item == null) {
            return;
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                dao().updateItem(item);
                if (item.getItemInfo() instanceof FolderInfo) {
                    ShortcutManager.getInstance().updateItem((FolderInfo) item.getItemInfo());
                }
            }
        });
    }

    /**
     * The item left the home screen (moved into the dock or a folder): its row goes, what it shows
     * stays.
     */
    public void removeItem(final ScreenItem item) {
        if (item == null) {
            return;
        }
        synchronized (this) {
            items.remove(item);
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                dao().deleteItem(item);
            }
        });
    }

    /**
     * The item was deleted: besides its row, a folder loses its folder row and contents and a
     * shortcut its shortcut row.
     */
    public void deleteItem(final ScreenItem item) {
        if (item == null) {
            return;
        }
        removeItem(item);
        final Object info = item.getItemInfo();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (info instanceof FolderInfo) {
                    ShortcutManager.getInstance().deleteItem((FolderInfo) info);
                } else if (info instanceof ShortcutInfo) {
                    new ShortcutDao(LauncherApplication.getInstance().getContentResolver())
                            .deleteShortcut((ShortcutInfo) info);
                }
            }
        });
    }

    /**
     * The workspace hands over the items of a screen after a drop moved them: their cell, span
     * and screen are written.
     */
    public void updateItemPositions(final List<ScreenItem> moved) {
        if (moved == null || moved.isEmpty()) {
            return;
        }
        synchronized (this) {
            for (ScreenItem item : moved) {
                int i = items.indexOf(item);
                if (i >= 0) {
                    items.set(i, item);
                }
            }
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                dao().updateItemPositions(moved);
            }
        });
    }

    /** Ties a view made for a stored item to it: a click on the view launches the item. */
    public void bindView(final ScreenItem item, GLView view) {
        if (view instanceof ItemView && ((ItemView) view).getCurrentItem() != null) {
            ((ItemView) view).getCurrentItem().setAction(new ItemClickListener.ClickAction() {
                @Override
                public void onItemClick(GLView clicked) {
                    launchItem(item, clicked);
                }

                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Tap on a home-screen item: an app, a built-in item or a shortcut is started. Folders are
     * opened by their own view.
     */
    public void launchItem(ScreenItem item, GLView view) {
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
