package com.ralsadex.launcherpro.ids;

// Resource identifier constants, grouped in nested classes.
public final class ResourceIds {

    /**
     * Integer resource identifiers, each named after the package and component of an app.
     */
    public final static class ActivityIds {

        /**
         * These are compile-time constants, so javac copies each value into every class that reads
         * it. Changing a number here has no effect on already compiled callers until they are
         * rebuilt as well. Within ActivityIds the values run from 2131232001 to 2131232188 in
         * steps of 1, in declaration order, with no gaps or repeats. That is 2131232188 -
         * 2131232001 + 1 = 188 entries, and a new entry that keeps the pattern takes 2131232189.
         * Distinct values also matter if these serve as case labels, because two equal constants
         * in one switch do not compile. Every value is below Integer.MAX_VALUE (2147483647), so
         * all of them stay positive.
         */
        public final static int com_oneplus_gallery_com_oneplus_gallery_OPGalleryActivity = 2131232001;

        public final static int com_oneplus_market_com_oneplus_market_activity_MainActivity = 2131232002;

        public final static int com_oneplus_soundrecorder_com_oneplus_soundrecorder_SoundRecorder = 2131232003;

        public final static int com_ontim_clock_com_ontim_clock_ClockApp = 2131232004;

        /**
         * Entries are not limited to component names ending in Activity. This one and the other
         * WidgetProvider and AppWidgetProvider names share the same numbering sequence as the
         * rest.
         */
        public final static int com_ontim_clock_com_ontim_clock_DigitalClockWidget_DigitalClockWidgetProvider = 2131232005;

        public final static int com_ontim_clock_com_ontim_clock_WorldClock_WorldClockWidgetV2 = 2131232006;

        public final static int com_ontim_filemanager_com_ontim_filemanager_activity_FileManagerActivity = 2131232007;

        public final static int com_oppo_aidial_com_oppo_aidial_DialTabActivity = 2131232008;

        public final static int com_oppo_alarmclock_com_oppo_alarmclock_AlarmClock = 2131232009;

        public final static int com_oppo_camera_com_oppo_camera_Camera = 2131232010;

        public final static int com_oppo_camera_com_oppo_camera_CameraLauncher = 2131232011;

        public final static int com_oppo_camera_com_oppo_camera_OppoCamera = 2131232012;

        public final static int com_oppo_camera_com_oppo_camera_activity_CameraActivity = 2131232013;

        public final static int com_oppo_compass_com_oppo_compass_flat_FlatCompass = 2131232014;

        public final static int com_oppo_cooliris_media_com_oppo_cooliris_media_Gallery = 2131232015;

        public final static int com_oppo_cooliris_media_com_oppo_cooliris_media_PhotoAppWidgetProvider = 2131232016;

        public final static int com_oppo_filemanager_com_oppo_filemanager_FileBrowser = 2131232017;

        public final static int com_oppo_filemanager_com_oppo_filemanager_FileManagerMainActivity = 2131232018;

        public final static int com_oppo_filemanager_com_oppo_filemanager_Main = 2131232019;

        /**
         * This entry and com_oppo_camera_com_oppo_camera_Camera end in the same component part but
         * start with different package parts. They get separate values, 2131232020 and 2131232010.
         * An entry stands for a package and component pair, not for the component alone, so
         * neither may be dropped as a duplicate of the other.
         */
        public final static int com_oppo_gallery3d_com_oppo_camera_Camera = 2131232020;

        public final static int com_oppo_gallery3d_com_oppo_camera_CameraLauncher = 2131232021;

        public final static int com_oppo_gallery3d_com_oppo_gallery3d_app_Gallery = 2131232022;

        public final static int com_oppo_market_com_oppo_market_activity_MainActivity = 2131232023;

        public final static int com_oppo_music_com_oppo_music_MainListActivity = 2131232024;

        public final static int com_oppo_music_com_oppo_music_MediaPlaybackActivity = 2131232025;

        public final static int com_oppo_music_com_oppo_music_MusicPagerViewActivity = 2131232026;

