/*
 * Static helpers that read and write theme rows through the theme content provider, matching rows
 * by package_name, or by theme_id in isExist. One more query asks a launcher provider for the
 * currently selected theme package. Insert and update take every column from the manifest parsed
 * out of the theme zip, and both assert that its package name equals the argument. Query methods
 * close their cursors in finally; getLocalThemeVersion and getSelectThemePackageName also catch
 * exceptions, log them and return a fallback.
 */
package com.ralsadex.tw.tw.theme.local;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.ralsadex.hawk.provider.ThemeContentUris;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.hawk.util.ThemeManifest;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.io.File;

import junit.framework.Assert;

public class LocalTDBHelp implements NoNeedProguard {

    private final static String TAG = "LocalDBHelp";

    /**
     * True when at least one row has this theme_id; a null cursor counts as absent.
     */
    public static boolean isExist(String themeId) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = TWEnvHelp.getContentResolver();
            cursor = resolver.query(ThemeContentUris.getBaseUri(TWEnvHelp.getApplicationContext()),
                    new String[]{"theme_id"},
                    "theme_id" + "=?", new String[]{themeId}, null);

            if (cursor != null && cursor.getCount() != 0) {
                return true;
            }
            return false;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Same test as isExist, but by package_name and with every column projected.
     */
    public static boolean isInDatabase(String packageName) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = TWEnvHelp.getContentResolver();
            cursor = resolver.query(ThemeContentUris.getBaseUri(TWEnvHelp.getApplicationContext()),
                    null, "package_name" + "=?", new String[]{packageName}, null);

