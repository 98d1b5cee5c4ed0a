/*
 * Holds only static final String constants, used as keys. Every value is distinct, so no two keys
 * collide. Because each is a compile-time constant, Java copies the value into every class that
 * reads it, so a changed value reaches callers only once they are recompiled.
 */
package com.ralsadex.launcherpro.constants;

/**
 * 
 * Store data keys.
 * 
 */
public final class DataKeys {

	/**
	 * Values are lowercase, with words joined by underscores, and matching is exact, so a key
	 * differing only in case is a different key.
	 */
	public static final String dockKey = "dock";
	public static final String appDrawerKey = "appdrawer";
	public static final String screenKey = "screen";
	public static final String fakeKey = "fake";
	public static final String paramKey = "param";
	public static final String appWidgetKey = "app_widget";
	public static final String shortcutKey = "shortcut";
	public static final String appKey = "app";
	public static final String appGroupKey = "app_group";
	public static final String folderKey = "folder";
	public static final String autoAppKey = "auto_app";

	public static final String deviceScreenWidthKey = "device_screen_width";
	public static final String deviceScreenHeightKey = "device_screen_height";
	public static final String deviceScreenDensityKey = "device_screen_density";

	public static final String packageNameKey = "package_name";
	public static final String classNameKey = "class_name";
	public static final String typeKey = "type";
	public static final String idKey = "id";
	public static final String valueKey = "value";

	public static final String xKey = "x";
	public static final String yKey = "y";
	public static final String widthKey = "width";
	public static final String heightKey = "height";
	public static final String visibleKey = "visible";

	public static final String titleKey = "title";
	/**
	 * The value is img, which is shorter than the constant's name.
	 */
	public static final String imageKey = "img";
	public static final String lockedKey = "locked";

	public static final String versionCodeKey = "version_code";
	public static final String versionNameKey = "version_name";

	public static final String xPackageNameKey = "xpackage_name";
	public static final String xPackageDescriptionKey = "xpackage_description";

	public static final String colorKey = "color";
	public static final String backgroundKey = "background";
	public static final String intentKey = "intent";
	
	public static final String favoriteKey ="favorite";
	public static final String globalKey ="global";
	public static final String workspaceKey = "workspace";
}
