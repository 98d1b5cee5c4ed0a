/*
 * Describes the folder_item table, whose rows carry an idx, an item_type and ref_id pair, a
 * folder_id, an image path and a title, along with the create statement and content URI.
 */
package com.ralsadex.launcherpro.data.db.tables;

import android.net.Uri;

public class FolderItemTable extends ColumnTypes {
	public static final String TABLE_NAME = "folder_item";

	public static final String COLUMN_ID = "id";
	public static final String COLUMN_IDX = "idx";
	public static final String COLUMN_REF_ID = "ref_id";
	public static final String COLUMN_ITEM_TYPE = "item_type";
	public static final String COLUMN_FOLDER_ID = "folder_id";
	public static final String COLUMN_IMG_PATH = "img_path";
	public static final String COLUMN_TITLE = "title";

	/**
	 * Five numeric columns come first, then two text ones. This order is the column order of a
	 * table created from the statement.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ("
			+ COLUMN_ID + " " + TYPE_NUMERIC + ", "
			+ COLUMN_IDX + " " + TYPE_NUMERIC + ", "
			+ COLUMN_REF_ID + " " + TYPE_NUMERIC + ", "
			+ COLUMN_ITEM_TYPE + " " + TYPE_NUMERIC + ", "
			+ COLUMN_FOLDER_ID + " " + TYPE_NUMERIC + ", "
			+ COLUMN_IMG_PATH + " " + TYPE_TEXT + ", "
			+ COLUMN_TITLE + " " + TYPE_TEXT
			+ ")";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.ralsadex.mie.launcherpro.provider.LauncherProvider" + "/" + TABLE_NAME);
}
