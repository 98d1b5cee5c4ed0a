/*
 * Reads and writes dock rows in DockItemTable through a ContentResolver. Each row becomes a
 * DockItem that wraps a source ItemInfo, looked up by item type and reference id. queryDockItems
 * is the read path and depends on createDockItem, which asks the FakeInfoManager, AppManager,
 * ShortcutManager and DrawerSource lookups. Those lookups therefore need to hold their items
 * before a query runs. Writes use each DockItem's own toContentValues or buildUpdateOperation,
 * sent one at a time, in bulk, or as one applyBatch call.
 */
package com.ralsadex.launcherpro.data.dao;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.DrawerSource;
import com.ralsadex.launcherpro.common.appmanager.FakeInfoManager;
import com.ralsadex.launcherpro.common.appmanager.ShortcutManager;
import com.ralsadex.launcherpro.data.db.tables.DockItemTable;
import com.ralsadex.launcherpro.b.item.DockItem;
import com.ralsadex.launcherpro.model.FolderInfo;
import com.ralsadex.launcherpro.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class DockDao {

    /**
     * Set once by the constructor and used by every read and write below.
     */
    private ContentResolver resolver = null;

    public DockDao(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * query DockItem List
     */
    public List<DockItem> queryDockItems(Context context) {
        List<DockItem> itemList = new ArrayList<DockItem>();
        // Rows come back ordered by idx ascending, so the returned list keeps dock order even when
        // some rows are skipped.
        Cursor cursor = resolver.query(DockItemTable.CONTENT_URI, null, null, null, "idx asc");
        if (null != cursor) {
            try {
                // A null or empty cursor gives an empty list, never null.
                if (cursor.moveToFirst()) {
                    int indexId = cursor.getColumnIndex("id");
                    int indexIdx = cursor.getColumnIndex("idx");
                    int indexItemType = cursor.getColumnIndex("item_type");
                    int indexRefId = cursor.getColumnIndex("ref_id");
                    int indexImgPath = cursor.getColumnIndex("img_path");
                    int indexTitle = cursor.getColumnIndex("title");

                    do {
                        int id = cursor.getInt(indexId);
                        int idx = cursor.getInt(indexIdx);

                        int itemType = cursor.getInt(indexItemType);
                        int refId = cursor.getInt(indexRefId);
                        String imgPath = cursor.getString(indexImgPath);
                        String title = cursor.getString(indexTitle);

                        // Rows whose type or ref_id does not resolve are dropped. Inside a
                        // do-while, continue still reaches the moveToNext check, so reading goes
                        // on. Example: a row with item_type 4 has no branch in createDockItem,
                        // gets null, and the loop moves to the next row.
                        ItemInfo sourceItem = createDockItem(itemType, refId);
                        if (null == sourceItem) {
                            continue;
                        }
                        DockItem item = new DockItem(id, sourceItem, idx);
                        item.setImgPath(imgPath);
                        // A missing title becomes the folder-type name for folder sources and an
                        // empty string for anything else, so setTitle never receives null.
                        if (TextUtils.isEmpty(title)) {
                            if (sourceItem instanceof FolderInfo) {
                                FolderInfo folder = (FolderInfo) sourceItem;
                                title = folder.getFolderTypeName(context, folder.getFolderType());
                            } else {
                                title = "";
                            }
                        }
                        item.setTitle(title);
                        itemList.add(item);

                    } while (cursor.moveToNext());
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return itemList;
    }

    /**
     * bulk insert DockItem List
     */
    public int bulkInsertDockItems(List<DockItem> collection) {
        int ret = 0;
        // Null or empty input makes no provider call and returns 0. Otherwise the result is the
        // row count that bulkInsert reports.
        if (null != collection && collection.size() > 0) {
            int size = collection.size();
            ContentValues[] cvArray = new ContentValues[size];
            for (int i = 0; i < size; i++) {
                ContentValues cv = collection.get(i).toContentValues();
                cvArray[i] = cv;
            }
            ret = resolver.bulkInsert(DockItemTable.CONTENT_URI, cvArray);
        }
        return ret;
    }

    /**
     * insert dock item
     */
    public void insertDockItem(DockItem item) {
        if (null != item) {
            resolver.insert(DockItemTable.CONTENT_URI, item.toContentValues());
        }
    }

    /**
     * delete all dock item
     */
    public boolean deleteAllDockItems() {
        // Returns false when the table was already empty, because zero deleted rows is not counted
        // as success.
        return resolver.delete(DockItemTable.CONTENT_URI, null, null) > 0;
    }

    /**
     * delete single dock item
     */
    public boolean deleteDockItem(DockItem item) {
        boolean ret = false;
        if (null != item) {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = Integer.toString(item.getId());
            // Matches on the primary id only; false means no row had that id.
            ret = resolver.delete(DockItemTable.CONTENT_URI, "id = ?", selectionArgs) > 0;
        }
        return ret;
    }

    /**
     * update dock items position informations
     */
    public boolean updateDockItemPositions(List<DockItem> collection) {
        boolean ret = false;
        if (null != collection && collection.size() > 0) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(collection.size());
            for (DockItem item : collection) {
                // Each item builds its own update operation, and the whole list goes to the
                // provider in one applyBatch call.
                ops.add(item.buildUpdateOperation());
            }
            try {
                // Any exception from the batch is logged and turns the result into false. True
                // only means applyBatch returned without throwing.
                resolver.applyBatch("com.ralsadex.mie.launcherpro.provider.LauncherProvider", ops);
                ret = true;
            } catch (Exception e) {
                Log.e(getClass().toString(), "updateDockItemListPositions: " + e.getMessage(), e);
            }
        }
        return ret;
    }

    /**
     * resolve the source item for an item type and reference id
     */
    private ItemInfo createDockItem(int itemType, int refId) {
        ItemInfo item = null;
        // Types 2, 1, 3 and 5 each go to a different lookup. Any other type, or an id the lookup
        // does not know, leaves null, and queryDockItems then skips that row.
        if (2 == itemType) {
            item = FakeInfoManager.getItem(refId);
        } else if (1 == itemType) {
            item = AppManager.getInstance().getAppById(refId);
        } else if (3 == itemType) {
            item = ShortcutManager.getInstance().getItemById(refId);
        } else if (5 == itemType) {
            item = DrawerSource.getInstance().getItemById(refId);
        }
        return item;
    }

    /**
     * update dock item
     */
    public void updateDockItem(DockItem item) {
        if (null != item) {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = Integer.toString(item.getId());
            // Replaces the columns of the row with this id using the item's toContentValues. The
            // affected-row count from update is discarded, so an id with no row goes unreported.
            resolver.update(DockItemTable.CONTENT_URI, item.toContentValues(), "id = ?", selectionArgs);
        }
    }
}
