package com.ralsadex.launcherpro.ids;

/**
 * Holds only static int constants grouped by resource kind. Nothing here computes or checks a
 * value, so each number is relied on exactly as written. A wrong or outdated number still compiles
 * and can only show up at run time.
 */
public final class ResourceIds {
    public
    static final class Styleable {
        // Indices into the RecyclerView attribute array below
        public static final int RecyclerView_android_orientation = 0;
        
        public static final int RecyclerView_layoutManager = 1;
        
        public static final int RecyclerView_spanCount = 2;
        
        public static final int RecyclerView_reverseLayout = 3;
        
        /**
         * Index 4 is the last valid position because the array holds exactly five ids. Any new
         * index needs a matching slot in the array, otherwise it points past the end.
         */
        public static final int RecyclerView_stackFromEnd = 4;

        // The first entry is the framework attribute android:orientation
        public static final int[] RecyclerView = {
                16842948, 2130772037, 2130772038, 2130772039,
                2130772040
        };


        /**
         * These indices are not declared in numeric order. Each one is the position of its
         * attribute in the CircularProgressButton array, so textIdle is 1 and textError is 2 even
         * though textError is declared first. Reordering the declarations changes nothing.
         * Changing a number, or the order of the array, makes a read return a different attribute
         * with no error.
         */
        public static final int CircularProgressButton_textComplete = 0;
        public static final int CircularProgressButton_textError = 2;
        public static final int CircularProgressButton_textIdle = 1;
        public static final int CircularProgressButton_colorComplete = 6;
        public static final int CircularProgressButton_colorError = 7;
        public static final int CircularProgressButton_colorIdle = 8;
        public static final int CircularProgressButton_colorIndicator = 4;
        public static final int CircularProgressButton_colorIndicatorBackground = 5;
        public static final int CircularProgressButton_colorProgress = 3;
        public static final int CircularProgressButton_iconComplete = 10;
        public static final int CircularProgressButton_iconError = 9;
        public static final int CircularProgressButton_cornerRadius = 11;
        /**
         * There are twelve ids at positions 0 to 11, one for each index above, and they rise by
         * one per slot. So colorIdle at index 8 reads 2130772013 (2130772005 + 8), and
         * cornerRadius at 11 reads the last entry, 2130772016. A new attribute needs its id
         * inserted in ascending place, and every index after that slot must move up by one.
         */
        public static final int[] CircularProgressButton = {
                2130772005, 2130772006, 2130772007, 2130772008,
                2130772009, 2130772010, 2130772011,
                2130772012, 2130772013, 2130772014, 2130772015,
                2130772016
        };

