package com.ralsadex.launcherpro.ids;

/**
 * Every value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, entry
 * index. For 0x7f040087 that is package 0x7f, type 0x04, entry 0x0087. All fields in one nested
 * class share the same type byte, and only the number decides what a lookup resolves to, not the
 * class or field name. Fields with an initializer are compile-time constants, so javac copies them
 * into every class that reads them. After a value here changes, those classes must be recompiled
 * or they keep the old number.
 */
public final class ResourceIds {

    /**
     * Every value here carries type byte 0x08. Two fields of this class never share a number.
     */
    public static final class ActivityIds {
        public static final int tw_dialog_mb = 0x7f080042;
        public static final int tw_dialog_mobile_network_download = 0x7f080043;
        public static final int tw_dialog_reset_theme_message = 0x7f080044;
        public static final int tw_dialog_share = 0x7f080045;
        public static final int tw_dialog_theme_applying = 0x7f080046;
        public static final int tw_dialog_turn_off_mobile_network = 0x7f080047;
        public static final int tw_dialog_update = 0x7f080048;
        public static final int tw_dialog_update_available = 0x7f080049;
        public static final int tw_dialog_version = 0x7f08004a;
        public static final int tw_dialog_wallpaper_setting = 0x7f08004b;
        public static final int tw_download_fail = 0x7f08004c;
        public static final int tw_download_manager = 0x7f08004d;
        public static final int tw_download_paused = 0x7f08004e;
        public static final int tw_download_try = 0x7f08004f;
        public static final int tw_download_updating = 0x7f080050;
        public static final int tw_empty_btn_text = 0x7f080051;
        public static final int tw_empty_no_theme = 0x7f080052;
        public static final int tw_empty_no_wallpaper = 0x7f080053;
        public static final int tw_empty_refresh = 0x7f080054;
        public static final int tw_empty_text = 0x7f080055;
        public static final int tw_loading_data = 0x7f080056;
        public static final int tw_local_theme = 0x7f080057;
        public static final int tw_local_wallpaper = 0x7f080058;
        public static final int tw_share_fail = 0x7f080059;
        public static final int tw_share_hint = 0x7f08005a;
        public static final int tw_share_theme_description = 0x7f08005b;
        public static final int tw_share_wallpaper_description = 0x7f08005c;
        public static final int tw_tab_mine = 0x7f08005d;
        public static final int tw_tab_online_theme = 0x7f08005e;
        public static final int tw_tab_online_wallpaper = 0x7f08005f;
        public static final int tw_theme_apply_fail = 0x7f080060;
        public static final int tw_theme_apply_success = 0x7f080061;
        public static final int tw_theme_label_author = 0x7f080062;
        public static final int tw_theme_label_size = 0x7f080063;
        public static final int tw_theme_label_version_name = 0x7f080064;
        public static final int tw_toast_download_fail = 0x7f080065;
        public static final int tw_toast_file_exists = 0x7f080066;
        public static final int tw_toast_insufficient_space = 0x7f080067;
        public static final int tw_toast_network_exception = 0x7f080068;
        public static final int tw_toast_no_permission = 0x7f080069;
        public static final int tw_toast_request_fail = 0x7f08006a;
        public static final int tw_toast_share_no_data = 0x7f08006b;
        /**
         * Out of step with its neighbours. The other tw_ entries in this class run without gaps
         * from 0x7f080042 to 0x7f08006f, while this one is 0x7f080132. Name order and value order
         * differ here, so this class cannot be treated as one contiguous range of IDs.
         */
        public static final int tw_tp_default = 0x7f080132;
        public static final int tw_wallpaper_apply_fail = 0x7f08006c;
        public static final int tw_wallpaper_apply_success = 0x7f08006d;
        public static final int tw_wallpaper_set = 0x7f08006e;
        public static final int tw_welcome = 0x7f08006f;
        /**
         * From here to the end of the class the entries run 0x7f0806a5 to 0x7f0806b4 in steps of
         * one, a separate run well past the tw_ entries above.
         */
        public static final int ty_com_android_filebrowser_ty_com_android_filebrowser_FileBrowser = 0x7f0806a5;
        public static final int video_byzm_video_byzm_SoundRecorder = 0x7f0806a6;
        public static final int wabao_sms_ui_wabao_sms_ui_MainActivity = 0x7f0806a7;
        public static final int wf_sms_wf_sms_MainActivity = 0x7f0806a8;
        public static final int xcxin_filexpertaliyun_xcxin_filexpertaliyun_FileLister = 0x7f0806a9;
        public static final int yong_app_soundrecorder_net_micode_soundrecorder_MainTabActivity = 0x7f0806aa;
        public static final int yuku_luyinji_full_yuku_moon_RekamActivity = 0x7f0806ab;
        public static final int yuku_mp3recorder_full_yuku_perekammp3_RekamActivity = 0x7f0806ac;
        public static final int zf_project_fileexplorer_ui_zf_project_fileexplorer_ui_FileExplorerActivity = 0x7f0806ad;
        public static final int zte_com_cn_alarmclock_zte_com_cn_alarmclock_AlarmClock = 0x7f0806ae;
        public static final int zte_com_cn_camera_zte_com_cn_camera_Camera = 0x7f0806af;
        public static final int zte_com_cn_camera_zte_com_cn_camera_CameraGuide = 0x7f0806b0;
        public static final int zte_com_cn_filer_zte_com_cn_filer_FilerActivity = 0x7f0806b1;
        public static final int zte_com_cn_fmradio_zte_com_cn_fmradio_FMRadio = 0x7f0806b2;
        public static final int zte_com_cn_gallery3d_zte_com_cn_gallery3d_app_Gallery = 0x7f0806b3;
        public static final int zte_com_cn_gallery3d_zte_com_cn_gallery3d_gadget_PhotoAppWidgetProvider = 0x7f0806b4;
    }

