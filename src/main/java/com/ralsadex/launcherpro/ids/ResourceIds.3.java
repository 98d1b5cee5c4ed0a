package com.ralsadex.launcherpro.ids;

/**
 * Holds only a nested group of constants. Nothing here is computed at run time, so every value is
 * fixed when this file is compiled.
 */
public final class ResourceIds {

	/**
	 * All 201 constants hold distinct values covering 2131231405 to 2131231605 inclusive, one each
	 * with no gaps (605 - 405 + 1 = 201). A new entry needs a value outside that range, such as
	 * 2131231606, or it will share an id with an existing one. If any caller switches on these
	 * ids, a shared value gives two equal case labels and that switch no longer compiles.
	 */
	public final static class ActivityIds {
		
	 
		/**
		 * These are static final ints set from literals, so they are compile-time constants and
		 * the Java compiler copies the number into every class that reads them. After changing a
		 * value, rebuild each class that uses it, or it keeps the old number. Names follow one
		 * pattern throughout: underscore-separated segments, a leading group followed by a second
		 * group that often repeats the first.
		 */
		public static final int com_android_phone_com_android_phone_EmptyDialActivity  = 2131231405;
	 
		public static final int com_android_phone_com_android_phone_LaunchCallInterface  = 2131231406;
	 
		public static final int com_android_phone_com_android_phone_TouchDialer  = 2131231407;
	 
		public static final int com_android_phone_com_android_phone_TwelveKeyDialer  = 2131231408;
	 
		public static final int com_android_providers_downloads_ui_com_android_providers_downloads_ui_DownloadActivity  = 2131231409;
	 
		public static final int com_android_providers_downloads_ui_com_android_providers_downloads_ui_DownloadList  = 2131231410;
	 
		public static final int com_android_providers_downloads_ui_com_android_providers_downloads_ui_DownloadPagerActivity  = 2131231411;
	 
		public static final int com_android_providers_downloads_ui_com_android_providers_downloads_ui_DownloadsListTab  = 2131231412;
	 
		public static final int com_android_qrdfileexplorer_com_android_qrdfileexplorer_FileExplorerTab  = 2131231413;
	 
		public static final int com_android_qrdfileexplorer_com_android_qrdfileexplorer_QRDFileExplorer  = 2131231414;
	 
		public static final int com_android_rk_com_android_rk_RockExplorer  = 2131231415;
	 
		public static final int com_android_sec_gallery3d_com_android_sec_gallery3d_app_Gallery  = 2131231416;
	 
		public static final int com_android_settings_com_android_settings_GnSettingsTabActivity  = 2131231417;
	 
		public static final int com_android_settings_com_android_settings_GridSettings  = 2131231418;
	 
		public static final int com_android_settings_com_android_settings_HWSettings  = 2131231419;
	 
		public static final int com_android_settings_com_android_settings_LewaSettings  = 2131231420;
	 
		public static final int com_android_settings_com_android_settings_MainSettings  = 2131231421;
	 
		public static final int com_android_settings_com_android_settings_MiuiSettings  = 2131231422;
	 
		public static final int com_android_settings_com_android_settings_Settings  = 2131231423;
	 
		public static final int com_android_settings_com_android_settings_SettingsEMUI  = 2131231424;
	 
		public static final int com_android_settings_com_android_settings_SettingsMain  = 2131231425;
	 
		public static final int com_android_settings_com_android_settings_SettingsTab  = 2131231426;
	 
		public static final int com_android_settings_com_android_settings_TabSettings  = 2131231427;
	 
		public static final int com_android_settings_com_android_settings_aliyun_AliNetStates  = 2131231428;
	 
		public static final int com_android_settings_com_android_settings_aliyun_AliNetStatesSelect  = 2131231429;
	 
		public static final int com_android_settings_com_android_settings_framework_activity_HtcSettings  = 2131231430;
	 
		/**
		 * This name shares its leading segment with the entries above, but its second part starts
		 * with a different prefix. The two halves of a name are independent, and neither can be
		 * worked out from the other.
		 */
		public static final int com_android_settings_com_miui_securitycenter_Main  = 2131231431;
	 
		public static final int com_android_settings_com_oppo_settings_SettingsActivity  = 2131231432;
	 
