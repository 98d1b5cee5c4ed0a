/*
 * Declares the widget_item table, with a widget type, a screen_item_id, a widget id, a
 * has_configure flag, package and class names and an image path, plus its create statement and
 * content URI.
 */
package com.ralsadex.launcherpro.data.db.tables;

import android.net.Uri;

/**
 * This table stores widget items; each row references a row in the screen_item table.
 * 
 */
public class WidgetItemTable extends ColumnTypes{

	public static final String TABLE_NAME = "widget_item";
	
	public static final String COLUMN_WIDGET_TYPE = "widget_type";
	public static final String COLUMN_SCREEN_ITEM_ID = "screen_item_id";
	public static final String COLUMN_WIDGET_ID = "widget_id";
	public static final String COLUMN_HAS_CONFIGURE = "has_configure";
	public static final String COLUMN_PACKAGE_NAME = "package_name";
	public static final String COLUMN_CLASS_NAME = "class_name";
	public static final String COLUMN_IMG_PATH = "img_path";
	
	/**
	 * Four numeric columns come first, then three text ones, and has_configure holds its flag as a
	 * number. The first separator is "," with no space, which SQL accepts like the others.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ("
			+ COLUMN_WIDGET_TYPE + " " + TYPE_NUMERIC + ","
			+ COLUMN_SCREEN_ITEM_ID + " " + TYPE_NUMERIC + ", "
			+ COLUMN_WIDGET_ID + " " + TYPE_NUMERIC + ", "
			+ COLUMN_HAS_CONFIGURE + " " + TYPE_NUMERIC + ", "
			+ COLUMN_PACKAGE_NAME + " " + TYPE_TEXT + ", "
			+ COLUMN_CLASS_NAME + " " + TYPE_TEXT + ", "
			+ COLUMN_IMG_PATH +" " +TYPE_TEXT
			+ ")";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.ralsadex.mie.launcherpro.provider.LauncherProvider" + "/" + TABLE_NAME);
}
