/*
 * Declares the app_use_record table, which has no id column. Each row holds a package name, a
 * class name and two numeric start fields, and the class also supplies the create statement and
 * the content URI.
 */
package com.ralsadex.launcherpro.data.db.tables;

import android.net.Uri;

public class AppUseRecordTable extends ColumnTypes {
    public static final String TABLE_NAME = "app_use_record";

    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_CLASS_NAME = "class_name";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_START_TIMES = "start_times";

    public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ("
            + COLUMN_PACKAGE_NAME + " " + TYPE_TEXT + ", "
            + COLUMN_CLASS_NAME + " " + TYPE_TEXT + ", "
            + COLUMN_START_TIME + " " + TYPE_NUMERIC + ", "
            + COLUMN_START_TIMES + " " + TYPE_NUMERIC
            + ")";


    /**
     * Follows the same URI pattern as the other tables: the authority, then TABLE_NAME as the
     * path.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://"
            + "com.ralsadex.mie.launcherpro.provider.LauncherProvider" + "/" + TABLE_NAME);

}