        public final static int com_org_zhixin_contact_com_org_zhixin_contact_Logo = 2131232027;

        /**
         * The numeric value carries no meaning beyond its position in the sequence. Moving a
         * declaration without changing its value keeps the number, and renumbering to restore
         * order changes what compiled callers see only after they are rebuilt.
         */
        public final static int com_ow_sms_fake_com_ow_sms_fake_ui_FakeMessageListActivity = 2131232028;

        public final static int com_panasonic_mobile_contacts_com_panasonic_mobile_contacts_DialtactsActivity = 2131232029;

        public final static int com_panasonic_mobile_contacts_com_panasonic_mobile_contacts_DialtactsContactsEntryActivity = 2131232030;

        public final static int com_pantech_app_camera_com_pantech_app_camera_Camera = 2131232031;

        public final static int com_pantech_app_clock_com_pantech_app_clock_launcher_ClockManager = 2131232032;

        public final static int com_pantech_app_mms_skt_com_pantech_app_mms_skt_ui_MMSTopMenu = 2131232033;

        public final static int com_pantech_app_mms_skt_com_pantech_app_mms_skt_ui_XnewmessageBox = 2131232034;

        public final static int com_pantech_app_mms_com_pantech_app_mms_ui_EntryActivity = 2131232035;

        public final static int com_pantech_app_mms_com_pantech_app_mms_ui_TopMenuActivity = 2131232036;

        public final static int com_pantech_app_pvm2_com_pantech_app_pvm2_Activity_Recoding_Activity = 2131232037;

        public final static int com_pantech_app_pvm_com_pantech_app_pvm_PVMRecording = 2131232038;

        public final static int com_pantech_app_pvm_com_pantech_app_pvm_voicememo = 2131232039;

        public final static int com_pantech_app_skycamera_com_pantech_app_skycamera_Camera = 2131232040;

        public final static int com_pantech_app_skyengcalculator_com_pantech_app_skyengcalculator_SkyEngCalculator = 2131232041;

        public final static int com_pantech_app_skysettings_com_pantech_app_skysettings_SKYSettings = 2131232042;

        public final static int com_pantech_app_vegacamera_com_pantech_app_vegacamera_Camera = 2131232043;

        /**
         * Identifiers keep mixed case as written, as with FileManager here. Java names are
         * case-sensitive, so any lookup that builds a constant name from a package or component
         * string must preserve that case exactly.
         */
        public final static int com_pekall_FileManager_com_pekall_FileManager_FileManagerActivity = 2131232044;

        public final static int com_pekall_clockset_com_pekall_clockset_ClockSet = 2131232045;

        public final static int com_pekall_clockset_com_pekall_clockset_ClockTabActivity = 2131232046;

        public final static int com_pekall_clockset_com_pekall_clockset_alarmclock_AnalogAppWidgetProvider = 2131232047;

        public final static int com_pekall_deskclock_com_pekall_deskclock_DeskClock = 2131232048;

        public final static int com_pekall_voicerecorder_com_pekall_voicerecorder_VoiceRecorder = 2131232049;

        public final static int com_phicomm_soundrecorder_com_phicomm_soundrecorder_SoundRecordActivity = 2131232050;

        public final static int com_phonetools_recorder_com_joymeng_soundrecorder_activity_SoundRecorderActivity = 2131232051;

        public final static int com_pozhuxuan_fileexplorer_com_pozhuxuan_fileexplorer_FileExplorerTabActivity = 2131232052;

        public final static int com_pozhuxuan_soundrecorder_com_pozhuxuan_soundrecorder_SoundRecorder = 2131232053;

        public final static int com_puff_fileexplorer_com_puff_fileexplorer_FileExplorerTabActivity = 2131232054;

        public final static int com_qihoo_explorer_com_qihoo_explorer_HomeActivity = 2131232055;

        public final static int com_qine_camera2_free_com_android_camera_CameraLauncher = 2131232056;

        public final static int com_qs_android_fileex_com_qs_android_fileex_ExplorerActivity = 2131232057;