		public static final int com_android_simplefmapp_com_android_simplefmapp_SimpleFMApp  = 2131231433;
	 
		/**
		 * Leading segments can differ only by a trailing digit, as with this one and the next.
		 * They sort as separate groups, and the unnumbered group follows them because the digit
		 * sorts before the underscore.
		 */
		public static final int com_android_soundrecorder2_com_android_soundrecorder2_SoundRecorder2  = 2131231434;
	 
		public static final int com_android_soundrecorder3_com_android_soundrecorder3_SoundRecorder3  = 2131231435;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_AsusRecorder  = 2131231436;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_IphoneSoundRecorder  = 2131231437;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_LewaSoundRecordMainActivity  = 2131231438;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_MzRecorderActivity  = 2131231439;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_RecordListTab  = 2131231440;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_RecorderActivity  = 2131231441;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_SingleTaskRecorder  = 2131231442;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_Sound  = 2131231443;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_SoundRecorder  = 2131231444;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_SoundRecorderActivity  = 2131231445;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_SoundRecorderLauncher  = 2131231446;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_SoundRecorderMianView  = 2131231447;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_SoundRecorderNormal  = 2131231448;
	 
		public static final int com_android_soundrecorder_com_android_soundrecorder_SoundRecorderTab  = 2131231449;
	 
		public static final int com_android_superdeskclock_com_android_main_TabsActivity  = 2131231450;
	 
		public static final int com_android_twelvekeydialer_com_android_twelvekeydialer_DialtactsActivity  = 2131231451;
	 
		public static final int com_android_vending_com_android_vending_AssetBrowserActivity  = 2131231452;
	 
		public static final int com_android_voicerecorder_com_android_voicerecorder_SoundRecorder  = 2131231453;
	 
		public static final int com_android_voicerecorder_com_android_voicerecorder_VoiceRecorder  = 2131231454;
	 
		public static final int com_android_xmifileexplorer_com_android_xmifileexplorer_FileExplorerTabActivity  = 2131231455;
	 
		/**
		 * The underscore sorts before lowercase letters, which places this name after every
		 * com_android_ entry above.
		 */
		public static final int com_androidillusion_gallryillusionHD_com_androidillusion_gallryillusionHD_GalleryActivity  = 2131231456;
	 
		public static final int com_apai_app_contact_com_apai_app_contact_PandaContact  = 2131231457;
	 
		public static final int com_apc_browser_com_apc_browser_activity_MainActivity  = 2131231458;
	 
		public static final int com_apktv_market_com_apktv_market_ActivityStart  = 2131231459;
	 
		public static final int com_app_FileManager_com_app_FileManager_FileManagerActivity  = 2131231460;
	 
		public static final int com_appcraft2_gallery3d_com_android_camera_CameraLauncher  = 2131231461;
	 
		public static final int com_application_FM_com_application_FM_FmMain  = 2131231462;
	 
		public static final int com_application_manager_com_application_center_ui_ActivityLogo  = 2131231463;
	 
		public static final int com_arcsoft_camera_com_arcsoft_camera_ArcCamera  = 2131231464;
	 
		public static final int com_arcsoft_camera_com_arcsoft_camera_LaunchActivity  = 2131231465;
	 
		public static final int com_arcsoft_mediagallery_com_arcsoft_mediagallery_TabletPhoto  = 2131231466;
	 
		public static final int com_asc_browser_com_asc_browser_BrowserActivity  = 2131231467;
	 
		/**
		 * The leading segments reappear inside the second part, so a name cannot be split back
		 * into its halves by searching for the leading text.
		 */
		public static final int com_ashron_mms_com_android_mms_com_ashron_mms_com_android_mms_ui_ConversationList  = 2131231468;
	 
		public static final int com_asus_asusclock_com_asus_asusclock_deskclock_DeskClock  = 2131231469;
	 
		public static final int com_asus_browser_com_android_browser_BrowserActivity  = 2131231470;
	 
		public static final int com_asus_camera_com_asus_camera_CameraApp  = 2131231471;
	 
		public static final int com_asus_contacts_com_android_contacts_activities_DialtactsActivity  = 2131231472;
	 
		public static final int com_asus_contacts_com_android_contacts_activities_NonPhoneActivity  = 2131231473;
	 
		public static final int com_asus_contacts_com_android_contacts_activities_PeopleActivity  = 2131231474;
	 
