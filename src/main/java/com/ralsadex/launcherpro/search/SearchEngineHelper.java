package com.ralsadex.launcherpro.search;

import android.content.Context;

import com.ralsadex.launcherpro.data.PreferenceHelper;
import com.ralsadex.mie.launcherpro.R;

/**
 * The icon of the web search engine chosen in SearchSettingActivity, which stores the engine as
 * its URL prefix under key_search_engine_url (Google when nothing is stored).
 */
public class SearchEngineHelper {

	public static int getEngineIcon(Context context) {
		String url = PreferenceHelper.getInstance(context).getString(
				"key_search_engine_url", "http://www.google.com/search?q=");
		if (url.contains("baidu.com")) {
			return R.drawable.ic_search_engine_baidu;
		} else if (url.contains("bing.com")) {
			return R.drawable.ic_search_engine_bing;
		}
		return R.drawable.ic_search_engine_google;
	}
}
