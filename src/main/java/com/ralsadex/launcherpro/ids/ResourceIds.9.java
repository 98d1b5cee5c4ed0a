package com.ralsadex.launcherpro.ids;

// Android resource id constants, grouped by resource type.
public final class ResourceIds {
	/**
	 * Every id packs three fields as 0xPPTTEEEE: package byte, type byte and entry index. All
	 * entries in one nested class share the same package and type bytes. These are compile-time
	 * constants, so every caller inlines the number. After changing one, recompile each class that
	 * reads it, or older callers keep using the old value.
	 */
	public static final class Anim {
		/**
		 * Worked example: 0x7f05000a splits into package 0x7f, type 0x05 and entry 0x000a, which
		 * is entry 10 of this type. The next two ids follow at entries 11 and 12.
		 */
		public static final int tw_anim_rotate = 0x7f05000a;
		public static final int tw_anim_toast_enter = 0x7f05000b;
		public static final int tw_anim_toast_exit = 0x7f05000c;
	}
	public static final class Attr {
		public static final int colorProgress = 0x7f010028;
		public static final int colorIndicator = 0x7f010029;
		public static final int colorIndicatorBackground = 0x7f01002a;
		public static final int colorComplete = 0x7f01002b;
		public static final int colorError = 0x7f01002c;
		public static final int colorIdle = 0x7f01002d;
		public static final int iconError = 0x7f01002e;
		public static final int iconComplete = 0x7f01002f;
		public static final int cornerRadius = 0x7f010030;
		/**
		 * These three sit below the colors above them: textComplete is 0x25, textIdle 0x26 and
		 * textError 0x27, while colorProgress starts at 0x28. Listing order here says nothing
		 * about numeric order, so look values up by name, never by position.
		 */
		public static final int textIdle = 0x7f010026;
		public static final int textComplete = 0x7f010025;
		public static final int textError = 0x7f010027;

		/**
		 * These four are contiguous, 0x45 through 0x48, with each value used once.
		 */
		public static final int layoutManager = 0x7f010045;
		public static final int spanCount = 0x7f010046;
		public static final int reverseLayout = 0x7f010047;
		public static final int stackFromEnd = 0x7f010048;

