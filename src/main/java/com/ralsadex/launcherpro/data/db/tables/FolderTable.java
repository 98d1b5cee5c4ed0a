/*
 * Declares the folder table: an id, a numeric folder type, a text title, a numeric creation time
 * and two numeric sort settings, plus the create statement and content URI.
 */
package com.ralsadex.launcherpro.data.db.tables;

import android.net.Uri;

/**
 * The folder table contains folders.
 * 
 */
public class FolderTable extends ColumnTypes {
	public static final String TABLE_NAME = "folder";

	public static final String COLUMN_ID = "id";
	public static final String COLUMN_FOLDER_TYPE = "folder_type";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_CREATE_DATE_TIME = "create_date_time";
	public static final String COLUMN_SORT_TYPE = "sort_type";
	public static final String COLUMN_SORT_DIRECTION = "sort_direction";

	/**
	 * Only title has text affinity; the other five columns are numeric.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ("
			+ COLUMN_ID + " " + TYPE_NUMERIC + ", " + COLUMN_FOLDER_TYPE + " "
			+ TYPE_NUMERIC + ", " + COLUMN_TITLE + " " + TYPE_TEXT + ", "
			+ COLUMN_CREATE_DATE_TIME + " " + TYPE_NUMERIC + ", "
			+ COLUMN_SORT_TYPE + " " + TYPE_NUMERIC + ", "
			+ COLUMN_SORT_DIRECTION + " " + TYPE_NUMERIC + ")";

	/**
	 * The authority and path follow the same pattern as every other table here.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.ralsadex.mie.launcherpro.provider.LauncherProvider" + "/" + TABLE_NAME);
}
