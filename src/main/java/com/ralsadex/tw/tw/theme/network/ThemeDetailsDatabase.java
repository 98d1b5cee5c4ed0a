/*
 * Opens, or creates, an SQLite file in the app's database directory together with a theme-details
 * table, and exposes insert, query and delete on that table. Each instance keeps its own open
 * connection until close is called. LOCK is a shared monitor that callers can hold to serialize
 * their use of the table.
 */
package com.ralsadex.tw.tw.theme.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ThemeDetailsDatabase {
	
	private SQLiteDatabase database;
	
	/**
	 * Static and shared by all instances; nothing in this class takes it, so callers must do their
	 * own locking.
	 */
	public final static Object LOCK = new Object();
	
	private static final String databaseName = "network_theme_details_db";
	private static final String tableName = "theme_details_list";
	
	public static final String COLUMN_ID = "themeId";
	public static final String COLUMN_VERSION = "version";
	public static final String COLUMN_VERSION_NAME = "versionName";
	public static final String COLUMN_MD5 = "md5";
	public static final String COLUMN_DOWNLOAD_URI = "downloadUri";
	public static final String COLUMN_PREVIEW_URIS = "previewUris";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_AUTHOR = "author";
	public static final String COLUMN_DESCRIPTION = "description";
	public static final String COLUMN_PACKAGE_NAME = "packageName";
	public static final String COLUMN_SIZE = "size";
	
	public ThemeDetailsDatabase(Context context) {
		database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(databaseName), null);
		// IF NOT EXISTS lets every new instance run this safely on an existing file; _id INTEGER
		// PRIMARY KEY aliases the SQLite rowid that insert returns.
		database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY, " +
				COLUMN_ID + " TEXT, " + 
				COLUMN_VERSION + " INTEGER, " + 
				COLUMN_VERSION_NAME + " TEXT, " + 
				COLUMN_MD5 + " TEXT, " +
				COLUMN_DOWNLOAD_URI + " TEXT, " + 
				COLUMN_PREVIEW_URIS + " TEXT, " + 
				COLUMN_TITLE + " TEXT, " + 
				COLUMN_AUTHOR + " TEXT, " + 
				COLUMN_DESCRIPTION + " TEXT," +
				COLUMN_PACKAGE_NAME + " TEXT," +
				COLUMN_SIZE + " INTEGER" + ");");
	}

	/**
	 * Returns the new row id, or -1 if SQLiteDatabase reports a failure.
	 */
	public long insert(ContentValues values) {
		return database.insert(tableName, null, values);
	}
	
	/**
	 * No grouping, ordering or limit is applied, so the row order is whatever SQLite returns.
	 */
	public Cursor query(String[] columns, String selection, String[] selectionArgs) {
		return database.query(tableName, columns, selection, selectionArgs, null, null, null, null);
	}
	
	/**
	 * Returns the number of rows deleted.
	 */
	public int delete( String whereClause,String[] whereArgs) {
		return database.delete(tableName, whereClause, whereArgs);
	}
	
	public void close() {
		database.close();
	}
}
