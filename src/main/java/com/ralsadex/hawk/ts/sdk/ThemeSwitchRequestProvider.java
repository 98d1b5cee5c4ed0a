/*
 * Serves the lt_content table of its own SQLite database through a content provider. Queries and
 * updates go through a UriMatcher keyed by the authority from ThemeSwitchRequestContract, inserts
 * and deletes are refused, and changes are signalled through notifyChange and cursor notification
 * URIs. openFile separately opens a file read-only, taking its path from the URI without
 * consulting the matcher. The database helper seeds one row on first creation, giving update a row
 * to change.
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
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

import com.ralsadex.hawk.contract.ThemeSwitchRequestContract;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 记录主题切换请求信息
 */

public final class ThemeSwitchRequestProvider extends ContentProvider {

    private static final int MATCH_DIR = 1;
    private static final int MATCH_ITEM = 2;
    private static final String DB_NAME = "sdk_theme_switch_request_db";
    private static final int DB_VERSION = 1;

    private UriMatcher uriMatcher;
    private RequestDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = ThemeSwitchRequestContract.getAuthority(getContext());
        // The table path maps to MATCH_DIR, and appending a numeric id maps to MATCH_ITEM; any
        // other URI makes query, getType and update throw IllegalArgumentException.
        uriMatcher.addURI(authority, "theme_switch_request", MATCH_DIR);
        uriMatcher.addURI(authority, "theme_switch_request/#", MATCH_ITEM);
        dbHelper = new RequestDbHelper(getContext());
        return true;
    }

    @Override
    public @Nullable Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case MATCH_DIR:
                builder.setTables("lt_content");
                builder.setProjectionMap(ThemeSwitchRequestContract.ThemeSwitchRequestColumns.COLUMNS);
                break;
            case MATCH_ITEM:
                builder.setTables("lt_content");
                builder.setProjectionMap(ThemeSwitchRequestContract.ThemeSwitchRequestColumns.COLUMNS);
                // Segment 1 of an item URI is the row id, so theme_switch_request/4 adds _id = 4
                // to the where clause.
                builder.appendWhere("_id = "
                        + uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // If no sort order is specified use the default
        String orderBy = !TextUtils.isEmpty(sortOrder) ? sortOrder : null;
        // A limit parameter caps the row count, so ?limit=1 returns at most one row; when the
        // parameter is absent it is null and no cap applies.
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
                contentType = "vnd.android.cursor.dir/vnd.provider.theme_switch_request";
                break;
            case MATCH_ITEM:
                contentType = "vnd.android.cursor.item/vnd.provider.theme_switch_request";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return contentType;
    }

    @Override
    public @Nullable Uri insert(Uri uri, ContentValues values) {
        // Rows are never added or removed through this provider; callers change the seeded row
        // with update.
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
                rowsUpdated = sqlDb.update("lt_content",
                        values,
                        selection,
                        selectionArgs);
                break;
            case MATCH_ITEM:
                String Id = uri.getPathSegments().get(1);
                // The result is "_id = N AND (selection)", and the parentheses keep any OR in the
                // caller's selection inside the id filter.
                String idSelection = "_id = " + Id;
                if (selection != null) {
                    idSelection += " AND (" + selection + ")";
                }
                rowsUpdated = sqlDb.update("lt_content", values,
                        idSelection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Fires even when zero rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    @Override
    public @Nullable ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The second path segment is used as the file path itself, so it must arrive as a single
        // segment. A URI with fewer than two segments throws IndexOutOfBoundsException, and the
        // mode argument is ignored.
        String filePath = uri.getPathSegments().get(1);
        File file = new File(filePath);
        // A missing file surfaces as FileNotFoundException carrying the URI path, which is how
        // ContentProvider.openFile reports an unopenable file.
        if (!file.exists()) {
            throw new FileNotFoundException(uri.getPath());
        }

        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    static class RequestDbHelper extends SQLiteOpenHelper {

        RequestDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            //Create the table
            db.execSQL(ThemeSwitchRequestContract.ThemeSwitchRequestColumns.CREATE_TABLE_SQL);
            // The seed row sets only filePath; the other columns take whatever defaults
            // CREATE_TABLE_SQL defines.
            ContentValues cv = new ContentValues();
            cv.put("filePath", "aa");

            db.insert("lt_content", null, cv);
        }

        /**
         * Not called while DB_VERSION stays 1.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
