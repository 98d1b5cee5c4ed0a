/*
 * Wraps the wallpaper_details_list table, which holds download URL, preview URL, author, type and
 * md5 per wallpaper id, in its own SQLite file. The constructor creates the table and upgrades it
 * to version 2 just as WallpaperCacheDb does.
 */
package com.ralsadex.tw.tw.wallpaper.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class WallpaperDetailsDb {
    public static final Object LOCK = new Object();

    private SQLiteDatabase mDatabase;
    private final static int NWALLPAPER_DB_VERSION = 2;

    public WallpaperDetailsDb(Context context) {
        mDatabase = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath("network_wallpaper_details_db"), null);
        mDatabase
                .execSQL("CREATE TABLE IF NOT EXISTS wallpaper_details_list (_id INTEGER PRIMARY KEY, wallpaper_id TEXT, download_url TEXT, preview_url TEXT, author TEXT, type TEXT, md5 TEXT);");
        // A new database has version 0, so this also runs right after CREATE and tries to add a
        // type column that already exists.
        if (mDatabase.needUpgrade(NWALLPAPER_DB_VERSION)) {
            addTypeColumn();
            mDatabase.setVersion(NWALLPAPER_DB_VERSION);
        }
    }

    /**
     * The duplicate-column error is swallowed so that construction still sets the version.
     */
    private void addTypeColumn() {
        try {
            mDatabase
                    .execSQL("ALTER TABLE wallpaper_details_list ADD COLUMN type TEXT;");
        } catch (SQLException e) {
        }
    }

    public long insert(ContentValues values) {
        return mDatabase.insert("wallpaper_details_list", null, values);
    }

    public Cursor query(String[] projections, String selection,
            String[] selectionArgs) {
        return mDatabase.query("wallpaper_details_list", projections,
                selection, selectionArgs, null, null, null, null);
    }

    public void close() {
        mDatabase.close();
    }
}
