/*
 * Declares the shortcut table, with a screen_item_id, an id, package and class names, an intent, a
 * title and an image path, together with the create statement and content URI.
 */
package com.ralsadex.launcherpro.data.db.tables;

import android.net.Uri;

/**
 * This table stores shortcuts; each row references a row in the screen_item table.
 * 
 */
public class ShortcutTable extends ColumnTypes{

	public static final String TABLE_NAME = "shortcut";

	public static final String COLUMN_SCREEN_ITEM_ID = "screen_item_id";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_PACKAGE_NAME = "package_name";
	public static final String COLUMN_CLASS_NAME = "class_name";
	public static final String COLUMN_INTENT = "intent";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_IMG_PATH = "img_path";

	/**
	 * screen_item_id comes first in the column order. Only it and id are numeric, and the intent
	 * is kept as text.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ("
			+ COLUMN_SCREEN_ITEM_ID + " " + TYPE_NUMERIC + ", "
			+ COLUMN_ID + " " + TYPE_NUMERIC + ", "
			+ COLUMN_PACKAGE_NAME + " " + TYPE_TEXT + ", "
			+ COLUMN_CLASS_NAME + " " + TYPE_TEXT + ", "
			+ COLUMN_INTENT + " " + TYPE_TEXT + ", "
			+ COLUMN_TITLE + " " + TYPE_TEXT + ", "
			+ COLUMN_IMG_PATH + " " + TYPE_TEXT
			+ ")";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.ralsadex.mie.launcherpro.provider.LauncherProvider" + "/" + TABLE_NAME);
}
