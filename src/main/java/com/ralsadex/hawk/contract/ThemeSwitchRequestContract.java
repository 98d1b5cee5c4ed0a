package com.ralsadex.hawk.contract;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

/**
 * Builds the URI and table schema of the theme switch request provider, in which the theme store
 * records the theme file to apply. The authority is scoped to the host package.
 */
public final class ThemeSwitchRequestContract {
    private static final String CONTENT_SCHEME = "content://";
    private static final String AUTHORITY_SUFFIX = ".launcher.tw.sdk.provider.ThemeSwitchRequestProvider";
    private static final String THEME_SWITCH_REQUEST_PATH = "/theme_switch_request";

    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY_SUFFIX;
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse(CONTENT_SCHEME + getAuthority(context) + THEME_SWITCH_REQUEST_PATH);
    }

    public static final class ThemeSwitchRequestColumns implements BaseColumns {
        public static final String TABLE_NAME = "lt_content";
        public static final String COLUMN_FILE_PATH = "filePath";
        public static final String COLUMN_MD5 = "md5";
        public static final String COLUMN_PACKAGE_NAME = "packageName";
        public static final String COLUMN_THEME_TYPE = "theme_type";

        /**
         * Identity map from each column name to itself.
         */
        public static final HashMap<String, String> COLUMNS = new HashMap<>();

        public static final String CREATE_TABLE_SQL;
        static {
            COLUMNS.put(_ID, _ID);
            COLUMNS.put(COLUMN_FILE_PATH, COLUMN_FILE_PATH);
            COLUMNS.put(COLUMN_MD5, COLUMN_MD5);
            COLUMNS.put(COLUMN_PACKAGE_NAME, COLUMN_PACKAGE_NAME);
            COLUMNS.put(COLUMN_THEME_TYPE, COLUMN_THEME_TYPE);

            CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID
                    + " INTEGER PRIMARY KEY, " + COLUMN_FILE_PATH + " TEXT," + COLUMN_MD5 + " TEXT,"
                    + COLUMN_PACKAGE_NAME + " TEXT," + COLUMN_THEME_TYPE + " INTEGER);";
        }
    }
}
