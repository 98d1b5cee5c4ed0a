/*
 * Holds the Play store package name and URL prefixes.
 */
package com.ralsadex.launcherpro.constants;

/**
 * 
 * URLs of Google Play market.
 * 
 */
public class MarketUrls {
	public static final String vendingPackage = "com.android.vending";
	/**
	 * Each prefix ends at its query or id parameter, so a package name or search term is appended
	 * directly.
	 */
	public static final String searchByPnameUrl = "market://search?q=pname:";
	public static final String searchUrl = "market://search?q=";
	public static final String detailsUrl = "market://details?id=";
	public static final String webSearchUrl = "https://play.google.com/store/search?q=";
	public static final String webDetailsUrl = "https://play.google.com/store/apps/details?id=";
}
