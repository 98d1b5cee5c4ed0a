package com.ralsadex.launcherpro.constants;

/**
 * 
 * Global Launcher Constants
 * 
 */
public final class LauncherConstants {

	public static final String packageScheme = "package";
	/**
	 * This differs from the Java package name; compare installed packages against this value.
	 */
	public static final String packageName = "com.ralsadex.mie_launcherpro";
	public static final String mainActivity = "com.ralsadex.launcherpro.MainActivity";
	public static final String guideShowKey = "guide_show";

}