    /**
     * Every value carries type byte 0x04. The entries run 0x7f040087 to 0x7f0400b1 with no gaps,
     * and name order matches value order: 43 fields, 0xb1 - 0x87 + 1 = 43.
     */
    public static final class Layout {
        public static final int tw_banner = 0x7f040087;
        public static final int tw_base_activity = 0x7f040088;
        public static final int tw_base_full_activity = 0x7f040089;
        public static final int tw_content_download_manager = 0x7f04008a;
        public static final int tw_content_local_theme = 0x7f04008b;
        public static final int tw_content_local_wallpaper = 0x7f04008c;
        public static final int tw_content_local_wallpaper_details = 0x7f04008d;
        public static final int tw_content_tab = 0x7f04008e;
        public static final int tw_content_theme_details = 0x7f04008f;
        public static final int tw_content_wallpaper_details = 0x7f040090;
        public static final int tw_dialog_check = 0x7f040091;
        public static final int tw_dialog_confirm = 0x7f040092;
        public static final int tw_dialog_info = 0x7f040093;
        public static final int tw_dialog_loading = 0x7f040094;
        public static final int tw_dialog_theme_preview = 0x7f040095;
        public static final int tw_dialog_toast = 0x7f040096;
        public static final int tw_footer_download_manager = 0x7f040097;
        public static final int tw_footer_local_theme = 0x7f040098;
        public static final int tw_footer_local_wallpaper = 0x7f040099;
        public static final int tw_footer_local_wallpaper_details = 0x7f04009a;
        public static final int tw_footer_theme_details_one = 0x7f04009b;
        public static final int tw_footer_theme_details_two = 0x7f04009c;
        public static final int tw_footer_wallpaper_details = 0x7f04009d;
        public static final int tw_griditem_local_theme = 0x7f04009e;
        public static final int tw_griditem_local_wallpaper = 0x7f04009f;
        public static final int tw_griditem_local_wallpaper_gallery = 0x7f0400a0;
        public static final int tw_griditem_mine_theme = 0x7f0400a1;
        public static final int tw_griditem_mine_wallpaper = 0x7f0400a2;
        public static final int tw_griditem_online_theme = 0x7f0400a3;
        public static final int tw_griditem_online_wallpaper = 0x7f0400a4;
        public static final int tw_listitem_download_manager = 0x7f0400a5;
        public static final int tw_pager_local = 0x7f0400a6;
        public static final int tw_pager_theme = 0x7f0400a7;
        public static final int tw_pager_wallpaper = 0x7f0400a8;
        public static final int tw_title_download_manager = 0x7f0400a9;
        public static final int tw_title_local_theme = 0x7f0400aa;
        public static final int tw_title_local_wallpaper_details = 0x7f0400ab;
        public static final int tw_title_local_wallpaper_one = 0x7f0400ac;
        public static final int tw_title_local_wallpaper_two = 0x7f0400ad;
        public static final int tw_title_tab = 0x7f0400ae;
        public static final int tw_title_theme_details = 0x7f0400af;
        public static final int tw_title_wallpaper_details_test = 0x7f0400b0;
        public static final int tw_toast = 0x7f0400b1;
    }

