/*
 * Serves the local wallpaper table through a content provider. A UriMatcher built in onCreate
 * routes the collection Uri (code 1) and a single-row Uri ending in a numeric id (code 2) to the
 * wallpaper_content table of a SQLite database. Queries register the requested Uri for change
 * notification, and insert, update and delete call notifyChange, so content observers learn of
 * edits. openFile returns read-only descriptors only for paths recorded in the table, and
 * DatabaseHelper creates the table with one default row and adds the type column on upgrade.
 */
package com.ralsadex.tw.tw.wallpaper.local;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralsadex.hawk.provider.WallpaperProvider;

import java.io.File;
import java.io.FileNotFoundException;

public class LocalWallpaperProvider extends ContentProvider {

    private UriMatcher uriMatcher;

    private DatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = WallpaperProvider.getAuthority(getContext());
        uriMatcher.addURI(authority, "wallpapers", 1);
        // The # wildcard matches only a numeric last segment, which query, update and delete then
        // read as the row _id through getPathSegments().get(1).
        uriMatcher.addURI(authority, "wallpapers/#", 2);
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
        case 1:
            qb.setTables("wallpaper_content");
            // Requested column names are resolved through the schema's projection map.
            qb.setProjectionMap(WallpaperProvider.Schema.PROJECTION_MAP);
            break;

        case 2:
            qb.setTables("wallpaper_content");
            qb.setProjectionMap(WallpaperProvider.Schema.PROJECTION_MAP);
            // The id comes from the Uri path; the # pattern ensures it is numeric before it is
            // appended to the WHERE clause.
            qb.appendWhere("_id = "
                    + uri.getPathSegments().get(1));
            break;

        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String orderBy;
        // An empty sort order becomes null, which leaves the row order to SQLite.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = null;
        } else {
            orderBy = sortOrder;
        }
        // The optional limit parameter goes straight into SQL LIMIT: 20,10 skips 20 rows and
        // returns 10. Without it, limit is null and all rows are returned.
        String limit = uri.getQueryParameter("limit");
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy, limit);
        // Registering the requested Uri lets observers of that Uri re-query after notifyChange.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        String type;
        switch (uriMatcher.match(uri)) {
        case 1:
            type = "vnd.android.cursor.dir/vnd.provider.wallpaper_content";
            break;

        case 2:
            type = "vnd.android.cursor.item/vnd.provider.wallpaper_content";
            break;

        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return type;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri resultUri = null;
        int match = uriMatcher.match(uri);
        ContentValues initialValues;
        // A null argument becomes an empty ContentValues, so the insert still goes ahead.
        if (values != null) {
            initialValues = new ContentValues(values);
        } else {
            initialValues = new ContentValues();
        }
        switch (match) {
        case 1:
            Uri wallpaperUri = WallpaperProvider.getContentUri(getContext());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            long rowId = db.insert("wallpaper_content", null, initialValues);
            // SQLiteDatabase.insert returns -1 on failure; any non-positive id is raised as
            // SQLException below, so a successful call never returns null.
            if (rowId > 0) {
                // The notification and the returned Uri both use the collection Uri with the new
                // row id appended.
                Uri itemUri = ContentUris.withAppendedId(wallpaperUri, rowId);
                getContext().getContentResolver().notifyChange(itemUri, null);
                resultUri = itemUri;
            }
            if (resultUri == null) {
                throw new SQLException("Failed to insert row into " + wallpaperUri);
            }
            break;

        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return resultUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
        case 1:
            count = db.delete("wallpaper_content", selection, selectionArgs);
            break;

        case 2:
            String rowId = uri.getPathSegments().get(1);
            String where = "_id = " + rowId;
            // The caller's selection is ANDed in parentheses, so an OR inside it can't widen the
            // match past this row.
            if (selection != null) {
                where = where + " AND (" + selection + ")";
            }
            count = db.delete("wallpaper_content", where, selectionArgs);
            break;

        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers are notified even when no row was deleted; update below does the same.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
        case 1:
            count = db.update("wallpaper_content", values, selection, selectionArgs);
            break;

        case 2:
            String rowId = uri.getPathSegments().get(1);
            String where = "_id = " + rowId;
            if (selection != null) {
                where = where + " AND (" + selection + ")";
            }
            count = db.update("wallpaper_content", values, where, selectionArgs);

            break;

        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The second path segment is treated as the file path. It must equal a filePath stored in
        // the table and exist on disk, or FileNotFoundException is thrown.
        String picPath = uri.getPathSegments().get(1);
        if (TextUtils.isEmpty(picPath) || !isStoredFilePath(picPath)) {
            throw new FileNotFoundException(uri.getPath());
        }
        File picFile = new File(picPath);
        if (!picFile.exists()) {
            throw new FileNotFoundException(uri.getPath());
        }
        // The descriptor is always read-only, whatever the mode argument says.
        return ParcelFileDescriptor.open(picFile, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private boolean isStoredFilePath(String path) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query("wallpaper_content", new String[] { "filePath" }, "filePath=?",
                new String[] { path }, null, null, null);
        if (c == null) {
            return false;
        }
        try {
            // moveToFirst is true only when at least one row matched.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    static class DatabaseHelper extends SQLiteOpenHelper {

        private Context context;

        DatabaseHelper(Context context) {
            // Database version 2: a new database runs onCreate, and an older one runs onUpgrade.
            super(context, "theme_sdk_local_wallpaper", null, 2);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(WallpaperProvider.Schema.CREATE_TABLE_SQL);
            // The default row gets wallpaper_id 0, which DefaultWallpaperSet selects and
            // LocalWallpaperSet excludes.
            insertDefaultRow(db);
        }

        private void insertDefaultRow(SQLiteDatabase db) {
            ContentValues values = new ContentValues();
            values.put("filePath",
                    "assets/wallpaper/tp_wallpaper.jpg");
            values.put("wallpaper_id", "0");
            values.put("wallpaper_size", 0);
            values.put("author", "Example Author");
            long time = System.currentTimeMillis();
            // add_time is in milliseconds, and both sets order their rows by it.
            values.put("add_time", time);
            db.insert("wallpaper_content", null, values);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // CREATE_TABLE_SQL runs only for new databases, so upgraded ones get the type column,
            // which items read as their classification, here.
            db.execSQL("ALTER TABLE wallpaper_content ADD COLUMN type TEXT;");
        }

    }

}
