package com.ralsadex.hawk.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

/**
 * URI and table schema of the theme store's local theme provider (path "themes").
 */
public final class ThemeContentUris {
    private static final String AUTHORITY_SUFFIX = ".tw.sdk.provider.LocalThemeProvider";

    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY_SUFFIX;
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/themes");
    }

    public static Uri getBaseUri(Context context) {
        return getContentUri(context);
    }

    public static Uri getLocalThemeUri(Context context) {
        return getContentUri(context);
    }

    public static final class ThemeColumns implements BaseColumns {
        public static final String TABLE_NAME = "theme_content";

        public static final HashMap<String, String> PROJECTION_MAP = new HashMap<>();

        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY, filePath TEXT, name_cn TEXT, name_en TEXT,"
                + " author_cn TEXT, author_en TEXT, description_cn TEXT, description_en TEXT,"
                + " version INTEGER, version_name TEXT, package_name TEXT, local_thumb_uri TEXT,"
                + " local_preview_uri TEXT, theme_id TEXT, md5 TEXT, theme_size INTEGER,"
                + " create_time INTEGER, add_time INTEGER, is_select INTEGER);";

        static {
            for (String column : new String[]{_ID, "filePath", "name_cn", "name_en", "author_cn",
                    "author_en", "description_cn", "description_en", "version", "version_name",
                    "package_name", "local_thumb_uri", "local_preview_uri", "theme_id", "md5",
                    "theme_size", "create_time", "add_time", "is_select"}) {
                PROJECTION_MAP.put(column, column);
            }
        }
    }
}