    /**
     * Inside ResourceIds and its nested classes the simple name Integer means this class, not
     * java.lang.Integer. Code here that needs the wrapper type or its static methods must write
     * java.lang.Integer in full.
     */
    public static final class Integer {
        /**
         * For this first entry, 0x7f0c000e is package 0x7f, type 0x0c, entry 0x000e. The class
         * covers 0x7f0c000e to 0x7f0c0037, 42 fields with no gaps.
         */
        public static final int tp_browser = 0x7f0c000e;
        public static final int tp_calculator = 0x7f0c000f;
        public static final int tp_calendar = 0x7f0c0010;
        public static final int tp_camera = 0x7f0c0011;
        public static final int tp_clock = 0x7f0c0012;
        public static final int tp_compass = 0x7f0c0013;
        public static final int tp_contacts = 0x7f0c0014;
        public static final int tp_dial = 0x7f0c0015;
        public static final int tp_download = 0x7f0c0016;
        public static final int tp_email = 0x7f0c0017;
        public static final int tp_facebook = 0x7f0c0018;
        public static final int tp_file_explorer = 0x7f0c0019;
        public static final int tp_folder_column_num = 0x7f0c001a;
        public static final int tp_folder_row_num = 0x7f0c001b;
        public static final int tp_gallery = 0x7f0c001c;
        public static final int tp_instagram = 0x7f0c001d;
        public static final int tp_mms = 0x7f0c001e;
        public static final int tp_music = 0x7f0c001f;
        public static final int tp_radio = 0x7f0c0020;
        public static final int tp_recorder = 0x7f0c0021;
        public static final int tp_setting = 0x7f0c0022;
        public static final int tp_tcl_airshare = 0x7f0c0023;
        public static final int tp_tcl_alcatel_support = 0x7f0c0024;
        public static final int tp_tcl_app_center = 0x7f0c0025;
        public static final int tp_tcl_color_catcher = 0x7f0c0026;
        public static final int tp_tcl_colorkey = 0x7f0c0027;
        public static final int tp_tcl_funday = 0x7f0c0028;
        public static final int tp_tcl_game_center = 0x7f0c0029;
        public static final int tp_tcl_launcher_allapp = 0x7f0c002a;
        public static final int tp_tcl_onetouch_cloud = 0x7f0c002b;
        public static final int tp_tcl_phone_guard = 0x7f0c002c;
        public static final int tp_tcl_security = 0x7f0c002d;
        public static final int tp_tcl_space_plus = 0x7f0c002e;
        public static final int tp_tcl_theme_store = 0x7f0c002f;
        public static final int tp_tcl_turbo_browser = 0x7f0c0030;
        public static final int tp_tcl_updates = 0x7f0c0031;
        public static final int tp_tcl_user_care = 0x7f0c0032;
        public static final int tp_tcl_vr_home = 0x7f0c0033;
        public static final int tp_tcl_vr_store = 0x7f0c0034;
        public static final int tp_twitter = 0x7f0c0035;
        public static final int tp_weather = 0x7f0c0036;
        public static final int tp_whatsapp = 0x7f0c0037;
    }

