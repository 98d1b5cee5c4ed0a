/*
 * Wraps the SQLite file "theme_cache_db" holding one theme_list table whose columns mirror
 * NetworkThemeData; insert, query and delete all target that table.
 */
package com.ralsadex.tw.tw.theme.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class ThemeCacheDb {

	/**
	 * Shared lock for callers to serialize access; none of these methods take it themselves.
	 */
	public static final Object LOCK = new Object();

	private SQLiteDatabase database;

	public ThemeCacheDb(Context context) {
		File db = getDatabaseFile(context);
		// Opening creates the file and the table when absent, so a first run starts with an empty
		// table.
		database = SQLiteDatabase.openOrCreateDatabase(db, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS theme_list ("
				+ "_id INTEGER PRIMARY KEY, " + "themeIndex INTEGER, "
				+ "themeId TEXT, " + "version INTEGER, " + "thumbUri TEXT, "
				+ "packageName TEXT, " + "title TEXT" + ");");
	}

	public static File getDatabaseFile(Context context) {
		return context.getDatabasePath("theme_cache_db");
	}

	public long insert(ContentValues values) {
		return database.insert("theme_list", null, values);
	}

	public Cursor query(String[] fields, String condition, String[] arguments) {
		return database.query("theme_list", fields, condition, arguments, null,
				null, null);
	}

	public int delete(String whereClause, String[] whereArgs) {
		return database.delete("theme_list", whereClause, whereArgs);
	}

	/**
	 * The instance cannot be used after closing.
	 */
	public void close() {
		database.close();
	}
}
