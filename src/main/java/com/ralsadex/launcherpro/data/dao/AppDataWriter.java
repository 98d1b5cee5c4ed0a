/*
 * Turns app table rows into AppInfo objects and writes them back, all through the one
 * ContentResolver given at construction. queryAppInfos reads every row, copies each column onto a
 * new AppInfo and attaches the launcher activity found for its component. bulkInsert and insert
 * write the values each AppInfo builds for itself, update sends one batch of operations built by
 * each AppInfo, and delete removes one row by its id. The resolver is the only state kept, so the
 * methods can be called in any order.
 */
package com.ralsadex.launcherpro.data.dao;

import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.data.db.tables.AppTable;
import com.ralsadex.launcherpro.model.AppInfo;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes app rows through the content resolver, on the caller's thread.
 */
public class AppDataWriter {

    /**
     * Only the constructor sets this, and every read and write goes through it.
     */
    private ContentResolver resolver = null;

    public AppDataWriter(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /**
     * One AppInfo per app row, with the ResolveInfo of its launcher activity when it is still
     * installed, so label and icon come from the package.
     */
    public List<AppInfo> queryAppInfos(Context context) {
        List<AppInfo> list = new ArrayList<AppInfo>();
        // A null projection, selection and sort order ask for every column of every row, in
        // whatever order the provider returns them.
        Cursor cursor = resolver.query(AppTable.CONTENT_URI, null, null, null, null);
        // A null cursor gives an empty list instead of an error.
        if (cursor == null) {
            return list;
        }
        try {
            // Column positions are looked up once, before the loop, so each row is read by index.
            int idCol = cursor.getColumnIndex(AppTable.COLUMN_ID);
            int pkgCol = cursor.getColumnIndex(AppTable.COLUMN_PACKAGE_NAME);
            int clsCol = cursor.getColumnIndex(AppTable.COLUMN_CLASS_NAME);
            int intentCol = cursor.getColumnIndex(AppTable.COLUMN_INTENT);
            int installCol = cursor.getColumnIndex(AppTable.COLUMN_INSTALL_DATE_TIME);
            int launchCol = cursor.getColumnIndex(AppTable.COLUMN_LAUNCH_COUNT);
            int hideCol = cursor.getColumnIndex(AppTable.COLUMN_IS_HIDE);
            int systemCol = cursor.getColumnIndex(AppTable.COLUMN_IS_SYSTEM);
            int stateCol = cursor.getColumnIndex(AppTable.COLUMN_STATE);
            int titleCol = cursor.getColumnIndex(AppTable.COLUMN_TITLE);
            int imgCol = cursor.getColumnIndex(AppTable.COLUMN_IMG_PATH);
            int newCol = cursor.getColumnIndex(AppTable.COLUMN_IS_NEW_INSTALL);
            int versionCol = cursor.getColumnIndex(AppTable.COLUMN_VERSION_CODE);
            while (cursor.moveToNext()) {
                ComponentName cn = new ComponentName(cursor.getString(pkgCol), cursor.getString(clsCol));
                AppInfo app = new AppInfo(cursor.getInt(idCol), cn);
                app.setContext(context);
                String uri = cursor.getString(intentCol);
                if (uri != null) {
                    // An intent that fails to parse is logged and left unset on this AppInfo, and
                    // the rest of the row is still read.
                    try {
                        app.setIntent(Intent.parseUri(uri, 0));
                    } catch (URISyntaxException e) {
                        Log.e(getClass().toString(), "queryAppInfos: bad intent " + uri, e);
                    }
                }
                app.setInstallDateTime(cursor.getLong(installCol));
                app.setLaunchCount(cursor.getInt(launchCol));
                // Flags are stored as integers and only 1 reads as true, so 0 or any other value
                // gives false.
                app.setHide(cursor.getInt(hideCol) == 1);
                app.setSystemApp(cursor.getInt(systemCol) == 1);
                app.setState(cursor.getInt(stateCol));
                app.setTitle(cursor.getString(titleCol));
                app.setImgPath(cursor.getString(imgCol));
                app.setNewInstalled(cursor.getInt(newCol) == 1);
                // getColumnIndex gives -1 for a column the cursor lacks, so the version code is
                // read only when the table has that column.
                if (versionCol >= 0) {
                    app.setVersionCode(cursor.getString(versionCol));
                }
                // This lookup runs once per row, from the context and the component built above.
                app.setResolveInfo(AppUtil.findLauncherActivity(context, cn));
                list.add(app);
            }
        } finally {
            // The finally block closes the cursor even when a row read or the activity lookup
            // throws.
            cursor.close();
        }
        return list;
    }

    public int bulkInsert(List<AppInfo> apps) {
        // Builds one ContentValues per app, in list order, for a single bulkInsert whose result is
        // the row count the provider reports.
        ContentValues[] values = new ContentValues[apps.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = apps.get(i).toContentValues();
        }
        return resolver.bulkInsert(AppTable.CONTENT_URI, values);
    }

    public void insert(AppInfo app) {
        resolver.insert(AppTable.CONTENT_URI, app.toContentValues());
    }

    /**
     * Rewrites the rows of the given apps by id in one batch; false when the batch failed.
     */
    public boolean update(List<AppInfo> apps) {
        // A null or empty list returns false without calling the provider, so false means either
        // nothing to write or a failed batch.
        if (apps == null || apps.isEmpty()) {
            return false;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(apps.size());
        for (AppInfo app : apps) {
            ops.add(app.toUpdateOperation());
        }
        try {
            // The table URI's authority routes the batch to its provider, and any exception it
            // throws is logged and returned as false.
            resolver.applyBatch(AppTable.CONTENT_URI.getAuthority(), ops);
            return true;
        } catch (Exception e) {
            Log.e(getClass().toString(), "update: " + e.getMessage(), e);
            return false;
        }
    }

    public boolean delete(AppInfo app) {
        // Matches the id column against the id as a bound argument, and returns true only when at
        // least one row was removed.
        return resolver.delete(AppTable.CONTENT_URI, AppTable.COLUMN_ID + " = ?",
                new String[] {Integer.toString(app.getId())}) > 0;
    }
}