    /**
     * Every value carries type byte 0x0f. Fields are in name order, not value order. For example,
     * auto is 0x7f0f0042 while base_activity_content_panel, listed after it, is 0x7f0f0004.
     */
    public static final class Id2 {
        public static final int auto = 0x7f0f0042;
        public static final int auto_center = 0x7f0f0043;
        public static final int banner = 0x7f0f0161;
        public static final int base_activity_content_panel = 0x7f0f0004;
        public static final int base_activity_footer_panel = 0x7f0f0005;
        public static final int base_activity_head_panel = 0x7f0f0006;
        public static final int base_activity_ly_title = 0x7f0f0007;
        public static final int base_activity_root_view = 0x7f0f0008;
        public static final int base_activity_title_panel = 0x7f0f0009;
        /**
         * bottom, center and top are plain fields of this class with type byte 0x0f like the rest.
         * Their numbers 0x7f0f002e, 0x7f0f0031 and 0x7f0f0030 are not in name order either.
         */
        public static final int bottom = 0x7f0f002e;
        public static final int btn_empty = 0x7f0f0167;
        public static final int cancel_select = 0x7f0f01ae;
        public static final int cb_cover = 0x7f0f018e;
        public static final int cb_selection = 0x7f0f019d;
        public static final int center = 0x7f0f0031;
        public static final int details_activity_title_view_id = 0x7f0f01b2;
        public static final int dialog_cancel = 0x7f0f017d;
        public static final int dialog_checkbox = 0x7f0f017c;
        public static final int dialog_confirm = 0x7f0f017e;
        public static final int dialog_confirm_background = 0x7f0f0178;
        public static final int dialog_image = 0x7f0f017f;
        public static final int dialog_message = 0x7f0f017b;
        public static final int download_bar = 0x7f0f0186;
        public static final int image_view_back = 0x7f0f01af;
        public static final int item_layout = 0x7f0f0197;
        public static final int item_touch_helper_previous_elevation = 0x7f0f000b;
        public static final int iv_back = 0x7f0f01a9;
        public static final int iv_current = 0x7f0f0199;
        public static final int iv_download = 0x7f0f01a1;
        public static final int iv_edit = 0x7f0f01aa;
        public static final int iv_empty = 0x7f0f0165;
        public static final int iv_loading = 0x7f0f016b;
        public static final int iv_local_gallery = 0x7f0f0195;
        public static final int iv_mark = 0x7f0f0190;
        public static final int iv_play = 0x7f0f019e;
        public static final int iv_share = 0x7f0f01b3;
        public static final int iv_thumb = 0x7f0f0198;
        public static final int iv_thumbnail = 0x7f0f018c;
        public static final int iv_updatable = 0x7f0f018f;
        public static final int line = 0x7f0f0153;
        public static final int linear = 0x7f0f0040;
        public static final int ll_edit = 0x7f0f0183;
        public static final int ll_item = 0x7f0f0196;
        public static final int loading = 0x7f0f010f;
        public static final int local_wallpaper_del = 0x7f0f0185;
        public static final int local_wallpaper_op_select_all = 0x7f0f0184;
        public static final int ly_dialog_info = 0x7f0f017a;
        public static final int matte_view = 0x7f0f0194;
        public static final int pb_progress = 0x7f0f0187;
        public static final int point_banner = 0x7f0f0162;
        public static final int preview_container = 0x7f0f016f;
        public static final int preview_scroller = 0x7f0f016e;
        public static final int pv_local_wallpaper_details = 0x7f0f016a;
        public static final int rl_custom_toast = 0x7f0f01b4;
        public static final int rl_download_manage = 0x7f0f01a0;
        public static final int rl_empty = 0x7f0f0164;
        public static final int rl_item = 0x7f0f019c;
        public static final int rl_local_theme_title = 0x7f0f01a3;
        public static final int rl_local_wallpaper_title = 0x7f0f01a5;
        public static final int rl_thumbnail = 0x7f0f018b;
        public static final int rl_title = 0x7f0f01ac;
        public static final int rv_all = 0x7f0f0163;
        public static final int rv_local_theme = 0x7f0f0168;
        public static final int rv_local_wallpaper = 0x7f0f01a7;
        public static final int rv_online_theme = 0x7f0f01a8;
        public static final int select_image_view_back = 0x7f0f01ad;
        public static final int smart = 0x7f0f0041;
        public static final int stl_tab = 0x7f0f01b1;
        public static final int theme_author_content = 0x7f0f0175;
        public static final int theme_author_label = 0x7f0f0174;
        public static final int theme_description = 0x7f0f0176;
        public static final int theme_op_apply_btn = 0x7f0f0189;
        public static final int theme_op_btn = 0x7f0f018a;
        public static final int theme_scroll = 0x7f0f016d;
        public static final int theme_size_content = 0x7f0f0173;
        public static final int theme_size_label = 0x7f0f0172;
        public static final int theme_title = 0x7f0f019a;
        public static final int theme_version_name_content = 0x7f0f0171;
        public static final int theme_version_name_label = 0x7f0f0170;
        public static final int top = 0x7f0f0030;
        public static final int tv_check_all = 0x7f0f0181;
        public static final int tv_custom_toast = 0x7f0f01b5;
        public static final int tv_delete = 0x7f0f0182;
        public static final int tv_dialog_alert = 0x7f0f0179;
        public static final int tv_download = 0x7f0f01a2;
        public static final int tv_edit = 0x7f0f01ab;
        public static final int tv_empty = 0x7f0f0166;
        public static final int tv_local_theme = 0x7f0f01a4;
        public static final int tv_local_theme_title = 0x7f0f01b0;
        public static final int tv_local_wallpaper = 0x7f0f01a6;
        public static final int tv_name = 0x7f0f0191;
        public static final int tv_progress = 0x7f0f0188;
        public static final int tv_secondary_progress = 0x7f0f019f;
        public static final int tv_title = 0x7f0f0099;
        public static final int tv_type = 0x7f0f019b;
        public static final int v_cover = 0x7f0f018d;
        public static final int v_spacing = 0x7f0f0192;
        public static final int view_local_wallpaper = 0x7f0f0169;
        public static final int viewpager_pre_image = 0x7f0f0180;
        public static final int vp_container = 0x7f0f016c;
        public static final int wallpaper_item_content = 0x7f0f0193;
        public static final int wvp_preview = 0x7f0f0177;
    }

