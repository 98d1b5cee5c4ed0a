/*
 * Start offset and length of one query match, both 0 until the matcher sets them.
 */
package com.ralsadex.launcherpro.search;

public class SearchMatch {
	public int start = 0;
	public int length = 0;
}