        /**
         * These indices run from 0 to 28 in declaration order with no gaps. Each must equal the
         * position of its id in the stl_SmartTabLayout array, so the two lists change together.
         * Inserting an attribute in the middle means renumbering every index after it.
         */
        public static final int stl_SmartTabLayout_stl_indicatorAlwaysInCenter = 0;
        public static final int stl_SmartTabLayout_stl_indicatorWithoutPadding = 1;
        public static final int stl_SmartTabLayout_stl_indicatorInFront = 2;
        public static final int stl_SmartTabLayout_stl_indicatorInterpolation = 3;
        public static final int stl_SmartTabLayout_stl_indicatorGravity = 4;
        public static final int stl_SmartTabLayout_stl_indicatorColor = 5;
        public static final int stl_SmartTabLayout_stl_indicatorColors = 6;
        public static final int stl_SmartTabLayout_stl_indicatorThickness = 7;
        public static final int stl_SmartTabLayout_stl_indicatorWidth = 8;
        public static final int stl_SmartTabLayout_stl_indicatorCornerRadius = 9;
        public static final int stl_SmartTabLayout_stl_overlineColor = 10;
        public static final int stl_SmartTabLayout_stl_overlineThickness = 11;
        public static final int stl_SmartTabLayout_stl_underlineColor = 12;
        public static final int stl_SmartTabLayout_stl_underlineThickness = 13;
        public static final int stl_SmartTabLayout_stl_dividerColor = 14;
        public static final int stl_SmartTabLayout_stl_dividerColors = 15;
        public static final int stl_SmartTabLayout_stl_dividerThickness = 16;
        public static final int stl_SmartTabLayout_stl_defaultTabBackground = 17;
        public static final int stl_SmartTabLayout_stl_defaultTabTextAllCaps = 18;
        public static final int stl_SmartTabLayout_stl_defaultTabTextColor = 19;
        public static final int stl_SmartTabLayout_stl_defaultTabTextSize = 20;
        public static final int stl_SmartTabLayout_stl_defaultTabTextHorizontalPadding = 21;
        public static final int stl_SmartTabLayout_stl_defaultTabTextMinWidth = 22;
        public static final int stl_SmartTabLayout_stl_customTabTextLayoutId = 23;
        public static final int stl_SmartTabLayout_stl_customTabTextViewId = 24;
        public static final int stl_SmartTabLayout_stl_distributeEvenly = 25;
        public static final int stl_SmartTabLayout_stl_clickable = 26;
        public static final int stl_SmartTabLayout_stl_titleOffset = 27;
        public static final int stl_SmartTabLayout_stl_drawDecorationAfterTab = 28;
        /**
         * There are 29 ids, 2130772223 through 2130772251, ascending by one with one per index
         * above. So indicatorColor (index 5) reads 2130772228, and drawDecorationAfterTab (index
         * 28) reads the final entry, 2130772251. The ascending order must be kept for the same
         * reason as the RecyclerView array.
         */
        public static final int[] stl_SmartTabLayout = {
                2130772223, 2130772224,
                2130772225, 2130772226,
                2130772227, 2130772228, 2130772229,
                2130772230, 2130772231,
                2130772232, 2130772233,
                2130772234, 2130772235, 2130772236,
                2130772237, 2130772238, 2130772239,
                2130772240, 2130772241,
                2130772242, 2130772243,
                2130772244, 2130772245,
                2130772246, 2130772247,
                2130772248, 2130772249, 2130772250,
                2130772251
        };
    }
    
    
    /**
     * These are plain literals rather than references. A value that no longer matches its resource
     * still compiles and picks up whatever resource has that number.
     */
    public static final class Style {

        public static final int button_submit_style = 2131362121;

        public static final int custom_dialog = 2131362128;

        public static final int loading_dialog = 2131362133;

        public static final int pre_image_dialog = 2131362134;

        public static final int toast_dialog = 2131362147;

        public static final int toast_dialog_shadow = 2131362148;

        /**
         * The three TW_SDK_Theme ids are consecutive (2131361837, 2131361838, 2131361839), while
         * the remaining styles sit higher in the range. Nothing in this class depends on that
         * adjacency.
         */
        public static final int TW_SDK_Theme_BaseStyle = 2131361837;

        public static final int TW_SDK_Theme_BaseStyleNoLight = 2131361838;

        public static final int TW_SDK_Theme_StatusWhiteStyle = 2131361839;

        public static final int Animation_Toast = 2131361922;
    }

    /**
     * No two constants in this class share a value. The declaration order is not numeric; for
     * example, 2131231030 is declared before 2131231029. No value here depends on its position, so
     * entries can be added or moved freely, provided a new value does not repeat an existing one.
     */
    public static final class ActivityIds {

        public static final int android_radio_android_radio_PreRadioActivity = 2131231030;

        /**
         * This value is one below the preceding entry's 2131231030, which shows again that
         * declaration order carries no meaning in this class.
         */
        public static final int android_dopod_FileManager_android_dopod_FileManager_dopodFileManager = 2131231029;

        public static final int ccom_htc_calculator_com_htc_calculator_Calculator = 2131231035;

        /**
         * app_name is listed among these entries, but its value, 2131230834, lies below the
         * 2131231028 to 2131231193 range that every other constant in this class uses.
         */
        public static final int app_name = 2131230834;

        public static final int bu_yao_bao_du_ok_bu_yao_bao_du_ok_OhSoundRecorder = 2131231034;

