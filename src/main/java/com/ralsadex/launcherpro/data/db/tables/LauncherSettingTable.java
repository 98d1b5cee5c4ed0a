/*
 * Declares a name-value settings table in which each row has a text name, a numeric type, a value
 * and a module, together with the create statement and content URI.
 */
package com.ralsadex.launcherpro.data.db.tables;

import android.net.Uri;

/**
 * Contains launcher settings.
 * 
 */
public class LauncherSettingTable extends ColumnTypes{

	public static final String TABLE_NAME = "launcher_setting";
	
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_TYPE = "type";
	public static final String COLUMN_VALUE = "value";
	public static final String COLUMN_MODULE = "module";
	
	/**
	 * value has numeric affinity, so SQLite stores number-like text as a number and keeps other
	 * text as text.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ("
			+ COLUMN_NAME + " " + TYPE_TEXT + ", "
			+ COLUMN_TYPE + " " + TYPE_NUMERIC + ", "
			+ COLUMN_VALUE + " " + TYPE_NUMERIC + ", "
			+ COLUMN_MODULE + " " + TYPE_NUMERIC
			+ ")";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.ralsadex.mie.launcherpro.provider.LauncherProvider" + "/" + TABLE_NAME);
}
