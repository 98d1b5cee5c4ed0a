package com.ralsadex.tw.tw;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The theme store's download tasks: one row per task with its download id, md5, thumbnail,
 * time added, theme or wallpaper id and type. Writers notify CONTENT_URI. Callers synchronize on
 * LOCK and close each instance.
 */
public class ThemeUris {

    public static final Object LOCK = new Object();

    public static final Uri CONTENT_URI = Uri.parse("content://com.ralsadex.tw.tw.download/change");

    private final SQLiteDatabase database;

    public ThemeUris(Context context) {
        database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("tw_download_task_db"), null);
        database.execSQL("CREATE TABLE IF NOT EXISTS download_task ("
                + "_id INTEGER PRIMARY KEY, " + "downloadId INTEGER, " + "md5 TEXT, "
                + "thumb BLOB, " + "addTime INTEGER, " + "twId TEXT, " + "type INTEGER" + ");");
    }

    public Cursor query(String[] columns, String selection, String[] selectionArgs) {
        return database.query("download_task", columns, selection, selectionArgs, null, null, null);
    }

    public long insert(ContentValues values) {
        return database.insert("download_task", null, values);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return database.delete("download_task", whereClause, whereArgs);
    }

    public void close() {
        database.close();
    }
}
