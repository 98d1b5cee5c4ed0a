/*
 * Models one home-screen page by its database id, its position index and a home-screen flag. It
 * maps the page to a ContentValues row for the screen table, or to a provider update that moves
 * the page to a new index. Equality depends on the id alone, so two objects with different indexes
 * for the same page compare equal.
 */
package com.ralsadex.launcherpro.data;

import android.content.ContentProviderOperation;
import android.content.ContentValues;

import com.selnorex.engine.ICleanup;
import com.ralsadex.launcherpro.data.db.tables.ScreenTable;

public class ScreenInfo implements ICleanup {
	protected int mId = -1;
	protected int mIndex = -1;
	protected boolean mIsHomeScreen = false;

	public ScreenInfo(int id, int idx) {
		mId = id;
		mIndex = idx;
	}

	@Override
	public boolean equals(Object o) {
		if (this != o && (o == null || !(o instanceof ScreenInfo) || mId != ((ScreenInfo) o)
				.getId())) {
			return false;
		}

		return true;
	}

	@Override
	public void cleanup() {
	}

	public int getId() {
		return mId;
	}

	public boolean isHome() {
		return mIsHomeScreen;
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("id", mId);
		values.put("idx", mIndex);
		values.put("is_home_screen", mIsHomeScreen);

		return values;
	}

	/**
	 * Builds an update against ScreenTable.CONTENT_URI that matches the row by id. Only idx is
	 * written, so a changed home-screen flag is not part of this operation.
	 */
	public ContentProviderOperation toUpdateOperation() {
		ContentProviderOperation.Builder builder = null;
		String[] selectionArgs = { Integer.toString(mId) };

		builder = ContentProviderOperation.newUpdate(ScreenTable.CONTENT_URI)
				.withSelection("id = ?", selectionArgs);
		builder.withValue("idx", mIndex);

		return builder.build();
	}

	public boolean isHomeScreenFlag() {
		return mIsHomeScreen;
	}

	public void setHomeScreen(boolean isHomeScreen) {
		mIsHomeScreen = isHomeScreen;
	}

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int idx) {
		mIndex = idx;
	}

	public void setHomeScreenFlag(boolean isHome) {
		mIsHomeScreen = isHome;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("Screen[");
		buf.append("mId=").append(mId);
		buf.append(",mIndex=").append(mIndex);
		buf.append(",mIsHomeScreen=").append(mIsHomeScreen);
		buf.append("]");

		return buf.toString();
	}

}
