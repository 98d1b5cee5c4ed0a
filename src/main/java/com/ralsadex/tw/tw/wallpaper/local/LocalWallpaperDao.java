/*
 * Reads and writes rows of the wallpaper content provider, keyed by the wallpaper_id column,
 * through the app-wide ContentResolver and the provider URI for the application context. Each
 * method is static and keeps no state, so callers may use them in any order.
 */
package com.ralsadex.tw.tw.wallpaper.local;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ralsadex.hawk.provider.WallpaperProvider;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;

import java.io.File;

/**
 * 对壁纸数据库操作的工具类
 */
public class LocalWallpaperDao {
	/**
	 * Only the wallpaper_id column is requested and the rows are counted. A null cursor counts as
	 * absent, and the cursor is closed in finally even if getCount throws.
	 */
	public static boolean exists(String wallpaperId) {
		ContentResolver contentResolver = TWEnvHelp.getContentResolver();
		Uri uri = WallpaperProvider.getContentUri(TWEnvHelp.getApplicationContext());
		Cursor cursor = contentResolver.query(uri, new String[] {
				"wallpaper_id" }, "wallpaper_id=?",
				new String[] { wallpaperId }, null);
		boolean exists;
		try {
			exists = cursor != null && cursor.getCount() != 0;
		} finally {
			IoUtils.close(cursor);
		}
		return exists;
	}

	public static boolean insert(String wallpaperId, String filePath, String author, String md5, String type) {
		ContentValues values = new ContentValues();
		values.put("wallpaper_id", wallpaperId);
		values.put("filePath", filePath);
		values.put("author", author);
		// File.length() gives 0 when the file does not exist, so the stored size is whatever is on
		// disk at insert time.
		values.put("wallpaper_size", new File(filePath).length());
		values.put("add_time", System.currentTimeMillis());
		values.put("md5", md5);
		values.put("type", type);
		Uri uri = WallpaperProvider.getContentUri(TWEnvHelp.getApplicationContext());
		Uri insertID = TWEnvHelp.getContentResolver().insert(uri, values);
		// Success means the provider returned a URI whose trailing id is positive.
		long id = ContentUris.parseId(insertID);
		return id > 0;
	}

	public static boolean delete(String wallpaperId) {
		Uri uri = WallpaperProvider.getContentUri(TWEnvHelp.getApplicationContext());
		int delete = TWEnvHelp.getContentResolver().delete(uri, "wallpaper_id=?", new
				String[]{wallpaperId});
		// True when at least one row matched. Every row with that wallpaper_id is removed, not
		// just the first.
		return delete > 0;
	}
}
