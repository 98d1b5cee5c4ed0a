/*
 * Builds objects for "NT" paths: "/NT/all" gives a NetworkThemeSet, and "/NT/item/<id>" gives a
 * NetworkThemeItem for that id; any other path throws a RuntimeException.
 */
package com.ralsadex.tw.tw.theme.network;

import com.ralsadex.tw.tw.PathMatcher;
import com.ralsadex.tw.tw.TWObject;
import com.ralsadex.tw.tw.TWObjectProvider;
import com.ralsadex.tw.tw.TWPath;

public class NetworkThemeProvider extends TWObjectProvider {

	private static final int SET_ALL_THEME = 0;
	private static final int ITEM = 1;

	private PathMatcher matcher;

	public NetworkThemeProvider() {
		super("NT");
		matcher = new PathMatcher();
		matcher.add("/NT/all", SET_ALL_THEME);
		matcher.add("/NT/item/*", ITEM);
	}

	@Override
	public TWObject createObject(TWPath path) {
		switch (matcher.match(path)) {
		case SET_ALL_THEME:
			return new NetworkThemeSet(path);
		case ITEM:
			// getVar(0) is the segment matched by "*", e.g. "abc" for "/NT/item/abc".
			return new NetworkThemeItem(path, matcher.getVar(0));
		default:
			throw new RuntimeException("bad path: " + path);
		}
	}

}
