package com.ralsadex.launcherpro.ids;

/**
 * The resource ids entry.
 */
public final class ResourceIds {

    /**
     * Holds one int constant per target component. The field order follows the names, not the
     * values, so the ids here are not one sorted run. These are static final int fields set from
     * literals, so they are compile-time constants that Java copies into every class that reads
     * them. After changing a value, recompile the classes that use it, or they keep the old
     * number. Every value is below 0x7fffffff, so each one fits in a positive int.
     */
    public static final class ActivityIds {
        public static final int com_android_contacts_com_android_contacts_activities_ContactsChildTabActivity = 0x7f0801da;
        public static final int com_android_contacts_com_android_contacts_activities_ContactsFrontDoor = 0x7f0801db;
        public static final int com_android_contacts_com_android_contacts_activities_ContactsLauncherActivity = 0x7f0801dc;
        public static final int com_android_contacts_com_android_contacts_activities_DialerActivity = 0x7f0801dd;
        public static final int com_android_contacts_com_android_contacts_activities_DialerPeopleActivity = 0x7f0801de;
        public static final int com_android_contacts_com_android_contacts_activities_DialpadActivity = 0x7f0801df;
        public static final int com_android_contacts_com_android_contacts_activities_DialtactsActivity = 0x7f0801e0;
        public static final int com_android_contacts_com_android_contacts_activities_DialtactsActivityToPeople = 0x7f0801e1;
        public static final int com_android_contacts_com_android_contacts_activities_LauncherContactsActivity = 0x7f0801e2;
        public static final int com_android_contacts_com_android_contacts_activities_LenovoStyleActivity = 0x7f0801e3;
        public static final int com_android_contacts_com_android_contacts_activities_MinActivity = 0x7f0801e4;
        public static final int com_android_contacts_com_android_contacts_activities_MyDialtactsActivity = 0x7f0801e5;
        public static final int com_android_contacts_com_android_contacts_activities_NonPhoneActivity = 0x7f0801e6;
        public static final int com_android_contacts_com_android_contacts_activities_PCUDialtactsActivity = 0x7f0801e7;
        public static final int com_android_contacts_com_android_contacts_activities_PeopleActivity = 0x7f0801e8;
        public static final int com_android_contacts_com_android_contacts_activities_PhoneFrontDoor = 0x7f0801e9;
        public static final int com_android_contacts_com_android_contacts_activities_TabContactsActivity = 0x7f0801ea;
        public static final int com_android_contacts_com_android_contacts_activities_TabDialerActivity = 0x7f0801eb;
        public static final int com_android_contacts_com_android_contacts_activities_TwelveKeyDialer = 0x7f0801ec;
        public static final int com_android_contacts_com_android_contacts_dialer_DialerPhoneActivity = 0x7f0801ed;
        public static final int com_android_contacts_com_android_contacts_gridwidget_ContactWidgetProvider = 0x7f0801ee;
        public static final int com_android_contacts_com_android_contacts_mms_ui_ConversationList = 0x7f0801ef;
        public static final int com_android_contacts_com_android_contacts_socialwidget_SocialWidgetProvider = 0x7f0801f0;
        /**
         * The name starts with the contacts package but ends with a class from the dialer package.
         * The constant is named exactly as its package and class segments read, even when the two
         * differ.
         */
        public static final int com_android_contacts_com_android_dialer_DialtactsActivity = 0x7f0801f1;
        public static final int com_android_contacts_com_android_mms_ui_ConversationList = 0x7f0801f2;
        public static final int com_android_contacts_com_android_mms_widget_MmsWidgetProvider = 0x7f0801f3;
        public static final int com_android_contacts_com_huawei_contacts_activity_ShowPhone = 0x7f0801f4;
        public static final int com_android_contacts_com_notioni_android_app_contacts_ContactsTabActivity = 0x7f0801f5;
        public static final int com_android_contacts_com_oneplus_contacts_activities_OPDialtactsActivity = 0x7f0801f6;
        public static final int com_android_contacts_com_oneplus_contacts_activities_OPPeopleActivity = 0x7f0801f7;
        public static final int com_android_contacts_com_oppo_contacts_OppoDialtactsActivity = 0x7f0801f8;
        public static final int com_android_contacts_com_sec_android_app_contacts_ContactsEntryActivity = 0x7f0801f9;
        public static final int com_android_contacts_com_sec_android_app_contacts_DialerEntryActivity = 0x7f0801fa;
        public static final int com_android_contacts_com_sec_android_app_contacts_PhoneBookSplitTopMenuActivity = 0x7f0801fb;
        public static final int com_android_contacts_com_sec_android_app_contacts_PhoneBookTopMenuActivity = 0x7f0801fc;
        public static final int com_android_contacts_com_sec_android_app_contacts_dialer_DialerActivity = 0x7f0801fd;
        /**
         * This value, 0x7f0801ae, is well below the 0x7f0801da to 0x7f0802ac run used by every
         * other field. The field sits here only because of its name. The set of ids is not
         * contiguous, so code that loops or range-checks from the first value to the last would
         * skip this one.
         */
        public static final int com_android_contacts_dialpad_com_android_contacts_dialpad_DialpadActivity = 0x7f0801ae;
        public static final int com_android_deskclock2_com_android_alarmclock_AnalogAppWidgetProvider = 0x7f0801fe;
        public static final int com_android_deskclock2_com_android_deskclock2_SamsungDeskClock = 0x7f0801ff;
        public static final int com_android_deskclock_com_agold_deskclocks_AgoldFragmentTabs = 0x7f080200;
        public static final int com_android_deskclock_com_android_alarmclock_AnalogAppWidgetProvider = 0x7f080201;
        /**
         * The "_2" suffix keeps this field name separate from the one above it. The two names
         * would otherwise be the same, and the two constants hold different values, 0x7f080201 and
         * 0x7f080202.
         */
        public static final int com_android_deskclock_com_android_alarmclock_AnalogAppWidgetProvider_2 = 0x7f080202;
        public static final int com_android_deskclock_com_android_alarmclock_ClassicAppWidgetProvider = 0x7f080203;
        public static final int com_android_deskclock_com_android_alarmclock_DigitalAppWidgetProvider = 0x7f080204;
        public static final int com_android_deskclock_com_android_alarmclock_DigitalClockWidget = 0x7f080205;
        public static final int com_android_deskclock_com_android_alarmclock_DigtalClockAppWidgetProvider = 0x7f080206;
        public static final int com_android_deskclock_com_android_alarmclock_FXAppWidgetProvider = 0x7f080207;
        public static final int com_android_deskclock_com_android_alarmclock_GnAnalogAppWidgetProvider = 0x7f080208;
        public static final int com_android_deskclock_com_android_alarmclock_ModernAppWidgetProvider = 0x7f080209;
        public static final int com_android_deskclock_com_android_alarmclock_OutdoorAppWidgetProvider = 0x7f08020a;
        public static final int com_android_deskclock_com_android_alarmclock_QuartzAppWidgetProvider = 0x7f08020b;
        public static final int com_android_deskclock_com_android_alarmclock_ShenduSimpleClockWidget = 0x7f08020c;
        public static final int com_android_deskclock_com_android_alarmclock_SpreadAnalogAppWidgetProvider2 = 0x7f08020d;
        public static final int com_android_deskclock_com_android_alarmclock_UniqueAppWidgetProvider = 0x7f08020e;
        public static final int com_android_deskclock_com_android_alarmclock_WorldAnalogClockWidget = 0x7f08020f;
        public static final int com_android_deskclock_com_android_alarmclock_WorldClockAppWidgetProvider = 0x7f080210;
        public static final int com_android_deskclock_com_android_clock_Clock = 0x7f080211;
        public static final int com_android_deskclock_com_android_deskclock_AlarmActivity = 0x7f080212;
        public static final int com_android_deskclock_com_android_deskclock_AlarmClock = 0x7f080213;
        public static final int com_android_deskclock_com_android_deskclock_AlarmsMainActivity = 0x7f080214;
        public static final int com_android_deskclock_com_android_deskclock_AnalogAppWidgetProvider = 0x7f080215;
        public static final int com_android_deskclock_com_android_deskclock_ClockActivity = 0x7f080216;
        public static final int com_android_deskclock_com_android_deskclock_ClockPackage = 0x7f080217;
        public static final int com_android_deskclock_com_android_deskclock_ClockProjActivity = 0x7f080218;
        public static final int com_android_deskclock_com_android_deskclock_ClockTabActivity = 0x7f080219;
        public static final int com_android_deskclock_com_android_deskclock_ClockTabBar = 0x7f08021a;
        public static final int com_android_deskclock_com_android_deskclock_ClockTabMenu = 0x7f08021b;
        public static final int com_android_deskclock_com_android_deskclock_ConversationStarterActivity = 0x7f08021c;
        public static final int com_android_deskclock_com_android_deskclock_DesayClockActivity = 0x7f08021d;
        public static final int com_android_deskclock_com_android_deskclock_DeskClock = 0x7f08021e;
        public static final int com_android_deskclock_com_android_deskclock_DeskClockActivity = 0x7f08021f;
        public static final int com_android_deskclock_com_android_deskclock_DeskClockGroupActivity = 0x7f080220;
        public static final int com_android_deskclock_com_android_deskclock_DeskClockMain = 0x7f080221;
        public static final int com_android_deskclock_com_android_deskclock_DeskClockMainActivity = 0x7f080222;
        public static final int com_android_deskclock_com_android_deskclock_DeskClockTabActivity = 0x7f080223;
        public static final int com_android_deskclock_com_android_deskclock_InitTab = 0x7f080224;
        public static final int com_android_deskclock_com_android_deskclock_IphoneDeskClock = 0x7f080225;
        public static final int com_android_deskclock_com_android_deskclock_MagicAnalogClockWidgetProvider = 0x7f080226;
        public static final int com_android_deskclock_com_android_deskclock_Main = 0x7f080227;
        public static final int com_android_deskclock_com_android_deskclock_MainActivity = 0x7f080228;
        public static final int com_android_deskclock_com_android_deskclock_MultiClockTab = 0x7f080229;
        public static final int com_android_deskclock_com_android_deskclock_MyTimerTableActivity = 0x7f08022a;
        public static final int com_android_deskclock_com_android_deskclock_TabDetails = 0x7f08022b;
        public static final int com_android_deskclock_com_android_deskclock_activity_DeskClockGroupActivity = 0x7f08022c;
        public static final int com_android_deskclock_com_android_deskclock_alarmclock_AnalogAppWidgetProvider = 0x7f08022d;
        public static final int com_android_deskclock_com_android_deskclock_newtime_NewTimeActivity = 0x7f08022e;
        public static final int com_android_deskclock_com_android_deskclock_shlyclock_SHLYClockTabActivity = 0x7f08022f;
        public static final int com_android_deskclock_com_android_deskclock_tab_MainActivity = 0x7f080230;
        public static final int com_android_deskclock_com_android_ghong_GhongDeskClockActivity = 0x7f080231;
        public static final int com_android_deskclock_com_android_main_TabsActivity = 0x7f080232;
        public static final int com_android_deskclock_com_android_worldclock_TYClock = 0x7f080233;
        public static final int com_android_deskclock_com_gfsmart_clock_Clock = 0x7f080234;
        public static final int com_android_deskclock_com_hisense_timetools_TimeToolsMainActivity = 0x7f080235;
        public static final int com_android_deskclock_com_jrdcom_timetool_TimeToolActivity = 0x7f080236;
        public static final int com_android_dialer_com_android_dialer_DialtactsActivity = 0x7f080237;
        public static final int com_android_dialer_com_android_dialer_TwelveKeyDialer = 0x7f080238;
        public static final int com_android_edlAlarm_com_android_edlAlarm_EdlClockPackageActivity = 0x7f080239;
        public static final int com_android_email_com_android_email_activity_EmailActivity = 0x7f08023a;
        public static final int com_android_email_com_android_email_activity_Welcome = 0x7f08023b;
        public static final int com_android_filebrowser_com_android_filebrowser_FileManagerActivity = 0x7f08023c;
        public static final int com_android_filebrowser_com_android_filebrowser_MyFile = 0x7f08023d;
        public static final int com_android_fileexplorer_com_android_fileexplorer_FileExplorerTabActivity = 0x7f08023e;
        public static final int com_android_fileexplorer_com_android_fileexplorer_activity_FileExplorerTabActivity = 0x7f08023f;
        public static final int com_android_filelist_com_android_filelist_FileList = 0x7f080240;
        public static final int com_android_filemanager_com_android_filemanager_FileManager = 0x7f080241;
        public static final int com_android_filemanager_com_android_filemanager_FileManagerActivity = 0x7f080242;
        public static final int com_android_fm_com_android_fm_FM = 0x7f080243;
        public static final int com_android_fm_com_android_fm_FMRadioMain = 0x7f080244;
        public static final int com_android_fm_com_android_fm_radio_FMRadio = 0x7f080245;
        public static final int com_android_fmradio_com_android_fmradio_FmMainActivity = 0x7f080246;
        /**
         * This name ends after the package segments and has no class segment after them. It is
         * kept exactly as written, like its neighbour 0x7f080248, which does have a class segment.
         */
        public static final int com_android_gallery3d_com_android_camera = 0x7f080247;
        public static final int com_android_gallery3d_com_android_camera_Camera = 0x7f080248;
        public static final int com_android_gallery3d_com_android_camera_CameraActivity = 0x7f080249;
        public static final int com_android_gallery3d_com_android_camera_CameraLauncher = 0x7f08024a;
        public static final int com_android_gallery3d_com_android_camera_KbStyle2Camera = 0x7f08024b;
        public static final int com_android_gallery3d_com_android_gallery3d_app_CameraActivity = 0x7f08024c;
        public static final int com_android_gallery3d_com_android_gallery3d_app_Gallery = 0x7f08024d;
        public static final int com_android_gallery3d_com_android_gallery3d_app_GalleryActivity = 0x7f08024e;
        public static final int com_android_gallery3d_com_android_gallery3d_app_IskinGallery = 0x7f08024f;
        public static final int com_android_gallery3d_com_android_gallery3d_app_LewaGalleryActivity = 0x7f080250;
        public static final int com_android_gallery3d_com_android_gallery3d_g4_ZZZG4HealthWidgetProvider = 0x7f080251;
        public static final int com_android_gallery3d_com_android_gallery3d_gadget_NewGalleryWidgetProvider = 0x7f080252;
        public static final int com_android_gallery3d_com_android_gallery3d_gadget_PhotoAppWidgetProvider = 0x7f080253;
        public static final int com_android_gallery3d_com_android_gallery3d_gadget_PhotoFrameWidgetProvider = 0x7f080254;
        public static final int com_android_gallery3d_com_android_gallery3d_main_MyGalleryActivity = 0x7f080255;
        public static final int com_android_gallery3d_com_android_gallery3d_vivo_GalleryTabActivity = 0x7f080256;
        public static final int com_android_gallery3d_com_android_hwcamera = 0x7f080257;
        public static final int com_android_gallery3d_com_android_improve_slideshow_SlideShowWidgetProvider = 0x7f080258;
        public static final int com_android_gallery3d_com_huawei_gallery_app_GalleryActivity = 0x7f080259;
        public static final int com_android_gallery3d_com_huawei_gallery_app_GalleryMain = 0x7f08025a;
        public static final int com_android_gallery_com_android_camera_AlbumListActivity = 0x7f08025b;
        public static final int com_android_gallery_com_android_camera_ConversationStarterActivity = 0x7f08025c;
        public static final int com_android_gallery_com_android_camera_GalleryPicker = 0x7f08025d;
        public static final int com_android_gallery_com_android_camera_PhotoAppWidgetProvider = 0x7f08025e;
        public static final int com_android_gallery_com_android_gallery_ui_MainActivity = 0x7f08025f;
        public static final int com_android_gallery_com_cooliris_media_Gallery = 0x7f080260;
        public static final int com_android_guc_worldclock_com_example_jishiqi_Index = 0x7f080261;
        public static final int com_android_htccontacts_com_android_htccontacts_BrowseLayerCarouselActivity = 0x7f080262;
        public static final int com_android_htccontacts_com_android_htccontacts_ContactsTabActivity = 0x7f080263;
        public static final int com_android_htccontacts_com_android_htccontacts_DialerTabActivity = 0x7f080264;
        public static final int com_android_htccontacts_com_android_htccontacts_MultipleActivitiesMain = 0x7f080265;
        public static final int com_android_htcdialer_com_android_htcdialer_Dialer = 0x7f080266;
        public static final int com_android_htcdialer_com_android_htcdialer_DialerActivity = 0x7f080267;
        public static final int com_android_huamobile_filemanager_com_android_huamobile_filemanager_FileManagerActivity = 0x7f080268;
        public static final int com_android_hwcamera_com_android_hwcamera_Camera = 0x7f080269;
        public static final int com_android_inccamera_com_android_inccamera_Camera = 0x7f08026a;
        public static final int com_android_internal_app_com_android_internal_app_TestActivity = 0x7f08026b;
        public static final int com_android_internet_com_android_internet_Internet = 0x7f08026c;
        public static final int com_android_iwap_com_android_iwap_IWAPRedirectActivity = 0x7f08026d;
        public static final int com_android_jcontacts_com_android_jcontacts_activities_DialtactsActivity = 0x7f08026e;
        public static final int com_android_jcontacts_com_android_jcontacts_activities_PeopleActivity = 0x7f08026f;
        public static final int com_android_kptsxsoundrecorder_com_android_kptsxsoundrecorder_SoundRecorder = 0x7f080270;
        public static final int com_android_lc_dialpad_com_android_lc_dialpad_DialpadStarter = 0x7f080271;
        public static final int com_android_lgecamera_com_android_lgecamera_ArcCamera = 0x7f080272;
        public static final int com_android_lgecamera_com_android_lgecamera_CameraLoading = 0x7f080273;
        public static final int com_android_ligux_com_android_ligux_MainActivity = 0x7f080274;
        public static final int com_android_mediacenter_com_android_mediacenter_ListBrowserActivity = 0x7f080275;
        public static final int com_android_mediacenter_com_android_mediacenter_PageActivity = 0x7f080276;
        public static final int com_android_mideskclock_com_android_mideskclock_DeskClockTabActivity = 0x7f080277;
        public static final int com_android_mifileexplorerClone_com_android_mifileexplorerClone_FileExplorerFragment = 0x7f080278;
        public static final int com_android_mifileexplorer_com_android_mifileexplorer_FileExplorerFragment = 0x7f080279;
        public static final int com_android_mifileexplorer_com_android_mifileexplorer_FileExplorerTabActivity = 0x7f08027a;
        public static final int com_android_mifileexplorer_com_android_mifileexplorer_activities_BrowseActivity = 0x7f08027b;
        public static final int com_android_misoundrecorder_com_android_misoundrecorder_SoundRecorder = 0x7f08027c;
        public static final int com_android_mms_com_ahong_base_AhongMmsMain = 0x7f08027d;
        public static final int com_android_mms_com_android_mms_MainUISelection = 0x7f08027e;
        public static final int com_android_mms_com_android_mms_MultipleActivitiesMain = 0x7f08027f;
        public static final int com_android_mms_com_android_mms_NonMmsActivity = 0x7f080280;
        public static final int com_android_mms_com_android_mms_ui2_ConversationList = 0x7f08029e;
        public static final int com_android_mms_com_android_mms_ui_AMmsMain = 0x7f080281;
        public static final int com_android_mms_com_android_mms_ui_BootActivity = 0x7f080282;
        public static final int com_android_mms_com_android_mms_ui_ConversationAndMesasgeBox = 0x7f080283;
        public static final int com_android_mms_com_android_mms_ui_ConversationComposer = 0x7f080284;
        public static final int com_android_mms_com_android_mms_ui_ConversationList = 0x7f080285;
        public static final int com_android_mms_com_android_mms_ui_ConversationStarterActivity = 0x7f080286;
        public static final int com_android_mms_com_android_mms_ui_Conversationlistpage = 0x7f080287;
        public static final int com_android_mms_com_android_mms_ui_EntryActivity = 0x7f080288;
        public static final int com_android_mms_com_android_mms_ui_FolderListActivity = 0x7f080289;
        public static final int com_android_mms_com_android_mms_ui_FunctionSwitchActivity = 0x7f08028a;
        public static final int com_android_mms_com_android_mms_ui_LaunchActivity = 0x7f08028b;
        public static final int com_android_mms_com_android_mms_ui_MainActivity = 0x7f08028c;
        public static final int com_android_mms_com_android_mms_ui_MainLayerTabSwitchActivity = 0x7f08028d;
        public static final int com_android_mms_com_android_mms_ui_MessageEntry = 0x7f08028e;
        public static final int com_android_mms_com_android_mms_ui_MessageLaunchActivity = 0x7f08028f;
        public static final int com_android_mms_com_android_mms_ui_MessageTabActivity = 0x7f080290;
        public static final int com_android_mms_com_android_mms_ui_MmsActivity = 0x7f080291;
        public static final int com_android_mms_com_android_mms_ui_MmsTabActivity = 0x7f080292;
        public static final int com_android_mms_com_android_mms_ui_ModeActivity = 0x7f080293;
        public static final int com_android_mms_com_android_mms_ui_ModeChooser = 0x7f080294;
        public static final int com_android_mms_com_android_mms_ui_TabMain = 0x7f080295;
        public static final int com_android_mms_com_android_mms_ui_UiController = 0x7f080296;
        public static final int com_android_mms_com_android_mms_ui_ViewChoiceActivity = 0x7f080297;
        public static final int com_android_mms_com_android_mms_ui_ViewControllerActivity = 0x7f080298;
        public static final int com_android_mms_com_android_mms_ui_Welcome = 0x7f080299;
        public static final int com_android_mms_com_android_mms_ui_WelcomeActivity = 0x7f08029a;
        public static final int com_android_mms_com_android_mms_ui_cellon_CellonMainTraditional = 0x7f08029b;
        public static final int com_android_mms_com_android_mms_ui_phone_MessageTabActivity = 0x7f08029c;
        public static final int com_android_mms_com_android_mms_ui_traditional_MessageLaunchActivity = 0x7f08029d;
        public static final int com_android_mms_com_android_mms_widget_MmsWidgetProvider = 0x7f08029f;
        public static final int com_android_mms_com_gionee_mms_ui_MmsSmsTabActivity = 0x7f0802a0;
        public static final int com_android_mms_com_lenovo_leos_FolderFragment_FolderBrowserActivity = 0x7f0802a1;
        public static final int com_android_mms_com_yulong_android_mms_ui_MmsMainListFormActivity = 0x7f0802a2;
        public static final int com_android_mmscg94_com_android_mmscg94_ui_ConversationList = 0x7f0802a3;
        public static final int com_android_mmscg94_com_android_mmscg94_ui_UiController = 0x7f0802a4;
        public static final int com_android_music_com_android_auroramusic_ui_AuroraMediaPlayHome = 0x7f0802a5;
        public static final int com_android_music_com_android_music_MusicBrowserActivity = 0x7f0802a6;
        public static final int com_android_music_com_android_music_MusicBrowserTabActivity = 0x7f0802a7;
        public static final int com_android_music_com_android_music_MusicMainActivity = 0x7f0802a8;
        public static final int com_android_music_com_android_music_MusicScanResultActivity = 0x7f0802a9;
        public static final int com_android_music_com_android_music_fragment_ListBrowserActivity = 0x7f0802aa;
        public static final int com_android_music_com_android_music_list_activity_MpMainTabActivity = 0x7f0802ab;
        public static final int com_android_music_com_android_music_ui_MusicBrowserActivity = 0x7f0802ac;
    }
}
