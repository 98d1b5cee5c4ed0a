package com.ralsadex.hawk.provider;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ralsadex.hawk.contract.ThemeSwitchRequestContract;

import java.util.HashMap;

/**
 * URIs of the theme SDK: {@link #getUri} is the theme switch request the launcher observes, and
 * {@link #getContentUri} with {@link Schema} describe the theme store's local wallpaper table.
 */
public final class WallpaperProvider {
    private static final String AUTHORITY_SUFFIX = ".tw.sdk.provider.LocalWallpaperProvider";

    public static Uri getUri(Context context) {
        return ThemeSwitchRequestContract.getContentUri(context);
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + AUTHORITY_SUFFIX;
    }

    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + getAuthority(context) + "/wallpapers");
    }

    public static final class Schema implements BaseColumns {
        public static final String TABLE_NAME = "wallpaper_content";

        public static final HashMap<String, String> PROJECTION_MAP = new HashMap<>();

        public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + _ID + " INTEGER PRIMARY KEY, filePath TEXT, wallpaper_id TEXT, wallpaper_size INTEGER,"
                + " author TEXT, add_time INTEGER, md5 TEXT, type TEXT);";

        static {
            for (String column : new String[]{_ID, "filePath", "wallpaper_id", "wallpaper_size",
                    "author", "add_time", "md5", "type"}) {
                PROJECTION_MAP.put(column, column);
            }
        }
    }
}
