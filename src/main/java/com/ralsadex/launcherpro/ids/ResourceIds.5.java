package com.ralsadex.launcherpro.ids;

/**
 * Holds compile-time int constants, so the Java compiler copies each value into every class that
 * reads it. Changing a value here takes effect in a caller only after that caller is recompiled
 * too; a stale build keeps the old number.
 */
public final class ResourceIds {

    /**
     * One constant per launchable component. The name is a package name followed by a class name,
     * with each dot written as an underscore. Names are in ASCII order, so uppercase letters sort
     * before the underscore ("CameraF" comes before "Camera_"). A new entry should keep that order
     * and take a value no other constant uses.
     */
    public static final class ActivityIds {
        /**
         * Values run from 0x7f08043a to 0x7f080500 with no gaps and no repeats. 0x7f080500 -
         * 0x7f08043a = 0xc6 = 198, so the range holds 198 + 1 = 199 values, one for each of the
         * 199 constants here. Every value shares the high half 0x7f08, so only the low 16 bits
         * tell entries apart.
         */
        public static final int com_lenovo_leos_fmradio_com_lenovo_leos_fmradio_RadioActivity = 0x7f08043a;
        public static final int com_lenovo_leos_lenovocamera_com_android_camera_Camera = 0x7f08043b;
        public static final int com_lenovo_leos_lephone_music_com_lenovo_leos_lephone_music_MusicMainActivity = 0x7f08043c;
        public static final int com_lenovo_leos_photoplayer_com_cooliris_media_Gallery = 0x7f08043d;
        public static final int com_lenovo_music_com_lenovo_music_ui_LeAppLoadingActivity = 0x7f08043e;
        public static final int com_lenovo_recorder_com_lenovo_recorder_SoundRecorder = 0x7f08043f;
        public static final int com_lenovo_safecenter_com_lenovo_safecenter_MainTab_SplashActivity = 0x7f080440;
        /**
         * The same class name appears under several packages, such as
         * com_android_camera_CameraLauncher here and under the lewa_gallery3d, mediatek_camera,
         * meitu_gallery and moblynx_camerajbplus packages. Each pairing has its own value, so a
         * lookup must use both the package and the class, never the class alone.
         */
        public static final int com_lenovo_scg_com_android_camera_CameraLauncher = 0x7f080441;
        public static final int com_lenovo_scg_com_lenovo_scg_app_Gallery = 0x7f080442;
        public static final int com_lenovo_scg_com_lenovo_scg_camera_CameraLauncher = 0x7f080443;
        public static final int com_lenovo_soundrecorder_com_lenovo_soundrecorder_SoundRecorder = 0x7f080444;
        public static final int com_lenovomobile_deskclock_com_lenovomobile_alarmclock_AnalogAppWidgetProvider = 0x7f080445;
        public static final int com_lenovomobile_deskclock_com_lenovomobile_clock_Clock = 0x7f080446;
        public static final int com_leon_deskclock_com_leon_deskclock_DeskClockGroupActivity = 0x7f080447;
        public static final int com_leos_soundrecorder_com_leos_soundrecorder_SoundRecorder = 0x7f080448;
        public static final int com_leos_soundrecorder_com_leos_soundrecorder_SoundRecorderActivity = 0x7f080449;
        public static final int com_letv_android_compass_com_letv_android_compass_MainActivity = 0x7f08044a;
        public static final int com_letv_android_recorder_com_letv_android_recorder_RecorderActivity = 0x7f08044b;
        public static final int com_letv_filemanager_com_letv_filemanager_activity_FileManagerActivity = 0x7f08044c;
        public static final int com_letv_gallery4_com_letv_gallery4_MainActivity = 0x7f08044d;
        public static final int com_lewa_FMRadio_com_mediatek_FMRadio_LewaFMRadioActivity = 0x7f08044e;
        public static final int com_lewa_PIM_com_lewa_PIM_contacts_activities_ContactsEntryActivity = 0x7f08044f;
        public static final int com_lewa_PIM_com_lewa_PIM_contacts_activities_DialtactsActivity = 0x7f080450;
        public static final int com_lewa_PIM_com_lewa_PIM_contacts_activities_MessageActivity = 0x7f080451;
        public static final int com_lewa_PIM_com_lewa_PIM_contacts_activities_PeopleActivity = 0x7f080452;
        public static final int com_lewa_PIM_com_lewa_PIM_dialpad_ui_DialpadActivity = 0x7f080453;
        public static final int com_lewa_PIM_com_lewa_PIM_mms_widget_MmsWidgetProvider = 0x7f080454;
        public static final int com_lewa_PIM_com_lewa_PIM_ui_ContactsEntryActivity = 0x7f080455;
        public static final int com_lewa_PIM_com_lewa_PIM_ui_DialpadEntryActivity = 0x7f080456;
        public static final int com_lewa_PIM_com_lewa_PIM_ui_MessageEntryActivity = 0x7f080457;
        public static final int com_lewa_compass_com_lewa_compass_MainActivity = 0x7f080458;
        public static final int com_lewa_filemanager_com_lewa_filemanager_FileManagerMainActivity = 0x7f080459;
        public static final int com_lewa_gallery3d_com_android_camera_CameraLauncher = 0x7f08045a;
        public static final int com_lewa_gallery3d_com_android_gallery3d_app_LewaGalleryActivity = 0x7f08045b;
        public static final int com_lewa_gamecenter_com_lewa_gamecenter_MainActivity = 0x7f08045c;
        public static final int com_lewa_player_com_lewa_player_activity_SplashActivity = 0x7f08045d;
        public static final int com_lewa_player_com_lewa_player_ui_outer_MusicMainEntryActivity = 0x7f08045e;
        public static final int com_lewa_security_com_lewa_security_SecurityActivity = 0x7f08045f;
        public static final int com_lewa_weather_com_lewa_weather_LewaWeather = 0x7f080460;
        public static final int com_lextel_ALovePhone_com_lextel_ALovePhone_Main = 0x7f080461;
        public static final int com_lezo_filemanager_com_lezo_filemanager_FileExplorerTabActivity = 0x7f080462;
        public static final int com_lge_camera_com_lge_camera_CamLoading = 0x7f080463;
        public static final int com_lge_camera_com_lge_camera_CameraApp = 0x7f080464;
        public static final int com_lge_camera_com_lge_camera_CameraAppLauncher = 0x7f080465;
        public static final int com_lge_camera_com_lge_camera_CameraMain = 0x7f080466;
        public static final int com_lge_clock_com_lge_clock_ATTAlarmClockActivity = 0x7f080467;
        public static final int com_lge_clock_com_lge_clock_AlarmClockActivity = 0x7f080468;
        public static final int com_lge_clock_com_lge_clock_DefaultAlarmClockActivity = 0x7f080469;
        public static final int com_lge_email_com_lge_email_activity_AccountList = 0x7f08046a;
        public static final int com_lge_fmradio_com_lge_fmradio_FmRadio = 0x7f08046b;
        public static final int com_lge_fmradio_com_lge_fmradio_FmRadioApp = 0x7f08046c;
        public static final int com_lge_message_com_lge_message_ui_ConversationList = 0x7f08046d;
        public static final int com_lge_music_com_lge_music_MusicBrowserActivity = 0x7f08046e;
        public static final int com_lge_soundrecorder_com_lge_soundrecorder_SoundRecorder = 0x7f08046f;
        public static final int com_lge_voicerecorder_com_lge_voicerecorder_VoiceRecorder = 0x7f080470;
        public static final int com_lidroid_contacts_com_lidroid_contacts_DialpadActivity = 0x7f080471;
        public static final int com_lidroid_market_com_lidroid_market_ui_MainActivity = 0x7f080472;
        public static final int com_liufan_mms_com_liufan_mms_ui_ConversationList = 0x7f080473;
        public static final int com_longcheer_fmradio_com_longcheer_fmradio_FMRadio = 0x7f080474;
        public static final int com_lonshinetech_fileexplorer_com_lonshinetech_fileexplorer_FileExplorerTabActivity = 0x7f080475;
        public static final int com_lousou_mms_com_lousou_mms_ui_ConversationList = 0x7f080476;
        public static final int com_marginz_snap_com_marginz_camera_CameraLauncher = 0x7f080477;
        public static final int com_marginz_snap_com_marginz_snap_app_Gallery = 0x7f080478;
        public static final int com_mari_cmcccall_com_mari_cmcccall_Main = 0x7f080479;
        public static final int com_mars_miuifilemanager_com_mars_miuifilemanager_ui_FileExplorerTabActivity = 0x7f08047a;
        public static final int com_marvell_fmradio_com_marvell_fmradio_MainActivity = 0x7f08047b;
        /**
         * Java names are case-sensitive, so these com_mediatek_FMRadio entries and the
         * com_mediatek_fmradio entries further down are separate constants with separate values. A
         * case-insensitive match on the name would treat them as one entry and could return the
         * wrong value.
         */
        public static final int com_mediatek_FMRadio_com_broadcom_bt_app_fm_rx_fmradio = 0x7f08047c;
        public static final int com_mediatek_FMRadio_com_mediatek_FMRadio_FM = 0x7f08047d;
        public static final int com_mediatek_FMRadio_com_mediatek_FMRadio_FMRadio = 0x7f08047e;
        public static final int com_mediatek_FMRadio_com_mediatek_FMRadio_FMRadioActivity = 0x7f08047f;
        public static final int com_mediatek_FMRadio_com_mediatek_FMRadio_FMRadioDoroActivity = 0x7f080480;
        public static final int com_mediatek_FMRadio_com_mediatek_FMRadio_FMRadioMainActivity = 0x7f080481;
        public static final int com_mediatek_FMRadio_com_mediatek_FMRadio_FMWidgetProvider = 0x7f080482;
        public static final int com_mediatek_FMRadio_com_mediatek_FMRadio_LewaFMRadioActivity = 0x7f080483;
        public static final int com_mediatek_FMRadio_com_mediatek_FMRadio_MainActivity = 0x7f080484;
        public static final int com_mediatek_FMRadio_com_mediatek_FMRadio_Welcome = 0x7f080485;
        public static final int com_mediatek_camera_com_android_camera_CameraLauncher = 0x7f080486;
        public static final int com_mediatek_camera_com_mediatek_camera_Camera = 0x7f080487;
        public static final int com_mediatek_camera_com_mediatek_camera_LaunchCamera = 0x7f080488;
        public static final int com_mediatek_filemanager_com_mediatek_filemanager_FileExplorerTabActivity = 0x7f080489;
        public static final int com_mediatek_filemanager_com_mediatek_filemanager_FileManagerActivity = 0x7f08048a;
        public static final int com_mediatek_filemanager_com_mediatek_filemanager_FileManagerOperationActivity = 0x7f08048b;
        public static final int com_mediatek_filemanager_com_mediatek_filemanager_tinnoui_TinnoUIFileManager = 0x7f08048c;
        public static final int com_mediatek_filemanager_com_mediatek_filemanager_tinnoui_TinnoUIViewPager = 0x7f08048d;
        /**
         * The broadcom class name below repeats one in the uppercase FMRadio block above. It still
         * gets its own value, 0x7f08048e rather than 0x7f08047c, because the package part of the
         * name differs only in case.
         */
        public static final int com_mediatek_fmradio_com_broadcom_bt_app_fm_rx_fmradio = 0x7f08048e;
        public static final int com_mediatek_fmradio_com_mediatek_fmradio_FMRadioActivity = 0x7f08048f;
        public static final int com_meitu_gallery_com_android_camera_CameraLauncher = 0x7f080490;
        public static final int com_meitu_gallery_com_android_gallery3d_app_Gallery = 0x7f080491;
        public static final int com_meitui_com_meitui_MainActivity = 0x7f080492;
        public static final int com_meizu_filemanager_com_meizu_filemanager_managefile_FileManagerActivity = 0x7f080493;
        public static final int com_meizu_filemanager_com_meizu_flyme_filemanager_activity_FileManagerActivity = 0x7f080494;
        public static final int com_meizu_filemanager_com_meizu_flyme_filemanager_activity_HomeActivity = 0x7f080495;
        public static final int com_meizu_flyme_calculator_com_meizu_flyme_calculator_Calculator = 0x7f080496;
        public static final int com_meizu_media_camera_com_meizu_media_camera_CameraLauncher = 0x7f080497;
        public static final int com_meizu_media_gallery_com_meizu_media_gallery_GalleryActivity = 0x7f080498;
        public static final int com_meizu_media_music_com_meizu_media_music_MusicActivity = 0x7f080499;
        public static final int com_meizu_media_music_com_meizu_media_music_MusicMainActivity = 0x7f08049a;
        public static final int com_meizu_mstore_com_meizu_mstore_MStoreMainPlusActivity = 0x7f08049b;
        public static final int com_meizu_safe_com_meizu_safe_SecurityCenterActivity = 0x7f08049c;
        public static final int com_mh_localapk_com_mediatek_filemanager_FileManagerActivity = 0x7f08049d;
        public static final int com_mideatek_media_com_cooliris_media_Gallery = 0x7f08049e;
        public static final int com_mikersmicros_fm_unlock_com_mikersmicros_fm_unlock_fm_apln = 0x7f08049f;
        public static final int com_miui_camera_com_miui_camera_Camera = 0x7f0804a0;
        public static final int com_miui_compass_com_miui_compass_CompassActivity = 0x7f0804a1;
        public static final int com_miui_fm_com_miui_fmradio_FmActivity = 0x7f0804a2;
        public static final int com_miui_fmradio_com_miui_fmradio_FMRadio = 0x7f0804a3;
        public static final int com_miui_fmradio_com_miui_fmradio_FMRadioActivity = 0x7f0804a4;
        public static final int com_miui_fmradio_com_miui_fmradio_FMRadioMain = 0x7f0804a5;
        public static final int com_miui_fmradio_com_miui_fmradio_FmRadioActivity = 0x7f0804a6;
        public static final int com_miui_gallery_com_miui_gallery_activity_HomePageActivity = 0x7f0804a7;
        public static final int com_miui_gallery_com_miui_gallery_app_Gallery = 0x7f0804a8;
        public static final int com_miui_gallery_com_miui_gallery_gadget_PhotoAppWidgetProvider = 0x7f0804a9;
        public static final int com_miui_player_com_miui_player_drawerActivityGroup_MainActivityGroup = 0x7f0804aa;
        public static final int com_miui_player_com_miui_player_ui_MusicBrowserActivity = 0x7f0804ab;
        public static final int com_miui_weather2_com_miui_weather2_ActivityWeatherMain = 0x7f0804ac;
        public static final int com_mobile_app_filemanager_com_mobile_app_filemanager_FileExplorerTabActivity = 0x7f0804ad;
        public static final int com_mobile_deskclock_com_mobile_deskclock_InitTab = 0x7f0804ae;
        public static final int com_mobisystems_fileman_sonychina_com_mobisystems_office_FileBrowser = 0x7f0804af;
        public static final int com_moblynx_cameraics_com_moblynx_cameraics_Camera = 0x7f0804b0;
        public static final int com_moblynx_cameraicsplus_com_moblynx_cameraics_Camera = 0x7f0804b1;
        public static final int com_moblynx_camerajbplus_com_android_camera_CameraLauncher = 0x7f0804b2;
        public static final int com_moblynx_camerajbplus_com_android_gallery3d_app_Gallery = 0x7f0804b3;
        public static final int com_moblynx_camerajbplus_com_moblynx_camerajb_CameraLauncher = 0x7f0804b4;
        public static final int com_moblynx_camerajbplus_com_moblynx_galleryjb_app_Gallery = 0x7f0804b5;
        public static final int com_moblynx_clockjbplus_com_android_deskclock_DeskClock = 0x7f0804b6;
        public static final int com_moblynx_galleryics_com_moblynx_galleryics_app_Gallery = 0x7f0804b7;
        /**
         * From here the values are out of line order. These three take 0x7f0804bb to 0x7f0804bd,
         * while the "donate" entries below them take the lower 0x7f0804b8 to 0x7f0804ba. Code must
         * not assume the next line holds the next value or that the values rise in line order.
         */
        public static final int com_modoohut_dialer_com_android_internal_app_ResolverActivity = 0x7f0804bb;
        public static final int com_modoohut_dialer_com_modoohut_dialer_ContactsTabActivity = 0x7f0804bc;
        public static final int com_modoohut_dialer_com_modoohut_dialer_DialActivity = 0x7f0804bd;
        /**
         * These names start with the same prefix as the three above, com_modoohut_dialer_, and
         * differ only in the "donate" part. Because every dot became an underscore, the split
         * between package and class cannot be recovered from the name alone. Comparing by prefix
         * would match both groups.
         */
        public static final int com_modoohut_dialer_donate_com_android_internal_app_ResolverActivity = 0x7f0804b8;
        public static final int com_modoohut_dialer_donate_com_modoohut_dialer_ContactsTabActivity = 0x7f0804b9;
        public static final int com_modoohut_dialer_donate_com_modoohut_dialer_DialActivity = 0x7f0804ba;
        /**
         * The values go back to one per line in order from here: 0x7f0804be follows 0x7f0804bd,
         * which the last line of the earlier modoohut_dialer group already uses.
         */
        public static final int com_moji_tcl_com_moji_tcl_CSplashScreen = 0x7f0804be;
        public static final int com_moscooliris_media_com_moscooliris_media_Gallery = 0x7f0804bf;
        public static final int com_moscooliris_media_com_moscooliris_media_PhotoAppWidgetProvider = 0x7f0804c0;
        public static final int com_moto_mobile_appstore_com_moto_mobile_appstore_activity_MainActivity = 0x7f0804c1;
        public static final int com_moto_mobile_appstore_com_moto_mobile_appstore_activity_StartActivity = 0x7f0804c2;
        public static final int com_motorola_CameraF_com_motorola_CameraF_Camera = 0x7f0804c3;
        public static final int com_motorola_Camera_com_motorola_Camera_Camera = 0x7f0804c4;
        public static final int com_motorola_FileManager_com_motorola_FileManager_FileManager = 0x7f0804c5;
        public static final int com_motorola_FileManager_com_motorola_FileManager_FileManagerActivity = 0x7f0804c6;
        public static final int com_motorola_MotGallery2_com_android_gallery3d_app_Gallery = 0x7f0804c7;
        public static final int com_motorola_MotGallery2_com_android_gallery3d_app_GalleryActivity = 0x7f0804c8;
        public static final int com_motorola_blur_alarmclock_com_motorola_blur_alarmclock_AlarmClock = 0x7f0804c9;
        public static final int com_motorola_blur_contacts_com_motorola_blur_contacts_ViewIdentitiesFacetActivity = 0x7f0804ca;
        public static final int com_motorola_blur_conversations_com_motorola_blur_conversations_ui_ConversationList = 0x7f0804cb;
        public static final int com_motorola_blur_email_com_motorola_blur_email_mailbox_ViewFolderActivity = 0x7f0804cc;
        public static final int com_motorola_blur_messaging_com_motorola_blur_messaging_MessagingActivity = 0x7f0804cd;
        public static final int com_motorola_blur_music_com_motorola_blur_music_DashboardActivity = 0x7f0804ce;
        public static final int com_motorola_blurgallery_com_motorola_cgallery_Dashboard = 0x7f0804cf;
        public static final int com_motorola_calendar_com_android_calendar_AllInOneActivity = 0x7f0804d0;
        public static final int com_motorola_camera_com_motorola_camera_Camera = 0x7f0804d1;
        public static final int com_motorola_dialer_com_motorola_dialer_DialtactsContactsEntryActivity = 0x7f0804d2;
        public static final int com_motorola_email_com_android_email_activity_Welcome = 0x7f0804d3;
        public static final int com_motorola_filemanager_com_motorola_filemanager_MainFileManagerActivity = 0x7f0804d4;
        public static final int com_motorola_filemanager_com_motorola_filemanager_activity_FileManagerActivity = 0x7f0804d5;
        public static final int com_motorola_fmplayer_com_motorola_fmplayer_FMPlayer = 0x7f0804d6;
        public static final int com_motorola_fmradio_com_motorola_fmradio_FMPlayer = 0x7f0804d7;
        public static final int com_motorola_fmradio_com_motorola_fmradio_FMRadioMain = 0x7f0804d8;
        public static final int com_motorola_gallery_com_motorola_gallery_LaunchActivity = 0x7f0804d9;
        public static final int com_motorola_gallery_com_motorola_gallery_TopScreen = 0x7f0804da;
        public static final int com_motorola_messaging_com_motorola_messaging_activity_ConversationListActivity = 0x7f0804db;
        public static final int com_motorola_motgallery_com_motorola_cgallery_Dashboard = 0x7f0804dc;
        public static final int com_motorola_motmusic_com_motorola_motmusic_DashboardActivity = 0x7f0804dd;
        public static final int com_motorola_motofmradio_com_motorola_motofmradio_FMPlayer = 0x7f0804de;
        public static final int com_motorola_soundrecorder_com_motorola_soundrecorder_SoundRecorder = 0x7f0804df;
        public static final int com_muzhiwan_installer_com_muzhiwan_gamehelper_classify_ShortcutActivity = 0x7f0804e0;
        public static final int com_mx_app_filemanager_com_mx_app_filemanager_FileManagerActivity = 0x7f0804e1;
        public static final int com_mx_browser_com_mx_browser_MxBrowserActivity = 0x7f0804e2;
        public static final int com_my_leo_audiorecorder_com_my_leo_audiorecorder_RecordMain = 0x7f0804e3;
        public static final int com_naduolai_flag_app_recommend_com_naduolai_flag_app_recommend_NDAppRecommendActivity = 0x7f0804e4;
        public static final int com_nanogrid_camera_com_nanogrid_camera_Camera = 0x7f0804e5;
        public static final int com_nature_sunjian_time_com_nature_sunjian_time_MainActivity = 0x7f0804e6;
        public static final int com_nd_android_smarthome_filemanager_com_nd_android_smarthome_filemanager_activity_FileManagerMainActivity = 0x7f0804e7;
        public static final int com_nd_contacts_com_nd_contacts_MainActivity = 0x7f0804e8;
        public static final int com_nd_desktopcontacts_com_nd_desktopcontacts_MainActivity = 0x7f0804e9;
        public static final int com_nd_desktopcontacts_com_nd_desktopcontacts_MainContactActivity = 0x7f0804ea;
        public static final int com_nd_desktopcontacts_com_nd_mms_activity_ConversationList = 0x7f0804eb;
        public static final int com_nd_sms_com_nd_sms_activity_MainActivity = 0x7f0804ec;
        public static final int com_nearme_gamecenter_com_nearme_gamecenter_ui_activity_SplashActivity = 0x7f0804ed;
        public static final int com_neastestudios_procapture_com_neastestudios_procapture_Camera = 0x7f0804ee;
        public static final int com_neaststudios_procapturev2b1_com_neaststudios_procapturev2b1_Camera = 0x7f0804ef;
        public static final int com_netease_mobimail_oneplus_com_netease_mobimail_activity_LaunchActivity = 0x7f0804f0;
        public static final int com_newbee_FileExplorer_com_newbee_FileExplorer_FileExplorer = 0x7f0804f1;
        public static final int com_nmi_com_nmi_FffActivity = 0x7f0804f2;
        public static final int com_noahedu_application_fileexplorer_com_noahedu_application_fileexplorer_FileExplorer = 0x7f0804f3;
        public static final int com_noahedu_application_soundrecorder_com_noahedu_application_soundrecorder_SoundRecorder = 0x7f0804f4;
        public static final int com_nokia_xpress_com_nokia_xpress_activities_BrowserActivity = 0x7f0804f5;
        public static final int com_notioni_android_app_dialer_com_notioni_android_app_dialer_DialtactsActivity = 0x7f0804f6;
        public static final int com_notioni_camera_com_notioni_camera_Camera = 0x7f0804f7;
        public static final int com_nubia_quicinc_fmradio_com_nubia_quicinc_fmradio_FMRadio = 0x7f0804f8;
        public static final int com_nubia_soundrecorder_com_nubia_soundrecorder_SoundRecorderBrowserActivity = 0x7f0804f9;
        public static final int com_nuclearpotato_soundrecorder_com_nuclearpotato_soundrecorder_SoundRecorderActivity = 0x7f0804fa;
        public static final int com_oem_fmradio_com_oem_fmradio_FMRadioMain = 0x7f0804fb;
        public static final int com_oneplus_calculator_com_oneplus_calculator_Calculator = 0x7f0804fc;
        public static final int com_oneplus_calendar_com_android_calendar_AllInOneActivity = 0x7f0804fd;
        public static final int com_oneplus_camera_com_oneplus_camera_OPCameraActivity = 0x7f0804fe;
        public static final int com_oneplus_deskclock_com_oneplus_deskclock_DeskClock = 0x7f0804ff;
        /**
         * This is the highest value in the table. A new constant placed after it in name order
         * would take 0x7f080501 only if no other entry already uses that value.
         */
        public static final int com_oneplus_filemanager_com_oneplus_filemanager_HomePageActivity = 0x7f080500;
    }
}