		public static final int com_asus_deskclock_com_asus_deskclock_DeskClock  = 2131231475;
	 
		public static final int com_asus_ephoto_com_asus_ephoto_app_EPhoto  = 2131231476;
	 
		public static final int com_asus_message_com_android_mms_ui_ConversationList  = 2131231477;
	 
		public static final int com_asus_soundrecorder_com_asus_soundrecorder_AsusRecorder  = 2131231478;
	 
		public static final int com_audio_voicerecorder_com_audio_voicerecorder_SoundRecorder  = 2131231479;
	 
		public static final int com_audio_voicerecorder_net_micode_soundrecorder_MainTabActivity  = 2131231480;
	 
		public static final int com_aurora_filemanager_com_aurora_filemanager_FileExplorerTabActivity  = 2131231481;
	 
		public static final int com_aurora_note_com_aurora_note_activity_record_QuickRecordEntryActivity  = 2131231482;
	 
		public static final int com_aurora_secure_com_secure_activity_MainActivity  = 2131231483;
	 
		public static final int com_autonavi_xmgd_navigator_com_autonavi_xmgd_navigator_Start  = 2131231484;
	 
		public static final int com_bada_market_com_bada_market_MainActivity  = 2131231485;
	 
		public static final int com_baidu_appsearch_com_baidu_appsearch_LauncherActivity  = 2131231486;
	 
		public static final int com_baidu_baiduclock_com_baidu_baiduclock_BaiduClock  = 2131231487;
	 
		public static final int com_baidu_camera_com_baidu_camera_Camera  = 2131231488;
	 
		public static final int com_baidu_camera_com_baidu_camera_CameraLauncher  = 2131231489;
	 
		public static final int com_baidu_fm_com_baidu_fm_FMRadio  = 2131231490;
	 
		public static final int com_baidu_gallery3D_media_com_baidu_gallery3D_media_Gallery  = 2131231491;
	 
		/**
		 * Entries are kept in plain character order of their names, so uppercase sorts before
		 * lowercase. That is why the 3D name one line up comes before this 3d one. Outside the
		 * d2tech entries, values rise by one in that same order, so a new name slotted in
		 * alphabetically would push every later value along unless it takes a number past the end.
		 */
		public static final int com_baidu_gallery3d_com_baidu_gallery3d_app_Gallery  = 2131231492;
	 
		public static final int com_baidu_musicplayer_com_baidu_musicplayer_activity_MainFragmentActivity  = 2131231493;
	 
		public static final int com_baidu_resmanager_filemanager_com_baidu_resmanager_filemanager_FileManagerActivity  = 2131231494;
	 
		public static final int com_baidu_resmanager_filemanager_com_baidu_resmanager_filemanager_ui_MainActivity  = 2131231495;
	 
		public static final int com_baidu_resmanager_filemanager_com_baidu_resmanager_filemanager_ui_ProfileActivity  = 2131231496;
	 
		public static final int com_baidu_smartcalendaryi_com_baidu_smartcalendaryi_MainActivity  = 2131231497;
	 
		public static final int com_baidu_soundrecorder_com_baidu_soundrecorder_SoundRecorder  = 2131231498;
	 
		public static final int com_baiyi_mobile_security_com_baiyi_mobile_security_ui_MainSecurityActivity  = 2131231499;
	 
		public static final int com_bbk_appstore_com_bbk_appstore_ui_AppStore  = 2131231500;
	 
		public static final int com_bbk_calendar_com_bbk_calendar_MainActivity  = 2131231501;
	 
		public static final int com_bbk_media_com_bbk_media_Gallery  = 2131231502;
	 
		/**
		 * Not every name ends in an activity-style class name. This one, and a few others ending
		 * in AppWidgetProvider, sit in the same numbering run with no separate group.
		 */
		public static final int com_bbk_media_com_bbk_media_PhotoAppWidgetProvider  = 2131231503;
	 
		public static final int com_beartool_mediarecorder_com_beartool_mediarecorder_SoundRecorder  = 2131231504;
	 
		public static final int com_betterandroid_deskclock_pro_com_betterandroid_deskclock_DeskClock  = 2131231505;
	 
		public static final int com_blovestorm_com_blovestorm_application_DialerActivity  = 2131231506;
	 
