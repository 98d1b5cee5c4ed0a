/*
 * Public-field record for one entry of the network theme list, with an in-place merge that reports
 * whether anything changed.
 */
package com.ralsadex.tw.tw.theme.network;

import com.android.gallery3d.util.UpdateHelper;
import com.ralsadex.tw.core.proguard.NoNeedProguard;

public class NetworkThemeData implements NoNeedProguard {

	public static final String DEFAULT_THEME_ID = "null";

	public int themeIndex;

	public String themeId;

	public String packageName;

	public int version;

	public String thumbUri;

	public String title;

	/**
	 * Passes themeIndex, version, thumbUri and title through UpdateHelper and returns its
	 * isUpdated result; themeId and packageName are left unchanged.
	 */
	public boolean mergeFrom(NetworkThemeData newData) {
		UpdateHelper comparer = new UpdateHelper();
		themeIndex = comparer.update(themeIndex, newData.themeIndex);
		version = comparer.update(version, newData.version);
		thumbUri = comparer.update(thumbUri, newData.thumbUri);
		title = comparer.update(title, newData.title);
		return comparer.isUpdated();
	}

}
