/*
 * Persists folders and their contents through a ContentResolver: folder rows go in FolderTable and
 * the items inside them in FolderItemTable. queryFolders builds FolderInfo objects, and
 * queryFolderItemsByFolder groups resolved FolderItem objects under their folder_id, so callers
 * can join the two by folder id. resolveItemSource looks item sources up in the AppManager,
 * FakeInfoManager and DrawerSource lookups, so those need their data loaded first. Deleting a
 * folder row and deleting its item rows are separate calls here, and neither method removes the
 * other's rows.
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
import com.ralsadex.launcherpro.data.db.tables.FolderItemTable;
import com.ralsadex.launcherpro.data.db.tables.FolderTable;
import com.ralsadex.launcherpro.b.item.FolderItem;
import com.ralsadex.launcherpro.model.FolderInfo;
import com.ralsadex.launcherpro.model.ItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderDao {

    private ContentResolver resolver = null;

    public FolderDao(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * query folder info list
     */
    public List<FolderInfo> queryFolders(Context context) {
        List<FolderInfo> folderList = new ArrayList<FolderInfo>();
        // No sort order is passed, so folders come back in whatever order the provider returns.
        Cursor cursor = resolver.query(FolderTable.CONTENT_URI, null, null, null, null);
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    int indexId = cursor.getColumnIndex("id");
                    int indexFolderType = cursor.getColumnIndex("folder_type");
                    int indexTitle = cursor.getColumnIndex("title");
                    int indexCdt = cursor.getColumnIndex("create_date_time");
                    int indexSortType = cursor.getColumnIndex("sort_type");
                    int indexSortDirection = cursor.getColumnIndex("sort_direction");
                    do {
                        int id = cursor.getInt(indexId);
                        // The creation time is read as a long, not as an int like the other
                        // numeric columns.
                        long cdt = cursor.getLong(indexCdt);
                        int folderType = cursor.getInt(indexFolderType);
                        String title = cursor.getString(indexTitle);
                        int sortType = cursor.getInt(indexSortType);
                        int sortDirection = cursor.getInt(indexSortDirection);
                        FolderInfo folder = new FolderInfo(id, folderType);
                        // A null or empty title is replaced with the name derived from the folder
                        // type, so every returned folder has a name set.
                        if (TextUtils.isEmpty(title)) {
                            title = folder.getFolderTypeName(context, folder.getFolderType());
                        }
                        folder.setFolderName(title);
                        folder.setCreateDateTime(cdt);
                        folder.setSortType(sortType);
                        folder.setSortDirection(sortDirection);
                        folderList.add(folder);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        return folderList;
    }

    /**
     * query folder item map, keyed by folder id
     */
    public Map<Integer, List<FolderItem>> queryFolderItemsByFolder() {
        Map<Integer, List<FolderItem>> map = new HashMap<Integer, List<FolderItem>>();

        // Sorting by folder_id and then idx fills each per-folder list in idx order with no later
        // sort. Example: rows (folder 2, idx 1), (folder 2, idx 0), (folder 1, idx 0) arrive as
        // folder 1/idx 0, folder 2/idx 0, folder 2/idx 1. That gives the map {1: [idx 0], 2: [idx
        // 0, idx 1]}.
        Cursor cursor = resolver.query(FolderItemTable.CONTENT_URI, null, null, null, "folder_id asc,idx asc");
        if (null != cursor) {
            try {
                if (cursor.moveToFirst()) {
                    int indexId = cursor.getColumnIndex("id");
                    int indexFolderId = cursor.getColumnIndex("folder_id");
                    int indexIdx = cursor.getColumnIndex("idx");
                    int indexItemType = cursor.getColumnIndex("item_type");
                    int indexRefId = cursor.getColumnIndex("ref_id");
                    int indexTitle = cursor.getColumnIndex("title");
                    int indexImgPath = cursor.getColumnIndex("img_path");
                    do {
                        int id = cursor.getInt(indexId);
                        int folderId = cursor.getInt(indexFolderId);
                        int idx = cursor.getInt(indexIdx);
                        int type = cursor.getInt(indexItemType);
                        int refId = cursor.getInt(indexRefId);
                        String title = cursor.getString(indexTitle);
                        String imgPath = cursor.getString(indexImgPath);

                        // Rows that do not resolve are skipped, and continue still advances the
                        // cursor. A folder whose item rows all fail to resolve gets no key in the
                        // map, so a missing key does not mean the folder has no rows.
                        ItemInfo sourceItem = resolveItemSource(type, refId);
                        if (null == sourceItem) {
                            continue;
                        }
                        FolderItem item = new FolderItem(id, folderId, sourceItem, idx);
                        item.setTitle(title);
                        item.setImgPath(imgPath);
                        // A folder's list is created the first time one of its items resolves.
                        List<FolderItem> folderList = map.get(folderId);
                        if (null == folderList) {
                            folderList = new ArrayList<FolderItem>();
                            map.put(folderId, folderList);
                        }
                        // add to folder list
                        folderList.add(item);
                    } while (cursor.moveToNext());
                }
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
        return map;
    }

    /**
     * count folder items of item type 1 that reference the given id
     */
    public int countItemsByRef(int refId) {
        // Only the id column is projected, because just the number of rows is used.
        String[] projection = new String[1];
        projection[0] = "id";
        String selection = "item_type = ? and ref_id = ?";
        String[] selectionArgs = new String[2];
        // The item type is fixed at 1, the type that resolveItemSource sends to AppManager. Rows
        // of other types with the same ref_id are not counted.
        selectionArgs[0] = Integer.toString(1);
        selectionArgs[1] = Integer.toString(refId);
        Cursor cursor = resolver.query(FolderItemTable.CONTENT_URI, projection, selection, selectionArgs, null);
        int ret = 0;
        if (null != cursor) {
            try {
                // getCount gives the number of matching rows; a null cursor leaves the result at
                // 0.
                ret = cursor.getCount();
            } finally {
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * bulk insert folder item list
     */
    public int bulkInsertFolderItems(List<FolderItem> collection) {
        int ret = 0;
        if (null != collection && collection.size() > 0) {
            int size = collection.size();
            List<ContentValues> cvList = new ArrayList<ContentValues>(size);
            for (int i = 0; i < size; i++) {
                ContentValues cv = collection.get(i).toContentValues();
                // Items whose toContentValues returns null are left out, so the returned count can
                // be lower than the collection size. The array is sized to the kept values only.
                if (null != cv) {
                    cvList.add(cv);
                }
            }
            ContentValues[] cvArray = cvList.toArray(new ContentValues[cvList.size()]);
            ret = resolver.bulkInsert(FolderItemTable.CONTENT_URI, cvArray);
        }
        return ret;
    }

    /**
     * bulk delete folder item list
     */
    public boolean bulkDeleteFolderItems(List<FolderItem> collection) {
        boolean ret = false;
        // Null or empty input makes no provider call and returns false.
        if (null != collection && collection.size() > 0) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(collection.size());
            for (FolderItem item : collection) {
                // Each item supplies its own delete operation, and all of them go in one
                // applyBatch call.
                ops.add(item.buildDeleteOperation());
            }
            try {
                // Exceptions from the batch are logged and reported as false, not thrown to the
                // caller.
                resolver.applyBatch("com.ralsadex.mie.launcherpro.provider.LauncherProvider", ops);
                ret = true;
            } catch (Exception e) {
                Log.e(getClass().toString(), "bulkDeleteFolderItemList: " + e.getMessage(), e);
            }
        }
        return ret;
    }

    /**
     * delete folder items by folder id
     */
    public boolean deleteFolderItemsByFolder(int id) {
        String[] selectionArgs = new String[1];
        selectionArgs[0] = Integer.toString(id);
        // Removes every item row of the given folder id in one delete and returns false if there
        // were none. The FolderTable row itself is not touched.
        return resolver.delete(FolderItemTable.CONTENT_URI, "folder_id = ?", selectionArgs) > 0;
    }

    /**
     * delete single folder item
     */
    public boolean deleteFolderItem(FolderItem item) {
        boolean ret = false;
        if (null != item) {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = Integer.toString(item.getId());
            // Matches the item row by its own id, not by folder_id.
            ret = resolver.delete(FolderItemTable.CONTENT_URI, "id = ?", selectionArgs) > 0;
        }
        return ret;
    }

    /**
     * delete folder
     */
    public boolean deleteFolder(FolderInfo item) {
        boolean ret = false;
        if (null != item) {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = Integer.toString(item.getId());
            // Deletes only the FolderTable row. The folder's FolderItemTable rows stay until
            // deleteFolderItemsByFolder is called.
            ret = resolver.delete(FolderTable.CONTENT_URI, "id = ?", selectionArgs) > 0;
        }
        return ret;
    }

    /**
     * insert new folder
     */
    public void insertFolder(FolderInfo info) {
        if (null != info) {
            // The Uri returned by insert is discarded, so the new row's id is not reported back
            // here.
            resolver.insert(FolderTable.CONTENT_URI, info.toContentValues());
        }
    }

    /**
     * insert new folder item
     */
    public void insertFolderItem(FolderItem item) {
        if (null != item) {
            resolver.insert(FolderItemTable.CONTENT_URI, item.toContentValues());
        }
    }

    /**
     * update folder items position informations
     */
    public boolean updateFolderItemPositions(List<FolderItem> collection) {
        boolean ret = false;
        if (null != collection && collection.size() > 0) {
            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(collection.size());
            for (FolderItem item : collection) {
                // Each item builds its own update operation; the batch is sent and its failures
                // are handled the same way as in bulkDeleteFolderItems.
                ops.add(item.buildUpdateOperation());
            }
            try {
                resolver.applyBatch("com.ralsadex.mie.launcherpro.provider.LauncherProvider", ops);
                ret = true;
            } catch (Exception e) {
                Log.e(getClass().toString(), "updateFolderItemListPositions: " + e.getMessage(), e);
            }
        }
        return ret;
    }

    /**
     * update folder info
     */
    public void updateFolder(FolderInfo folder) {
        if (null != folder) {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = Integer.toString(folder.getId());
            // Rewrites the folder row matched by id from toContentValues. The affected-row count
            // is not returned.
            resolver.update(FolderTable.CONTENT_URI, folder.toContentValues(), "id = ?",
                    selectionArgs);
        }
    }

    /**
     * resolve the source item for an item type and reference id
     */
    private ItemInfo resolveItemSource(int type, int id) {
        ItemInfo item = null;
        // Only types 1, 2 and 5 are handled. Type 3, which DockDao resolves through
        // ShortcutManager, returns null here, as does any other type, so queryFolderItemsByFolder
        // drops such rows.
        if (1 == type) {
            item = AppManager.getInstance().getAppById(id);
        } else if (2 == type) {
            item = FakeInfoManager.getItem(id);
        } else if (5 == type) {
            item = DrawerSource.getInstance().getItemById(id);
        }
        return item;
    }
}
