/*
 * Defines the appdrawer_item table: its name, four numeric columns, the create statement built
 * from them and the content URI that points at it.
 */
package com.ralsadex.launcherpro.data.db.tables;

import android.net.Uri;

/**
 * 此表用于存储应用列表条目
 * 
 */
public class AppDrawerItemTable extends ColumnTypes {

	public static final String TABLE_NAME = "appdrawer_item";

	public static final String COLUMN_ID 		= "id";
	public static final String COLUMN_IDX 		= "idx";
	public static final String COLUMN_REF_ID 	= "ref_id";
	public static final String COLUMN_ITEM_TYPE = "item_type";

	public static final String CREATE_TABLE_SQL = "create table "
			+ TABLE_NAME + " ("
			+ COLUMN_ID + " " 				+ TYPE_NUMERIC			+ ", "
			+ COLUMN_IDX + " " 				+ TYPE_NUMERIC 			+ ", "
			+ COLUMN_REF_ID + " "			+ TYPE_NUMERIC			+ ", "
			+ COLUMN_ITEM_TYPE + " "		+ TYPE_NUMERIC
			+ ")";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.ralsadex.mie.launcherpro.provider.LauncherProvider" + "/" + TABLE_NAME);
}