    /**
     * Every value carries type byte 0x02. Many names here also appear in Integer with different
     * numbers; for example, tp_browser is 0x7f020111 here and 0x7f0c000e there. Always qualify
     * such a name with its nested class, because a static import of both would make the simple
     * name ambiguous.
     */
    public static final class Drawable2 {
        public static final int tp_browser = 0x7f020111;
        public static final int tp_calculator = 0x7f020112;
        public static final int tp_calendar = 0x7f020113;
        public static final int tp_camera = 0x7f020114;
        public static final int tp_check_box_icon_off = 0x7f020115;
        public static final int tp_check_box_icon_on = 0x7f020116;
        public static final int tp_clock = 0x7f020117;
        public static final int tp_compass = 0x7f020118;
        public static final int tp_contacts = 0x7f020119;
        public static final int tp_dial = 0x7f02011a;
        public static final int tp_download = 0x7f02011b;
        public static final int tp_email = 0x7f02011c;
        public static final int tp_facebook = 0x7f02011d;
        public static final int tp_feedback = 0x7f02011e;
        public static final int tp_file_explorer = 0x7f02011f;
        /**
         * Declared without a value, so this is a blank final assigned in the static block below,
         * not a compile-time constant. It cannot be used as a switch case label or in an
         * annotation. Callers read it from this class at run time instead of copying the number
         * into their own bytecode. Reading it also triggers initialization of Drawable2, which
         * reading any of the other fields here does not.
         */
        public static final int tp_folder_bg;
        public static final int tp_g_chrome = 0x7f020121;
        public static final int tp_g_drive = 0x7f020122;
        public static final int tp_g_gmail = 0x7f020123;
        public static final int tp_g_google = 0x7f020124;
        public static final int tp_g_google_setting = 0x7f020125;
        public static final int tp_g_hangous = 0x7f020126;
        public static final int tp_g_maps = 0x7f020127;
        public static final int tp_g_photos = 0x7f020128;
        public static final int tp_g_play_games = 0x7f020129;
        public static final int tp_g_play_movies = 0x7f02012a;
        public static final int tp_g_play_music = 0x7f02012b;
        public static final int tp_g_play_store = 0x7f02012c;
        public static final int tp_g_voice_search = 0x7f02012d;
        public static final int tp_g_youtube = 0x7f02012e;
        public static final int tp_gallery = 0x7f02012f;
        public static final int tp_icon_bg = 0x7f020130;
        public static final int tp_icon_fg = 0x7f020131;
        public static final int tp_icon_template = 0x7f020132;
        public static final int tp_instagram = 0x7f020133;
        public static final int tp_loading = 0x7f020134;
        public static final int tp_ls = 0x7f020135;
        public static final int tp_lw = 0x7f020136;
        public static final int tp_mms = 0x7f020137;
        public static final int tp_music = 0x7f020138;
        public static final int tp_radio = 0x7f020139;
        public static final int tp_radio_icon_off = 0x7f02013a;
        public static final int tp_radio_icon_on = 0x7f02013b;
        public static final int tp_recorder = 0x7f02013c;
        public static final int tp_search_bar = 0x7f02013d;
        public static final int tp_search_del = 0x7f02013e;
        public static final int tp_setting = 0x7f02013f;
        public static final int tp_skype = 0x7f020140;
        public static final int tp_snapchat = 0x7f020141;
        public static final int tp_tcl_airshare = 0x7f020142;
        public static final int tp_tcl_alcatel_support = 0x7f020143;
        public static final int tp_tcl_app_center = 0x7f020144;
        public static final int tp_tcl_color_catcher = 0x7f020145;
        public static final int tp_tcl_colorkey = 0x7f020146;
        public static final int tp_tcl_funday = 0x7f020147;
        public static final int tp_tcl_game_center = 0x7f020148;
        /**
         * Also a blank final assigned in the static block, so the same rules as tp_folder_bg
         * apply: no switch labels, and the value is read at run time.
         */
        public static final int tp_tcl_launcher_allapp;
        public static final int tp_tcl_launcher_setting = 0x7f02014a;
        public static final int tp_tcl_onetouch_cloud = 0x7f02014b;
        public static final int tp_tcl_phone_guard = 0x7f02014c;
        public static final int tp_tcl_security = 0x7f02014d;
        public static final int tp_tcl_space_plus = 0x7f02014e;
        public static final int tp_tcl_theme_store = 0x7f02014f;
        public static final int tp_tcl_turbo_browser = 0x7f020150;
        public static final int tp_tcl_updates = 0x7f020151;
        public static final int tp_tcl_user_care = 0x7f020152;
        public static final int tp_tcl_user_center = 0x7f020153;
        public static final int tp_tcl_vr_home = 0x7f020154;
        public static final int tp_tcl_vr_store = 0x7f020155;
        public static final int tp_tw = 0x7f020156;
        public static final int tp_twitter = 0x7f020157;
        public static final int tp_weather = 0x7f020158;
        public static final int tp_whatsapp = 0x7f020159;
        public static final int tw_bg_corner_stroke_transparent = 0x7f02015a;
        public static final int tw_bg_custom_toast = 0x7f02015b;
        public static final int tw_bg_details_tittle = 0x7f02015c;
        public static final int tw_bg_dialog_white_round = 0x7f02015d;
        public static final int tw_bg_oval_stroke_transparent = 0x7f02015e;
        public static final int tw_bg_oval_stroke_transparent_disabled = 0x7f02015f;
        public static final int tw_bg_oval_stroke_transparent_light = 0x7f020160;
        public static final int tw_bg_rollpicture_point_empty = 0x7f020161;
        public static final int tw_bg_rollpicture_point_solid = 0x7f020162;
        public static final int tw_bg_theme_details_footer = 0x7f020163;
        public static final int tw_btn_blue = 0x7f020164;
        public static final int tw_btn_blue_disabled = 0x7f020165;
        public static final int tw_btn_blue_normal = 0x7f020166;
        public static final int tw_btn_blue_pressed = 0x7f020167;
        public static final int tw_checkbox_selector = 0x7f020168;
        public static final int tw_dialog_checkbox_selector = 0x7f020169;
        public static final int tw_download_checkbox_selector = 0x7f02016a;
        public static final int tw_gradient_bg_black = 0x7f02016b;
        public static final int tw_ic_back = 0x7f02016c;
        public static final int tw_ic_checked = 0x7f02016d;
        public static final int tw_ic_choice = 0x7f02016e;
        public static final int tw_ic_delete = 0x7f02016f;
        public static final int tw_ic_dialog_checked = 0x7f020170;
        public static final int tw_ic_dialog_unchecked = 0x7f020171;
        public static final int tw_ic_download = 0x7f020172;
        public static final int tw_ic_download_checked = 0x7f020173;
        public static final int tw_ic_download_unchecked = 0x7f020174;
        public static final int tw_ic_empty = 0x7f020175;
        public static final int tw_ic_enter = 0x7f020176;
        public static final int tw_ic_gallery = 0x7f020177;
        public static final int tw_ic_in_use = 0x7f020178;
        public static final int tw_ic_launcher = 0x7f020179;
        public static final int tw_ic_loading = 0x7f02017a;
        public static final int tw_ic_loading_data = 0x7f02017b;
        public static final int tw_ic_no_network = 0x7f02017c;
        public static final int tw_ic_no_theme = 0x7f02017d;
        public static final int tw_ic_no_wallpaper = 0x7f02017e;
        public static final int tw_ic_pause = 0x7f02017f;
        public static final int tw_ic_restart = 0x7f020180;
        public static final int tw_ic_share = 0x7f020181;
        public static final int tw_ic_start = 0x7f020182;
        public static final int tw_ic_theme_default = 0x7f020183;
        public static final int tw_ic_unchecked = 0x7f020184;
        public static final int tw_ic_updatable = 0x7f020185;
        public static final int tw_ic_wallpaper_default = 0x7f020186;
        public static final int tw_loading_round_bg = 0x7f020187;
        public static final int tw_local_wallpaper = 0x7f020188;
        public static final int tw_point_checked = 0x7f020189;
        public static final int tw_point_unchecked = 0x7f02018a;
        public static final int tw_preview_selector = 0x7f02018b;
        public static final int tw_progressbar_download_thin = 0x7f02018c;
        public static final int tw_progressbar_theme_download = 0x7f02018d;
        public static final int tw_progressbar_wallpaper_download = 0x7f02018e;
        public static final int tw_selector_oval_stroke_transparent = 0x7f02018f;
        public static final int tw_stroke_gradient = 0x7f020190;
        /**
         * The only jump in this class: the previous entry is 0x7f020190 and this one is
         * 0x7f0201bc, 44 entry indices further on. Indices 0x191 to 0x1bb are not named here.
         */
        public static final int tw_thumbnail_default_background = 0x7f0201bc;

        static {
            // Each blank final must be assigned exactly once before this block ends; dropping
            // either line or assigning twice is a compile error. tp_folder_bg gets 0x7f020120, the
            // entry between tp_file_explorer (0x7f02011f) and tp_g_chrome (0x7f020121).
            // tp_tcl_launcher_allapp gets 0x7f020149, between tp_tcl_game_center (0x7f020148) and
            // tp_tcl_launcher_setting (0x7f02014a).
            tp_folder_bg = 0x7f020120;
            tp_tcl_launcher_allapp = 0x7f020149;
        }
    }
}