        public static final int ch_bitspin_timely_ch_bitspin_timely_activity_MainActivity_ = 2131231036;

        public static final int changhong_rsstore_changhong_rsstore_MainActivity = 2131231037;

        public static final int borqs_soundrecorder_borqs_soundrecorder_SoundRecorder = 2131231033;

        public static final int cn_com_rising_appcenter_cn_com_rising_appcenter_InitActivity = 2131231039;

        public static final int RadioPad_all_RadioPad_all_Welcome = 2131231028;

        public static final int com_acer_android_acersoundrecorder_com_acer_android_acersoundrecorder_AcerSoundRecorder = 2131231051;

        public static final int com_acer_c5photo_com_acer_c5photo_activity_PhotoBrowserFragActivity = 2131231052;

        public static final int cn_com_nd_s_skin_radio_cn_com_nd_skin_SingleApkActivity = 2131231038;

        public static final int borqs_mms_borqs_mms_ui_ViewControllerActivity = 2131231032;

        public static final int borqs_mms_borqs_mms_ui_ConversationList = 2131231031;

        public static final int cn_goapk_market_cn_goapk_market_GoApkLoginAndRegister = 2131231042;

        public static final int cn_opda_a_phonoalbumshoushou_cn_com_opda_android_filemanageractivity_filemanager_FileManagerActivity = 2131231045;

        public static final int com_aliyun_SecurityCenter_com_aliyun_SecurityCenter_ui_SecurityCenterActivity = 2131231059;

        public static final int com_aliyun_browser_com_aliyun_browser_android_BrowserActivity = 2131231060;

        public static final int cn_com_xy_duoqu_cn_com_xy_duoqu_ui_MainActivity = 2131231040;

        public static final int cn_liangds_soundrecorder_cn_liangds_soundrecorder_SoundRecorder = 2131231043;

        public static final int cn_mobgo_filego_cn_mobgo_filego_FileGo = 2131231044;

        public static final int cn_opda_a_phonoalbumshoushou_com_dianxinos_optimizer_module_appmgr_appclassify_AppClassifyLauncherActivity = 2131231046;

        public static final int cn_duo123_browser_cn_duo123_browser_activity_BrowserActivity = 2131231041;

        public static final int cn_xiejunjie_contact_cn_xiejunjie_contact_activity_MyContactsActivity = 2131231048;

        public static final int cn_tcl_usercare_com_ralsadex_usercare_ui_activity_main_MainActivity = 2131231047;

        public static final int cn_zte_recorder_cn_zte_recorder_SoundRecorder = 2131231050;

        public static final int cn_zte_music_cn_zte_music_activity_MusicBrowserActivity = 2131231049;

        public static final int com_aliyun_mobile_email_com_aliyun_mobile_email_activity_Welcome = 2131231064;

        public static final int com_amazon_photos_com_amazon_gallery_tate_app_activity_CameraActivity = 2131231068;

        public static final int com_adammiuinexus_media_com_adammiuinexus_media_Gallery = 2131231053;

        public static final int com_alcatel_music5_china_com_alcatel_music5_activities_Music5WelcomeActivity = 2131231057;

        public static final int com_aedesign_deskclock_com_aedesign_deskclock_DeskClockGroupActivity = 2131231054;

        public static final int com_aedesign_deskclock_com_aedesign_deskclock_alarmclock_AnalogAppWidgetProvider = 2131231055;

        public static final int com_alensw_PicFolder_com_alensw_PicFolder_GalleryActivity = 2131231058;

        public static final int com_alcatel_music5_china_com_alcatel_music5_activities_BaseMusicPlayerActivity = 2131231056;

        public static final int com_aliyun_image_com_aliyun_gallery_GalleryShortCutActivity = 2131231061;

        public static final int com_aliyun_image_com_aliyun_image_app_Gallery = 2131231062;

        public static final int com_aliyun_mobile_browser_com_aliyun_mobile_browser_ui_screen_ABrwWebPageScreen = 2131231063;

        public static final int com_amazon_photos_com_amazon_gallery_tate_app_activity_TateCollectionListActivity = 2131231069;

