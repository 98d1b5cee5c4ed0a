/*
 * Names the launcher theme content provider and its single table. The authority and content URI
 * are derived from the calling app's package name. The nested column class holds the column names,
 * MIME types, a column map and the CREATE TABLE statement, all built once when the class loads.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

final class LauncherThemeContract {
    private static final String CONTENT_SCHEME = "content://";
    private static final String AUTHORITY_SUFFIX = ".launcher.tw.sdk.provider.LauncherThemeProvider";
    private static final String LAUNCHER_THEME_PATH = "/launcherTheme";

    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY_SUFFIX;
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse(CONTENT_SCHEME + getAuthority(context) + LAUNCHER_THEME_PATH);
    }

    public static final class LauncherThemeColumns implements BaseColumns {
        public static final String TABLE_NAME = "launcher_theme_content";
        public static final String COLUMN_VERSION = "version";
        public static final String COLUMN_PACKAGE_NAME = "packageName";
        public static final String COLUMN_THEME_TYPE = "theme_type";

        public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.provider."
                + TABLE_NAME;
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.provider."
                + TABLE_NAME;

        /**
         * Maps each column name to itself. It must stay declared above the static block, because
         * static initializers run in text order and that block fills it.
         */
        public static final HashMap<String, String> COLUMNS = new HashMap<>();

        public static final String CREATE_TABLE_SQL;
        static {
            addColumn(COLUMNS, _ID);
            addColumn(COLUMNS, COLUMN_VERSION);
            addColumn(COLUMNS, COLUMN_PACKAGE_NAME);
            addColumn(COLUMNS, COLUMN_THEME_TYPE);

            // Yields _id INTEGER PRIMARY KEY, version INTEGER, theme_type INTEGER and packageName
            // TEXT. IF NOT EXISTS makes running it against an existing table a no-op.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            sql.append(TABLE_NAME);
            sql.append(" (");
            sql.append(_ID);
            sql.append(" INTEGER PRIMARY KEY, ");
            sql.append(COLUMN_VERSION);
            sql.append(" INTEGER,");
            sql.append(COLUMN_THEME_TYPE);
            sql.append(" INTEGER,");
            sql.append(COLUMN_PACKAGE_NAME);
            sql.append(" TEXT);");
            CREATE_TABLE_SQL = sql.toString();
        }
    }

    private static void addColumn(HashMap<String, String> columns, String columnName) {
        columns.put(columnName, columnName);
    }
}