        public final static int com_qual_activity_com_qual_activity_ControlSDActivity = 2131232058;

        public final static int com_quicinc_fmplayer_com_quicinc_fmplayer_FMRadio = 2131232059;

        public final static int com_quicinc_fmradio_com_broadcom_bt_app_fm_rx_FmRadio = 2131232060;

        public final static int com_quicinc_fmradio_com_quicinc_fmradio_FMRadio = 2131232061;

        public final static int com_quicinc_fmradio_com_quicinc_fmradio_FMRadioMain = 2131232062;

        public final static int com_quicinc_fmradio_com_quicinc_fmradio_FmAppwidgetProvider = 2131232063;

        public final static int com_quicinc_fmradio_com_quicinc_fmradio_FmAppwidgetProvider2 = 2131232064;

        public final static int com_quicinc_fmradio_com_quicinc_fmradio_RadioTest = 2131232065;

        public final static int com_qytx_com_qytx_ydtxzl_contacts_activity_CornetMainActivity = 2131232066;

        public final static int com_ragtek_fm_com_ragtek_fm_RagtekFMActivity = 2131232067;

        public final static int com_ranfeng_androidmaster_filemanager_com_ranfeng_androidmaster_filemanager_ui_TabsActivity = 2131232068;

        public final static int com_readboy_filemanage_com_readboy_filemanage_Hooker = 2131232069;

        public final static int com_recorder_sound_com_recorder_sound_SoundRecorder = 2131232070;

        public final static int com_release_ua_appstore_com_skymobi_appstore_activity_LogoActivity = 2131232071;

        public final static int com_rim_messaging_com_rim_messaging_NativeSmsMms = 2131232072;

        /**
         * Names can grow long because both the full package part and the full component part are
         * kept. Shortening one would break every reference to it by name, while its value would be
         * unaffected.
         */
        public final static int com_samsung_android_app_episodes_com_samsung_android_app_episodes_ui_timeline_TimelineActivity = 2131232073;

        public final static int com_samsung_android_email_provider_com_samsung_android_email_ui_activity_MessageListXL = 2131232074;

        public final static int com_samsung_android_email_ui_com_samsung_android_email_ui_activity_MessageListXL = 2131232075;

        public final static int com_sand_airdroid_com_sand_airdroid_FileManagerActivity = 2131232076;

        public final static int com_sangsou_AppStore_com_sangsou_AppStore_Splash = 2131232077;

        public final static int com_scalado_apps_camera_com_scalado_apps_camera_Camera = 2131232078;

        public final static int com_sec_android_app_calculator_com_sec_android_app_calculator_Calculator = 2131232079;

        public final static int com_sec_android_app_camera_com_sec_android_app_camera_Camera = 2131232080;

        public final static int com_sec_android_app_clockpackage_com_sec_android_app_clockpackage_ClockPackage = 2131232081;

        public final static int com_sec_android_app_clockpackage_com_sec_android_app_clockpackage_alarmwidget_AlarmWidgetProvider = 2131232082;

        public final static int com_sec_android_app_dialertab_com_sec_android_app_dialertab_DialerTabActivity = 2131232083;

        public final static int com_sec_android_app_fm_com_sec_android_app_fm_MainActivity = 2131232084;

        public final static int com_sec_android_app_latin_launcher_alarmclock_com_sec_android_app_latin_launcher_alarmclock_Launcher = 2131232085;

        public final static int com_sec_android_app_latin_launcher_browser_com_sec_android_app_latin_launcher_browser_Launcher = 2131232086;

        public final static int com_sec_android_app_latin_launcher_camera_com_sec_android_app_latin_launcher_camera_Launcher = 2131232087;

        public final static int com_sec_android_app_latin_launcher_contact_com_sec_android_app_latin_launcher_contact_Launcher = 2131232088;

        public final static int com_sec_android_app_latin_launcher_download_com_sec_android_app_latin_launcher_download_Launcher = 2131232089;

        public final static int com_sec_android_app_latin_launcher_gallery_com_sec_android_app_latin_launcher_gallery_Launcher = 2131232090;

