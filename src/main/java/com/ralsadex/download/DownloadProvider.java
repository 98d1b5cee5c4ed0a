package com.ralsadex.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Holds the downloads table of {@link DownloadContract} at
 * content://&lt;package&gt;.download.provider.AUTHORITY/download[/#]. Inserting a row, or
 * changing the control column of one, starts {@link TDownloadService}, which runs the rows.
 */
public class DownloadProvider extends ContentProvider {

    private static final String DATABASE_NAME = "downloads.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "downloads";

    private static final int DOWNLOADS = 1;
    private static final int DOWNLOAD_ID = 2;

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteOpenHelper openHelper;

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DownloadContract.Downloads.CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        String authority = DownloadContract.Downloads.getPackageAuthority(getContext());
        uriMatcher.addURI(authority, "download", DOWNLOADS);
        uriMatcher.addURI(authority, "download/#", DOWNLOAD_ID);
        openHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = match(uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        builder.setProjectionMap(DownloadContract.Downloads.projectionMap);
        Cursor cursor = builder.query(openHelper.getReadableDatabase(), projection,
                where(match, selection), whereArgs(match, uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        if (match(uri) != DOWNLOADS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        ContentValues values = new ContentValues(initialValues);
        // 2 is a row waiting for a thread; DownloadInfo.startIfReady moves it to 4 when one takes it.
        values.put("status", DownloadManager.STATUS_RUNNING);
        values.put("control", 0);
        values.put("current_bytes", 0);
        values.put("total_bytes", 0);
        values.put("lastmod", System.currentTimeMillis());
        long id = openHelper.getWritableDatabase().insert(TABLE, null, values);
        if (id == -1) {
            return null;
        }
        Uri rowUri = ContentUris.withAppendedId(DownloadContract.Downloads.getContentUri(getContext()), id);
        getContext().getContentResolver().notifyChange(rowUri, null);
        DownloadManager.startService(getContext());
        return rowUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        values.put("lastmod", System.currentTimeMillis());
        int count = openHelper.getWritableDatabase().update(TABLE, values,
                where(match, selection), whereArgs(match, uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            // pause, resume and restart write control; the service acts on it.
            if (values.containsKey("control")) {
                DownloadManager.startService(getContext());
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        int count = openHelper.getWritableDatabase().delete(TABLE,
                where(match, selection), whereArgs(match, uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private int match(Uri uri) {
        int match = uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /**
     * A download/# uri adds its row id, as the first bound argument, to the caller's selection.
     */
    private static String where(int match, String selection) {
        if (match != DOWNLOAD_ID) {
            return selection;
        }
        String idClause = DownloadContract.Downloads._ID + " = ?";
        return TextUtils.isEmpty(selection) ? idClause : idClause + " AND (" + selection + ")";
    }

    private static String[] whereArgs(int match, Uri uri, String[] selectionArgs) {
        if (match != DOWNLOAD_ID) {
            return selectionArgs;
        }
        int length = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[length + 1];
        args[0] = uri.getLastPathSegment();
        if (length > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, length);
        }
        return args;
    }
}
