package com.ralsadex.launcherpro.constants;

/**
 * 
 * Global Launcher Constants
 * 
 */
public final class LauncherConstants {

	public static final String packageScheme = "package";
	/**
	 * The application id (manifest package); compare installed packages against this value.
	 */
	public static final String packageName = "com.ralsadex.mie.launcherpro";
	public static final String mainActivity = "com.ralsadex.launcherpro.MainActivity";
	public static final String guideShowKey = "guide_show";

}