            if (cursor != null && cursor.getCount() != 0) {
                return true;
            }
            return false;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns null when the cursor is null or empty; if several rows match, only the first is
     * read.
     */
    public static ThemeDetailsInfo getThemeDetailsInfo(String packageName) {
        ThemeDetailsInfo result = null;
        Cursor cursor = null;
        try {
            ContentResolver resolver = TWEnvHelp.getContentResolver();
            cursor = resolver.query(ThemeContentUris.getBaseUri(TWEnvHelp.getApplicationContext()),
                    null, "package_name" + "=?",
                    new String[]{String.valueOf(packageName),}, null);

            if (cursor != null && cursor.getCount() != 0) {
                Assert.assertTrue(cursor.moveToNext());
                result = new ThemeDetailsInfo();
                result.themeId = (cursor.getString(cursor.getColumnIndex("theme_id")));
                result.version = (cursor.getInt(cursor.getColumnIndex("version")));
                result.versionName = (cursor
                        .getString(cursor.getColumnIndex("version_name")));
                // previews holds local_preview_uri as stored, which insert and update write as the
                // joined preview URL list.
                result.previews = (cursor
                        .getString(cursor.getColumnIndex("local_preview_uri")));
                // LocalThemeItem.isChina() picks the _cn or the _en column for name, author and
                // description.
                boolean china = LocalThemeItem.isChina();
                result.name = china ? cursor.getString(cursor.getColumnIndex("name_cn"))
                        : cursor.getString(cursor.getColumnIndex("name_en"));
                result.author = china ? cursor.getString(cursor
                        .getColumnIndex("author_cn")) : cursor
                        .getString(cursor.getColumnIndex("author_en"));
                result.description = china ? cursor.getString(cursor
                        .getColumnIndex("description_cn")) : cursor
                        .getString(cursor.getColumnIndex("description_en"));
                result.size = (cursor.getInt(cursor.getColumnIndex("theme_size")));
                result.filePath = (cursor.getString(cursor.getColumnIndex("filePath")));
                result.packageName = (cursor.getString(cursor
                        .getColumnIndex("package_name")));
                result.md5 = (cursor.getString(cursor.getColumnIndex("md5")));
            }

        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return result;
    }

    public static boolean insert(String packageName, String themeId, String zipPath, String md5) {
        ThemeManifest manifest = ThemeManifest.parseZip(zipPath);
        Assert.assertTrue(packageName.equals(manifest.packageName));
        ContentValues values = new ContentValues();
        values.put("filePath", zipPath);
        values.put("name_cn", manifest.nameCn);
        values.put("name_en", manifest.nameEn);
        values.put("author_cn", manifest.authorCn);
        values.put("author_en", manifest.authorEn);
        values.put("description_cn", manifest.summaryCn);
        values.put("description_en", manifest.summaryEn);
        values.put("version", manifest.version);
        values.put("version_name", manifest.versionName);
        values.put("package_name", manifest.packageName);
        values.put("local_thumb_uri", manifest.thumbUri);
        values.put("local_preview_uri", IoUtils.join(manifest.previewUrls));
        values.put("theme_id", themeId);
        values.put("md5", md5);
        // File.length() gives 0 for a missing file, so theme_size is then stored as 0.
        values.put("theme_size", new File(zipPath).length());
        values.put("create_time", manifest.updateTime);
        values.put("add_time", System.currentTimeMillis());
        // New rows start unselected, and add_time is the insertion time that DefaultThemeSet sorts
        // on.
        values.put("is_select", 0);
        Uri uri = ThemeContentUris.getBaseUri(TWEnvHelp.getApplicationContext());
        ContentResolver resolver = TWEnvHelp.getContentResolver();
        // Success is a positive row id parsed from the URI that the provider returns.
        long rowId = ContentUris.parseId(resolver.insert(uri, values));
        return rowId > 0;
    }

    /**
     * Writes the same columns as insert, except package_name, which is used to find the rows, and
     * is_select, which keeps its value. add_time is reset to now, so an updated theme moves to the
     * end of the add_time order.
     */
    public static boolean update(String packageName, String themeId, String zipPath, String md5) {
        ThemeManifest manifest = ThemeManifest.parseZip(zipPath);
        Assert.assertTrue(packageName.equals(manifest.packageName));
        ContentValues values = new ContentValues();
        values.put("filePath", zipPath);
        values.put("name_cn", manifest.nameCn);
        values.put("name_en", manifest.nameEn);
        values.put("author_cn", manifest.authorCn);
        values.put("author_en", manifest.authorEn);
        values.put("description_cn", manifest.summaryCn);
        values.put("description_en", manifest.summaryEn);
        values.put("version", manifest.version);
        values.put("version_name", manifest.versionName);
        values.put("local_thumb_uri", manifest.thumbUri);
        values.put("local_preview_uri", IoUtils.join(manifest.previewUrls));
        values.put("theme_id", themeId);
        values.put("md5", md5);
        values.put("theme_size", new File(zipPath).length());
        values.put("create_time", manifest.updateTime);
        values.put("add_time", System.currentTimeMillis());

        Uri uri = ThemeContentUris.getBaseUri(TWEnvHelp.getApplicationContext());
        ContentResolver resolver = TWEnvHelp.getContentResolver();
        int updatedRows = resolver.update(uri, values, "package_name" + "=?",
                new String[]{packageName});
        // Succeeds when at least one row was updated.
        return updatedRows > 0;
    }

    /**
     * True when at least one row with this package name was removed.
     */
    public static boolean delete(String packageName) {
        Uri uri = ThemeContentUris.getBaseUri(TWEnvHelp.getApplicationContext());
        ContentResolver resolver = TWEnvHelp.getContentResolver();
        return resolver.delete(uri, "package_name" + "=?",
                new String[]{packageName}) > 0;
    }

    /**
     * Reads column 0 of the first row because the projection is only version. It returns 0 when no
     * row matches, the cursor is null or any exception is thrown.
     */
    public static int getLocalThemeVersion(String packageName) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = TWEnvHelp.getContentResolver();
            cursor = resolver.query(ThemeContentUris.getBaseUri(TWEnvHelp.getApplicationContext()),
                    new String[]{"version"}, "package_name" + "=?",
                    new String[]{packageName}, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToNext();
                return cursor.getInt(0);
            }

        } catch (Exception e) {
            Log.w(TAG, "error", e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return 0;
    }

    public static Uri getLauncherThemeContentUri() {
        StringBuilder sb = new StringBuilder();
        sb.append("content://").append("com.ralsadex.mie.launcherpro.launcher.tw.sdk.provider.LauncherThemeProvider");
        String authorityScheme = sb.toString();
        // Only the authority part is logged, before the "launcherTheme" path is appended.
        Log.d(TAG, "authorityScheme = " + authorityScheme);
        sb.append("/").append("launcherTheme");
        return Uri.parse(sb.toString());
    }

    /**
     * Has three outcomes: the packageName of the first row, the string "no_found_provider" when
     * the cursor is null or empty, or null after a logged exception. DefaultThemeSet passes
     * whichever one it gets to its items.
     */
    public static String getSelectThemePackageName() {
        Cursor cursor = null;
        try {
            ContentResolver resolver = TWEnvHelp.getContentResolver();
            Uri uri = getLauncherThemeContentUri();
            cursor = resolver.query(uri, new String[]{"packageName"}, null, null,
                    null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToNext();
                return cursor.getString(0);
            } else {
                return "no_found_provider";
            }

        } catch (Exception e) {
            Log.w(TAG, "error", e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

}
