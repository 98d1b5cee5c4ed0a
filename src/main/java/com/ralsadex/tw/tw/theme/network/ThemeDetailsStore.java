/*
 * Moves theme details between the network, the details database and NetworkThemeDetailsData.
 * fetchDetails converts the network ThemeEntity, saveDetails writes one row, and loadDetails reads
 * the row for a theme id. Every database access holds ThemeDetailsDatabase.LOCK and opens and
 * closes its own database instance. When the current language is not supported for details,
 * loadDetails skips the read, deletes all stored rows and returns null.
 */
package com.ralsadex.tw.tw.theme.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.api.LanguageHelper;
import com.ralsadex.tw.tw.api.TWNetworkApi;
import com.ralsadex.tw.tw.api.entities.ThemeEntity;

public class ThemeDetailsStore {

	@SuppressWarnings("finally")
	public static boolean saveDetails(Context context,
			NetworkThemeDetailsData details) {
		boolean f = false;
		ContentValues values = new ContentValues();
		values.put("themeId", details.themeId);
		values.put("version", details.version);
		values.put("versionName", details.versionName);
		values.put("md5", details.md5);
		values.put("downloadUri", details.downloadUri);
		values.put("previewUris", details.previewUris);
		values.put("title", details.title);
		values.put("author", details.author);
		values.put("description", details.description);
		values.put("size", details.size);
		values.put("packageName", details.packageName);
		synchronized (ThemeDetailsDatabase.LOCK) {
			ThemeDetailsDatabase tscb = new ThemeDetailsDatabase(context);
			try {
				long rowId = tscb.insert(values);
				// Only a positive row id counts as success; any other id, or any throwable during
				// the insert, leaves the result false.
				if (rowId > 0) {
					f = true;
				}
			} catch (Throwable t) {
				Log.w("ts_exception", "error", t);
			} finally {
				tscb.close();
				// The return inside finally makes the method return f on every path, and the
				// database is closed first.
				return f;
			}

		}
	}

	public static NetworkThemeDetailsData fetchDetails(Context context,
			String themeId) {
		ThemeEntity entity = TWNetworkApi.getThemeDetailsEntity(context, themeId);
		if (entity != null) {
			// A null entity.data or entity.data.theme throws a NullPointerException that is caught
			// below, so the method returns null instead of partial details.
			try {
				NetworkThemeDetailsData details = new NetworkThemeDetailsData();
				details.themeId = themeId;
				details.version = entity.data.theme.versionCode;
				details.versionName = entity.data.theme.versionName;
				details.md5 = entity.data.theme.packageMd5;
				details.downloadUri = entity.data.theme.packageUrl;
				// All preview URLs are joined by IoUtils.join into a single string field.
				details.previewUris = IoUtils.join(entity.data.theme.urls);
				details.title = entity.data.theme.name;
				details.author = entity.data.theme.author;
				details.description = entity.data.theme.description;
				details.packageName = entity.data.theme.packageName;
				details.size = entity.data.theme.size;
				return details;
			} catch (Throwable t) {
				Log.w("ts_exception", "error", t);
			}
		}
		return null;
	}

	// Deletes every cached details row and logs how many were removed.
	private static void logRowCount(Context context) {
		synchronized (ThemeDetailsDatabase.LOCK) {
			ThemeDetailsDatabase tscb = new ThemeDetailsDatabase(context);
			try {
				// "_id>= ?" with 0 matches every row with a non-negative id; delete returns how
				// many rows it removed.
				int row = tscb.delete("_id>= ?",
						new String[] { Integer.toString(0) });
				Log.d("debug", "row = " + row);
			} finally {
				tscb.close();
			}
		}
	}

	public static NetworkThemeDetailsData loadDetails(Context context,
			String themeId) {
		NetworkThemeDetailsData details = null;
		boolean isSupport = TWEnvHelp
				.isThemeDetailsLanguageSome(LanguageHelper.getLanguage());
		if (isSupport) {
			synchronized (ThemeDetailsDatabase.LOCK) {
				ThemeDetailsDatabase tscb = new ThemeDetailsDatabase(context);
				Cursor cursor = null;
				try {
					cursor = tscb.query(null,
							"themeId=?",
							new String[] { themeId });
					if (cursor != null) {
						// Only the first matching row is read, and an empty result leaves details
						// null.
						if (cursor.getCount() != 0) {
							cursor.moveToNext();
							details = new NetworkThemeDetailsData();
							details.themeId = themeId;
							details.version = cursor
									.getInt(cursor
											.getColumnIndex("version"));
							details.versionName = cursor
									.getString(cursor
											.getColumnIndex("versionName"));
							details.md5 = cursor
									.getString(cursor
											.getColumnIndex("md5"));
							details.downloadUri = cursor
									.getString(cursor
											.getColumnIndex("downloadUri"));
							details.previewUris = cursor
									.getString(cursor
											.getColumnIndex("previewUris"));
							details.title = cursor
									.getString(cursor
											.getColumnIndex("title"));
							details.author = cursor
									.getString(cursor
											.getColumnIndex("author"));
							details.description = cursor
									.getString(cursor
											.getColumnIndex("description"));
							details.size = cursor
									.getInt(cursor
											.getColumnIndex("size"));
							details.packageName = cursor
									.getString(cursor
											.getColumnIndex("packageName"));
						}
					}
				} catch (Throwable t) {
					// A failure partway through drops the partly filled object, so callers see
					// either complete details or null.
					details = null;
					Log.w("ts_exception", "error", t);
				} finally {
					// The cursor is closed before its database, and on both success and failure.
					IoUtils.closeSilently(cursor);
					tscb.close();
				}
			}
		} else {
			Log.d("debug", "language no some");
			// In this branch the stored rows are wiped and the method returns null.
			logRowCount(context);
		}
		return details;
	}

}