		/**
		 * Names may differ only by a trailing digit, as here and one line up. Each still gets its
		 * own value, one apart (2131231506 and 2131231507).
		 */
		public static final int com_blovestorm_com_blovestorm_application_DialerActivity2  = 2131231507;
	 
		public static final int com_borqs_alarmclock_com_borqs_alarmclock_ClockActivity  = 2131231508;
	 
		public static final int com_borqs_filemanager_com_borqs_filemanager_FMMainListActivity  = 2131231509;
	 
		public static final int com_borqs_mms_com_borqs_mms_ui_MessageListSwitcher  = 2131231510;
	 
		public static final int com_borqs_touchdialer_com_borqs_touchdialer_TouchDialer  = 2131231511;
	 
		public static final int com_brighter_com_brighter_MainActivity  = 2131231512;
	 
		public static final int com_broadcom_bt_app_fm_com_broadcom_bt_app_fm_FMRadio  = 2131231513;
	 
		public static final int com_broadcom_bt_app_fm_com_broadcom_bt_app_fm_FmLauncher  = 2131231514;
	 
		public static final int com_broadcom_bt_app_fm_com_broadcom_bt_app_fm_rx_FmRadio  = 2131231515;
	 
		public static final int com_broadcom_bt_app_fm_com_broadcom_bt_app_fm_ui_MainActivity  = 2131231516;
	 
		public static final int com_brow_com_brow_ui_activities_MainActivity  = 2131231517;
	 
		public static final int com_brow_com_brow_ui_activities_SplashActivity  = 2131231518;
	 
		public static final int com_browser2345_com_browser2345_SplashActivity  = 2131231519;
	 
		public static final int com_btb_ums_com_btb_ums_lg_ui_msgbox_MessageBoxActivity  = 2131231520;
	 
		public static final int com_bw_Internet_com_bw_Internet_Internet  = 2131231521;
	 
		public static final int com_byd_contacts_com_byd_contacts_MyContacts  = 2131231522;
	 
		public static final int com_byd_newclock_com_byd_newclock_EditDateTimeActivity  = 2131231523;
	 
		public static final int com_c35_mtd_recorder_com_c35_mtd_recorder_SoundRecorder  = 2131231524;
	 
		public static final int com_caf_fmradio_com_caf_fmradio_FMRadio  = 2131231525;
	 
		public static final int com_changhong_camera_com_changhong_camera_CameraActivity  = 2131231526;
	 
		public static final int com_chinamobile_contacts_im_com_chinamobile_contacts_im_Main  = 2131231527;
	 
		public static final int com_chinawangw_com_chinawangw_SplashActivity  = 2131231528;
	 
		public static final int com_chocolate_appstore_com_chocolate_appstore_ui_AppStoreTabActivity  = 2131231529;
	 
		public static final int com_chocolate_mms_com_chocolate_mms_ui_MessageTabActivity  = 2131231530;
	 
		public static final int com_chuangyu_mms_com_chuangyu_mms_ui_ConversationList  = 2131231531;
	 
		public static final int com_cn_android_contact_com_cn_android_contact_activity_MainActivity  = 2131231532;
	 
		public static final int com_cn_zmy_soundrecorder_com_cn_zmy_soundrecorder_SoundRecorder  = 2131231533;
	 
		public static final int com_coloros_alarmclock_com_coloros_alarmclock_AlarmClock  = 2131231534;
	 
		public static final int com_coloros_compass_com_coloros_compass_flat_FlatCompass  = 2131231535;
	 
		public static final int com_coloros_filemanager_com_coloros_filemanager_Main  = 2131231536;
	 
		public static final int com_coloros_gallery3d_com_oppo_gallery3d_app_Gallery  = 2131231537;
	 
		public static final int com_coloros_soundrecorder_oppo_multimedia_soundrecorder_RecorderActivity  = 2131231538;
	 
		public static final int com_coloros_weather_com_coloros_weather_OppoMainActivity  = 2131231539;
	 
		public static final int com_concentriclivers_mms_com_android_mms_com_concentriclivers_mms_com_android_mms_ui_ConversationList  = 2131231540;
	 
		public static final int com_coolgallery_media_com_coolgallery_media_Gallery  = 2131231541;
	 