        public final static int com_sec_android_app_latin_launcher_message_com_sec_android_app_latin_launcher_message_Launcher = 2131232091;

        public final static int com_sec_android_app_music_com_samsung_musicplus_MusicMainActivity = 2131232092;

        public final static int com_sec_android_app_music_com_sec_android_app_music_MusicActionTabActivity = 2131232093;

        public final static int com_sec_android_app_music_com_sec_android_app_music_MusicBrowserTabActivity = 2131232094;

        public final static int com_sec_android_app_music_com_sec_android_app_music_common_activity_MusicMainActivity = 2131232095;

        public final static int com_sec_android_app_music_com_sec_android_app_music_list_activity_MpMainTabActivity = 2131232096;

        public final static int com_sec_android_app_myfiles_com_sec_android_app_myfiles_MainActivity = 2131232097;

        public final static int com_sec_android_app_myfiles_com_sec_android_app_myfiles_common_MainActivity = 2131232098;

        public final static int com_sec_android_app_popupcalculator_com_sec_android_app_popupcalculator_Calculator = 2131232099;

        public final static int com_sec_android_app_samsungapps_com_sec_android_app_samsungapps_SamsungAppsMainActivity = 2131232100;

        public final static int com_sec_android_app_sbrowser_com_sec_android_app_sbrowser_BookmarkThumbnailWidgetProvider = 2131232101;

        public final static int com_sec_android_app_sbrowser_com_sec_android_app_sbrowser_OfflinePageActivity = 2131232102;

        public final static int com_sec_android_app_sbrowser_com_sec_android_app_sbrowser_SBrowserMainActivity = 2131232103;

        public final static int com_sec_android_app_voicenote_com_sec_android_app_voicenote_main_VNMainActivity = 2131232104;

        public final static int com_sec_android_app_voicerecorder_com_sec_android_app_voicerecorder_VoiceRecorder = 2131232105;

        public final static int com_sec_android_app_voicerecorder_com_sec_android_app_voicerecorder_VoiceRecorderMainActivity = 2131232106;

        public final static int com_sec_android_gallery3d_com_sec_android_gallery3d_app_Gallery = 2131232107;

        public final static int com_sec_android_gallery3d_com_sec_android_gallery3d_app_GalleryActivity = 2131232108;

        public final static int com_sec_android_gallery3d_com_sec_android_gallery3d_app_GalleryOpaqueActivity = 2131232109;

        public final static int com_sec_android_gallery3d_com_sec_android_gallery3d_gadget_EasyPhotoAppWidgetProvider = 2131232110;

        public final static int com_sec_android_gallery3d_com_sec_android_gallery3d_gadget_PhotoAppWidgetProvider = 2131232111;

        public final static int com_sec_android_mms_kor_com_sec_android_mms_kor_ui_list_ListFragmentActivity = 2131232112;

        public final static int com_sec_mms_com_sec_mms_Mms = 2131232113;

        public final static int com_sec_mms_com_sec_mms_ui_ConversationList = 2131232114;

        public final static int com_sec_phone_dummy_com_sec_phone_dummy_DummyPhoneNonCallActivity = 2131232115;

        public final static int com_sharp_poco_PCamera_com_sharp_poco_PCamera_PocoCamera = 2131232116;

        public final static int com_signaltech_fileexplorer_com_signaltech_fileexplorer_ui_MainActivity = 2131232117;

        public final static int com_sim_fm_ui_com_sim_fm_ui_FMRadio = 2131232118;

        public final static int com_sim_fm_com_sim_fm_MainActivity = 2131232119;

        public final static int com_sjl_soundrecorder_com_sjl_soundrecorder_RRSoundRecorder = 2131232120;

        public final static int com_skymobi_browser_com_skymobi_browser_main_EntryActivity = 2131232121;

        public final static int com_skymobi_gallery_com_skymobi_gallery_GalleryPicker = 2131232122;

        public final static int com_skymobi_icontact_com_skymobi_icontact_ContactsListActivity = 2131232123;

