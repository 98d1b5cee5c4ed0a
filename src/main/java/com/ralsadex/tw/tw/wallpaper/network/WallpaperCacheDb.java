/*
 * Wraps the wallpaper_list table in its own SQLite file and offers insert, query, delete and
 * close. The constructor creates the table if it is missing and then upgrades the schema to
 * version 2. Callers are expected to synchronize on LOCK around access.
 */
package com.ralsadex.tw.tw.wallpaper.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class WallpaperCacheDb {

    private SQLiteDatabase mDatabase;

    public static final Object LOCK = new Object();

    private final static int NWALLPAPER_DB_VERSION = 2;

    public static File getCacheDatabaseFile(Context context) {
        return context.getDatabasePath("wallpaper_cache_db");
    }

    public WallpaperCacheDb(Context context) {
        File file = getCacheDatabaseFile(context);
        mDatabase = SQLiteDatabase.openOrCreateDatabase(file, null);
        mDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS wallpaper_list (_id INTEGER PRIMARY KEY, wallpaperIndex INTEGER, wallpaperId TEXT, type TEXT, thumbUri TEXT);");
        // needUpgrade is true when the stored version is below 2. A fresh file is at version 0, so
        // the ALTER also runs on a table that CREATE has just built with its type column.
        if (mDatabase.needUpgrade(NWALLPAPER_DB_VERSION)) {
            addTypeColumn();
            mDatabase.setVersion(NWALLPAPER_DB_VERSION);
        }
    }

    /**
     * The SQLException is ignored, so a table that already has the type column still reaches
     * setVersion.
     */
    private void addTypeColumn() {
        try {
            mDatabase
                    .execSQL("ALTER TABLE wallpaper_list ADD COLUMN type TEXT;");
        } catch (SQLException e) {
        }
    }

    public long insert(ContentValues values) {
        return mDatabase.insert("wallpaper_list", null, values);
    }

    public Cursor query(String[] projections, String selection,
            String[] selectionArgs) {
        return mDatabase.query("wallpaper_list", projections, selection,
                selectionArgs, null, null, null);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return mDatabase.delete("wallpaper_list", whereClause, whereArgs);
    }

    public void close() {
        mDatabase.close();
    }
}
