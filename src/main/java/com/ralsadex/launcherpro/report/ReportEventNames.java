/*
 * Holds the event ID strings passed to the statistics reporter. StatisticsReciver sends the daily
 * count and effect-user IDs, and the other IDs name single user actions.
 */
package com.ralsadex.launcherpro.report;

public class ReportEventNames {
	/**
	 * Daily count events: StatisticsReciver sends each one with a one-entry map whose key is the
	 * event ID itself and whose value is the count.
	 */
	public static final String WIDGET_NUM = "launcher_widget_num";
	public static final String ICON_DESK_NUM = "launcher_icon_desk_num";
	public static final String FOLDER_NUM = "launcher_folder_num";
	public static final String ICON_NUM = "launcher_icon_num";
	public static final String SCREEN_NUMBER = "launcher_screen_number";
	/**
	 * Daily effect-user events. StatisticsReciver sends one of these, with no parameters,
	 * according to the stored transition effect code.
	 */
	public static final String EFFECTS_CLASSIC_USER = "launcher_effects_classic_user";
	public static final String EFFECTS_TORSIONAL_USER = "launcher_effects_torsional_user";
	public static final String EFFECTS_SPHERICAL_USER = "launcher_effects_spherical_user";
	public static final String EFFECTS_COLUMNAR_USER = "launcher_effects_columnar_user";
	public static final String EFFECTS_CUBIC_USER = "launcher_effects_cubic_user";


	/**
	 * Click and edit events for screens, folders and icons, each reported as a single action.
	 */
	public static final String SCREEN_DEMO_RETRY_CLICK = "launcher_screen_demo_retry_click";
	public static final String SCREEN_SETTING_APPDRAW_QUICKTOUCH = "launcher_screen_setting_appdraw_quicktouch";
	public static final String SCREEN_SETTING_QUICKTOUCH ="launcher_screen_setting_quicktouch";
	public static final String SCREEN_CLEAN_CLICK ="launcher_screen_clean_click";
	public static final String FOLDER_APPS_ADD_PLUS ="launcher_folder_apps_add_plus";
	public static final String FOLDER_NAME_EDIT ="launcher_folder_name_edit";
	public static final String SCREEN_EDIT_CLICK ="launcher_screen_edit_click";
	public static final String ICON_EDIT_DESK="launcher_icon_edit_desk";
	public static final String ICON_EDIT_DRAWER="launcher_icon_edit_drawer";
	public static final String ICON_DESK_MOVE="launcher_icon_desk_move";
	public static final String FOLDER_CLICK="launcher_folder_click";
	public static final String ICON_DRAWER_INFO="launcher_icon_drawer_info";
	public static final String ICON_DRAWER_UNINSTALL="launcher_icon_drawer_uninstall";
	public static final String ICON_DRAWER_RECENT_CLICK="launcher_icon_drawer_recent_click";

	/**
	 * Edit-mode events: entering by long-press, the condensation action, and opening the
	 * wallpaper, setting and effect panels.
	 */
	public static final String SCREEN_EDIT_LONGPRESS="launcher_screen_edit_longpress";
	public static final String SCREEN_EDIT_CONDENSATION="launcher_screen_edit_condensation";

	
	public static final String SCREEN_EDIT_CONDENSATION_COPY="launcher_screen_edit_condensation";
	public static final String SCREEN_EDIT_WALLPAPERS_CLICK="launcher_screen_edit_wallpapers_click";
	public static final String SCREEN_EDIT_SETTING_CLICK="launcher_screen_edit_setting_click";
	public static final String SCREEN_EDIT_EFFECTS_CLICK="launcher_screen_edit_effects_click";
	
	/**
	 * Search entry points: the search bar, app results and contact results.
	 */
	public static final String SEARCH_CLICK="launcher_search_click";
	public static final String SEARCH_APPS_CLICK="launcher_search_apps_click";
	public static final String SEARCH_CONTACT_CLICK="launcher_search_contact_click";

	/**
	 * Click events for choosing each transition effect, one per effect, matching the effect-user
	 * events above.
	 */
	public static final String EFFECTS_CLASSIC_CLICK =  "launcher_effects_classic_click";
	public static final String EFFECTS_TORSIONAL_CLICK = "launcher_effects_torsional_click";
	public static final String EFFECTS_SPHERICAL_CLICK = "launcher_effects_spherical_click";
	public static final String EFFECTS_COLUMNAR_CLICK = "launcher_effects_columnar_click";
	public static final String EFFECTS_CUBIC_CLICK =  "launcher_effects_cubic_click"; 
	
	public static final String DRAWER_SEARCH_CLICK="launcher_drawer_search_click";
	
	public static final String SEARCH_WORD="launcher_search_word";


	
}