        public final static int com_skymobi_icontact_com_skymobi_icontact_DialtactsActivity = 2131232124;

        public final static int com_skymobi_icontact_com_skymobi_icontact_DialtactsContactsEntryActivity = 2131232125;

        public final static int com_skymobi_imms_com_skymobi_imms_ui_ConversationList = 2131232126;

        public final static int com_skymobi_iphonecamera_com_skymobi_iphonecamera_Camera = 2131232127;

        public final static int com_smartisan_clock_com_smartisan_clock_activity_ClockActivity = 2131232128;

        public final static int com_smartisanos_clock_com_smartisanos_clock_activity_ClockActivity = 2131232129;

        public final static int com_snda_gk_browser_com_snda_gk_browser_BrowserActivity = 2131232130;

        public final static int com_snda_gk_soundrecorder_com_snda_gk_soundrecorder_SoundRecorder = 2131232131;

        public final static int com_snda_tt_com_snda_tt_ui_MainActivity = 2131232132;

        public final static int com_snda_ttcontact_com_snda_ttcontact_ContactActivity = 2131232133;

        public final static int com_snda_ttcontact_com_snda_ttcontact_DialerActivity = 2131232134;

        public final static int com_snda_youni_com_snda_youni_YouNi = 2131232135;

        public final static int com_softwinner_explore_com_softwinner_explore_Main = 2131232136;

        public final static int com_sominwoo_screcorder_com_sominwoo_screcorder_ScTabMain = 2131232137;

        public final static int com_song_com_song_ui_BucketListActivity = 2131232138;

        public final static int com_sony_nfx_app_browser_com_android_browser_BrowserActivity = 2131232139;

        public final static int com_sony_nfx_app_camera_com_android_camera_Camera = 2131232140;

        public final static int com_sony_nfx_app_gallery3d_com_android_gallery3d_app_Gallery = 2131232141;

        public final static int com_sonyericsson_album_com_sonyericsson_album_MainActivity = 2131232142;

        public final static int com_sonyericsson_android_camera_com_sonyericsson_android_camera_CameraActivity = 2131232143;

        public final static int com_sonyericsson_android_socialphonebook_com_sonyericsson_android_socialphonebook_DialerEntryActivity = 2131232144;

        public final static int com_sonyericsson_android_socialphonebook_com_sonyericsson_android_socialphonebook_LaunchActivity = 2131232145;

        public final static int com_sonyericsson_android_socialphonebook_com_sonyericsson_android_socialphonebook_NonPhoneActivity = 2131232146;

        public final static int com_sonyericsson_android_socialphonebook_com_sonyericsson_android_socialphonebook_SocialPhonebookActivity = 2131232147;

        public final static int com_sonyericsson_android_socialphonebook_com_sonyericsson_android_socialphonebook_socialwidget_SocialWidgetProvider = 2131232148;

        public final static int com_sonyericsson_conversations_com_sonyericsson_conversations_ui_ConversationListActivity = 2131232149;

        public final static int com_sonyericsson_fmradio_com_sonyericsson_fmradio_ui_FmRadioActivity = 2131232150;

        public final static int com_sonyericsson_gallery_com_sonyericsson_gallery_Gallery = 2131232151;

        public final static int com_sonyericsson_gallery_com_sonyericsson_gallery_PhotoAppWidgetProvider = 2131232152;

        public final static int com_sonyericsson_music_com_sonyericsson_music_MusicActivity = 2131232153;

        public final static int com_sonyericsson_music_com_sonyericsson_music_PlayerActivity = 2131232154;

        public final static int com_sonyericsson_organizer_com_sonyericsson_organizer_Organizer = 2131232155;

        /**
         * This identifier and the next one differ only in their last letters and hold different
         * values, 2131232156 and 2131232157. A reference must use the exact identifier it means.
         */
        public final static int com_sonyericsson_organizer_com_sonyericsson_organizer_deskclock_DeskCloc = 2131232156;

        public final static int com_sonyericsson_organizer_com_sonyericsson_organizer_deskclock_DeskClock = 2131232157;

