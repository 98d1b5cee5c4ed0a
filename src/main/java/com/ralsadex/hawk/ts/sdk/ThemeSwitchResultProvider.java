/*
 * Serves result_content from a separate database with the same provider pattern. Query and update
 * are routed by a UriMatcher over the authority from ThemeSwitchResultContract, and insert and
 * delete are refused. Changes are signalled by notifyChange on update and by the notification URI
 * on returned cursors. The table starts with one row whose result is 0, and through this provider
 * that row can only be changed with update, which in turn notifies anyone observing the result
 * URI.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.ralsadex.hawk.contract.ThemeSwitchResultContract;

/**
 * 记录主题切换结果
 */

public final class ThemeSwitchResultProvider extends ContentProvider {

    /**
     * Match codes for theme_switch_result and theme_switch_result/<number>; any other URI makes
     * query, getType and update throw IllegalArgumentException.
     */
    private static final int MATCH_DIR = 1;
    private static final int MATCH_ITEM = 2;
    private static final String DB_NAME = "sdk_theme_switch_result_db";
    private static final int DB_VERSION = 1;

    private UriMatcher uriMatcher;
    private ResultDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = ThemeSwitchResultContract.getAuthority(getContext());
        uriMatcher.addURI(authority, "theme_switch_result", MATCH_DIR);
        uriMatcher.addURI(authority, "theme_switch_result/#", MATCH_ITEM);
        dbHelper = new ResultDbHelper(getContext());
        return true;
    }

    @Override
    public @Nullable Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case MATCH_DIR:
                builder.setTables("result_content");
                // The contract's projection map limits which columns callers can name.
                builder.setProjectionMap(ThemeSwitchResultContract.ThemeSwitchResultColumns.COLUMNS);
                break;
            case MATCH_ITEM:
                builder.setTables("result_content");
                builder.setProjectionMap(ThemeSwitchResultContract.ThemeSwitchResultColumns.COLUMNS);
                // theme_switch_result/1, for example, restricts the query to _id = 1 in addition
                // to any caller selection.
                builder.appendWhere("_id = "
                        + uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // If no sort order is specified use the default
        String orderBy = !TextUtils.isEmpty(sortOrder) ? sortOrder : null;
        // An optional ?limit=N caps the rows returned; when the parameter is absent it is null and
        // no cap applies.
        String limit = uri.getQueryParameter("limit");
        Cursor cursor = builder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null,
                orderBy, limit);

        // Make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public @Nullable String getType(Uri uri) {
        String contentType;
        switch (uriMatcher.match(uri)) {
            case MATCH_DIR:
                contentType = "vnd.android.cursor.dir/vnd.provider.theme_switch_result";
                break;
            case MATCH_ITEM:
                contentType = "vnd.android.cursor.item/vnd.provider.theme_switch_result";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return contentType;
    }

    @Override
    public @Nullable Uri insert(Uri uri, ContentValues values) {
        // No inserts or deletes, so through this provider the table keeps only the row seeded at
        // creation.
        throw new AndroidRuntimeException("insert no support");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new AndroidRuntimeException("delete no support");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase sqlDb = dbHelper.getWritableDatabase();
        int rowsUpdated = 0;
        switch (uriMatcher.match(uri)) {
            case MATCH_DIR:
                rowsUpdated = sqlDb.update("result_content",
                        values,
                        selection,
                        selectionArgs);
                break;
            case MATCH_ITEM:
                String Id = uri.getPathSegments().get(1);
                // The id filter is ANDed with the parenthesised caller selection, e.g. "_id = 1
                // AND (result = 0)".
                String idSelection = "_id = " + Id;
                if (selection != null) {
                    idSelection += " AND (" + selection + ")";
                }
                rowsUpdated = sqlDb.update("result_content", values,
                        idSelection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Fires whatever rowsUpdated is, so observers wake on every update call.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    static class ResultDbHelper extends SQLiteOpenHelper {

        ResultDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            //Create the table
            db.execSQL(ThemeSwitchResultContract.ThemeSwitchResultColumns.CREATE_TABLE_SQL);

            ContentValues cv = new ContentValues();
            // Reads see a result of 0 until the first update changes it.
            cv.put("result", 0);

            db.insert("result_content", null, cv);
        }

        /**
         * Not called while DB_VERSION stays 1.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
