/*
 * One search result, holding the app, where the query matched in its label, how many characters
 * matched, and the query. It is built from an AppInfo or from an arbitrary info object.
 */
package com.ralsadex.launcherpro.search;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.model.AppInfo;

public class SearchItem {
	public AppInfo app;
	public int position;
	public int matchCount;
	public String query;
	public Object extra;
	
	public SearchItem(AppInfo app) {
		this.app = app;
	}
	
	public SearchItem(Context context, Object info) {
		
		// Only a ResolveInfo yields an app and any other object leaves app null, while extra
		// always keeps the object passed in.
		if (info instanceof ResolveInfo) {
			app = AppUtil.createAppItem(context, ((ResolveInfo)info));
		} 
		
		this.extra = info;
	}
}
