/*
 * Exposes one SQLite table, launcher_theme_content, through a content provider that answers
 * queries and updates but refuses inserts and deletes. onCreate maps two URI forms under the
 * authority from LauncherThemeContract: the whole table, and the table plus a numeric row id.
 * Every operation routes through that matcher. The database helper creates the table on first open
 * and seeds one row describing the host package, so update has a row to change. Observers hear
 * about changes through notifyChange after each update and through the notification URI set on
 * each returned cursor.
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
import android.text.TextUtils;
import android.util.AndroidRuntimeException;

/**
 * 记录launcher主题信息的表
 */

public final class LauncherThemeProvider extends ContentProvider {

    /**
     * Codes the matcher returns for the table path and for a path ending in a numeric id.
     */
    private static final int MATCH_DIR = 1;
    private static final int MATCH_ITEM = 2;
    private static final String DB_NAME = "sdk_lc_launcher_theme_db";
    private static final int DB_VERSION = 1;

    private UriMatcher uriMatcher;
    private LauncherThemeDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = LauncherThemeContract.getAuthority(getContext());
        // "#" matches digits only, so launcherTheme/3 reaches MATCH_ITEM while launcherTheme/abc
        // matches nothing and throws below.
        uriMatcher.addURI(authority, "launcherTheme", MATCH_DIR);
        uriMatcher.addURI(authority, "launcherTheme/#", MATCH_ITEM);
        dbHelper = new LauncherThemeDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case MATCH_DIR:
                builder.setTables("launcher_theme_content");
                // The contract's projection map decides which column names callers may request.
                builder.setProjectionMap(LauncherThemeContract.LauncherThemeColumns.COLUMNS);
                break;
            case MATCH_ITEM:
                builder.setTables("launcher_theme_content");
                builder.setProjectionMap(LauncherThemeContract.LauncherThemeColumns.COLUMNS);
                // Path segment 1 is the id: launcherTheme/3 restricts the query to _id = 3, on top
                // of any caller selection.
                builder.appendWhere("_id = "
                        + uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // If no sort order is specified use the default
        String orderBy = !TextUtils.isEmpty(sortOrder) ? sortOrder : null;
        // The optional limit comes from the query string: launcherTheme?limit=1 returns at most
        // one row, and without the parameter no cap applies.
        String limit = uri.getQueryParameter("limit");
        // The first read opens or creates the database, which is when the helper's onCreate seeds
        // the default row.
        Cursor cursor = builder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null,
                orderBy, limit);

        // Make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String contentType;
        switch (uriMatcher.match(uri)) {
            case MATCH_DIR:
                contentType = "vnd.android.cursor.dir/vnd.provider.launcher_theme_content";
                break;
            case MATCH_ITEM:
                contentType = "vnd.android.cursor.item/vnd.provider.launcher_theme_content";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return contentType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows are never added or removed through this provider; the seeded row can only be
        // changed with update.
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
                rowsUpdated = sqlDb.update("launcher_theme_content",
                        values,
                        selection,
                        selectionArgs);
                break;
            case MATCH_ITEM:
                String Id = uri.getPathSegments().get(1);
                // The caller's selection is put in parentheses so an OR inside it cannot widen the
                // id filter: id 3 with "version = 1" gives "_id = 3 AND (version = 1)".
                String idSelection = "_id = " + Id;
                if (selection != null) {
                    idSelection += " AND (" + selection + ")";
                }
                rowsUpdated = sqlDb.update("launcher_theme_content", values,
                        idSelection,
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Notifies even when no row changed, so observers of this URI refresh after every update
        // call.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    static class LauncherThemeDbHelper extends SQLiteOpenHelper {
        /**
         * Kept to read the host package name while seeding the initial row.
         */
        private final Context context;

        LauncherThemeDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            //Create the table
            db.execSQL(LauncherThemeContract.LauncherThemeColumns.CREATE_TABLE_SQL);

            //Launcher theme初始化为默认主题包
            ContentValues cv = new ContentValues();
            // The seed row names the hosting package with version 1 and theme_type 0, which the
            // comment above calls the default theme package.
            cv.put("packageName", context.getPackageName());
            cv.put("version", 1);
            cv.put("theme_type", 0);

            db.insert("launcher_theme_content", null, cv);
        }

        /**
         * Not called while DB_VERSION stays 1; raising the version without filling this in leaves
         * the existing table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