		public static final int com_cooliris_media_com_cooliris_media_Gallery  = 2131231542;
	 
		public static final int com_cooliris_media_com_cooliris_media_ImageActivity  = 2131231543;
	 
		public static final int com_cooliris_media_com_cooliris_media_PhotoAppWidgetProvider  = 2131231544;
	 
		/**
		 * The second part of a name need not match the leading segment's wording at all. This one
		 * ends with a path under a different leading group, so lookups by leading segment will not
		 * find it under its own second part.
		 */
		public static final int com_cooliris_media_com_sec_android_gallery3d_app_MediaFlow  = 2131231545;
	 
		public static final int com_cooliris_mediayema_com_cooliris_mediayema_Gallery  = 2131231546;
	 
		public static final int com_cooliris_mediayemaha_com_cooliris_mediayemaha_Gallery  = 2131231547;
	 
		public static final int com_coolpad_music_com_android_music_MusicPlayerTab  = 2131231548;
	 
		public static final int com_cootek_smartdialer_com_cootek_smartdialer_TMain  = 2131231549;
	 
		public static final int com_cootek_smartdialer_oem_com_cootek_smartdialer_Entrance  = 2131231550;
	 
		public static final int com_cootek_smartdialer_oem_com_cootek_smartdialer_TDialer  = 2131231551;
	 
		public static final int com_cootek_smartdialer_oem_com_cootek_smartdialer_TMain  = 2131231552;
	 
		public static final int com_coship_filelist_com_coship_filelist_FileList  = 2131231553;
	 
		public static final int com_curvefish_android_deskclock_com_curvefish_android_deskclock_DeskClock  = 2131231554;
	 
		public static final int com_cyanogenmod_filemanager_com_cyanogenmod_filemanager_activities_NavigationActivity  = 2131231555;
	 
		public static final int com_cyw_app_tools_com_cyw_app_tools_Tools  = 2131231556;
	 
		public static final int com_cyw_app_tools_com_cyw_app_tools_alarmClock_AnalogAppWidgetProvider  = 2131231557;
	 
		/**
		 * Here the values stop following declaration order. This constant is 2131231559 and the
		 * next is 2131231560, but the d2messenger entry two lines down holds 2131231558. Code that
		 * walks these ids by value and expects name order will meet that entry before these two.
		 */
		public static final int com_d2tech_mcue_com_d2tech_mcue_DialtactsContactsEntryActivity  = 2131231559;
	 
		public static final int com_d2tech_mcue_com_d2tech_mcue_TabsActivity  = 2131231560;
	 
		/**
		 * This entry comes after the two above by name but holds the value just below them,
		 * filling the gap between 2131231557 and 2131231559. Moving the line to match its value
		 * leaves the set of values unchanged. Giving it the next number after 2131231560 would
		 * collide with an existing constant.
		 */
		public static final int com_d2tech_mcue_d2messenger_com_d2tech_mcue_d2messenger_sms_ui_ConversationList  = 2131231558;
	 
		public static final int com_demo_android_fmradio_com_demo_android_fmradio_FMRadio  = 2131231561;
	 
		public static final int com_dheaven_mscapp_xxcBN3NP6_com_dheaven_mscapp_xxcBN3NP6_AndroidAccess  = 2131231562;
	 
		public static final int com_dheaven_mscapp_xxcBN3NP9_com_dheaven_mscapp_xxcBN3NP9_AndroidAccess  = 2131231563;
	 
		public static final int com_dianxinos_browser_com_android_browser_BrowserActivity  = 2131231564;
	 
		public static final int com_dianxinos_contacts_com_dianxinos_contacts_DialtactsActivity  = 2131231565;
	 
		public static final int com_dianxinos_contacts_com_dianxinos_contacts_DialtactsContactsEntryActivity  = 2131231566;
	 
		public static final int com_dianxinos_contacts_com_dianxinos_contacts_DialtactsLuncherEntryActivity  = 2131231567;
	 
		public static final int com_dianxinos_contacts_com_dianxinos_contacts_DialtactsSmsEntryActivity  = 2131231568;
	 
		public static final int com_digitalaria_clock_com_digitalaria_clock_MainActivity  = 2131231569;
	 
		public static final int com_digitalaria_gallery_avatar3_com_digitalaria_gallery_FXGallery  = 2131231570;
	 
