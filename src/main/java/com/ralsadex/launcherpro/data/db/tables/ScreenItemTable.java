/*
 * Declares the screen_item table that LauncherDao reads and writes. Each row places one item on a
 * screen by screen_id, grid cell and span, and points at its source through item_type and ref_id.
 * loadItems and countItemsByRef query by these column names.
 */
package com.ralsadex.launcherpro.data.db.tables;

import android.net.Uri;

/**
 * This table contains desktop items.
 *
 */
public class ScreenItemTable extends ColumnTypes {

	public static final String TABLE_NAME = "screen_item";

	public static final String COLUMN_ID 			= "id";
	public static final String COLUMN_SCREEN_ID 	= "screen_id";
	public static final String COLUMN_ITEM_TYPE 	= "item_type";
	public static final String COLUMN_REF_ID 		= "ref_id";

	public static final String COLUMN_CELL_X 		= "cell_x";
	public static final String COLUMN_CELL_Y 		= "cell_y";

	public static final String COLUMN_SPAN_X 		= "span_x";
	public static final String COLUMN_SPAN_Y 		= "span_y";

	/**
	 * Flags are stored as numbers, and loadItems treats only 1 as true.
	 */
	public static final String COLUMN_IS_AD 		= "is_ad";
	public static final String COLUMN_IS_USER_DEF 	= "is_user_def";

	public static final String COLUMN_TITLE 		= "title";
	/**
	 * title_res and img_res are stored as text, and loadItems turns them into int ids through
	 * IconResolver.
	 */
	public static final String COLUMN_TITLE_RES 	= "title_res";
	public static final String COLUMN_IMG_RES 		= "img_res";
	public static final String COLUMN_IMG_PATH 		= "img_path";

	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ("
				+ COLUMN_ID + " " + 			TYPE_NUMERIC + ", "
				+ COLUMN_SCREEN_ID + " " +			TYPE_NUMERIC + ", "
				+ COLUMN_ITEM_TYPE + " " +			TYPE_NUMERIC + ", "
				+ COLUMN_REF_ID + " " +				TYPE_NUMERIC + ", "
				+ COLUMN_CELL_X + " " +				TYPE_NUMERIC + ", "
				+ COLUMN_CELL_Y + " " + 			TYPE_NUMERIC + ", "
				+ COLUMN_SPAN_X + " " +				TYPE_NUMERIC + ", "
				+ COLUMN_SPAN_Y + " " +				TYPE_NUMERIC + ", "
				+ COLUMN_IS_AD + " " +				TYPE_NUMERIC + ", "
				+ COLUMN_IS_USER_DEF + " " +		TYPE_NUMERIC + ", "
				+ COLUMN_TITLE + " " +				TYPE_TEXT + ", "
				+ COLUMN_TITLE_RES + " " +			TYPE_TEXT + ", "
				+ COLUMN_IMG_RES + " " +			TYPE_TEXT + ", "
				+ COLUMN_IMG_PATH + " " +			TYPE_TEXT
				+ ")";

	/**
	 * Every item query, insert, update and delete in LauncherDao uses this URI.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.ralsadex.mie.launcherpro.provider.LauncherProvider" + "/" + TABLE_NAME);
}
