package com.ralsadex.launcherpro.ids;

/**资源Id定义类*/

 public  final class ResourceIds {

	 /**
	  * Every member is a static final int with a literal initializer, so each one is a
	  * compile-time constant. javac copies the number into every class that reads it. A changed
	  * value only reaches those classes after they are recompiled too, and a stale class keeps the
	  * old number with no error. Being constants, they can also serve as case labels in a switch.
	  */
	 public  static final class ActivityIds{
		    
		     /**
		      * The values in this class run from 2131231606 to 2131231801, which is 196 numbers
		      * for 196 names, each used exactly once. A new entry must not reuse one of them, or
		      * the two names could no longer be told apart by value. Keep the 1:1 count in step
		      * when adding or removing a name.
		      */
		     public  static final int com_fihtdc_mtk_fmradio_com_fihtdc_fmradio_FMRadioActivity = 2131231606;


		    
		     public  static final int com_flash_gallery3d_com_tct_gallery3d_app_PermissionActivity = 2131231607;


		    
		     public  static final int com_flikie_wallpapers_gallery_com_flikie_wallpapers_gallery_Gallery = 2131231608;


		    
		     public  static final int com_flikie_wallpapers_gallery_com_flikie_wallpapers_gallery_PhotoAppWidgetProvider = 2131231609;


		    
		     public  static final int com_fox_themebiglove_com_fox_themebiglove_VeePhone = 2131231610;


		    
		     public  static final int com_fox_themerainbowcandy_com_fox_themerainbowcandy_VeePhone = 2131231611;


		    
		     public  static final int com_fwlch_soundrecorder_com_fwlch_soundrecorder_SoundRecorder = 2131231612;


		    
		     public  static final int com_g_addressbook_com_g_mplus_activity_MainActivity = 2131231613;


		    
		     public  static final int com_gilda_filemanager_com_gilda_filemanager_FileManagerOperationActivity = 2131231614;


		    
		     public  static final int com_gionee_filemanager_com_gionee_filemanager_FileExplorerTabActivity = 2131231615;


		    
		     public  static final int com_gionee_filemanager_com_gionee_filemanager_GnBootActivity = 2131231616;


		    
		     public  static final int com_gionee_gallery_com_gionee_gallery_sb_app_GnGallery = 2131231617;


		    
		     public  static final int com_gionee_softmanager_com_gionee_softmanager_MainActivity = 2131231618;


		    
		     public  static final int com_gmobile_recorder_pro_com_gmobile_recorder_pro_MainActivity = 2131231619;


		    
		     public  static final int com_god_market_com_god_market_MainActivity = 2131231620;


		    
		     public  static final int com_google_android_GoogleCamera_com_android_camera_CameraLauncher = 2131231621;


		    
		     public  static final int com_google_android_apps_messaging_com_google_android_apps_messaging_ui_ConversationListActivity = 2131231622;


		    
		     public  static final int com_google_android_apps_plus_com_google_android_apps_plus_phone_ConversationListActivity = 2131231623;


		    
		     public  static final int com_google_android_apps_plus_com_google_android_apps_plus_phone_PhotosLegacyLauncherActivity = 2131231624;


		    
		     public  static final int com_google_android_browser_com_android_browser_BrowserActivity = 2131231625;


		    
		     public  static final int com_google_android_calculator_com_android_calculator2_Calculator = 2131231626;


		    
		     public  static final int com_google_android_calendar_com_android_calendar_AllInOneActivity = 2131231627;


		    
		     public  static final int com_google_android_calendar_com_android_calendar_LaunchActivity = 2131231628;


		    
		     public  static final int com_google_android_camera_com_android_camera_Camera = 2131231629;


		    
		     public  static final int com_google_android_contacts_com_android_contacts_activities_PeopleActivity = 2131231630;


		    
		     public  static final int com_google_android_deskclock_com_android_alarmclock_AnalogAppWidgetProvider = 2131231631;


		    
		     public  static final int com_google_android_deskclock_com_android_alarmclock_DigitalAppWidgetProvider = 2131231632;


		    
		     public  static final int com_google_android_deskclock_com_android_deskclock_DeskClock = 2131231633;


		    
		     public  static final int com_google_android_dialer_com_google_android_dialer_extensions_GoogleDialtactsActivity = 2131231634;


		    
		     public  static final int com_google_android_email_com_android_email_activity_Welcome = 2131231635;


		    
		     /**
		      * This ends the same way as the GoogleCamera entry above but holds a different value.
		      * The whole name picks the value, not its tail, so entries that differ only in their
		      * leading part still need values of their own. The HelpActivity pair under
		      * com_htcmarket and com_htcstyle_nmarket follows the same rule.
		      */
		     public  static final int com_google_android_gallery3d_com_android_camera_CameraLauncher = 2131231636;


		    
		     public  static final int com_google_android_gallery3d_com_android_gallery3d_app_Gallery = 2131231637;


		    
		     public  static final int com_google_android_gallery3d_com_android_gallery3d_app_GalleryActivity = 2131231638;


		    
		     public  static final int com_google_android_gallery3d_com_android_gallery3d_gadget_PhotoAppWidgetProvider = 2131231639;


		    
		     public  static final int com_google_android_gallery3d_com_cooliris_media_Gallery = 2131231640;


		    
		     public  static final int com_google_android_gm_com_google_android_gm_ui_MailActivityGmail = 2131231641;


		    
		     public  static final int com_google_android_music_com_android_music_MusicBrowserActivity = 2131231642;


		    
		     public  static final int com_google_android_music_com_android_music_activitymanagement_TopLevelActivity = 2131231643;


		    
		     public  static final int com_google_android_play_games_com_google_android_gms_games_ui_destination_main_MainActivity = 2131231644;


		    
		     public  static final int com_gt_cooliris_media_com_cooliris_media_Gallery = 2131231645;


		    
		     /**
		      * Entries are sorted by name, not by value, and the two orders part here. The two
		      * com_guo2 entries hold 2131231648 and 2131231649, while the com_guo_happysms entries
		      * below hold the lower 2131231646 and 2131231647. In ASCII '2' sorts before '_',
		      * which puts com_guo2 first. So never work out a value from an entry's position or
		      * from its neighbours.
		      */
		     public  static final int com_guo2_com_guo_browsers_BrowserActivity1 = 2131231648;


		    
		     public  static final int com_guo2_com_guo_browsers_BrowserActivity2 = 2131231649;


		    
		     /**
		      * These two are lower than the com_guo2 pair above them. See the note on com_guo2 for
		      * why the order breaks here.
		      */
		     public  static final int com_guo_happysms_com_guo_browsers_BrowserActivity1 = 2131231646;


		    
		     public  static final int com_guo_happysms_com_guo_browsers_BrowserActivity2 = 2131231647;


		    
		     public  static final int com_guoguo_deskclock_com_guoguo_deskclock_DeskClockGroupActivity = 2131231650;


		    
		     public  static final int com_handcent_nextsms_com_handcent_sms_ui_ConversationExList = 2131231651;


		    
		     public  static final int com_hawk_clean_spaceplus_com_clean_spaceplus_main_SplashActivity = 2131231652;


		    
		     public  static final int com_hctsh_appstore_com_skymobi_appstore_activity_LogoActivity = 2131231653;


		    
		     public  static final int com_henglv_FileManager_com_henglv_FileManager_FileManagerActivity = 2131231654;


		    
		     public  static final int com_henglv_android_fmradio_com_henglv_android_fmradio_FMRadioMain = 2131231655;


		    
		     public  static final int com_hisense_FileManager_Activity_com_hisense_FileManager_Activity_ClassifyFileManager = 2131231656;


		    
		     public  static final int com_hisense_FileManager_Activity_com_hisense_FileManager_Activity_FileManager = 2131231657;


		    
		     public  static final int com_hisense_hitv_appstore_com_hisense_hitv_appstore_client_ui_application_portal_StartUpActivity = 2131231658;


		    
		     public  static final int com_hisense_recorder_com_hisense_recorder_Recorder = 2131231659;


		    
		     public  static final int com_hisense_store_itv_com_hisense_store_itv_ui_application_portal_StartUpActivity = 2131231660;


		    
		     public  static final int com_hljsdt_com_hljsdt_SplashActivity = 2131231661;


		    
		     public  static final int com_hmct_FileManager_Activity_com_hmct_FileManager_Activity_ClassifyFileManager = 2131231662;


		    
		     public  static final int com_hmct_fmradio_com_hmct_fmradio_FMRadioActivity = 2131231663;


		    
		     public  static final int com_hskj_iphonegallery_com_hskj_iphonecamera_GalleryPicker = 2131231664;


		    
		     public  static final int com_hskj_iphonemms_com_hskj_iphonemms_ui_ConversationList = 2131231665;


		    
		     public  static final int com_htc_Weather_com_htc_Weather_WeatherEntry = 2131231666;


		    
		     public  static final int com_htc_album_com_htc_album_AlbumMain_ActivityMainCarousel = 2131231667;


		    
		     public  static final int com_htc_album_com_htc_album_AlbumMain_ActivityMainDropList = 2131231668;


		    
		     public  static final int com_htc_album_com_htc_album_AlbumMain_ActivityMainMultiPanel = 2131231669;


		    
		     public  static final int com_htc_album_com_htc_album_AlbumMain_ActivityMainTabHost = 2131231670;


		    
		     public  static final int com_htc_album_com_htc_album_AlbumTabSwitchActivity = 2131231671;


		    
		     public  static final int com_htc_album_com_htc_album_CollectionsActivity = 2131231672;


		    
		     public  static final int com_htc_album_com_htc_album_PhotoAppWidgetProvider = 2131231673;


		    
		     public  static final int com_htc_album_com_htc_album_addons_ActivityImageViewer = 2131231674;


		    
		     public  static final int com_htc_android_mail_com_htc_android_mail_MailListTab = 2131231675;


		    
		     public  static final int com_htc_android_mail_com_htc_android_mail_MultipleActivitiesMain = 2131231676;


		    
		     public  static final int com_htc_android_worldclock_com_htc_android_worldclock_WorldClockTabControl = 2131231677;


		    
		     public  static final int com_htc_calendar_com_htc_calendar_CalendarActivityMain = 2131231678;


		    
		     public  static final int com_htc_calendar_com_htc_calendar_LaunchActivity = 2131231679;


		    
		     public  static final int com_htc_camera_com_htc_camera_CameraEntry = 2131231680;


		    
		     public  static final int com_htc_contacts_com_htc_contacts_BrowseLayerCarouselActivity = 2131231681;


		    
		     public  static final int com_htc_contacts_com_htc_contacts_DialerTabActivity = 2131231682;


		    
		     public  static final int com_htc_filemanager_com_htc_filemanager_FileManagerActivity = 2131231683;


		    
		     public  static final int com_htc_fm_com_htc_fm_FMRadio = 2131231684;


		    
		     public  static final int com_htc_fm_com_htc_fm_activity_FMRadioMain = 2131231685;


		    
		     public  static final int com_htc_fm_com_htc_fm_ap_activity_FMRadioMain = 2131231686;


		    
		     public  static final int com_htc_htccnfilemanager_com_htc_htccnfilemanager_htccnFileManager = 2131231687;


		    
		     public  static final int com_htc_music_com_htc_music_HtcMusic = 2131231688;


		    
		     public  static final int com_htc_music_com_htc_music_browserlayer_MusicBrowserTabActivity = 2131231689;


		    
		     public  static final int com_htc_sense_mms_com_htc_sense_mms_ui_ConversationList = 2131231690;


		    
		     public  static final int com_htc_soundrecorder_com_htc_soundrecorder_SoundRecorder = 2131231691;


		    
		     public  static final int com_htc_soundrecorder_com_htc_soundrecorder_SoundRecorderBG = 2131231692;


		    
		     public  static final int com_htcmarket_com_htc_android_sense_activity_HelpActivity = 2131231693;


		    
		     public  static final int com_htcstyle_nmarket_com_htc_android_sense_activity_HelpActivity = 2131231694;


		    
		     public  static final int com_huangmengqitool_mediarecorder_com_huangmengqitool_mediarecorder_SoundRecorder = 2131231695;


		    
		     public  static final int com_huaqin_filemanager_com_huaqin_filemanager_FileManager = 2131231696;


		    
		     public  static final int com_huaqin_filemanager_com_huaqin_filemanager_FileManagerOperationActivity = 2131231697;


		    
		     public  static final int com_huaqin_hqclocktools_com_huaqin_hqclocktools_DeskClockEntryActivity = 2131231698;


		    
		     public  static final int com_huaqin_market_com_huaqin_market_SplashActivity = 2131231699;


		    
		     public  static final int com_huawei_android_FMRadio_com_huawei_android_FMRadio_FMRadioMainActivity = 2131231700;


		    
		     public  static final int com_huawei_android_FMRadio_com_huawei_android_FMRadio_FMRadioWidget = 2131231701;


		    
		     public  static final int com_huawei_android_browser_com_android_browser_BrowserActivity = 2131231702;


		    
		     public  static final int com_huawei_android_webcustomize_com_huawei_android_webcustomize_WebCustomize = 2131231703;


		    
		     public  static final int com_huawei_appmarket_com_huawei_appmarket_MainActivity = 2131231704;


		    
		     public  static final int com_huawei_camera_com_huawei_camera = 2131231705;


		    
		     public  static final int com_huawei_hidisk_com_huawei_hidisk_Main = 2131231706;


		    
		     public  static final int com_huawei_hidisk_com_huawei_hidisk_filemanager_FileManager = 2131231707;


		    
		     public  static final int com_huawei_message_com_huawei_hotalk_MainActivity = 2131231708;


		    
		     public  static final int com_huawei_systemmanager_com_huawei_systemmanager_mainscreen_MainScreenActivity = 2131231709;


		    
		     public  static final int com_hufeng_filemanager_com_hufeng_filemanager_FileManagerTabActivity = 2131231710;


		    
		     public  static final int com_hufeng_filemanager_com_hufeng_filemanager_MainActivity = 2131231711;


		    
		     public  static final int com_hymost_fm_ui_com_hymost_fm_ui_FMRadio = 2131231712;


		    
		     public  static final int com_ianyi_filemanager_com_ianyi_filemanager_ui_FileManager = 2131231713;


		    
		     public  static final int com_infinit_wostore_ui_com_infinit_wostore_ui_ZBeginActivity = 2131231714;


		    
		     public  static final int com_inqmobile_android_InqFBDeepLinks_com_inqmobile_android_InqFBDeepLinks_FBMessages = 2131231715;


		    
		     public  static final int com_inqmobile_android_InqFBDeepLinks_com_inqmobile_android_InqFBDeepLinks_FBPhotos = 2131231716;


		    
		     public  static final int com_inqmobile_radio_com_inqmobile_radio_activities_RadioMainActivity = 2131231717;


		    
		     public  static final int com_instagram_android_com_instagram_android_activity_MainTabActivity = 2131231718;


		    
		     public  static final int com_intel_camera_com_intel_camera_Camera = 2131231719;


		    
		     public  static final int com_ios_browser_com_ios_browser_activities_BrowserActivity = 2131231720;


		    
		     public  static final int com_iphones_mms_com_iphones_mms_ui_ConversationList = 2131231721;


		    
		     public  static final int com_iphonestyle_mms4_com_iphonestyle_mms4_ui_ConversationList = 2131231722;


		    
		     public  static final int com_iphonestyle_mms_com_iphonestyle_mms_ui_ConversationList = 2131231723;


		    
		     public  static final int com_iworks_camera_app_camera_com_iworks_camera_app_camera_Camera = 2131231724;


		    
		     public  static final int com_iworks_clock_com_iworks_clock_tabwidget_ClockTabWidget = 2131231725;


		    
		     public  static final int com_iworks_contacts_com_iworks_contacts_ContactsListActivity = 2131231726;


		    
		     public  static final int com_jb_gosms_com_jb_gosms_ui_mainscreen_GoSmsMainActivity = 2131231727;


		    
		     public  static final int com_jb_mms_com_jb_mms_ui_ConversationList = 2131231728;


		    
		     public  static final int com_jbapps_contact_com_jbapps_contact_ui_ContactListLaunch = 2131231729;


		    
		     public  static final int com_jbapps_contact_com_jbapps_contact_ui_MainEntry = 2131231730;


		    
		     public  static final int com_jbapps_contactpro_com_jbapps_contactpro_ui_ContactListLaunch = 2131231731;


		    
		     public  static final int com_jbapps_contactpro_com_jbapps_contactpro_ui_MainEntry = 2131231732;


		    
		     public  static final int com_jijiangks_time_com_jijiangks_time_MainActivity = 2131231733;


		    
		     public  static final int com_jiubang_gopim_com_jiubang_gopim_viewCalls = 2131231734;


		    
		     public  static final int com_jiubang_gopim_com_jiubang_gopim_viewContacts = 2131231735;


		    
		     public  static final int com_jiubang_gopim_com_jiubang_gopim_viewSms = 2131231736;


		    
		     public  static final int com_jjshome_android_erp_com_jjshome_android_erp_DialActivity = 2131231737;


		    
		     public  static final int com_jrdcom_android_gallery3d_com_android_jrdcamera_CameraLauncher = 2131231738;


		    
		     public  static final int com_jrdcom_android_gallery3d_com_jrdcom_android_gallery3d_app_Gallery = 2131231739;


		    
		     public  static final int com_jrdcom_compass_com_jrdcom_compass_Compass = 2131231740;


		    
		     public  static final int com_jrdcom_compass_com_jrdcom_compass_CompassMainActivity = 2131231741;


		    
		     public  static final int com_jrdcom_filemanager_com_jrdcom_filemanager_activity_FileBrowserActivity = 2131231742;


		    
		     public  static final int com_jrdcom_fm_com_jrdcom_fm_FmRadio = 2131231743;


		    
		     public  static final int com_jrdcom_fmradio_com_jrdcom_fmradio_ui_FMActivity = 2131231744;


		    
		     public  static final int com_jrdcom_gallery3d_com_jrdcom_camera_CameraLauncher = 2131231745;


		    
		     public  static final int com_jrdcom_gallery3d_com_jrdcom_gallery3d_app_GalleryActivity = 2131231746;


		    
		     public  static final int com_jrdcom_music_com_jrdcom_music_SplashActivity = 2131231747;


		    
		     public  static final int com_jrdcom_timetool_com_jrdcom_timetool_TimeToolActivity = 2131231748;


		    
		     public  static final int com_jrdcom_usercard_com_jrdcom_usercard_JrdUserCardActivity = 2131231749;


		    
		     public  static final int com_jrdcom_weather_com_jrdcom_weather_MainActivity = 2131231750;


		    
		     public  static final int com_jsr_internet_com_jsr_internet_InternetActivity = 2131231751;


		    
		     public  static final int com_jsr_radio_com_jsr_radio_Radio = 2131231752;


		    
		     public  static final int com_k_phone_camera_com_k_phone_camera_Camera = 2131231753;


		    
		     public  static final int com_k_phone_soundrecorder_com_k_phone_soundrecorder_SoundRecorder = 2131231754;


		    
		     public  static final int com_kaiqi_com_kaiqi_LoginActivity = 2131231755;


		    
		     public  static final int com_kddi_android_cmail_com_kddi_android_cmail_ui_mainmenu_MainMenuActivity = 2131231756;


		    
		     public  static final int com_keyphone_com_uucun_android_cms_activity_MarketLoginAndRegisterActivity = 2131231757;


		    
		     public  static final int com_kkandroid_contacts_com_kkandroid_contacts_activities_DialtactsActivity = 2131231758;


		    
		     public  static final int com_kkandroid_contacts_com_kkandroid_contacts_activities_PeopleActivity = 2131231759;


		    
		     public  static final int com_konka_Message_com_konka_Message_ui_BootActivity = 2131231760;


		    
		     public  static final int com_konka_Message_com_konka_Message_ui_ConversationList = 2131231761;


		    
		     public  static final int com_kt_mmsclient_com_kt_mmsclient_activity_MainTabActivity = 2131231762;


		    
		     public  static final int com_kt_mmsclient_com_kt_mmsclient_ui_ConversationList = 2131231763;


		    
		     public  static final int com_kttech_media_com_kttech_media_Gallery = 2131231764;


		    
		     public  static final int com_kyocera_integratedapp_com_kyocera_integratedapp_recent_BrowserRecentActivity = 2131231765;


		    
		     public  static final int com_kyocera_integratedapp_com_kyocera_integratedapp_recent_ContactsRecentActivity = 2131231766;


		    
		     public  static final int com_kyocera_integratedapp_com_kyocera_integratedapp_recent_GalleryRecentActivity = 2131231767;


		    
		     public  static final int com_kyocera_integratedapp_com_kyocera_integratedapp_recent_MmsRecentActivity = 2131231768;


		    
		     public  static final int com_kyocera_integratedapp_com_kyocera_integratedapp_recent_PhoneRecentActivity = 2131231769;


		    
		     public  static final int com_kyocera_webstart_com_kyocera_webstart_LinkToLaunchActivity = 2131231770;


		    
		     public  static final int com_leadcore_clock_com_leadcore_clock_Clock = 2131231771;


		    
		     public  static final int com_leadcore_clock_com_leadcore_clock_alarmclock_AnalogAppWidgetProvider = 2131231772;


		    
		     public  static final int com_lenovo_FileBrowser_com_lenovo_FileBrowser_FileBrowser = 2131231773;


		    
		     public  static final int com_lenovo_FileBrowser_com_lenovo_FileBrowser_FileBrowserActivity = 2131231774;


		    
		     public  static final int com_lenovo_FileBrowser_com_lenovo_FileBrowser_activities_FileBrowserMain = 2131231775;


		    
		     public  static final int com_lenovo_app_Calendar_com_lenovo_app_Calendar_MonthActivityNew = 2131231776;


		    
		     public  static final int com_lenovo_app_Calendar_com_lenovo_app_Calendar_MonthUI = 2131231777;


		    
		     public  static final int com_lenovo_browser_com_lenovo_browser_BrowserActivity = 2131231778;


		    
		     public  static final int com_lenovo_browser_com_lenovo_browser_LeEntryActivity = 2131231779;


		    
		     public  static final int com_lenovo_browser_com_lenovo_browser_LeMainActivity = 2131231780;


		    
		     public  static final int com_lenovo_calculator_com_lenovo_calculator_Calculator = 2131231781;


		    
		     public  static final int com_lenovo_calendar_com_lenovo_calendar_SplashActivity = 2131231782;


		    
		     public  static final int com_lenovo_chita_mms_com_lenovo_chita_mms_ui_ConversationList = 2131231783;


		    
		     public  static final int com_lenovo_chita_mms_com_lenovo_chita_mms_ui_ConversationListActivity = 2131231784;


		    
		     public  static final int com_lenovo_compass_com_lenovo_compass_CompassActivity = 2131231785;


		    
		     public  static final int com_lenovo_deskclock_com_lenovo_clock_Clock = 2131231786;


		    
		     public  static final int com_lenovo_deskclock_com_lenovo_deskclock_DeskClock = 2131231787;


		    
		     public  static final int com_lenovo_email_com_android_email_activity_Welcome = 2131231788;


		    
		     public  static final int com_lenovo_fm_com_lenovo_fm_RadioActivity = 2131231789;


		    
		     public  static final int com_lenovo_gallery_com_lenovo_gallery_app_GalleryActivity = 2131231790;


		    
		     public  static final int com_lenovo_gameworldphone_com_lenovo_game_phone_introduce_IntroduceActivtiy = 2131231791;


		    
		     public  static final int com_lenovo_ideafriend_com_lenovo_ideafriend_alias_DialtactsActivity = 2131231792;


		    
		     public  static final int com_lenovo_ideafriend_com_lenovo_ideafriend_alias_MmsActivity = 2131231793;


		    
		     public  static final int com_lenovo_ideafriend_com_lenovo_ideafriend_alias_PeopleActivity = 2131231794;


		    
		     public  static final int com_lenovo_ideafriend_com_lenovo_ideafriend_contacts_activities_NonPhoneActivity = 2131231795;


		    
		     /**
		      * The value order breaks the same way as at com_guo2. These two hold 2131231797 and
		      * 2131231798, and com_lenovo_leos_appstore_pad below holds 2131231796. After the
		      * shared "com_lenovo_leos_appstore_" the next characters are 'c' and 'p', and 'c'
		      * sorts first, so the lower value comes later in the file.
		      */
		     public  static final int com_lenovo_leos_appstore_com_lenovo_leos_appstore_AppStore = 2131231797;


		    
		     public  static final int com_lenovo_leos_appstore_com_lenovo_leos_appstore_ui_Loft = 2131231798;


		    
		     /**
		      * Lower than both entries above it. See the note on com_lenovo_leos_appstore for why.
		      */
		     public  static final int com_lenovo_leos_appstore_pad_com_lenovo_leos_appstore_pad_Main = 2131231796;


		    
		     public  static final int com_lenovo_leos_filebrowser_com_lenovo_leos_filebrowser_FileBrowser = 2131231799;


		    
		     public  static final int com_lenovo_leos_filebrowser_com_lenovo_leos_filebrowser_ui_FileBrowser = 2131231800;


		    
		     /**
		      * This is the highest value in the class. All values here fit in a signed int, and
		      * 2147483647 − 2131231801 leaves 16,251,846 of headroom, so adding small offsets to
		      * them cannot overflow.
		      */
		     public  static final int com_lenovo_leos_fm_com_lenovo_leos_fm_FmMainActivity = 2131231801;
		  }
	}