        public static final int com_aliyun_soundrecorder_com_aliyun_soundrecorder_AliSoundRecorder = 2131231065;

        public static final int com_aliyunos_filemanager_com_aliyunos_filemanager_FileManagerAppFrame = 2131231066;

        public static final int com_android_FMUI_com_android_FMUI_FMUIActivity = 2131231075;

        public static final int com_android_DeskClock_com_android_DeskClock_ClockActivity = 2131231073;

        public static final int com_amazon_camera_com_amazon_camera_AmazonCameraActivity = 2131231067;

        public static final int com_amazon_photos_com_amazon_gallery_thor_app_activity_ThorLauncherActivity = 2131231070;

        public static final int com_android_BBKClock_com_android_BBKClock_Timer = 2131231072;

        public static final int com_andrew_apollo_com_andrew_apollo_activities_MusicLibrary = 2131231071;

        public static final int com_android_FileManager_Activity_com_android_FileManager_Activity_FileManager = 2131231076;

        public static final int com_android_SDFileBrowser_com_android_SDFileBrowser_SDFileBrowser = 2131231078;

        public static final int com_android_apk_com_android_apk_ShowApps = 2131231085;

        public static final int com_android_alarmclock_com_meizu_flyme_alarmclock_DeskClock = 2131231084;

        public static final int com_android_alarmclock_com_meizu_flyme_alarmclock_AlarmClock = 2131231083;

        public static final int com_android_alarmclock_com_android_alarmclock_MainTabActivity = 2131231082;

        public static final int com_android_Fm_com_android_Fm_Fm = 2131231077;

        public static final int com_android_alarmclock_com_android_alarmclock_Clock = 2131231080;

        public static final int com_android_alarmclock_com_android_alarmclock_ClockActivity = 2131231081;

        public static final int com_android_alarmclock_com_android_alarmclock_AlarmClock = 2131231079;

        public static final int com_android_bbkcalculator_com_android_bbkcalculator_Calculator = 2131231087;

        public static final int com_android_asuscamera_com_android_asuscamera_Camera = 2131231086;

        public static final int com_android_bbksoundrecorder_com_android_bbksoundrecorder_SoundRecorder = 2131231091;

        public static final int com_android_bbkmms_com_android_bbkmms_ui_ConversationList = 2131231088;

        public static final int com_android_browser_com_android_browser_BrowserHomeActivity = 2131231096;

        public static final int com_android_browser_com_yulong_android_browser_BrowserStartPage = 2131231105;

        public static final int com_android_bbkmusic_com_android_bbkmusic_MusicBrowserActivity = 2131231089;

        public static final int com_android_browser_com_android_browser_ComboViewActivity = 2131231099;

        public static final int com_android_bbkmusic_com_android_bbkmusic_WidgetToTrackActivity = 2131231090;

        public static final int com_android_browser_com_android_browser_BrowserActivity = 2131231093;

        public static final int com_android_browser_com_android_browser_BrowserActivity2 = 2131231094;

        public static final int com_android_browser_com_android_browser_BookmarkAppWidgetProvider = 2131231092;

        public static final int com_android_Dialer_com_android_Dialer_Dialer = 2131231074;

        public static final int com_android_browser_com_android_browser_BrowserLauncher = 2131231097;

        public static final int com_android_browser_com_android_browser_GNBrowserActivity = 2131231100;

        public static final int com_android_browser_com_android_browser_LoginBrowserActivity = 2131231101;

        public static final int com_android_browser_com_android_browser_widget_BookmarkThumbnailWidgetProvider = 2131231102;

        public static final int com_android_browser_com_android_browser_BrowserEnterPage = 2131231095;

        public static final int com_android_browserentry_com_android_browserentry_BrowserEntryActivity = 2131231106;

        public static final int com_android_calendar_com_android_calendar_CalendarTabActivity = 2131231109;

        public static final int com_android_camera1_com_android_camera_Camera = 2131231117;

        public static final int com_android_calendar_com_android_calendar_activity_CalendarActivity = 2131231113;