		public static final int com_digitalaria_gallery_com_digitalaria_gallery_FXGallery  = 2131231571;
	 
		public static final int com_docSaveNGo_com_docSaveNGo_activity_DocSaveNGoActivity  = 2131231572;
	 
		public static final int com_doov_filemanager_com_doov_filemanager_MainActivity  = 2131231573;
	 
		public static final int com_dopodmarket_com_dopodmarket_HTCSenseUI  = 2131231574;
	 
		public static final int com_douban_radio_com_douban_radio_app_WelcomeActivity  = 2131231575;
	 
		public static final int com_dragon_android_pandaspace_com_dragon_android_pandaspace_main_MainActivity  = 2131231576;
	 
		public static final int com_dreambig_stockmmswithgv_com_dreambig_stockmmswithgv_ui_ConversationList  = 2131231577;
	 
		public static final int com_droiddev_gallery3d_com_cooliris_media_Gallery  = 2131231578;
	 
		public static final int com_e28_fmradio_android_com_e28_fmradio_android_FMRadioActivity  = 2131231579;
	 
		public static final int com_easyandroid_clock_com_easyandroid_clock_Clock  = 2131231580;
	 
		public static final int com_easyandroid_contacts_com_easyandroid_contacts_DialtactsActivity  = 2131231581;
	 
		public static final int com_easyandroid_contacts_com_easyandroid_contacts_DialtactsContactsEntryActivity  = 2131231582;
	 
		public static final int com_easyandroid_free_gallery_com_easyandroid_free_gallery_GalleryPicker  = 2131231583;
	 
		public static final int com_easyandroid_free_mms_com_easyandroid_free_mms_ui_ConversationList  = 2131231584;
	 
		public static final int com_easyandroid_mms_com_easyandroid_mms_ui_ConversationList  = 2131231585;
	 
		public static final int com_ebensz_browser_com_ebensz_browser_BrowserActivity  = 2131231586;
	 
		public static final int com_ebensz_browser_com_ebensz_browser_activity_OverView  = 2131231587;
	 
		public static final int com_eliferun_filemanager_com_eliferun_filemanager_FileExplorerTabActivity  = 2131231588;
	 
		public static final int com_eliferun_soundrecorder_net_micode_soundrecorder_MainTabActivity  = 2131231589;
	 
		public static final int com_endstarter_android_app_filemanager_com_endstarter_android_app_filemanager_FileManagerActivity  = 2131231590;
	 
		public static final int com_estrongs_android_pop_com_estrongs_android_pop_view_FileExplorerActivity  = 2131231591;
	 
		public static final int com_etonmobile_alarm_com_etonmobile_alarmclock_AnalogAppWidgetProvider  = 2131231592;
	 
		public static final int com_etonmobile_alarm_com_etonmobile_main_EtonClockActivity  = 2131231593;
	 
		public static final int com_facebook_katana_com_facebook_katana_LoginActivity  = 2131231594;
	 
		public static final int com_facebook_katana_com_facebook_katana_activity_media_CameraLauncherActivity  = 2131231595;
	 
		public static final int com_fc_explorer_com_fc_explorer_activity_TabBarExample  = 2131231596;
	 
		public static final int com_feixun_filemanager_com_feixun_filemanager_fileManagerList  = 2131231597;
	 
		public static final int com_fihtdc_camera_com_fihtdc_camera_Camera  = 2131231598;
	 
		public static final int com_fihtdc_filemanager_com_fihtdc_filemanager_FileBrowser  = 2131231599;
	 
		public static final int com_fihtdc_filemanager_com_fihtdc_filemanager_FileManager  = 2131231600;
	 
		public static final int com_fihtdc_filemanager_com_fihtdc_filemanager_FileManagerEnhance  = 2131231601;
	 
		public static final int com_fihtdc_fmradio_com_fihtdc_fmradio_FMRadio  = 2131231602;
	 
		public static final int com_fihtdc_fmradio_com_fihtdc_fmradio_FMRadioActivity  = 2131231603;
	 
		public static final int com_fihtdc_gallery3d_com_fihtdc_camera_CameraLauncher  = 2131231604;
	 
		public static final int com_fihtdc_gallery3d_com_fihtdc_gallery3d_app_Gallery  = 2131231605;
	}
}
