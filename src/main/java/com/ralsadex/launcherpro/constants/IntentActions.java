/*
 * Holds string constants for intent actions. Changing a value changes what any sender or receiver
 * using it will match.
 */
package com.ralsadex.launcherpro.constants;

/**
 * 
 * Store intent actions.
 * 
 */
public class IntentActions {

	/**
	 * Its value is the framework's extra name for the list of changed packages, not an action
	 * name.
	 */
	public static final String packageListChanged = "android.intent.extra.changed_package_list";
	public static final String connectivityChange = "android.net.conn.CONNECTIVITY_CHANGE";

	/**
	 * These actions sit under the app's own package prefix, which keeps them apart from platform
	 * actions.
	 */
	public static final String fakeDialAction = "com.ralsadex.launcherpro.action.fake.dial";
	public static final String fakeContactAction = "com.ralsadex.launcherpro.action.fake.contact";
	public static final String fakeAppDrawerAction = "com.ralsadex.launcherpro.action.fake.app_drawer";
	public static final String fakeSmsAction = "com.ralsadex.launcherpro.action.fake.sms";
	public static final String fakeBrowserAction = "com.ralsadex.launcherpro.action.fake.browser";
	private static final String installReferrerAction = "com.android.vending.INSTALL_REFERRER";

}