        public static final int com_android_browser_com_android_browser_CombinedBookmarkHistoryActivity = 2131231098;

        public static final int com_android_chrome_com_google_android_apps_chrome_Main = 2131231146;

        public static final int com_android_calendar_com_android_calendar_homepage_AllInOneActivity = 2131231114;

        public static final int com_android_camera_com_android_camera_PrepareCamera = 2131231137;

        public static final int com_android_camera_com_android_camera_ArcCamera = 2131231119;

        public static final int com_android_calendar_com_android_calendar_MonthActivity = 2131231112;

        public static final int com_android_camera_com_android_camera_FirstCamera = 2131231130;

        public static final int com_android_camera_com_android_camera_Cartoon = 2131231128;

        public static final int com_android_browser_com_opera_android_OupengStartActivity = 2131231103;

        public static final int com_android_camera_com_android_camera_CameraEntry = 2131231123;

        public static final int com_android_camera_com_android_camera_IfHdmi = 2131231132;

        public static final int com_android_camera_com_android_camera_LaunchCamera = 2131231133;

        public static final int com_android_camera_com_android_camera_CameraLoading = 2131231125;

        public static final int com_android_camera_com_android_camera_Camera = 2131231120;

        public static final int com_android_calendar_com_meizu_flyme_calendar_AllInOneActivity = 2131231115;

        public static final int com_android_camera_jh_com_android_camera_jh_Camera = 2131231116;

        public static final int com_android_camera_com_android_camera_CameraPreView = 2131231127;

        public static final int com_android_calendar_com_android_calendar_JumpActivity = 2131231110;

        public static final int com_android_camera_com_android_camera_cameraLoadActivity = 2131231140;

        public static final int com_android_camerastub_com_android_camerastub_CameraStub = 2131231143;

        public static final int com_android_calendar_com_android_calendar_LaunchActivity = 2131231111;

        public static final int com_android_browser_com_tencent_mtt_SplashActivity = 2131231104;

        public static final int com_android_camera2_com_android_camera_CameraLauncher = 2131231118;

        public static final int com_android_camera_com_android_camera_CameraPre = 2131231126;

        public static final int com_android_calculator2_com_android_calculator2_Calculator = 2131231107;

        public static final int com_android_camera_com_android_camera_GalleryPicker = 2131231131;

        public static final int com_android_camera_com_marginz_camera_CameraLauncher = 2131231142;

        public static final int com_android_camera_com_android_camera_CameraActivityWraper = 2131231122;

        public static final int com_android_camera_com_android_camera_Luncher = 2131231136;

        public static final int com_android_calendar_com_android_calendar_AllInOneActivity = 2131231108;

        public static final int com_android_camera_com_android_camera_CameraLauncher = 2131231124;

        public static final int com_android_camera_com_android_camera_LoadActivity = 2131231134;

        public static final int com_android_camera_com_android_camera_LoadingCamera = 2131231135;

        public static final int com_android_camera_com_android_hwcamera = 2131231141;

        public static final int com_android_cameraswitch_com_android_cameraswitch_LaunchCamera = 2131231145;

        public static final int com_android_clock_com_android_clock_Clock = 2131231147;

        public static final int com_android_contacts1_com_android_contacts1_dialer_FourTabhost = 2131231151;

        public static final int com_android_camera_com_android_camera_CameraActivity = 2131231121;

        public static final int com_android_camera_com_android_camera_DefaultCameraActivity = 2131231129;

        public static final int com_android_camera_com_android_camera_Welcome_camera = 2131231138;

        public static final int com_android_cameraswitch_com_android_cameraswitch_CameraSwitch = 2131231144;

        public static final int com_android_clock_com_android_clock_MainActivity = 2131231149;

        public static final int com_android_clock_com_android_clock_ClockPackage = 2131231148;

        public static final int com_android_contacts2_com_android_contacts2_DialtactsActivity = 2131231152;

        public static final int com_android_contacts_com_android_contacts_ContactsActivity = 2131231159;