        public final static int com_sonyericsson_organizer_com_sonyericsson_organizer_icsdeskclock_ICSDeskClock = 2131232158;

        public final static int com_sonymobile_androidapp_audiorecorder_com_sonymobile_androidapp_audiorecorder_activity_MainActivity = 2131232159;

        public final static int com_speedsoftware_rootexplorer_com_speedsoftware_rootexplorer_RootExplorer = 2131232160;

        public final static int com_sprd_fileexplorer_com_sprd_fileexplorer_activities_FileExploreActivity = 2131232161;

        public final static int com_suning_market_com_suning_market_activitygroup_Main = 2131232162;

        public final static int com_suning_markethd_com_suning_markethd_activity_StartActivity = 2131232163;

        public final static int com_sunmontech_deskclock_jason_alarmclock_com_sunmontech_deskclock_main_TabsActivity = 2131232164;

        public final static int com_t1s1_t1s1filemanager_com_t1s1_t1s1filemanager_FileManager = 2131232165;

        public final static int com_tarena_manager_com_tarena_manager_TManagerActivity = 2131232166;

        public final static int com_ralsadex_account_com_ralsadex_account_activity_guide_WelcomeActivity = 2131232167;

        /**
         * The package part (com_ralsadex_email) and the component part
         * (com_kingsoft_email_activity_Welcome) need not share a prefix. The boundary between them
         * is itself just an underscore, so the identifier alone does not show where the package
         * part ends. Code that needs both halves cannot recover them by splitting the name.
         */
        public final static int com_ralsadex_email_com_kingsoft_email_activity_Welcome = 2131232168;

        public final static int com_ralsadex_gc_china_com_ralsadex_gc_china_activity_StartupActivity = 2131232169;

        public final static int com_ralsadex_gc_com_ralsadex_gc_activity_StartupActivity = 2131232170;

        public final static int com_ralsadex_hawk_ts_com_ralsadex_hawk_ts_ApkThemeStoreTabActivity = 2131232171;

        public final static int com_ralsadex_live_com_ralsadex_live_activity_MainActivity = 2131232172;

        public final static int com_ralsadex_live_com_ralsadex_live_activity_StartupActivity = 2131232173;

        public final static int com_ralsadex_mid_android_camera_com_ralsadex_mid_android_camera_Camera = 2131232174;

        public final static int com_ralsadex_mie_launcherpro_com_ralsadex_tw_client_ThemeStoreTabActivity = 2131232175;

        public final static int com_tclmarket_com_tclmarket_sz_activity_WelcomeActivity = 2131232176;

        public final static int com_tct_calculator_com_tct_calculator_Calculator = 2131232177;

        public final static int com_tct_calendar_com_tct_calendar_AllInOneActivity = 2131232178;

        public final static int com_tct_camera3_com_android_camera_CameraLauncher = 2131232179;

        /**
         * This entry and com_tct_camera3_com_android_camera_CameraLauncher share the same
         * component part under two package parts. Each pair keeps its own value, 2131232180 and
         * 2131232179.
         */
        public final static int com_tct_camera_com_android_camera_CameraLauncher = 2131232180;

        public final static int com_tct_email_com_tct_email_activity_Welcome = 2131232181;

        public final static int com_tct_fmradio_com_tct_fmradio_ui_FMActivity = 2131232182;

        public final static int com_tct_gallery3d_com_tct_gallery3d_app_GalleryActivity = 2131232183;

        public final static int com_tct_gallery3d_com_tct_gallery3d_app_PermissionActivity = 2131232184;

        public final static int com_tct_soundrecorder_com_tct_soundrecorder_SoundRecorder = 2131232185;

        public final static int com_tct_soundrecorder_com_tct_soundrecorder_TctSoundRecorder = 2131232186;

        public final static int com_tct_timetool_com_tct_timetool_DeskClock = 2131232187;

        public final static int com_tencent_qrom_alarmClock_com_tencent_qrom_deskClock_DeskClock = 2131232188;
    }
}
