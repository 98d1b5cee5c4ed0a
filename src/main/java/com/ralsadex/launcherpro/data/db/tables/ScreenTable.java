/*
 * Declares the screen table with an id, an ordering index idx and a home-screen flag, plus its
 * create statement and content URI.
 */
package com.ralsadex.launcherpro.data.db.tables;

import android.net.Uri;

/**
 * This table contains screens.
 * 
 */
public class ScreenTable extends ColumnTypes {

	public static final String TABLE_NAME = "screen";

	public static final String COLUMN_ID 			= "id";
	/**
	 * loadScreens sorts by this column ascending to get screen order.
	 */
	public static final String COLUMN_IDX 			= "idx";
	public static final String COLUMN_IS_HOME_SCREEN = "is_home_screen";

	public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " (" 
					+ COLUMN_ID + " " 				+ TYPE_NUMERIC 	+ ", "
					+ COLUMN_IDX + " " 				+ TYPE_NUMERIC 	+ ", " 
					+ COLUMN_IS_HOME_SCREEN + " "	+ TYPE_NUMERIC
					+ ")"; 

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.ralsadex.mie.launcherpro.provider.LauncherProvider" + "/" + TABLE_NAME);
}
