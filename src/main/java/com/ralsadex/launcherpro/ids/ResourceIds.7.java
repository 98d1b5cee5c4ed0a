package com.ralsadex.launcherpro.ids;

/**
 * Every field here is a compile-time int constant, so javac copies the number into each class that
 * reads it. After a value changes, recompile every user, or it keeps the old number. Because they
 * are constants, the fields can also serve as switch case labels.
 */
public final class ResourceIds {

    // String resource identifiers.
    public static final class StringIds {
        /**
         * No two fields in this class share a value. Keep it that way: two case labels with the
         * same constant in one switch will not compile, and two names with one number could not be
         * told apart. From this field on, values mostly rise by one per field, starting at
         * 2131232189. There are gaps and one swapped pair, though, so read each value from its own
         * field rather than working it out from the field's position.
         */
        public static final int com_tencent_qrom_appmanager_com_tencent_qrom_appmanager_MainActivity = 2131232189;
        public static final int com_tencent_qrom_calculator_com_tencent_qrom_calculator_Calculator = 2131232190;
        public static final int com_tencent_qrom_calendar_com_tencent_qrom_calendar_AllInOneActivity = 2131232191;
        public static final int com_tencent_qrom_contacts_com_tencent_contacts_activities_ContactsActivity = 2131232192;
        public static final int com_tencent_qrom_filemanager_com_tencent_qrom_filemanager_activity_FileManagerActivity = 2131232193;
        public static final int com_tencent_qrom_gallery_com_tencent_gallery_app_imp_Gallery = 2131232194;
        public static final int com_tencent_qrom_mms_com_tencent_qrom_mms_ui_ConversationActivity = 2131232195;
        public static final int com_textra_com_mplus_lib_ui_main_Main = 2131232196;
        public static final int com_thunderst_dialer_com_thunderst_dialer_TwelveKeyDialer = 2131232197;
        public static final int com_thunderst_filemanager_com_thunderst_filemanager_FileManagerActivity = 2131232198;
        public static final int com_thunderst_radio_com_thunderst_radio_FMAppWidgetProvider = 2131232199;
        public static final int com_thunderst_radio_com_thunderst_radio_FMPlay = 2131232200;
        public static final int com_thunderst_radio_com_thunderst_radio_FMRadioMainActivity = 2131232201;
        public static final int com_thunderst_radio_com_thunderst_radio_Radio = 2131232202;
        public static final int com_ti_fmrxapp_com_ti_fmrxapp_FmRxApp = 2131232203;
        public static final int com_ti_omap3_android_camera_com_ti_omap3_android_camera_Camera = 2131232204;
        public static final int com_ti_omap4_android_camera_com_ti_omap4_android_camera_Camera = 2131232205;
        public static final int com_tiger_filebrowser_com_tiger_filebrowser_MyFile = 2131232206;
        public static final int com_tl_pic_brow_com_tl_pic_brow_FoldList = 2131232207;
        public static final int com_topapploft_free_gallery3d_com_android_camera_CameraLauncher = 2131232208;
        public static final int com_topapploft_free_gallery3d_com_android_gallery3d_app_Gallery = 2131232209;
        public static final int com_trendsnet_a_jttxl_com_trendsnet_a_jttxl_activity_home_JumpToDialPageActivity = 2131232210;
        public static final int com_trendsnet_a_jttxl_com_trendsnet_a_jttxl_activity_home_JumpToSMSPageActivity = 2131232211;
        public static final int com_twitter_android_com_twitter_android_StartActivity = 2131232212;
        public static final int com_ty_clock_com_ty_clock_MainActivity = 2131232213;
        public static final int com_ty_clock_com_ty_clock_TYAnalogappWidgetProvider = 2131232214;
        public static final int com_tyd_calculator_com_tyd_calculator_AdvancedCalulator = 2131232215;
        public static final int com_tyd_camera_com_tyd_camera_Camera = 2131232216;
        public static final int com_tyd_gallery_com_tyd_gallery_GalleryPicker = 2131232217;
        public static final int com_ucamera_ucam_com_ucamera_ucam_Camera = 2131232218;
        public static final int com_ucamera_ucam_com_ucamera_ucam_CameraActivity = 2131232219;
        public static final int com_ucamera_ucam_com_ucamera_ucam_launcher_LauncherActivity = 2131232220;
        public static final int com_ucamera_ucam_com_ucamera_ugallery_ImageGallery = 2131232221;
        public static final int com_ucamera_ucampro_com_ucamera_ucampro_Camera = 2131232222;
        public static final int com_ule88_market_com_ule88_market_ActivityStart = 2131232223;
        public static final int com_ume_browser_com_ume_browser_MainActivity = 2131232224;
        public static final int com_unc_camera_com_unc_camera_CameraApp = 2131232225;
        public static final int com_unicooliris_media_com_unicooliris_media_Gallery = 2131232226;
        public static final int com_uniscope_filemanager_com_uniscope_filemanager_FileManagerActivity = 2131232227;
        public static final int com_uniscope_filemanager_com_uniscope_filemanager_FileManagerOperationActivity = 2131232228;
        public static final int com_uniscope_fmradio_com_uniscope_fmradio_FMRadioActivity = 2131232229;
        public static final int com_uucun2341_android_cms_com_uucun2341_android_cms_activity_MarketLoginAndRegisterActivity = 2131232230;
        public static final int com_uucun50000209_android_cms_com_uucun50000209_android_cms_activity_MarketLoginAndRegisterActivity = 2131232231;
        /**
         * This field and the next are out of step with their order. This one holds 2131232233, and
         * the one listed after it holds 2131232232. Keep each name with its own number;
         * renumbering them to match their order would swap what the two names refer to.
         */
        public static final int com_uucun50000329_android_cms_com_uucun50000329_android_cms_activity_MarketLoginAndRegisterActivity = 2131232233;
        /**
         * This is one below the field above it, even though it comes after it. Both numbers are
         * used once each, so the pair still covers 2131232232 and 2131232233 with no gap.
         */
        public static final int com_uucun50000329_android_cms_com_uucun_android_cms_activity_MarketLoginAndRegisterActivity = 2131232232;
        public static final int com_uucun50001148_android_cms_com_uucun50001148_android_cms_activity_MarketLoginAndRegisterActivity = 2131232234;
        public static final int com_uucun51111341_android_cms_com_uucun_android_cms_activity_MarketLoginAndRegisterActivity = 2131232235;
        public static final int com_uucun51111531_android_cms_com_uucun_android_cms_activity_MarketLoginAndRegisterActivity = 2131232236;
        public static final int com_uucun51111724_android_cms_com_uucun_android_cms_activity_MarketLoginAndRegisterActivity = 2131232237;
        public static final int com_vee_launchermv_com_vee_launchermv_VeePhone = 2131232238;
        public static final int com_vee_launcheryyhq_com_vee_launcheryyhq_VeePhone = 2131232239;
        public static final int com_vee_yylauncher2_com_vee_yylauncher2_VeePhone = 2131232240;
        public static final int com_vinnywusz_recorder_com_vinnywusz_recorder_SoundRecorder = 2131232241;
        public static final int com_vivo_FMRadio_com_vivo_FMRadio_FMRadio = 2131232242;
        public static final int com_vivo_browser_com_vivo_browser_BrowserActivity = 2131232243;
        public static final int com_vivo_compass_com_vivo_compass_CalibrationActivity = 2131232244;
        public static final int com_vivo_gallery_com_android_gallery3d_vivo_GalleryTabActivity = 2131232245;
        public static final int com_vivo_game_com_vivo_game_ui_LogoActivity = 2131232246;
        public static final int com_voice_recorder_activity_com_voice_recorder_activity_SoundRecorder = 2131232247;
        public static final int com_weidanke_market_com_weidanke_market_ActivityStart = 2131232248;
        public static final int com_weimei_com_uucun_android_cms_activity_MarketLoginAndRegisterActivity = 2131232249;
        public static final int com_whatsapp_com_whatsapp_Main = 2131232250;
        public static final int com_when_android_calendar365_com_when_android_calendar365_CalendarMain = 2131232251;
        public static final int com_wld_fileexplorer_com_wld_fileexplorer_WLDFileExplorer = 2131232252;
        public static final int com_wlnd_sms_fake_pro_com_wlnd_sms_fake_pro_ui_FakeMessageListActivity = 2131232253;
        public static final int com_wmf_com_wmf_Recorder = 2131232254;
        public static final int com_wmt_myrecorder_com_wmt_myrecorder_MyRecorder = 2131232255;
        public static final int com_wmzn_navigaion_activity_com_wmzn_navigaion_activity_SttmFristActivity = 2131232256;
        public static final int com_woodrecorder_com_woodrecorder_MainWindowActivity = 2131232257;
        public static final int com_wyh_filemanager_com_wyh_filemanager_FileViewActivity = 2131232258;
        public static final int com_wysdxj_voicerecord_com_wysdxj_voicerecord_SoundRecorder = 2131232259;
        public static final int com_xda_recording_com_xda_recording_RecordingActivity = 2131232260;
        public static final int com_xiaochuan_fileexplorer_com_xiaochuan_fileexplorer_FileExplorerTabActivity = 2131232261;
        public static final int com_xiaomi_gamecenter_com_xiaomi_gamecenter_ui_MainTabActivity = 2131232262;
        public static final int com_xiaomi_market_com_miui_supermarket_MainTabActivity = 2131232263;
        public static final int com_xiaomi_market_com_xiaomi_market_ui_MainTabActivity = 2131232264;
        public static final int com_xiaomi_market_com_xiaomi_market_ui_MarketTabActivity = 2131232265;
        public static final int com_xinhuahk_file_net_micode_fileexplorer_FileExplorerTabActivity = 2131232266;
        public static final int com_xtreamer_soundrecorder_com_xtreamer_soundrecorder_SoundRecorder = 2131232267;
        public static final int com_xuecs_AudioRecorder_com_xuecs_AudioRecorder_RecorderMain = 2131232268;
        public static final int com_ybn_yueapp_com_ybn_yueapp_controller_StartActivity = 2131232269;
        public static final int com_youba_FileExplorer_com_youba_FileExplorer_FragmentChangeActivity = 2131232270;
        public static final int com_youlu_com_youlu_YouluDialEntryActivity = 2131232271;
        public static final int com_youlu_com_youlu_ui_InitActivity = 2131232272;
        public static final int com_yq_cooliris_media_com_yq_cooliris_media_Gallery = 2131232273;
        public static final int com_yuhuatel_fm_com_yuhuatel_fm_fileManagerList = 2131232274;
        public static final int com_yulong_android_calendar_com_yulong_android_calendar_ui_base_CalendarApplication = 2131232275;
        public static final int com_yulong_android_calendar_com_yulong_android_calendar_ui_base_LaunchActivity = 2131232276;
        public static final int com_yulong_android_compass_com_yulong_android_compass_CompassActivity = 2131232277;
        public static final int com_yulong_android_contacts_dial_com_yulong_android_contacts_dial_DialActivity = 2131232278;
        public static final int com_yulong_android_contacts_com_yulong_android_contacts_dial_DialActivity = 2131232279;
        public static final int com_yulong_android_contacts_com_yulong_android_contacts_ui_main_ContactMainActivity = 2131232280;
        public static final int com_yulong_android_contacts_com_yulong_android_contacts_ui_main_ContactMainTabActivity = 2131232281;
        public static final int com_yulong_android_coolmart_com_tencent_android_ui_SplashActivity = 2131232282;
        public static final int com_yulong_android_coolmart_com_yulong_android_coolmart_ActivitySplash = 2131232283;
        public static final int com_yulong_android_coolmartnew_com_qihoo_appstore_activities_LauncherActivity = 2131232284;
        public static final int com_yulong_android_filebrowser_com_yulong_android_filebrowser_activity_FileBrowserActivity = 2131232285;
        public static final int com_yulong_android_filebrowser_com_yulong_android_filebrowser_activity_MainActivity = 2131232286;
        public static final int com_yulong_android_gamecenter_com_yulong_android_gamecenter_ActivitySplash = 2131232287;
        public static final int com_yulong_android_medialibrary_com_yulong_android_medialibrary_MediaLibrary = 2131232288;
        public static final int com_yulong_android_soundrecorder_com_yulong_android_soundrecorder_CP_SoundRecorder = 2131232289;
        public static final int com_yulong_android_xtime_yulong_xtime_ui_main_XTimeActivity = 2131232290;
        public static final int com_yunos_alicontacts_com_yunos_alicontacts_activities_DialtactsActivity = 2131232291;
        public static final int com_yunos_alicontacts_com_yunos_alicontacts_activities_PeopleActivity2 = 2131232292;
        public static final int com_yunos_alicontacts_com_yunos_alimms_ui_ConversationList = 2131232293;
        public static final int com_yunos_calculator_com_yunos_calculator_Calculator = 2131232294;
        public static final int com_yunos_camera_com_yunos_camera_CameraActivity = 2131232295;
        public static final int com_yunos_compass_com_yunos_compass_CompassActivity = 2131232296;
        public static final int com_yunos_tv_appstore_com_yunos_tv_appstore_HomeActivity = 2131232297;
        public static final int com_yzsc_deskclock_com_yzsc_alarmclock_AnalogAppWidgetProvider = 2131232298;
        public static final int com_yzsc_deskclock_com_yzsc_deskclock_DeskClock = 2131232299;
        public static final int com_zhaojianbin_lab4_com_zhaojianbin_lab4_Zhaojianbin = 2131232300;
        public static final int com_zhaoqp_android_com_zhaoqp_android_MyFile = 2131232301;
        public static final int com_zmsoft_com_zmsoft_zmstore_activity_StartupActivity = 2131232302;
        public static final int com_zoonapp_deskclock_com_android_deskclock_DeskClock = 2131232303;
        public static final int com_zoonapp_free_gallery3d_com_android_camera_CameraLauncher = 2131232304;
        public static final int com_zoonapp_free_gallery3d_com_android_gallery3d_app_Gallery = 2131232305;
        public static final int com_zoonapp_gallery3d_com_android_camera_CameraLauncher = 2131232306;
        public static final int com_zoonapp_gallery3d_com_android_gallery3d_app_Gallery = 2131232307;
        public static final int com_zte_browser_com_zte_browser_MainActivity = 2131232308;
        public static final int com_zte_camera_com_zte_camera_CameraActivity = 2131232309;
        public static final int com_zte_smartdialer_com_zte_smartdialer_DialerApp = 2131232310;
        public static final int com_zxly_assist_com_zxly_assist_activity_ZxlyLoadingActivity = 2131232311;
        public static final int com_zxly_assist_com_zxly_assist_activity_ZxlyStartActivity = 2131232312;
        public static final int com_zxly_market_com_zxly_appstore18_activity_LaunchActivity = 2131232313;
        public static final int com_zxly_market_com_zxly_market_LoadingActivity = 2131232314;
        public static final int com_zxly_market_com_zxly_market_MainActivity = 2131232315;
        /**
         * The run jumps here from 2131232315 to 2131232325, a step of 10. No field in this class
         * uses 2131232316 through 2131232324.
         */
        public static final int gn_com_android_filemanager_gn_com_android_filemanager_MyTabActivity = 2131232325;
        public static final int hao_hao_xue_xi_hao_hao_xue_xi_OhSoundRecorder = 2131232326;
        public static final int hymost_navy_VoiceRecorder_hymost_navy_VoiceRecorder_VoiceRecorder = 2131232327;
        public static final int jlzn_com_android_compass_jlzn_com_android_compass_JLZN_CompassActivity = 2131232328;
        public static final int jp_co_sharp_android_addressbook_app_jp_co_sharp_android_addressbook_app_ContactsListActivity = 2131232329;
        public static final int jp_co_sharp_android_addressbook_app_jp_co_sharp_android_addressbook_app_QuoteActivity = 2131232330;
        public static final int jp_co_sharp_android_camera_jp_co_sharp_android_camera_stillimagecamera_Camera = 2131232331;
        public static final int jp_co_sharp_android_timerapps_jp_co_sharp_android_timerapps_TimerAppsActivity = 2131232332;
        public static final int jp_co_sharp_android_voicerecorder_jp_co_sharp_android_voicerecorder_VoiceRecorderMainActivity = 2131232333;
        public static final int linpeng_tongxun_linpeng_tongxun_TongXunLu1Activity = 2131232334;
        public static final int me_jetho_fileexplorer_net_micode_fileexplorer_FileExplorerTabActivity = 2131232335;
        public static final int me_jetho_soundrecorder_net_micode_soundrecorder_SoundRecorder = 2131232336;
        public static final int milkmidi_minicontact_milkmidi_minicontact_MainLiteActivity = 2131232337;
        public static final int net_android_filemanager_net_android_filemanager_FileExplorerTabActivity = 2131232338;
        public static final int net_brillientapp_soundrecorder_net_brillientapp_soundrecorder_SoundRecorder = 2131232339;
        public static final int net_goso_fileexplorer_net_goso_fileexplorer_FileExplorerTabActivity = 2131232340;
        public static final int net_legend_soundrecorder_net_legend_soundrecorder_SoundRecorder = 2131232341;
        public static final int net_micode_fileexplorer_net_micode_fileexplorer_FileExplorerTabActivity = 2131232342;
        public static final int net_micode_soundrecorder_net_micode_soundrecorder_SoundRecorder = 2131232343;
        public static final int net_myphotopixelrush_cn_net_pixelrush_ContactsActivity = 2131232344;
        public static final int net_myphotopixelrush_cn_net_pixelrush_XPhoneActivity = 2131232345;
        public static final int net_pixelrush_net_pixelrush_ContactsActivity = 2131232346;
        public static final int net_pixelrush_net_pixelrush_XPhoneActivity = 2131232347;
        public static final int net_qihoo_launcher_theme_p345_net_qihoo_launcher_theme_ic_ThemesActivity = 2131232348;
        public static final int net_ws_soundrecorder_net_ws_soundrecorder_SoundRecorder = 2131232349;
        public static final int oh_ye_ku_bi_le_oh_ye_ku_bi_le_OhSoundRecorder = 2131232350;
        public static final int oms_browser_oms_browser_BrowserActivity = 2131232351;
        public static final int oms_filemanager_oms_filemanager_FMMainListActivity = 2131232352;
        public static final int oms_mms_oms_mms_ui_ConversationList = 2131232353;
        public static final int oms_soundrecorder_oms_soundrecorder_SoundRecorder = 2131232354;
        public static final int oms_touchdialer_oms_touchdialer_TouchDialer = 2131232355;
        public static final int oppo_multimedia_soundrecorder_oppo_multimedia_soundrecorder_RecorderActivity = 2131232356;
        public static final int org_chivin_myfile_org_chivin_myfile_MainActivity = 2131232357;
        public static final int org_dayup_gnotes_doov_org_dayup_gnotes_GNotesAppWidgetActivity = 2131232358;
        public static final int org_espier_clock_org_espier_clock_EspierClock = 2131232359;
        public static final int org_fantasy_filemanager_org_fantasy_filemanager_MainFileActivity = 2131232360;
        public static final int org_hhda_org_hhda_controller_ControllerActivity = 2131232361;
        public static final int org_openintents_cmfilemanager_org_openintents_cmfilemanager_FileManagerActivity = 2131232362;
        public static final int org_openintents_filemanager_org_openintents_filemanager_FileManagerActivity = 2131232363;
        public static final int org_outsource_alarmtable_org_outsource_alarmtable_AlarmTable = 2131232364;
        public static final int org_outsource_alarmtable_org_outsource_alarmtable_alarmclock_AnalogAppWidgetProvider = 2131232365;
        public static final int pixelrush_xphonefree_pixelrush_xphonefree_ContactsActivity = 2131232366;
        public static final int pixelrush_xphonefree_pixelrush_xphonefree_XPhoneActivity = 2131232367;
        /**
         * No field uses 2131232368. The previous field is 2131232367 and this one is 2131232369.
         */
        public static final int qhdvtc_filemanager_activity_qhdvtc_filemanager_activity_MainActivity = 2131232369;
        public static final int rubberbigpepper_lgCameraPro_rubberbigpepper_lgCameraPro_MainWindow = 2131232370;
        /**
         * The run jumps from 2131232370 to 2131232413, a step of 43. That leaves 42 values,
         * 2131232371 through 2131232412, used by no field in this class.
         */
        public static final int so_contacts_hub_so_contacts_hub_ui_MainToContactsActivity = 2131232413;
        public static final int so_contacts_hub_so_contacts_hub_ui_MainToDialerActivity = 2131232414;
        /**
         * No field uses 2131232415. The previous field is 2131232414.
         */
        public static final int tcl_feedback_tcl_feedback_Activity = 2131232416;
        public static final int tcl_hawk_allApp_tcl_hawk_allApp_MainActivity = 2131232417;
        public static final int tcl_launcher_setting_tcl_launcher_setting_Activity = 2131232418;
        /**
         * No field uses 2131232419. This is the largest value in the class, 2131232420, which is
         * 16251227 below Integer.MAX_VALUE (2147483647). Anything arithmetic on these ids must
         * stay within int range, or use long.
         */
        public static final int tool_explorer_filemanager_com_eliferun_filemanager_FileExplorerTabActivity = 2131232420;
        /**
         * The tw_ group sits in its own lower range, 1434 below the first value above (2131232189
         * − 2131230755). Its 31 fields run from 2131230755 to 2131230785 with no gaps and in the
         * listed order. Here, unlike the block above, a field's value is 2131230755 plus its place
         * in the group, counting from zero. For example, tw_common_all is third, so 2131230755 + 2
         * = 2131230757.
         */
        public static final int tw_app_name = 2131230755;
        public static final int tw_btn_setting = 2131230756;
        public static final int tw_common_all = 2131230757;
        public static final int tw_common_apply = 2131230758;
        public static final int tw_common_cancel = 2131230759;
        public static final int tw_common_confirm = 2131230760;
        public static final int tw_common_delete = 2131230761;
        public static final int tw_common_deleting = 2131230762;
        public static final int tw_common_deselect_all = 2131230763;
        public static final int tw_common_download = 2131230764;
        public static final int tw_common_download_waiting = 2131230765;
        public static final int tw_common_downloaded = 2131230766;
        public static final int tw_common_downloading = 2131230767;
        /**
         * This is 2131230768, the midpoint of the tw_ group: 13 fields lie below it and 17 above.
         * That helps check that a field added inside the group has not shifted the ones after it.
         */
        public static final int tw_common_free = 2131230768;
        public static final int tw_common_gallery = 2131230769;
        public static final int tw_common_percentage = 2131230770;
        public static final int tw_common_select_all = 2131230771;
        public static final int tw_common_share = 2131230772;
        public static final int tw_common_theme = 2131230773;
        public static final int tw_common_update = 2131230774;
        public static final int tw_common_wallpaper = 2131230775;
        public static final int tw_dialog_alert = 2131230776;
        public static final int tw_dialog_always_download = 2131230777;
        public static final int tw_dialog_auto_update = 2131230778;
        public static final int tw_dialog_cancel = 2131230779;
        public static final int tw_dialog_delete_message = 2131230780;
        public static final int tw_dialog_delete_theme_message = 2131230781;
        public static final int tw_dialog_delete_theme_selection = 2131230782;
        public static final int tw_dialog_download = 2131230783;
        public static final int tw_dialog_info_permission = 2131230784;
        /**
         * This is the last of the tw_ run, at 2131230785. No field in this class uses 2131230786.
         * The gap up to 2131232189 is also unused here, so the tw_ range and the block above
         * cannot collide unless one of them grows by more than 1403 values.
         */
        public static final int tw_dialog_loading = 2131230785;
    }
}
