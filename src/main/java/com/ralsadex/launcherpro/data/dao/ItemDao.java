/*
 * Loads and saves app drawer entries through a ContentResolver given at construction.
 * queryAppDrawerItems builds an AppDrawerItem for each row, sorted by idx ascending, and keeps
 * only those whose getItemInfo is non-null. insertItems writes the items with one bulkInsert.
 * deleteItems and updatePositions each collect one operation per item and send them through apply
 * as a single batch.
 */
package com.ralsadex.launcherpro.data.dao;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ralsadex.launcherpro.b.item.AppDrawerItem;
import com.ralsadex.launcherpro.data.db.tables.AppDrawerItemTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the app drawer rows through the content resolver, on the caller's thread.
 */
public class ItemDao {

    private ContentResolver resolver = null;

    public ItemDao(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Drawer rows in idx order. Rows whose app is not known to AppManager are dropped, as the
     * other DAOs drop rows that resolve to nothing.
     */
    public List<AppDrawerItem> queryAppDrawerItems(Context context) {
        List<AppDrawerItem> list = new ArrayList<AppDrawerItem>();
        Cursor cursor = resolver.query(AppDrawerItemTable.CONTENT_URI, null, null, null,
                AppDrawerItemTable.COLUMN_IDX + " asc");
        // A null cursor gives an empty list.
        if (cursor == null) {
            return list;
        }
        try {
            int idCol = cursor.getColumnIndex(AppDrawerItemTable.COLUMN_ID);
            int idxCol = cursor.getColumnIndex(AppDrawerItemTable.COLUMN_IDX);
            int refCol = cursor.getColumnIndex(AppDrawerItemTable.COLUMN_REF_ID);
            int typeCol = cursor.getColumnIndex(AppDrawerItemTable.COLUMN_ITEM_TYPE);
            while (cursor.moveToNext()) {
                // Built from id, item type and ref id; whether the item resolves is checked next,
                // before its idx is set.
                AppDrawerItem item = new AppDrawerItem(cursor.getInt(idCol), cursor.getInt(typeCol),
                        cursor.getInt(refCol));
                // Items with no resolved info are skipped, so the list can be shorter than the row
                // count and its idx values can have gaps, for example 0, 1, 3 when the row at idx
                // 2 is dropped.
                if (item.getItemInfo() == null) {
                    continue;
                }
                item.setIndex(cursor.getInt(idxCol));
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int insertItems(List<AppDrawerItem> items) {
        // A null or empty list returns 0 without calling the provider.
        if (items == null || items.isEmpty()) {
            return 0;
        }
        ContentValues[] values = new ContentValues[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = items.get(i).toContentValues();
        }
        return resolver.bulkInsert(AppDrawerItemTable.CONTENT_URI, values);
    }

    public boolean deleteItems(List<AppDrawerItem> items) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (AppDrawerItem item : items) {
            ops.add(item.buildDeleteOperation());
        }
        return apply(ops);
    }

    /**
     * Writes each item's idx.
     */
    public boolean updatePositions(List<AppDrawerItem> items) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (AppDrawerItem item : items) {
            ops.add(item.buildUpdateOperation());
        }
        return apply(ops);
    }

    private boolean apply(ArrayList<ContentProviderOperation> ops) {
        // An empty operation list returns false without a call, so an empty input to deleteItems
        // or updatePositions looks the same as a failed batch.
        if (ops.isEmpty()) {
            return false;
        }
        try {
            // The batch goes to the provider named by the table URI's authority, and any exception
            // is logged and reported as false.
            resolver.applyBatch(AppDrawerItemTable.CONTENT_URI.getAuthority(), ops);
            return true;
        } catch (Exception e) {
            Log.e(getClass().toString(), "applyBatch: " + e.getMessage(), e);
            return false;
        }
    }
}
