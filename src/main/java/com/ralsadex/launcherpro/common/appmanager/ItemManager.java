/*
 * Keeps the app drawer's ordered item list in memory as one shared instance and rebuilds it from
 * app change events. Events are handled only when they come from an AppManager source: ADD, DELETE
 * or HIDE, and UPDATE each go to a private method. That method edits the list on the calling
 * thread, hands an ItemDao write to TaskRunner, then passes the affected drawer items to its own
 * listeners. Each item's index matches its list position, and each edit renumbers items from the
 * lowest changed position so their stored positions can be rewritten.
 */
package com.ralsadex.launcherpro.common.appmanager;

import android.content.Context;
import android.content.Intent;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.AppComparator;
import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.common.app.ItemIdGenerator;
import com.ralsadex.launcherpro.common.event.ItemChangeType;
import com.ralsadex.launcherpro.common.listener.ChangeListener;
import com.ralsadex.launcherpro.common.listener.ObservableSource;
import com.ralsadex.launcherpro.data.dao.ItemDao;
import com.ralsadex.launcherpro.b.item.AppDrawerItem;
import com.ralsadex.launcherpro.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ItemManager implements ObservableSource, ChangeListener {

    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * object to other threads.
     */
    private static volatile ItemManager instance;

    private List<AppDrawerItem> items;
    private List<ChangeListener> listeners;

    private ItemManager() {
        items = new ArrayList<>();
        listeners = new ArrayList<>();
    }

    public static ItemManager getInstance() {
        if (instance == null) {
            synchronized (ItemManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null)
                    instance = new ItemManager();
            }
        }
        return instance;
    }

    @Override
    public void addListener(ChangeListener listener) {
        // Duplicates are ignored so that each listener is called once per change.
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    @Override
    public void removeListener(ChangeListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    @Override
    public void notifyDrop(ItemChangeType type, List list) {
        for (ChangeListener listener : listeners) {
            listener.onDrop(this, type, list);
        }
    }

    @Override
    public void onDrop(ObservableSource source, ItemChangeType type, List list) {
        // Events from any other source are ignored, as are change types not listed here.
        if (source instanceof AppManager) {
            if (type == ItemChangeType.ADD) {
                addItems(list);
            } else if (type == ItemChangeType.DELETE || type == ItemChangeType.HIDE) {
                removeItems(list);
            } else if (type == ItemChangeType.UPDATE) {
                updateItems(list);
            }
        }
    }

    public List<AppDrawerItem> getItems() {
        // Returns the live list rather than a copy, so callers see every later edit.
        return items;
    }

    public void setItems(List<AppDrawerItem> items) {
        // Clears and refills the same list object so references taken from getItems stay valid;
        // the indices of the new items are not reassigned here.
        this.items.clear();
        this.items.addAll(items);
    }

    public void launchItem(AppDrawerItem item) {
        // Only items of type 1, whose info is cast to AppInfo, are launched; other types do
        // nothing.
        if (item.getItemType() == 1) {
            AppInfo info = (AppInfo) item.getItemInfo();
            AppManager.getInstance().launchApp(info);
        }
    }

    public void launchTarget(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // The package manager returns null when the package has no launch intent, and nothing is
        // started.
        if (intent != null)
            context.startActivity(intent);
    }

    private boolean containsItem(AppInfo info) {
        for (AppDrawerItem item : items) {
            // Matches by AppInfo equality, checking only items of type 1.
            if (item.getItemType() == 1 && info.equals(item.getItemInfo())) {
                return true;
            }
        }

        return false;
    }

    private void addItems(List<AppInfo> infos) {
        TaskRunner.checkThread();
        if (infos == null || infos.size() <= 0)
            return;

        final List<AppDrawerItem> added = new ArrayList<AppDrawerItem>();
        // Starts at the list size, so if nothing is inserted the remains snapshot is empty.
        int minIndex = items.size();
        for (AppInfo info : infos) {
            // Hidden and already present apps are skipped, and only state 1 apps become items.
            if (info.isHide() || containsItem(info))
                continue;
            int state = info.getState();
            if (1 == state) {
                int id = ItemIdGenerator.generateId(info.getContext());
                AppDrawerItem item = new AppDrawerItem(id, info);
                // A later insertion can land before an earlier one, so the lowest insertion point
                // is kept: inserting at 5 and then at 2 gives 2, and every item from 2 onward
                // needs its position saved.
                int pos = insertSorted(item, 0, 0);
                if (pos < minIndex)
                    minIndex = pos;
                added.add(item);
            }
        }

        // Copied because subList is only a view of items, which may change before the background
        // task reads it.
        final List<AppDrawerItem> remains =
                new ArrayList<AppDrawerItem>(items.subList(minIndex, items.size()));
        TaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                ItemDao dao = new ItemDao(LauncherApplication.getInstance().getContentResolver());
                dao.insertItems(added);
                dao.updatePositions(remains);
            }
        });
        notifyDrop(ItemChangeType.ADD, added);
    }

    /**
     * Both callers' paths pass sort type 0 and order 0 to AppComparator.
     */
    private int insertSorted(AppDrawerItem item, int sortType, int order) {
        int end = items.size();
        // Finds the first item that sorts after the new one, or appends when there is none. For
        // [A, C] with B after A and before C, end is 1, and items equal to B keep their place
        // before it.
        for (int i = 0; i < items.size(); i++) {
            AppDrawerItem sortedItem = items.get(i);
            int result = AppComparator.compareItems(item, sortedItem, sortType, order);
            if (result < 0) {
                end = i;
                break;
            }
        }

        item.setIndex(end);
        items.add(end, item);
        // Every item after the insertion point moved up one slot and is renumbered.
        for (int i = end + 1; i < items.size(); i++) {
            AppDrawerItem tempItem = items.get(i);
            tempItem.setIndex(i);
        }

        return end;
    }

    private void removeItems(List<AppInfo> infos) {
        TaskRunner.checkThread();
        if (infos == null || infos.size() <= 0)
            return;

        final List<AppDrawerItem> removed = new ArrayList<AppDrawerItem>();
        int minIndex = items.size();
        for (AppInfo info : infos) {
            // Only the first matching item is removed per info; the loop breaks right after
            // removing, so the shifted list is never read again.
            for (int i = 0; i < items.size(); i++) {
                AppDrawerItem item = items.get(i);
                if (item.getItemInfo().equals(info)) {
                    items.remove(item);
                    removed.add(item);
                    if (i < minIndex)
                        minIndex = i;
                    break;
                }
            }
        }

        // Items before the lowest removal point keep their indices.
        for (int i = minIndex; i < items.size(); i++) {
            AppDrawerItem item = items.get(i);
            item.setIndex(i);
        }

        final List<AppDrawerItem> remains =
                new ArrayList<AppDrawerItem>(items.subList(minIndex, items.size()));
        TaskRunner.execute(new Runnable() {

            @Override
            public void run() {
                ItemDao dao = new ItemDao(LauncherApplication.getInstance().getContentResolver());
                dao.deleteItems(removed);
                dao.updatePositions(remains);
            }
        });
        // Reported as DELETE even when the event was HIDE.
        notifyDrop(ItemChangeType.DELETE, removed);
    }

    private void updateItems(List<AppInfo> infos) {
        TaskRunner.checkThread();
        if (infos == null || infos.size() <= 0)
            return;

        List<AppInfo> reserved = new ArrayList<AppInfo>();
        List<AppInfo> added = new ArrayList<AppInfo>();
        List<AppInfo> removed = new ArrayList<AppInfo>();
        for (AppInfo info : infos) {
            int state = info.getState();
            // States other than 0, 1 and 2 are ignored.
            switch (state) {
                // states 0 and 2, and hidden apps, leave the drawer
                case 0:
                case 2:
                    removed.add(info);
                    break;

                case 1:
                    // A visible state 1 app is added if new, or kept and reported as updated if
                    // already present.
                    if (!info.isHide()) {
                        if (!containsItem(info))
                            added.add(info);
                        else
                            reserved.add(info);
                    } else {
                        removed.add(info);
                    }
                    break;

                default:
                    break;
            }
        }
        // Each call persists and notifies on its own, so listeners get DELETE, then ADD, then
        // UPDATE.
        removeItems(removed);
        addItems(added);

        List<AppDrawerItem> updated = new ArrayList<AppDrawerItem>();
        // Kept infos are mapped back to their drawer items for the UPDATE event; nothing is
        // written to the database for them.
        for (AppInfo info : reserved) {
            for (int i = 0; i < items.size(); i++) {
                AppDrawerItem item = items.get(i);
                if (item.getItemInfo().equals(info)) {
                    updated.add(item);
                    break;
                }
            }
        }

        notifyDrop(ItemChangeType.UPDATE, updated);
    }

}
