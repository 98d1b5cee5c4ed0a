/*
 * Public-field holder for one theme's full details, filled from the network entity or from a
 * database row by ThemeDetailsStore.
 */
package com.ralsadex.tw.tw.theme.network;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

public class NetworkThemeDetailsData implements NoNeedProguard {

	public String themeId;

	public int version;

	public String versionName;

	public String packageName;

	public String md5;

	public String downloadUri;

	public String title;

	public String previewUris;

	public String author;

	public String description;

	public int size;
}
