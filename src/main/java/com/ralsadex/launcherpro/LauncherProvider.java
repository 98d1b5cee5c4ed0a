/*
 * Content provider that serves the SQLite database of LauncherDbHelper. Through QueryParams, a URI
 * path of one segment maps to a whole table and a path of two segments maps to a single row of
 * that table. Query, insert, delete and update work on that table, and the write methods notify
 * observers of the URI unless its notify query parameter holds a value other than "true". An
 * update with null values instead runs raw SQL statements carried in the selection. applyBatch and
 * bulkInsert each run all of their work in one transaction.
 */
package com.ralsadex.launcherpro;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.ralsadex.launcherpro.common.app.DensityUtil;
import com.ralsadex.launcherpro.data.db.LauncherDbHelper;
import com.ralsadex.mailfeedback.FeedbackManager;

import java.util.ArrayList;

public class LauncherProvider extends ContentProvider {

    public static final String AUTHORITY = "com.ralsadex.mie.launcherpro.provider.LauncherProvider";

    /**
     * Query parameter read by notifyUriChanged: when it is absent or "true" a change notification
     * is sent, and any other value suppresses it.
     */
    public static final String NOTIFY_PARAM = "notify";

    public static final Uri DATABASE_RESET_URI = Uri.parse("content://" + AUTHORITY + "/databaseReset");
    public static final Uri DATABASE_UPGRADE_URI = Uri.parse("content://" + AUTHORITY + "/databaseUpgrade");

    private LauncherDbHelper dbHelper;

    @Override
    public boolean onCreate() {

        DensityUtil.updateDisplayMetrics(getContext());
        DensityUtil.updateScaleFactor(getContext());

        FeedbackManager.getInstance()
                .init(getContext());

        dbHelper = new LauncherDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        QueryParams queryParams = new QueryParams(uri, selection, selectionArgs);

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(queryParams.table);

        Cursor result = qb.query(dbHelper.getReadableDatabase(), projection, queryParams.selection,
                queryParams.selectionArgs, null, null, sortOrder);
        // Registering the request URI lets the returned cursor observe the notifications that the
        // write methods send.
        result.setNotificationUri(getContext().getContentResolver(), uri);

        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;

        QueryParams queryParams = new QueryParams(uri);

        // Only single-segment table URIs are accepted. A failed insert returns -1, so the method
        // returns null and sends no notification; on success, observers are told of the new row's
        // URI.
        long rowId = dbHelper.getWritableDatabase().insert(queryParams.table, null, values);
        if (rowId > 0) {
            result = ContentUris.withAppendedId(uri, rowId);
            notifyUriChanged(result);
        }

        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryParams queryParams = new QueryParams(uri, selection, selectionArgs);

        int count = dbHelper.getWritableDatabase().delete(queryParams.table, queryParams.selection,
                queryParams.selectionArgs);
        // Observers are notified only when at least one row was removed.
        if (count > 0) {
            notifyUriChanged(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        QueryParams queryParams = new QueryParams(uri, selection, selectionArgs);

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        if(values == null) {
            // With no values, the selection is treated as SQL statements separated by "##"; for
            // example "A##B" runs A and then B. No change notification is sent.
            return execSqlStatements(db, queryParams.selection.split("##"));
        }

        int count = db.update(queryParams.table, values, queryParams.selection,
                queryParams.selectionArgs);
        if (count > 0) {
            notifyUriChanged(uri);
        }
        return count;
    }

    /**
     * 执行sql语句
     *
     * @param db
     * @param statements sql语句
     * @return         是否执行成功
     */
    protected int execSqlStatements(SQLiteDatabase db, String[] statements) {

        // An empty or null array returns 0 without opening a transaction. Otherwise all statements
        // share one transaction, so an exception from any of them rolls back the earlier ones and
        // propagates. Success returns 1, not a count.
        if (statements == null || statements.length <= 0) {
            return 0;
        }

        try {
            db.beginTransaction();
            for (String statement : statements) {
                db.execSQL(statement);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return 1;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        if (operations == null) {
            return null;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int size = operations.size();
        // Each operation is applied against this provider and may read earlier entries of results
        // as back-references. An exception ends the transaction without marking it successful,
        // which rolls back the whole batch.
        ContentProviderResult[] results = new ContentProviderResult[operations.size()];
        try {
            db.beginTransaction();
            for (int i = 0; i < size; i++) {
                ContentProviderOperation operation = operations.get(i);
                ContentProviderResult result = operation.apply(this, results, i);
                results[i] = result;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return results;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int result = 0;
        QueryParams queryParams = new QueryParams(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int valueLength = values.length;
        try {
            db.beginTransaction();
            for (int i = 0; i < valueLength; i++) {
                ContentValues cv = values[i];
                // A negative row id means failure. The method then returns 0, since result never
                // grows, before setTransactionSuccessful, so the finally block rolls back the rows
                // inserted so far and no notification is sent. An empty array commits an empty
                // transaction, notifies and returns 0.
                if (0 > db.insert(queryParams.table, null, cv)) {
                    return result;
                }
            }
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        notifyUriChanged(uri);
        return valueLength;
    }

    private void notifyUriChanged(Uri uri) {
        String notify = uri.getQueryParameter(NOTIFY_PARAM);
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    public static class QueryParams {
        public final String table;
        public final String selection;
        public final String[] selectionArgs;

        /**
         * A path /t/12 yields table t and selection _id=12, and a caller selection alongside it is
         * rejected. A single segment passes the caller's selection through, and any other segment
         * count is rejected. A non-numeric id makes parseId throw NumberFormatException.
         */
        public QueryParams(Uri uri, String selection, String[] selectionArgs) {
            if (uri.getPathSegments().size() == 1) {
                this.table = uri.getPathSegments().get(0);
                this.selection = selection;
                this.selectionArgs = selectionArgs;
            } else if (uri.getPathSegments().size() != 2) {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            } else if (!TextUtils.isEmpty(selection)) {
                throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
            } else {
                this.table = uri.getPathSegments().get(0);
                this.selection = "_id=" + ContentUris.parseId(uri);
                this.selectionArgs = null;
            }
        }

        /**
         * Used by insert and bulkInsert, which accept only whole-table URIs.
         */
        public QueryParams(Uri uri) {
            if (uri.getPathSegments().size() == 1) {
                this.table = uri.getPathSegments().get(0);
                this.selection = null;
                this.selectionArgs = null;
            } else {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
        }
    }
}