		/**
		 * The stl_ entries fill 0x0ff through 0x11b with no gaps and no repeats: 29 names for 29
		 * values. A new entry must carry the value the resource table actually assigns, not just
		 * the next free number. Otherwise the lookup finds no resource or the wrong attribute.
		 */
		public static final int stl_defaultTabTextAllCaps = 0x7f010111;
		public static final int stl_defaultTabTextMinWidth = 0x7f010115;
		public static final int stl_clickable = 0x7f010119;
		public static final int stl_indicatorInFront = 0x7f010101;
		public static final int stl_overlineColor = 0x7f010109;
		public static final int stl_defaultTabTextColor = 0x7f010112;
		public static final int stl_indicatorThickness = 0x7f010106;
		public static final int stl_dividerColors = 0x7f01010e;
		public static final int stl_titleOffset = 0x7f01011a;
		public static final int stl_indicatorCornerRadius = 0x7f010108;
		public static final int stl_indicatorColor = 0x7f010104;
		public static final int stl_overlineThickness = 0x7f01010a;
		public static final int stl_indicatorGravity = 0x7f010103;
		public static final int stl_underlineThickness = 0x7f01010c;
		public static final int stl_underlineColor = 0x7f01010b;
		public static final int stl_dividerThickness = 0x7f01010f;
		public static final int stl_defaultTabTextHorizontalPadding = 0x7f010114;
		public static final int stl_indicatorWidth = 0x7f010107;
		public static final int stl_dividerColor = 0x7f01010d;
		public static final int stl_indicatorWithoutPadding = 0x7f010100;
		public static final int stl_defaultTabBackground = 0x7f010110;
		public static final int stl_customTabTextLayoutId = 0x7f010116;
		public static final int stl_distributeEvenly = 0x7f010118;
		public static final int stl_indicatorColors = 0x7f010105;
		public static final int stl_defaultTabTextSize = 0x7f010113;
		public static final int stl_customTabTextViewId = 0x7f010117;
		public static final int stl_indicatorInterpolation = 0x7f010102;
		public static final int stl_indicatorAlwaysInCenter = 0x7f0100ff;
		public static final int stl_drawDecorationAfterTab = 0x7f01011b;
	}
	/**
	 * These are resource ids, not ARGB colors, and all use type byte 0x0e. Resolve one through the
	 * resources before using it as a color. Passed straight to a color setter, black (0x7f0e000e)
	 * would be read as alpha 0x7f, about half transparent (127 of 255), with RGB 0x0e000e.
	 */
	public static final class Color {
		public static final int black = 0x7f0e000e;
		public static final int tp_icon_text_color = 0x7f0e0077;
		public static final int tp_search_bg_color = 0x7f0e0078;
		public static final int tp_search_border_color = 0x7f0e0079;
		public static final int tp_toggle_btn_off_bg_color = 0x7f0e007a;
		public static final int tp_toggle_btn_off_border_color = 0x7f0e007b;
		public static final int tp_toggle_btn_open_bg_color = 0x7f0e007c;
		public static final int tp_toggle_btn_spot_color = 0x7f0e007d;
		public static final int transparent = 0x7f0e007f;
		public static final int tw_background_local_pager = 0x7f0e0080;
		public static final int tw_background_local_wallpaper_gallery = 0x7f0e0081;
		public static final int tw_background_local_wallpaper_title = 0x7f0e0082;
		public static final int tw_background_theme_details_color = 0x7f0e0083;
		public static final int tw_background_wallpaper_details_color = 0x7f0e0084;
		public static final int tw_banner_indicator_checked_color = 0x7f0e0085;
		public static final int tw_banner_indicator_color = 0x7f0e0086;
		public static final int tw_btn_stroke_color = 0x7f0e0087;
		public static final int tw_btn_stroke_color_light = 0x7f0e0088;
		public static final int tw_btn_stroke_color_soft = 0x7f0e0089;
		/**
		 * The tw_clickable_ entries, together with tw_delete_color and tw_tab_color, are numbered
		 * 0xcc to 0xd6. That is above the other tw_ colors, which end at 0xbd. Names are sorted
		 * alphabetically here, values are not.
		 */
		public static final int tw_clickable_black = 0x7f0e00cc;
		public static final int tw_clickable_blue = 0x7f0e00cd;
		public static final int tw_clickable_button_blue = 0x7f0e00ce;
		public static final int tw_clickable_grey = 0x7f0e00cf;
		public static final int tw_clickable_orange = 0x7f0e00d0;
		public static final int tw_clickable_pink = 0x7f0e00d1;
		public static final int tw_clickable_title_btn_dark = 0x7f0e00d2;
		public static final int tw_clickable_title_btn_white = 0x7f0e00d3;
		public static final int tw_clickable_tittle_textview_dark = 0x7f0e00d4;
		public static final int tw_common_bg_color = 0x7f0e008a;
		public static final int tw_common_black = 0x7f0e008b;
		public static final int tw_common_blue = 0x7f0e008c;
		public static final int tw_common_blue_light = 0x7f0e008d;
		public static final int tw_common_blue_soft = 0x7f0e008e;
		public static final int tw_common_grey = 0x7f0e008f;
		public static final int tw_common_grey_dark = 0x7f0e0090;
		public static final int tw_common_grey_light = 0x7f0e0091;
		public static final int tw_common_grey_soft = 0x7f0e0092;
		public static final int tw_common_orange = 0x7f0e0093;
		public static final int tw_dash_stroke_color = 0x7f0e0094;
		public static final int tw_delete_color = 0x7f0e00d5;
		public static final int tw_divider_stroke_color = 0x7f0e0095;
		public static final int tw_download_manage_theme_background = 0x7f0e0096;
		public static final int tw_download_manage_wallpaper_background = 0x7f0e0097;
		public static final int tw_download_manager_background = 0x7f0e0098;
		public static final int tw_icon_tint_white = 0x7f0e0099;
		public static final int tw_local_wallpaper_select_all = 0x7f0e009a;
		public static final int tw_progress_download_manager_background_color = 0x7f0e009b;
		public static final int tw_progress_download_manager_color = 0x7f0e009c;
		public static final int tw_progress_download_manager_secondary_color = 0x7f0e009d;
		public static final int tw_progress_theme_background_color = 0x7f0e009e;
		public static final int tw_progress_theme_details_background_color = 0x7f0e009f;
		public static final int tw_progress_theme_details_color = 0x7f0e00a0;
		public static final int tw_progress_theme_details_secondary_color = 0x7f0e00a1;
		public static final int tw_progress_theme_details_stroke_color = 0x7f0e00a2;
		public static final int tw_progress_theme_progress_color = 0x7f0e00a3;
		public static final int tw_progress_wallpaper_background_color = 0x7f0e00a4;
		public static final int tw_progress_wallpaper_details_background_color = 0x7f0e00a5;
		public static final int tw_progress_wallpaper_details_color = 0x7f0e00a6;
		public static final int tw_progress_wallpaper_details_secondary_color = 0x7f0e00a7;
		public static final int tw_progress_wallpaper_details_stroke_color = 0x7f0e00a8;
		public static final int tw_progress_wallpaper_progress_color = 0x7f0e00a9;
		public static final int tw_separated_local_pager = 0x7f0e00aa;
		public static final int tw_separated_theme_details_color = 0x7f0e00ab;
		public static final int tw_tab_color = 0x7f0e00d6;
		public static final int tw_text_all = 0x7f0e00ac;
		public static final int tw_text_black = 0x7f0e00ad;
		public static final int tw_text_black_soft = 0x7f0e00ae;
		public static final int tw_text_blue = 0x7f0e00af;
		public static final int tw_text_delete = 0x7f0e00b0;
		public static final int tw_text_disabled_color = 0x7f0e00b1;
		public static final int tw_text_grey = 0x7f0e00b2;
		public static final int tw_text_grey_soft = 0x7f0e00b3;
		public static final int tw_text_local_gallery = 0x7f0e00b4;
		public static final int tw_text_orange = 0x7f0e00b5;
		public static final int tw_text_orange_soft = 0x7f0e00b6;
		public static final int tw_text_pink = 0x7f0e00b7;
		public static final int tw_text_theme = 0x7f0e00b8;
		public static final int tw_text_wallpaper = 0x7f0e00b9;
		public static final int tw_text_white = 0x7f0e00ba;
		public static final int tw_thumbnail_cover_black = 0x7f0e00bb;
		public static final int tw_thumbnail_cover_white = 0x7f0e00bc;
		public static final int tw_title_line = 0x7f0e00bd;
		public static final int white = 0x7f0e00bf;
	}
	/**
	 * Each name is a package name followed by a class name, with the dots turned into underscores
	 * so the whole string is a legal Java identifier. Underscores also occur inside the real
	 * names, so the split between package and class cannot be recovered from the constant name; do
	 * not parse these names back into components. All use type byte 0x0b, and entries 0x07 to 0x1b
	 * are contiguous: 21 names for 21 values.
	 */
	public static final class AppComponent {
		public static final int com_android_chrome_com_google_android_apps_chrome_Main = 0x7f0b0007;
		public static final int com_android_vending_com_android_vending_AssetBrowserActivity = 0x7f0b0008;
		public static final int com_facebook_katana_com_facebook_katana_LoginActivity = 0x7f0b0009;
		public static final int com_google_android_apps_docs_com_google_android_apps_docs_app_NewMainProxyActivity = 0x7f0b000a;
		public static final int com_google_android_apps_maps_com_google_android_maps_MapsActivity = 0x7f0b000b;
		public static final int com_google_android_apps_photos_com_google_android_apps_photos_home_HomeActivity = 0x7f0b000c;
		public static final int com_google_android_gm_com_google_android_gm_ConversationListActivityGmail = 0x7f0b000d;
		public static final int com_google_android_gms_com_google_android_gms_common_settings_GoogleSettingsActivity = 0x7f0b000e;
		public static final int com_google_android_googlequicksearchbox_com_google_android_googlequicksearchbox_SearchActivity = 0x7f0b000f;
		public static final int com_google_android_googlequicksearchbox_com_google_android_googlequicksearchbox_VoiceSearchActivity = 0x7f0b0010;
		public static final int com_google_android_music_com_android_music_activitymanagement_TopLevelActivity = 0x7f0b0011;
		public static final int com_google_android_play_games_com_google_android_gms_games_ui_destination_main_MainActivity = 0x7f0b0012;
		public static final int com_google_android_talk_com_google_android_talk_SigningInActivity = 0x7f0b0013;
		public static final int com_google_android_videos_com_google_android_youtube_videos_EntryPoint = 0x7f0b0014;
		/**
		 * The $ stays because it is legal in a Java identifier. In a binary class name it marks a
		 * nested class, so swapping underscores back to dots cannot rebuild this name either.
		 */
		public static final int com_google_android_youtube_com_google_android_youtube_app_honeycomb_Shell$HomeActivity = 0x7f0b0015;
		public static final int com_instagram_android_com_instagram_android_activity_MainTabActivity = 0x7f0b0016;
		public static final int com_meizu_net_map_com_meizu_net_map_MainMapActivity = 0x7f0b0017;
		public static final int com_skype_rover_com_skype_raider_Main = 0x7f0b0018;
		public static final int com_snapchat_android_com_snapchat_android_LandingPageActivity = 0x7f0b0019;
		public static final int com_twitter_android_com_twitter_android_StartActivity = 0x7f0b001a;
		public static final int com_whatsapp_com_whatsapp_Main = 0x7f0b001b;
	}
	/**
	 * Dimension ids, all with type byte 0x09. The value is an id, not a size; a size exists only
	 * after resolving the id against the current configuration. Adding, comparing or scaling these
	 * numbers as lengths gives meaningless results.
	 */
	public static final class Dimen {
		public static final int base_activity_title_height = 0x7f09006b;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0900be;
		public static final int tp_folder_bottom_padding = 0x7f0900e9;
		public static final int tp_folder_horizontal_spacing = 0x7f0900ea;
		public static final int tp_folder_left_padding = 0x7f0900eb;
		public static final int tp_folder_right_padding = 0x7f0900ec;
		public static final int tp_folder_top_padding = 0x7f0900ed;
		public static final int tp_folder_vertical_spacing = 0x7f0900ee;
		public static final int tp_icon_content_height = 0x7f0900ef;
		public static final int tp_icon_content_offset_x = 0x7f0900f0;
		public static final int tp_icon_content_offset_y = 0x7f0900f1;
		public static final int tp_icon_content_width = 0x7f0900f2;
		public static final int tp_icon_show_content_height = 0x7f0900f3;
		public static final int tp_icon_show_content_width = 0x7f0900f4;
		public static final int tp_search_circular_bead_size = 0x7f0900f5;
		/**
		 * tw_banner_height is entry 0x14. It belongs to a low block at entries 0x00 to 0x1c that
		 * also holds several text sizes, tw_mine_theme_height, tw_theme_content_padding, two theme
		 * item paddings, and the theme preview and thumbnail sizes. The rest of this type starts
		 * at 0x6b, so here too name order and value order differ.
		 */
		public static final int tw_banner_height = 0x7f090014;
		public static final int tw_banner_margin_bottom = 0x7f0900f6;
		public static final int tw_banner_point_margin = 0x7f0900f7;
		public static final int tw_banner_point_selected_height = 0x7f0900f8;
		public static final int tw_banner_point_selected_width = 0x7f0900f9;
		public static final int tw_banner_point_unselected_height = 0x7f0900fa;
		public static final int tw_banner_point_unselected_width = 0x7f0900fb;
		public static final int tw_banner_width = 0x7f0900fc;
		public static final int tw_button_submit_height = 0x7f0900fd;
		public static final int tw_button_submit_padding = 0x7f0900fe;
		public static final int tw_button_submit_textSize = 0x7f0900ff;
		public static final int tw_common_footer_height = 0x7f090100;
		public static final int tw_common_shadow_stroke_width = 0x7f090101;
		public static final int tw_common_stroke_width = 0x7f090102;
		public static final int tw_dialog_check_margin_top = 0x7f090103;
		public static final int tw_dialog_commend_footer_height = 0x7f090104;
		public static final int tw_dialog_info_tv_margin_left = 0x7f090105;
		public static final int tw_dialog_info_tv_margin_top = 0x7f090106;
		public static final int tw_dialog_update_margin_top = 0x7f090107;
		public static final int tw_download_manager_arrow_height = 0x7f090108;
		public static final int tw_download_manager_arrow_left_margin = 0x7f090109;
		public static final int tw_download_manager_arrow_width = 0x7f09010a;
		public static final int tw_download_manager_empty_btn_height = 0x7f09010b;
		public static final int tw_download_manager_empty_btn_margin_top = 0x7f09010c;
		public static final int tw_download_manager_empty_btn_width = 0x7f09010d;
		public static final int tw_download_manager_empty_text_margin_top = 0x7f09010e;
		public static final int tw_download_manager_height = 0x7f09010f;
		public static final int tw_download_manager_item_checkbox_size = 0x7f090110;
		public static final int tw_download_manager_item_height = 0x7f090111;
		public static final int tw_download_manager_item_image_height = 0x7f090112;
		public static final int tw_download_manager_item_image_padding = 0x7f090113;
		public static final int tw_download_manager_item_image_width = 0x7f090114;
		public static final int tw_download_manager_item_margin_border = 0x7f090115;
		public static final int tw_download_manager_item_progress_height = 0x7f090116;
		public static final int tw_download_manager_item_progress_margin_top = 0x7f090117;
		public static final int tw_download_manager_item_spacing = 0x7f090118;
		public static final int tw_download_manager_item_text_margin_top = 0x7f090119;
		public static final int tw_download_manager_item_thumbnail_size = 0x7f09011a;
		public static final int tw_download_manager_left_margin = 0x7f09011b;
		public static final int tw_download_manager_margin_bottom = 0x7f09011c;
		public static final int tw_download_manager_right_margin = 0x7f09011d;
		public static final int tw_download_manager_theme_left_margin = 0x7f09011e;
		public static final int tw_download_manager_theme_title_height = 0x7f09011f;
		public static final int tw_download_manager_wallpaper_title_height = 0x7f090120;
		public static final int tw_empty_offset = 0x7f090121;
		public static final int tw_left_margin = 0x7f090122;
		public static final int tw_local_gallery_marin_top = 0x7f090123;
		public static final int tw_local_pager_top_margin = 0x7f090124;
		public static final int tw_mime_icon_height = 0x7f090125;
		public static final int tw_mime_icon_margin_top = 0x7f090126;
		public static final int tw_mime_tv_margin_top = 0x7f090127;
		public static final int tw_mine_theme_content_padding = 0x7f090128;
		public static final int tw_mine_theme_height = 0x7f090015;
		public static final int tw_online_theme_empty_text_margin_top = 0x7f090129;
		public static final int tw_online_theme_item_name_margin_top = 0x7f09012a;
		public static final int tw_online_theme_item_type_margin_top = 0x7f09012b;
		public static final int tw_online_theme_item_vertical_spacing = 0x7f09012c;
		public static final int tw_progressbar_theme_download_radius = 0x7f09012d;
		public static final int tw_progressbar_wallpaper_download_radius = 0x7f09012e;
		public static final int tw_right_margin = 0x7f09012f;
		public static final int tw_text_local_gallery_marin_top = 0x7f090130;
		public static final int tw_text_size_all = 0x7f090131;
		/**
		 * This id is 0x7f090000, entry index 0 of the dimension type. A zero entry field is
		 * therefore a valid id, not a marker for unset. Only the whole value 0 is never a real
		 * resource id.
		 */
		public static final int tw_text_size_content = 0x7f090000;
		public static final int tw_text_size_description = 0x7f090001;
		public static final int tw_text_size_details = 0x7f090002;
		public static final int tw_text_size_download_and_setting = 0x7f090132;
		public static final int tw_text_size_download_manager = 0x7f090133;
		public static final int tw_text_size_subtitle = 0x7f090003;
		public static final int tw_text_size_tab = 0x7f090004;
		public static final int tw_text_size_theme = 0x7f090134;
		public static final int tw_text_size_title = 0x7f090005;
		public static final int tw_text_size_wallpaper = 0x7f090135;
		public static final int tw_theme_content_padding = 0x7f090016;
		public static final int tw_theme_item_mark_margin_border = 0x7f090136;
		public static final int tw_theme_item_mark_size = 0x7f090137;
		public static final int tw_theme_item_name_margin_top = 0x7f090138;
		public static final int tw_theme_item_padding_bottom = 0x7f090139;
		public static final int tw_theme_item_padding_left = 0x7f090017;
		public static final int tw_theme_item_padding_right = 0x7f090018;
		public static final int tw_theme_item_padding_top = 0x7f09013a;
		public static final int tw_theme_preview_first_gap_padding = 0x7f09013b;
		public static final int tw_theme_preview_gap_padding = 0x7f09013c;
		public static final int tw_theme_preview_height = 0x7f090019;
		public static final int tw_theme_preview_width = 0x7f09001a;
		public static final int tw_theme_store_tab_indicator_thickness = 0x7f09013d;
		public static final int tw_theme_thumbnail_height = 0x7f09001b;
		public static final int tw_theme_thumbnail_width = 0x7f09001c;
		public static final int tw_title_image_height = 0x7f09013e;
		public static final int tw_title_image_padding = 0x7f09013f;
		public static final int tw_title_image_padding_right = 0x7f090140;
		public static final int tw_title_text_margin_border = 0x7f090141;
		public static final int tw_wallpaper_detail_title_height = 0x7f090142;
		public static final int tw_wallpaper_local_check_height = 0x7f090143;
		public static final int tw_wallpaper_local_check_margin_right = 0x7f090144;
		public static final int tw_wallpaper_local_check_margin_top = 0x7f090145;
		public static final int tw_wallpaper_local_check_width = 0x7f090146;
		public static final int tw_wallpaper_local_delete_margin_right = 0x7f090147;
		public static final int tw_wallpaper_local_gallery_height = 0x7f090148;
		public static final int tw_wallpaper_local_gallery_width = 0x7f090149;
		public static final int tw_wallpaper_local_left_margin = 0x7f09014a;
		public static final int tw_wallpaper_local_text_delete_margin_right = 0x7f09014b;
		public static final int tw_wallpaper_local_title_height = 0x7f09014c;
		public static final int tw_wallpaper_local_title_left_margin = 0x7f09014d;
		public static final int tw_wallpaper_padding_bottom = 0x7f09014e;
		public static final int tw_wallpaper_padding_left = 0x7f09014f;
		public static final int tw_wallpaper_padding_right = 0x7f090150;
	}
}
