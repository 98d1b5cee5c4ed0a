/*
 * Declares the dock_item table's name, its six columns, its create statement and its content URI.
 */
package com.ralsadex.launcherpro.data.db.tables;

import android.net.Uri;

/**
 * 此表用于存储Dock条目
 * 
 * 
 */
public class DockItemTable extends ColumnTypes {

	public static final String TABLE_NAME = "dock_item";

	public static final String COLUMN_ID 		= "id";
	public static final String COLUMN_IDX 		= "idx";
	public static final String COLUMN_REF_ID 	= "ref_id";
	public static final String COLUMN_ITEM_TYPE = "item_type";
	public static final String COLUMN_IMG_PATH = "img_path";
	public static final String COLUMN_TITLE = "title";

	/**
	 * Four numeric columns (id, idx, ref_id, item_type) come first, followed by two text columns
	 * for an image path and a title. The closing parenthesis follows the last column with no
	 * trailing comma.
	 */
	public static final String CREATE_TABLE_SQL = "create table "
			+ TABLE_NAME + " ("
			+ COLUMN_ID + " " 				+ TYPE_NUMERIC			+ ", "
			+ COLUMN_IDX + " " 				+ TYPE_NUMERIC 			+ ", "
			+ COLUMN_REF_ID + " "			+ TYPE_NUMERIC			+ ", "
			+ COLUMN_ITEM_TYPE + " "		+ TYPE_NUMERIC			+ ", "
			+ COLUMN_IMG_PATH + " "			+ TYPE_TEXT			+ ", "
			+ COLUMN_TITLE + " "			+ TYPE_TEXT
					+ ")";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.ralsadex.mie.launcherpro.provider.LauncherProvider" + "/" + TABLE_NAME);
}
