package com.ralsadex.hawk.contract;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

/**
 * Builds the URI and table schema of the theme switch result provider, in which the launcher
 * records the outcome of the last request (result 0 applied, 1 failed).
 */
public final class ThemeSwitchResultContract {
    private static final String CONTENT_SCHEME = "content://";
    private static final String AUTHORITY_SUFFIX = ".launcher.tw.sdk.provider.ThemeSwitchResultProvider";
    private static final String THEME_SWITCH_RESULT_PATH = "/theme_switch_result";

    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY_SUFFIX;
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse(CONTENT_SCHEME + getAuthority(context) + THEME_SWITCH_RESULT_PATH);
    }

    public static final class ThemeSwitchResultColumns implements BaseColumns {
        public static final String TABLE_NAME = "result_content";
        public static final String COLUMN_RESULT = "result";
        public static final String COLUMN_THEME_TYPE = "theme_type";

        /**
         * Identity map from each column name to itself.
         */
        public static final HashMap<String, String> COLUMNS = new HashMap<>();

        public static final String CREATE_TABLE_SQL;
        static {
            COLUMNS.put(_ID, _ID);
            COLUMNS.put(COLUMN_RESULT, COLUMN_RESULT);
            COLUMNS.put(COLUMN_THEME_TYPE, COLUMN_THEME_TYPE);

            CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + _ID
                    + " INTEGER PRIMARY KEY, " + COLUMN_RESULT + " INTEGER," + COLUMN_THEME_TYPE
                    + " INTEGER);";
        }
    }
}