        public static final int com_android_contacts_alias_ConversationList = 2131231154;

        public static final int com_android_contacts_com_android_contacts_ContactsLoadActivity = 2131231163;

        public static final int com_android_contacts_alias_Dialtacts = 2131231155;

        public static final int com_android_contacts_alias_ContactsActivity = 2131231153;

        public static final int com_android_camera_com_android_camera_camera = 2131231139;

        public static final int com_android_contacts_com_android_contacts_ContactsLaunchActivity = 2131231161;

        public static final int com_android_contacts_com_android_contacts_CallEntryActivity = 2131231157;

        public static final int com_android_contacts_com_android_contacts_DialerLauncherActivity = 2131231166;

        public static final int com_android_contacts_com_android_contacts_MyContacts = 2131231181;

        public static final int com_android_contacts_com_android_contacts_DialtactsDialerEntryActivity = 2131231172;

        public static final int com_android_contacts_com_android_contacts_FakePeopleActivity = 2131231177;

        public static final int com_android_contacts_com_android_contacts_DialtactsContactsEntryActivityForDialpad = 2131231171;

        public static final int com_android_contacts_com_android_contacts_PeopleEntryActivity = 2131231185;

        public static final int com_android_contacts_com_android_contacts_ContactsChildTabActivity = 2131231160;

        public static final int com_android_contacts_com_android_contacts_SmartDialerActivity = 2131231189;

        public static final int com_android_contacts_com_android_contacts_DialerTabActivity = 2131231167;

        public static final int com_android_contacts_com_android_contacts_DialtactsEntryActivity = 2131231175;

        public static final int com_android_contacts_com_android_contacts_PhoneDialtactsActivity = 2131231188;

        public static final int com_android_contacts_com_android_contacts_GoToCallActivity = 2131231178;

        public static final int com_android_contacts_com_android_contacts_DialtactsShortcutDialerEntryActivity = 2131231176;

        public static final int com_android_contacts_com_android_contacts_TwelveKeyDialer = 2131231190;

        public static final int com_android_contacts_com_android_contacts_ContactHostActivity = 2131231158;

        public static final int com_android_contacts_com_android_contacts_ContactsListActivity = 2131231162;

        public static final int com_android_contacts_com_android_contacts_MultiSelectCalllogDeleteActivity = 2131231180;

        public static final int com_android_contacts_com_android_contacts_PeopleActivityAlias = 2131231184;

        public static final int com_android_contacts_com_android_contacts_DialtactsActivity = 2131231168;

        public static final int com_android_contacts_com_android_contacts_DialtactsActivityAlias = 2131231169;

        public static final int com_android_contacts_com_android_contacts_DialtactsDialerPhoneActivity = 2131231173;

        public static final int com_android_contacts_com_android_contacts_PhoneContactsActivity = 2131231187;

        public static final int com_android_contacts_com_android_contacts_CallDialtactsActivity = 2131231156;

        public static final int com_android_contacts_com_android_contacts_ContactsMainActivity = 2131231164;

        public static final int com_android_contacts_com_android_contacts_DialtactsContactsEntryActivity = 2131231170;

        public static final int com_android_contacts_com_android_contacts_DialtactsDialpadEntryActivity = 2131231174;

        public static final int com_android_contacts_com_android_contacts_LaunchKeyDialerEntryActivity = 2131231179;

        public static final int com_android_contacts_com_android_contacts_activities_AliasDialtactsActivity = 2131231191;

        public static final int com_android_contacts_com_android_contacts_DialerActivity = 2131231165;

        public static final int com_android_contacts_com_android_contacts_activities_AuroraPeopleActivity = 2131231192;

        public static final int com_android_contacts_com_android_contacts_PhoneCallDialtactsActivity = 2131231186;

        public static final int com_android_contacts_com_android_contacts_OutgoingToTwelveKeyDialer = 2131231183;

        public static final int com_android_contacts_com_android_contacts_activities_ContactTabBrowserActivity = 2131231193;

        public static final int com_android_contacts_com_android_contacts_NonPhoneActivity = 2131231182;
    }
}
