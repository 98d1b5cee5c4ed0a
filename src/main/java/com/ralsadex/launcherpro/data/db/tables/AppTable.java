/*
 * Holds the app table's schema as string constants: column names, a create statement pairing each
 * column with a type from ColumnTypes, a content URI on the provider authority, and a
 * comma-separated column list. CREATE_TABLE_SQL and PROJECTION are built from the same column
 * constants, so renaming one changes both.
 */
package com.ralsadex.launcherpro.data.db.tables;

import android.net.Uri;

/**
 * This table stores apps.
 *
 */
public class AppTable extends ColumnTypes {
    public static final String TABLE_NAME = "app";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_CLASS_NAME = "class_name";
    public static final String COLUMN_INTENT = "intent";
    public static final String COLUMN_INSTALL_DATE_TIME = "install_date_time";
    public static final String COLUMN_LAUNCH_COUNT = "launch_count";
    public static final String COLUMN_IS_HIDE = "is_hide";
    public static final String COLUMN_IS_SYSTEM = "is_system";
    public static final String COLUMN_STATE = "state";

    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_IMG_PATH = "img_path";
    public static final String COLUMN_IS_NEW_INSTALL = "is_new_install";
    public static final String COLUMN_VERSION_CODE = "version_code";

    /**
     * Columns get SQLite type affinities only, with no key or constraints; is_hide, is_system and
     * is_new_install are numeric, so they hold flags as numbers.
     */
    public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + " ("
            + COLUMN_ID + " " + TYPE_NUMERIC + ", "
            + COLUMN_PACKAGE_NAME + " " + TYPE_TEXT + ", "
            + COLUMN_CLASS_NAME + " " + TYPE_TEXT + ", "
            + COLUMN_INTENT + " " + TYPE_TEXT + ", "
            + COLUMN_INSTALL_DATE_TIME + " " + TYPE_NUMERIC + ", "
            + COLUMN_LAUNCH_COUNT + " " + TYPE_NUMERIC + ", "
            + COLUMN_IS_HIDE + " " + TYPE_NUMERIC + ", "
            + COLUMN_IS_SYSTEM + " " + TYPE_NUMERIC + ", "
            + COLUMN_STATE + " " + TYPE_NUMERIC + ", "
            + COLUMN_TITLE + " " + TYPE_TEXT + ", "
            + COLUMN_IMG_PATH + " " + TYPE_TEXT + ", "
            + COLUMN_IS_NEW_INSTALL + " " + TYPE_NUMERIC + ", "
            + COLUMN_VERSION_CODE + " " + TYPE_TEXT
            + ")";


    public static final Uri CONTENT_URI = Uri.parse("content://"
            + "com.ralsadex.mie.launcherpro.provider.LauncherProvider" + "/" + TABLE_NAME);

    /**
     * Lists twelve of the thirteen columns in table order and leaves out version_code, so a select
     * built from this string does not return it. It is a single String, not a String[] projection
     * array.
     */
    public static final String PROJECTION =
            COLUMN_ID + ", "
            + COLUMN_PACKAGE_NAME + ", "
            + COLUMN_CLASS_NAME + ", "
            + COLUMN_INTENT + ", "
            + COLUMN_INSTALL_DATE_TIME + ", "
            + COLUMN_LAUNCH_COUNT + ", "
            + COLUMN_IS_HIDE + ", "
            + COLUMN_IS_SYSTEM + ", "
            + COLUMN_STATE + ", "
            + COLUMN_TITLE + ", "
            + COLUMN_IMG_PATH + ", "
            + COLUMN_IS_NEW_INSTALL
            ;
}
