/*
 * Declares Android resource ids as static int fields of nested classes, with no methods and no
 * logic beyond one static block. Styleable pairs index constants with int arrays whose elements
 * repeat, as decimal literals, the hex values declared in Attr, so an index picks the slot holding
 * the matching Attr number, and the two places must be edited together. ActivityIds and StringIds
 * share one number sequence with type byte 0x08, and at several points one class picks up exactly
 * where the other stops. Drawable2 assigns two fields in a static block, so those two alone are
 * read at run time instead of being copied into callers.
 */
package com.ralsadex.launcherpro.ids;

/**
 * Holds only static int constants grouped by resource kind. Nothing here computes or checks a
 * value, so each number is relied on exactly as written. A wrong or outdated number still compiles
 * and can only show up at run time.
 * The resource ids entry.
 * Holds only a nested group of constants. Nothing here is computed at run time, so every value is
 * fixed when this file is compiled.
 * 资源Id定义类
 * Holds compile-time int constants, so the Java compiler copies each value into every class that
 * reads it. Changing a value here takes effect in a caller only after that caller is recompiled
 * too; a stale build keeps the old number.
 * Resource identifier constants, grouped in nested classes.
 * Every field here is a compile-time int constant, so javac copies the number into each class that
 * reads it. After a value changes, recompile every user, or it keeps the old number. Because they
 * are constants, the fields can also serve as switch case labels.
 * Every value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, entry
 * index. For 0x7f040087 that is package 0x7f, type 0x04, entry 0x0087. All fields in one nested
 * class share the same type byte, and only the number decides what a lookup resolves to, not the
 * class or field name. Fields with an initializer are compile-time constants, so javac copies them
 * into every class that reads them. After a value here changes, those classes must be recompiled
 * or they keep the old number.
 * Android resource id constants, grouped by resource type.
 */
public final class ResourceIds {
    /**
     * Each index constant in this class is a position in the int array whose name forms the
     * constant's prefix, and the element at that position equals one of the Attr values. The index
     * constants are compile-time constants, but the arrays are ordinary objects, built when
     * Styleable is initialized and read at run time. Reordering an array without renumbering its
     * index constants would make every index select a different attribute. Every array here lists
     * its ids in ascending order.
     */
    public
    static final class Styleable {
        // Indices into the RecyclerView attribute array below
        public static final int RecyclerView_android_orientation = 0;
        
        /**
         * Index 1 selects RecyclerView[1] = 2130772037, which is 0x7f010045, the value of
         * Attr.layoutManager. Index 0 holds 16842948, which is 0x010100c4: its package byte is
         * 0x01, not the app's 0x7f, so Attr has no field for it, and it sorts ahead of every app
         * attribute.
         */
        public static final int RecyclerView_layoutManager = 1;
        
        /**
         * Index 2 selects 2130772038, which is 0x7f010046 and equal to Attr.spanCount. After the
         * framework entry the elements step by one, so slot k, for k from 1 to 4, holds 2130772036
         * + k.
         */
        public static final int RecyclerView_spanCount = 2;
        
        /**
         * Index 3 selects 2130772039, which is 0x7f010047, the value of Attr.reverseLayout.
         */
        public static final int RecyclerView_reverseLayout = 3;
        
        /**
         * Index 4 selects 2130772040, which is 0x7f010048 and equal to Attr.stackFromEnd, the last
         * slot. The array has five elements, so 4 is the highest valid index, and a larger one
         * throws ArrayIndexOutOfBoundsException when the array is indexed.
         */
        public static final int RecyclerView_stackFromEnd = 4;

        // The first entry is the framework attribute android:orientation
        public static final int[] RecyclerView = {
                16842948, 2130772037, 2130772038, 2130772039,
                2130772040
        };


        /**
         * The CircularProgressButton indexes are declared out of numeric order, so a slot is found
         * by each constant's value, not by where its line sits. Index 0 selects
         * CircularProgressButton[0] = 2130772005, which is 0x7f010025, the value of
         * Attr.textComplete.
         */
        public static final int CircularProgressButton_textComplete = 0;
        /**
         * Index 2 is declared ahead of index 1. It selects 2130772007, which is 0x7f010027, equal
         * to Attr.textError.
         */
        public static final int CircularProgressButton_textError = 2;
        /**
         * Index 1 selects 2130772006, which is 0x7f010026 and equal to Attr.textIdle. In the array
         * this attribute sits between textComplete and textError, although it is declared after
         * both.
         */
        public static final int CircularProgressButton_textIdle = 1;
        /**
         * Index 6 selects 2130772011, which is 0x7f01002b, the value of Attr.colorComplete.
         */
        public static final int CircularProgressButton_colorComplete = 6;
        /**
         * Index 7 selects 2130772012, which is 0x7f01002c and equal to Attr.colorError.
         */
        public static final int CircularProgressButton_colorError = 7;
        /**
         * Index 8 selects 2130772013, which is 0x7f01002d and equal to Attr.colorIdle, the last of
         * the three state colours.
         */
        public static final int CircularProgressButton_colorIdle = 8;
        /**
         * Index 4 selects 2130772009, which is 0x7f010029 and equal to Attr.colorIndicator. Slots
         * 3 to 5 are declared after slots 6 to 8.
         */
        public static final int CircularProgressButton_colorIndicator = 4;
        /**
         * Index 5 selects 2130772010, which is 0x7f01002a and equal to
         * Attr.colorIndicatorBackground. Its name extends the one above, but it is a separate
         * attribute with its own slot.
         */
        public static final int CircularProgressButton_colorIndicatorBackground = 5;
        /**
         * Index 3 selects 2130772008, which is 0x7f010028 and equal to Attr.colorProgress. It is
         * the first colour slot, directly after the three text slots.
         */
        public static final int CircularProgressButton_colorProgress = 3;
        /**
         * Index 10 selects 2130772015, which is 0x7f01002f and equal to Attr.iconComplete. The
         * next constant takes the lower slot 9, and Attr lists the two icon values in that same
         * order.
         */
        public static final int CircularProgressButton_iconComplete = 10;
        /**
         * Index 9 selects 2130772014, which is 0x7f01002e, the value of Attr.iconError.
         */
        public static final int CircularProgressButton_iconError = 9;
        /**
         * Index 11 is the last slot of a twelve-element array. It selects 2130772016, which is
         * 0x7f010030 and equal to Attr.cornerRadius; an index of 12 or more falls outside the
         * array.
         */
        public static final int CircularProgressButton_cornerRadius = 11;
        /**
         * The twelve ids run without a gap from 2130772005 to 2130772016, that is 0x7f010025 to
         * 0x7f010030, so slot k holds 2130772005 + k and matches the Attr field valued 0x7f010025
         * + k. They are decimal literals, not references to Attr, so a change to an Attr value is
         * not picked up here. Adding an attribute in the middle of the ascending order shifts
         * every later slot, and then each index constant after it must move up by one.
         */
        public static final int[] CircularProgressButton = {
                2130772005, 2130772006, 2130772007, 2130772008,
                2130772009, 2130772010, 2130772011,
                2130772012, 2130772013, 2130772014, 2130772015,
                2130772016
        };

        /**
         * Slot 0 of stl_SmartTabLayout holds 2130772223, which is 0x7f0100ff, the value of
         * Attr.stl_indicatorAlwaysInCenter. These 29 index constants run from 0 to 28 in
         * declaration order, unlike the CircularProgressButton ones.
         */
        public static final int stl_SmartTabLayout_stl_indicatorAlwaysInCenter = 0;
        /**
         * Slot 1 holds 2130772224, which is 0x7f010100 and equal to
         * Attr.stl_indicatorWithoutPadding. The entry number moves from 0xff to 0x100 here while
         * the value still rises by exactly one.
         */
        public static final int stl_SmartTabLayout_stl_indicatorWithoutPadding = 1;
        /**
         * Slot 2 holds 2130772225, which is 0x7f010101 and equal to Attr.stl_indicatorInFront.
         */
        public static final int stl_SmartTabLayout_stl_indicatorInFront = 2;
        /**
         * Slot 3 holds 2130772226, which is 0x7f010102 and equal to
         * Attr.stl_indicatorInterpolation.
         */
        public static final int stl_SmartTabLayout_stl_indicatorInterpolation = 3;
        /**
         * Slot 4 holds 2130772227, which is 0x7f010103 and equal to Attr.stl_indicatorGravity.
         */
        public static final int stl_SmartTabLayout_stl_indicatorGravity = 4;
        /**
         * Slot 5 holds 2130772228, which is 0x7f010104 and equal to Attr.stl_indicatorColor. The
         * next constant differs only by a trailing s and names slot 6, a different attribute.
         */
        public static final int stl_SmartTabLayout_stl_indicatorColor = 5;
        /**
         * Slot 6 holds 2130772229, which is 0x7f010105 and equal to Attr.stl_indicatorColors.
         */
        public static final int stl_SmartTabLayout_stl_indicatorColors = 6;
        /**
         * Slot 7 holds 2130772230, which is 0x7f010106 and equal to Attr.stl_indicatorThickness.
         */
        public static final int stl_SmartTabLayout_stl_indicatorThickness = 7;
        /**
         * Slot 8 holds 2130772231, which is 0x7f010107 and equal to Attr.stl_indicatorWidth.
         */
        public static final int stl_SmartTabLayout_stl_indicatorWidth = 8;
        /**
         * Slot 9 holds 2130772232, which is 0x7f010108 and equal to
         * Attr.stl_indicatorCornerRadius. This is a separate id from Attr.cornerRadius,
         * 0x7f010030, which the CircularProgressButton array uses.
         */
        public static final int stl_SmartTabLayout_stl_indicatorCornerRadius = 9;
        /**
         * Slot 10 holds 2130772233, which is 0x7f010109 and equal to Attr.stl_overlineColor.
         */
        public static final int stl_SmartTabLayout_stl_overlineColor = 10;
        /**
         * Slot 11 holds 2130772234, which is 0x7f01010a and equal to Attr.stl_overlineThickness.
         */
        public static final int stl_SmartTabLayout_stl_overlineThickness = 11;
        /**
         * Slot 12 holds 2130772235, which is 0x7f01010b and equal to Attr.stl_underlineColor.
         */
        public static final int stl_SmartTabLayout_stl_underlineColor = 12;
        /**
         * Slot 13 holds 2130772236, which is 0x7f01010c and equal to Attr.stl_underlineThickness.
         */
        public static final int stl_SmartTabLayout_stl_underlineThickness = 13;
        /**
         * Slot 14 holds 2130772237, which is 0x7f01010d and equal to Attr.stl_dividerColor. As
         * with the indicator pair, the plural name on the next constant is slot 15, a different
         * attribute.
         */
        public static final int stl_SmartTabLayout_stl_dividerColor = 14;
        /**
         * Slot 15 holds 2130772238, which is 0x7f01010e and equal to Attr.stl_dividerColors.
         */
        public static final int stl_SmartTabLayout_stl_dividerColors = 15;
        /**
         * Slot 16 holds 2130772239, which is 0x7f01010f and equal to Attr.stl_dividerThickness.
         */
        public static final int stl_SmartTabLayout_stl_dividerThickness = 16;
        /**
         * Slot 17 holds 2130772240, which is 0x7f010110 and equal to
         * Attr.stl_defaultTabBackground.
         */
        public static final int stl_SmartTabLayout_stl_defaultTabBackground = 17;
        /**
         * Slot 18 holds 2130772241, which is 0x7f010111 and equal to
         * Attr.stl_defaultTabTextAllCaps.
         */
        public static final int stl_SmartTabLayout_stl_defaultTabTextAllCaps = 18;
        /**
         * Slot 19 holds 2130772242, which is 0x7f010112 and equal to Attr.stl_defaultTabTextColor.
         */
        public static final int stl_SmartTabLayout_stl_defaultTabTextColor = 19;
        /**
         * Slot 20 holds 2130772243, which is 0x7f010113 and equal to Attr.stl_defaultTabTextSize.
         */
        public static final int stl_SmartTabLayout_stl_defaultTabTextSize = 20;
        /**
         * Slot 21 holds 2130772244, which is 0x7f010114 and equal to
         * Attr.stl_defaultTabTextHorizontalPadding.
         */
        public static final int stl_SmartTabLayout_stl_defaultTabTextHorizontalPadding = 21;
        /**
         * Slot 22 holds 2130772245, which is 0x7f010115 and equal to
         * Attr.stl_defaultTabTextMinWidth.
         */
        public static final int stl_SmartTabLayout_stl_defaultTabTextMinWidth = 22;
        /**
         * Slot 23 holds 2130772246, which is 0x7f010116 and equal to
         * Attr.stl_customTabTextLayoutId. The next constant names the neighbouring slot 24.
         */
        public static final int stl_SmartTabLayout_stl_customTabTextLayoutId = 23;
        /**
         * Slot 24 holds 2130772247, which is 0x7f010117 and equal to Attr.stl_customTabTextViewId.
         */
        public static final int stl_SmartTabLayout_stl_customTabTextViewId = 24;
        /**
         * Slot 25 holds 2130772248, which is 0x7f010118 and equal to Attr.stl_distributeEvenly.
         */
        public static final int stl_SmartTabLayout_stl_distributeEvenly = 25;
        /**
         * Slot 26 holds 2130772249, which is 0x7f010119 and equal to Attr.stl_clickable.
         */
        public static final int stl_SmartTabLayout_stl_clickable = 26;
        /**
         * Slot 27 holds 2130772250, which is 0x7f01011a and equal to Attr.stl_titleOffset.
         */
        public static final int stl_SmartTabLayout_stl_titleOffset = 27;
        /**
         * Slot 28 is the highest valid index of a 29-element array. It holds 2130772251, which is
         * 0x7f01011b and equal to Attr.stl_drawDecorationAfterTab.
         */
        public static final int stl_SmartTabLayout_stl_drawDecorationAfterTab = 28;
        /**
         * The 29 ids run without a gap from 2130772223 to 2130772251, that is 0x7f0100ff to
         * 0x7f01011b, so slot k holds 2130772223 + k. Attr declares the same 29 values in a
         * shuffled order, so checking a slot against Attr means comparing values, not line
         * positions. For example, slot 27 is 2130772250 = 0x7f01011a = Attr.stl_titleOffset.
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
     * Every value in Style has type byte 0x0a. For example, 2131362121 − 0x7f000000 (2130706432) =
     * 655689 = 10 × 65536 + 329, giving type 0x0a and entry 329 = 0x149, so the id is 0x7f0a0149.
     * The entries are not contiguous, so no value can be worked out from a neighbour's.
     */
    public static final class Style {

        /**
         * 2131362121 is 0x7f0a0149, the lowest of the dialog and button group that follows.
         */
        public static final int button_submit_style = 2131362121;

        /**
         * 2131362128 is 0x7f0a0150, seven entries past the submit style above.
         */
        public static final int custom_dialog = 2131362128;

        /**
         * 2131362133 is 0x7f0a0155. The next style takes the very next entry, 0x156.
         */
        public static final int loading_dialog = 2131362133;

        /**
         * 2131362134 is 0x7f0a0156.
         */
        public static final int pre_image_dialog = 2131362134;

        /**
         * 2131362147 is 0x7f0a0163, and the shadow variant below takes 0x164. They are two
         * distinct ids despite the shared prefix. Layout.tw_dialog_toast is another id again, with
         * type byte 0x04.
         */
        public static final int toast_dialog = 2131362147;

        public static final int toast_dialog_shadow = 2131362148;

        /**
         * These three theme styles take consecutive entries 0x2d, 0x2e and 0x2f (2131361837 to
         * 2131361839). They are the lowest values in Style, although they are declared after the
         * dialog styles.
         */
        public static final int TW_SDK_Theme_BaseStyle = 2131361837;

        public static final int TW_SDK_Theme_BaseStyleNoLight = 2131361838;

        public static final int TW_SDK_Theme_StatusWhiteStyle = 2131361839;

        /**
         * 2131361922 is 0x7f0a0082. In value it lies between the theme styles and the dialog
         * styles, though it is declared last. Anim ids carry type byte 0x05, so no value here can
         * equal an Anim value, whatever the names suggest.
         */
        public static final int Animation_Toast = 2131361922;
    }


    /**
     * All values here have type byte 0x08, written in decimal in some runs and hexadecimal in
     * others; the base is only notation. Converting a decimal value means subtracting 0x7f080000 =
     * 2131230720 and reading the remainder as the entry. Declaration order does not follow numeric
     * order. Several runs continue exactly where a StringIds run stops, so the two classes form
     * one number space and neither can be renumbered on its own.
     */
    public static final class ActivityIds {

        /**
         * 2131231030 − 2131230720 = 310 = 0x136, so this is 0x7f080136. The next field is one
         * lower, 0x135, which shows that values do not rise with line order in this class.
         */
        public static final int android_radio_android_radio_PreRadioActivity = 2131231030;

        /**
         * 2131231029 is 0x7f080135.
         */
        public static final int android_dopod_FileManager_android_dopod_FileManager_dopodFileManager = 2131231029;

        /**
         * 2131231035 is 0x7f08013b, six entries away from the field above it.
         */
        public static final int ccom_htc_calculator_com_htc_calculator_Calculator = 2131231035;

        /**
         * 2131230834 is 0x7f080072, entry 0x72, far below the 0x13x entries around it. Its name
         * does not follow the doubled package-and-component shape of its neighbours.
         * StringIds.tw_app_name is a different id, 0x7f080023.
         */
        public static final int app_name = 2131230834;

        public static final int bu_yao_bao_du_ok_bu_yao_bao_du_ok_OhSoundRecorder = 2131231034;

        public static final int ch_bitspin_timely_ch_bitspin_timely_activity_MainActivity_ = 2131231036;

        public static final int changhong_rsstore_changhong_rsstore_MainActivity = 2131231037;

        public static final int borqs_soundrecorder_borqs_soundrecorder_SoundRecorder = 2131231033;

        public static final int cn_com_rising_appcenter_cn_com_rising_appcenter_InitActivity = 2131231039;

        /**
         * 2131231028 is 0x7f080134, the lowest value among the package-named fields of this
         * decimal run. The field tw_tp_default further down, 0x7f080132 = 2131231026, lies two
         * entries below it.
         */
        public static final int RadioPad_all_RadioPad_all_Welcome = 2131231028;

        public static final int com_acer_android_acersoundrecorder_com_acer_android_acersoundrecorder_AcerSoundRecorder = 2131231051;

        public static final int com_acer_c5photo_com_acer_c5photo_activity_PhotoBrowserFragActivity = 2131231052;

        public static final int cn_com_nd_s_skin_radio_cn_com_nd_skin_SingleApkActivity = 2131231038;

        public static final int borqs_mms_borqs_mms_ui_ViewControllerActivity = 2131231032;

        public static final int borqs_mms_borqs_mms_ui_ConversationList = 2131231031;

        public static final int cn_goapk_market_cn_goapk_market_GoApkLoginAndRegister = 2131231042;

        /**
         * This field and one a few fields further down share a package part but differ in
         * component. They hold adjacent values, 2131231045 and 2131231046 (0x7f080145 and
         * 0x7f080146), although they are not declared next to each other.
         */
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

        /**
         * Upper-case segments are kept as written. Java names are case-sensitive, so a field whose
         * name differs from this one only in letter case would be a separate constant.
         */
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

        /**
         * 2131231077 is 0x7f080165. Java names are case-sensitive, so this field and
         * com_android_fm_com_android_fm_FM further down, 0x7f080243, are separate constants with
         * different numbers.
         */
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

        /**
         * 2131231093 is 0x7f080155. The next field differs only by a trailing 2 and holds the next
         * entry, 0x156.
         */
        public static final int com_android_browser_com_android_browser_BrowserActivity = 2131231093;

        public static final int com_android_browser_com_android_browser_BrowserActivity2 = 2131231094;

        public static final int com_android_browser_com_android_browser_BookmarkAppWidgetProvider = 2131231092;

        /**
         * 2131231074 is 0x7f080162, declared among the browser entries while its value lies below
         * all of them (0x155 and up).
         */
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

        /**
         * 2131231146 is 0x7f0801aa. AppComponent declares this exact name with 0x7f0b0007, a
         * different id, so the class qualifier decides which number a caller gets.
         */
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

        /**
         * 2131231120 is 0x7f080190. A field further down whose name differs only in the case of
         * its last letter holds 2131231139, which is 0x7f0801a3. Because Java names are
         * case-sensitive, these are two unrelated constants.
         */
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

        /**
         * 2131231141 is 0x7f0801a5. A field under a different package part, further down in the
         * hex run, ends in the same component and holds 0x7f080257.
         */
        public static final int com_android_camera_com_android_hwcamera = 2131231141;

        public static final int com_android_cameraswitch_com_android_cameraswitch_LaunchCamera = 2131231145;

        /**
         * 2131231147 is 0x7f0801ab. Further down, a field with a different package part but the
         * same component holds 0x7f080211, so a component alone does not pick out a field.
         */
        public static final int com_android_clock_com_android_clock_Clock = 2131231147;

        /**
         * 2131231151 is 0x7f0801af. The package part carries a digit that sets it apart from the
         * plain contacts fields that follow.
         */
        public static final int com_android_contacts1_com_android_contacts1_dialer_FourTabhost = 2131231151;

        public static final int com_android_camera_com_android_camera_CameraActivity = 2131231121;

        public static final int com_android_camera_com_android_camera_DefaultCameraActivity = 2131231129;

        public static final int com_android_camera_com_android_camera_Welcome_camera = 2131231138;

        public static final int com_android_cameraswitch_com_android_cameraswitch_CameraSwitch = 2131231144;

        public static final int com_android_clock_com_android_clock_MainActivity = 2131231149;

        public static final int com_android_clock_com_android_clock_ClockPackage = 2131231148;

        public static final int com_android_contacts2_com_android_contacts2_DialtactsActivity = 2131231152;

        public static final int com_android_contacts_com_android_contacts_ContactsActivity = 2131231159;

        /**
         * The three alias fields here use a shorter name shape and hold 0x7f0801b2, 0x7f0801b3 and
         * 0x7f0801b1 (2131231154, 2131231155, 2131231153). Their values are not in line order.
         */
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

        /**
         * 2131231190 is 0x7f0801d6. The field with the extra activities segment and the same final
         * component, in the hex run below, holds 0x7f0801ec.
         */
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

        /**
         * 2131231165 is 0x7f0801bd. The activities_ variant in the hex run below holds 0x7f0801dd;
         * the two names differ by one segment and the values differ by 32.
         */
        public static final int com_android_contacts_com_android_contacts_DialerActivity = 2131231165;

        public static final int com_android_contacts_com_android_contacts_activities_AuroraPeopleActivity = 2131231192;

        public static final int com_android_contacts_com_android_contacts_PhoneCallDialtactsActivity = 2131231186;

        public static final int com_android_contacts_com_android_contacts_OutgoingToTwelveKeyDialer = 2131231183;

        /**
         * 2131231193 is 0x7f0801d9, the highest value of this decimal run. The hex run below
         * starts at 0x7f0801da, so the two notations meet without a gap.
         */
        public static final int com_android_contacts_com_android_contacts_activities_ContactTabBrowserActivity = 2131231193;

        /**
         * 2131231182 is 0x7f0801ce. The activities_ variant of the same component, in the hex run
         * below, is 0x7f0801e6.
         */
        public static final int com_android_contacts_com_android_contacts_NonPhoneActivity = 2131231182;



        /**
         * From here the run is written in hexadecimal. Each value is one more than the previous
         * field's, up to 0x7f0801fd; 0x7f0801da equals 2131231194.
         */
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
        /**
         * 0x7f0801e6 is 2131231206, twenty-four above the decimal NonPhoneActivity field earlier
         * in this class.
         */
        public static final int com_android_contacts_com_android_contacts_activities_NonPhoneActivity = 0x7f0801e6;
        public static final int com_android_contacts_com_android_contacts_activities_PCUDialtactsActivity = 0x7f0801e7;
        public static final int com_android_contacts_com_android_contacts_activities_PeopleActivity = 0x7f0801e8;
        public static final int com_android_contacts_com_android_contacts_activities_PhoneFrontDoor = 0x7f0801e9;
        public static final int com_android_contacts_com_android_contacts_activities_TabContactsActivity = 0x7f0801ea;
        public static final int com_android_contacts_com_android_contacts_activities_TabDialerActivity = 0x7f0801eb;
        /**
         * 0x7f0801ec is 2131231212. The shorter-named TwelveKeyDialer field earlier holds
         * 0x7f0801d6.
         */
        public static final int com_android_contacts_com_android_contacts_activities_TwelveKeyDialer = 0x7f0801ec;
        public static final int com_android_contacts_com_android_contacts_dialer_DialerPhoneActivity = 0x7f0801ed;
        public static final int com_android_contacts_com_android_contacts_gridwidget_ContactWidgetProvider = 0x7f0801ee;
        public static final int com_android_contacts_com_android_contacts_mms_ui_ConversationList = 0x7f0801ef;
        public static final int com_android_contacts_com_android_contacts_socialwidget_SocialWidgetProvider = 0x7f0801f0;
        /**
         * 0x7f0801f1. A field further down ends in the same component under a different package
         * part and holds 0x7f080237.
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
         * 0x7f0801ae breaks the ascending hex run: it is lower than both neighbours (0x1fd above,
         * 0x1fe below). It equals 2131231150, which falls between 2131231149 and 2131231151, both
         * declared in the decimal run above.
         */
        public static final int com_android_contacts_dialpad_com_android_contacts_dialpad_DialpadActivity = 0x7f0801ae;
        /**
         * From here the values rise by one per field again, from 0x7f0801fe upward.
         */
        public static final int com_android_deskclock2_com_android_alarmclock_AnalogAppWidgetProvider = 0x7f0801fe;
        public static final int com_android_deskclock2_com_android_deskclock2_SamsungDeskClock = 0x7f0801ff;
        public static final int com_android_deskclock_com_agold_deskclocks_AgoldFragmentTabs = 0x7f080200;
        public static final int com_android_deskclock_com_android_alarmclock_AnalogAppWidgetProvider = 0x7f080201;
        /**
         * 0x7f080202. The field above, whose name lacks the _2 suffix, holds 0x7f080201; they are
         * separate constants.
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
        /**
         * 0x7f080211. Its component matches the clock field in the decimal run, 0x7f0801ab; only
         * the package part tells them apart.
         */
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
        /**
         * 0x7f080237, the first of two fields whose package part matches the component prefix.
         */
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
        /**
         * 0x7f080243. The mixed-case field earlier in the class, whose name differs only in letter
         * case, holds 0x7f080165.
         */
        public static final int com_android_fm_com_android_fm_FM = 0x7f080243;
        public static final int com_android_fm_com_android_fm_FMRadioMain = 0x7f080244;
        public static final int com_android_fm_com_android_fm_radio_FMRadio = 0x7f080245;
        public static final int com_android_fmradio_com_android_fmradio_FmMainActivity = 0x7f080246;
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
        /**
         * 0x7f080257. The component matches the one at 0x7f0801a5 under another package part.
         */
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
        /**
         * 0x7f08029e is out of step with its neighbours, 0x280 above and 0x281 below. Numerically
         * it follows the 0x29d held by a field declared near the end of this group, although this
         * field is declared near the start.
         */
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
        /**
         * 0x7f08029d. The field below holds 0x29f, and the 0x29e between them belongs to the ui2
         * field declared earlier.
         */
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
        /**
         * 0x7f0802ac ends the hex run. The next field, written in decimal, is 2131231405 =
         * 0x7f0802ad.
         */
        public static final int com_android_music_com_android_music_ui_MusicBrowserActivity = 0x7f0802ac;



		
	 
		/**
		 * 2131231405 − 2131230720 = 685 = 0x2ad, one past the 0x2ac above, so this decimal run
		 * continues the hex one. Each following field adds one, up to 2131231557, before a
		 * three-field group breaks the order.
		 */
		public static final int com_android_phone_com_android_phone_EmptyDialActivity  = 2131231405;
	 
		public static final int com_android_phone_com_android_phone_LaunchCallInterface  = 2131231406;
	 
		public static final int com_android_phone_com_android_phone_TouchDialer  = 2131231407;
	 
		public static final int com_android_phone_com_android_phone_TwelveKeyDialer  = 2131231408;
	 
		/**
		 * The four download fields below take 2131231409 to 2131231412 (0x7f0802b1 to 0x7f0802b4),
		 * one per field.
		 */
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
	 
		/**
		 * 2131231423 is 0x7f0802bf. Many settings components follow in strict +1 steps, so
		 * inserting a field by hand would have to reuse a number or break the step.
		 */
		public static final int com_android_settings_com_android_settings_Settings  = 2131231423;
	 
		public static final int com_android_settings_com_android_settings_SettingsEMUI  = 2131231424;
	 
		public static final int com_android_settings_com_android_settings_SettingsMain  = 2131231425;
	 
		public static final int com_android_settings_com_android_settings_SettingsTab  = 2131231426;
	 
		public static final int com_android_settings_com_android_settings_TabSettings  = 2131231427;
	 
		public static final int com_android_settings_com_android_settings_aliyun_AliNetStates  = 2131231428;
	 
		public static final int com_android_settings_com_android_settings_aliyun_AliNetStatesSelect  = 2131231429;
	 
		public static final int com_android_settings_com_android_settings_framework_activity_HtcSettings  = 2131231430;
	 
		public static final int com_android_settings_com_miui_securitycenter_Main  = 2131231431;
	 
		public static final int com_android_settings_com_oppo_settings_SettingsActivity  = 2131231432;
	 
		public static final int com_android_simplefmapp_com_android_simplefmapp_SimpleFMApp  = 2131231433;
	 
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
	 
		/**
		 * 2131231452 is 0x7f0802dc. AppComponent declares this exact name with 0x7f0b0008, a
		 * different id.
		 */
		public static final int com_android_vending_com_android_vending_AssetBrowserActivity  = 2131231452;
	 
		public static final int com_android_voicerecorder_com_android_voicerecorder_SoundRecorder  = 2131231453;
	 
		public static final int com_android_voicerecorder_com_android_voicerecorder_VoiceRecorder  = 2131231454;
	 
		public static final int com_android_xmifileexplorer_com_android_xmifileexplorer_FileExplorerTabActivity  = 2131231455;
	 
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
	 
		public static final int com_ashron_mms_com_android_mms_com_ashron_mms_com_android_mms_ui_ConversationList  = 2131231468;
	 
		public static final int com_asus_asusclock_com_asus_asusclock_deskclock_DeskClock  = 2131231469;
	 
		/**
		 * Its component also ends several fields under other package parts (0x7f080155 earlier,
		 * and 2131231564 and 2131231702 further on). The package part is what keeps each field
		 * distinct.
		 */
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
	 
		public static final int com_bbk_media_com_bbk_media_PhotoAppWidgetProvider  = 2131231503;
	 
		public static final int com_beartool_mediarecorder_com_beartool_mediarecorder_SoundRecorder  = 2131231504;
	 
		public static final int com_betterandroid_deskclock_pro_com_betterandroid_deskclock_DeskClock  = 2131231505;
	 
		public static final int com_blovestorm_com_blovestorm_application_DialerActivity  = 2131231506;
	 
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
		 * 2131231559 and 2131231560 (0x7f080347, 0x7f080348) are declared before 2131231558
		 * (0x7f080346) two fields later. The one-step rise pauses for these three fields and
		 * resumes with 2131231561 = 0x7f080349.
		 */
		public static final int com_d2tech_mcue_com_d2tech_mcue_DialtactsContactsEntryActivity  = 2131231559;
	 
		public static final int com_d2tech_mcue_com_d2tech_mcue_TabsActivity  = 2131231560;
	 
		public static final int com_d2tech_mcue_d2messenger_com_d2tech_mcue_d2messenger_sms_ui_ConversationList  = 2131231558;
	 
		/**
		 * 2131231561 is 0x7f080349, where the one-step rise picks up again after the swapped group
		 * above.
		 */
		public static final int com_demo_android_fmradio_com_demo_android_fmradio_FMRadio  = 2131231561;
	 
		/**
		 * This name and the next one differ in a single digit. Their values, 2131231562 and
		 * 2131231563, are one apart, so mixing up the names gives a valid but wrong id.
		 */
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
	 
		/**
		 * 2131231594 is 0x7f08036a. AppComponent declares this exact name with 0x7f0b0009, a
		 * different id.
		 */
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
	 
		/**
		 * 2131231605 is 0x7f080375. The next field, formatted differently, continues with
		 * 2131231606.
		 */
		public static final int com_fihtdc_gallery3d_com_fihtdc_gallery3d_app_Gallery  = 2131231605;



		    
		     /**
		      * The doubled space after public and the deeper indentation change nothing.
		      * 2131231606 is 0x7f080376, one past the field above, and the rise continues by one
		      * per field.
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


		    
		     public  static final int com_google_android_gallery3d_com_android_camera_CameraLauncher = 2131231636;


		    
		     public  static final int com_google_android_gallery3d_com_android_gallery3d_app_Gallery = 2131231637;


		    
		     public  static final int com_google_android_gallery3d_com_android_gallery3d_app_GalleryActivity = 2131231638;


		    
		     public  static final int com_google_android_gallery3d_com_android_gallery3d_gadget_PhotoAppWidgetProvider = 2131231639;


		    
		     public  static final int com_google_android_gallery3d_com_cooliris_media_Gallery = 2131231640;


		    
		     public  static final int com_google_android_gm_com_google_android_gm_ui_MailActivityGmail = 2131231641;


		    
		     public  static final int com_google_android_music_com_android_music_MusicBrowserActivity = 2131231642;


		    
		     /**
		      * 2131231643 is 0x7f08039b. AppComponent declares this exact name with 0x7f0b0011.
		      */
		     public  static final int com_google_android_music_com_android_music_activitymanagement_TopLevelActivity = 2131231643;


		    
		     /**
		      * 2131231644 is 0x7f08039c. AppComponent declares this exact name with 0x7f0b0012.
		      */
		     public  static final int com_google_android_play_games_com_google_android_gms_games_ui_destination_main_MainActivity = 2131231644;


		    
		     public  static final int com_gt_cooliris_media_com_cooliris_media_Gallery = 2131231645;


		    
		     /**
		      * 2131231648 and 2131231649 (0x7f0803a0, 0x7f0803a1) are declared before 2131231646
		      * and 2131231647 on the two fields after them. The four values are swapped in pairs
		      * relative to line order, and the two pairs end in the same components.
		      */
		     public  static final int com_guo2_com_guo_browsers_BrowserActivity1 = 2131231648;


		    
		     public  static final int com_guo2_com_guo_browsers_BrowserActivity2 = 2131231649;


		    
		     public  static final int com_guo_happysms_com_guo_browsers_BrowserActivity1 = 2131231646;


		    
		     public  static final int com_guo_happysms_com_guo_browsers_BrowserActivity2 = 2131231647;


		    
		     /**
		      * 2131231650 is 0x7f0803a2, where the one-step order resumes after the swapped pairs.
		      */
		     public  static final int com_guoguo_deskclock_com_guoguo_deskclock_DeskClockGroupActivity = 2131231650;


		    
		     public  static final int com_handcent_nextsms_com_handcent_sms_ui_ConversationExList = 2131231651;


		    
		     public  static final int com_hawk_clean_spaceplus_com_clean_spaceplus_main_SplashActivity = 2131231652;


		    
		     /**
		      * 2131231653 is 0x7f0803a5. A StringIds-adjacent field much further down ends in the
		      * same component under another package part and holds 2131232071 (0x7f080547).
		      */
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


		    
		     /**
		      * The eight fields from here share one package part and take 2131231667 to 2131231674
		      * (0x7f0803b3 to 0x7f0803ba) in order.
		      */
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


		    
		     /**
		      * 2131231718 is 0x7f0803e6. AppComponent declares this exact name with 0x7f0b0016.
		      */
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


		    
		     /**
		      * 2131231757 is 0x7f08040d. The same component part ends five StringIds fields as
		      * well (2131232232, 2131232235 to 2131232237, and 2131232249), each with its own
		      * number.
		      */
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
		      * 2131231797 and 2131231798 (0x7f080435, 0x7f080436) are declared before 2131231796
		      * (0x7f080434), which carries a longer package part.
		      */
		     public  static final int com_lenovo_leos_appstore_com_lenovo_leos_appstore_AppStore = 2131231797;


		    
		     public  static final int com_lenovo_leos_appstore_com_lenovo_leos_appstore_ui_Loft = 2131231798;


		    
		     public  static final int com_lenovo_leos_appstore_pad_com_lenovo_leos_appstore_pad_Main = 2131231796;


		    
		     public  static final int com_lenovo_leos_filebrowser_com_lenovo_leos_filebrowser_FileBrowser = 2131231799;


		    
		     public  static final int com_lenovo_leos_filebrowser_com_lenovo_leos_filebrowser_ui_FileBrowser = 2131231800;


		    
		     /**
		      * 2131231801 is 0x7f080439, the end of this decimal run. The hex run below starts at
		      * 0x7f08043a.
		      */
		     public  static final int com_lenovo_leos_fm_com_lenovo_leos_fm_FmMainActivity = 2131231801;



        /**
         * Back to hexadecimal. 0x7f08043a = 2131231802 is one past the field above, and each
         * following field adds one, up to 0x7f0804b7.
         */
        public static final int com_lenovo_leos_fmradio_com_lenovo_leos_fmradio_RadioActivity = 0x7f08043a;
        public static final int com_lenovo_leos_lenovocamera_com_android_camera_Camera = 0x7f08043b;
        public static final int com_lenovo_leos_lephone_music_com_lenovo_leos_lephone_music_MusicMainActivity = 0x7f08043c;
        public static final int com_lenovo_leos_photoplayer_com_cooliris_media_Gallery = 0x7f08043d;
        public static final int com_lenovo_music_com_lenovo_music_ui_LeAppLoadingActivity = 0x7f08043e;
        public static final int com_lenovo_recorder_com_lenovo_recorder_SoundRecorder = 0x7f08043f;
        public static final int com_lenovo_safecenter_com_lenovo_safecenter_MainTab_SplashActivity = 0x7f080440;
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
         * 0x7f08047c. Its component also ends a field under a lower-case package part nearby
         * (0x7f08048e) and one in the decimal run (2131232060). Letter case in the package part is
         * enough to make the names distinct.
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
         * 0x7f0804bb to 0x7f0804bd are declared before 0x7f0804b8 to 0x7f0804ba. The longer
         * package part takes the lower values.
         */
        public static final int com_modoohut_dialer_com_android_internal_app_ResolverActivity = 0x7f0804bb;
        public static final int com_modoohut_dialer_com_modoohut_dialer_ContactsTabActivity = 0x7f0804bc;
        public static final int com_modoohut_dialer_com_modoohut_dialer_DialActivity = 0x7f0804bd;
        public static final int com_modoohut_dialer_donate_com_android_internal_app_ResolverActivity = 0x7f0804b8;
        public static final int com_modoohut_dialer_donate_com_modoohut_dialer_ContactsTabActivity = 0x7f0804b9;
        public static final int com_modoohut_dialer_donate_com_modoohut_dialer_DialActivity = 0x7f0804ba;
        /**
         * 0x7f0804be, where the one-step rise resumes after the swapped block above.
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
         * 0x7f080500 = 2131232000 ends this hex run. The next field, written in decimal, takes
         * 2131232001 = 0x7f080501.
         */
        public static final int com_oneplus_filemanager_com_oneplus_filemanager_HomePageActivity = 0x7f080500;


    /**
     * Integer resource identifiers, each named after the package and component of an app.
     */


        public final static int com_oneplus_gallery_com_oneplus_gallery_OPGalleryActivity = 2131232001;

        /**
         * 2131232002 is 0x7f080502. The modifiers are written as public final static, an order
         * Java treats exactly like public static final, so these fields are still compile-time
         * constants.
         */
        public final static int com_oneplus_market_com_oneplus_market_activity_MainActivity = 2131232002;

        public final static int com_oneplus_soundrecorder_com_oneplus_soundrecorder_SoundRecorder = 2131232003;

        public final static int com_ontim_clock_com_ontim_clock_ClockApp = 2131232004;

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

        public final static int com_oppo_gallery3d_com_oppo_camera_Camera = 2131232020;

        public final static int com_oppo_gallery3d_com_oppo_camera_CameraLauncher = 2131232021;

        public final static int com_oppo_gallery3d_com_oppo_gallery3d_app_Gallery = 2131232022;

        public final static int com_oppo_market_com_oppo_market_activity_MainActivity = 2131232023;

        public final static int com_oppo_music_com_oppo_music_MainListActivity = 2131232024;

        public final static int com_oppo_music_com_oppo_music_MediaPlaybackActivity = 2131232025;

        public final static int com_oppo_music_com_oppo_music_MusicPagerViewActivity = 2131232026;

        public final static int com_org_zhixin_contact_com_org_zhixin_contact_Logo = 2131232027;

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

        /**
         * The seven fields from here each have their own package part. They take 2131232085 to
         * 2131232091 (0x7f080555 to 0x7f08055b) in order.
         */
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
         * This name and the one on the field after next differ only by a final letter. They are
         * separate constants, 2131232156 and 2131232157 (0x7f08059c and 0x7f08059d), so code
         * naming one gets exactly that number.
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

        /**
         * The two fields here differ by one extra segment in the package part and hold 2131232169
         * and 2131232170. The one with the longer name is declared first and holds the lower
         * value.
         */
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

        public final static int com_tct_camera_com_android_camera_CameraLauncher = 2131232180;

        public final static int com_tct_email_com_tct_email_activity_Welcome = 2131232181;

        public final static int com_tct_fmradio_com_tct_fmradio_ui_FMActivity = 2131232182;

        public final static int com_tct_gallery3d_com_tct_gallery3d_app_GalleryActivity = 2131232183;

        public final static int com_tct_gallery3d_com_tct_gallery3d_app_PermissionActivity = 2131232184;

        public final static int com_tct_soundrecorder_com_tct_soundrecorder_SoundRecorder = 2131232185;

        public final static int com_tct_soundrecorder_com_tct_soundrecorder_TctSoundRecorder = 2131232186;

        public final static int com_tct_timetool_com_tct_timetool_DeskClock = 2131232187;

        /**
         * 2131232188 is 0x7f0805bc. The first StringIds field takes 2131232189 = 0x7f0805bd, so
         * this run continues directly in the other class.
         */
        public final static int com_tencent_qrom_alarmClock_com_tencent_qrom_deskClock_DeskClock = 2131232188;



        /**
         * The values drop to the low end of the range: 0x7f080042 = 2131230786, one past
         * StringIds.tw_dialog_loading (2131230785 = 0x7f080041). From here each field adds one up
         * to tw_welcome at 0x7f08006f, skipping only tw_tp_default.
         */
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
         * 0x7f080132 = 2131231026, two below the 2131231028 of the early decimal run, and far from
         * the 0x6b and 0x6c on either side. It is the only value in this tw_ group outside the
         * 0x42 to 0x6f range.
         */
        public static final int tw_tp_default = 0x7f080132;
        public static final int tw_wallpaper_apply_fail = 0x7f08006c;
        public static final int tw_wallpaper_apply_success = 0x7f08006d;
        public static final int tw_wallpaper_set = 0x7f08006e;
        /**
         * 0x7f08006f = 2131230831, the top of this tw_ run. ActivityIds.app_name, at 0x72, is
         * three entries above it.
         */
        public static final int tw_welcome = 0x7f08006f;
        /**
         * 0x7f0806a5 = 2131232421 follows StringIds' last package-named field, 2131232420 =
         * 0x7f0806a4. Each field from here adds one, up to 0x7f0806b4.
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
        /**
         * 0x7f0806b4 = 2131232436, the highest value in ActivityIds.
         */
        public static final int zte_com_cn_gallery3d_zte_com_cn_gallery3d_gadget_PhotoAppWidgetProvider = 0x7f0806b4;
    }


    // String resource identifiers.
    public static final class StringIds {
        /**
         * 2131232189 is 0x7f0805bd, one past ActivityIds' 2131232188. These values carry the same
         * type byte 0x08 as ActivityIds and interleave with it, so nothing in a value shows which
         * of the two classes declares it. Each field adds one up to 2131232231, then two values
         * are swapped.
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
        /**
         * 2131232212 is 0x7f0805d4. AppComponent declares this exact name with 0x7f0b001a, a
         * different id.
         */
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
        /**
         * 2131232230 and 2131232231 continue the one-step rise. The two fields after them are
         * swapped against line order.
         */
        public static final int com_uucun2341_android_cms_com_uucun2341_android_cms_activity_MarketLoginAndRegisterActivity = 2131232230;
        public static final int com_uucun50000209_android_cms_com_uucun50000209_android_cms_activity_MarketLoginAndRegisterActivity = 2131232231;
        /**
         * 2131232233 (0x7f0805e9) is declared before 2131232232 (0x7f0805e8) on the next field.
         * The pair is reversed, and the rise resumes with 2131232234. The two names share a
         * package part and differ in component.
         */
        public static final int com_uucun50000329_android_cms_com_uucun50000329_android_cms_activity_MarketLoginAndRegisterActivity = 2131232233;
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
        /**
         * 2131232250 is 0x7f0805fa. AppComponent declares this exact name with 0x7f0b001b.
         */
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
        /**
         * The two fields here differ only in their middle segments and hold 2131232278 and
         * 2131232279. Picking the wrong one yields a valid neighbouring id rather than a compile
         * error.
         */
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
        /**
         * 2131232315 is 0x7f08063b. The next field jumps to 2131232325 = 0x7f080645, ten higher.
         */
        public static final int com_zxly_market_com_zxly_market_MainActivity = 2131232315;
        /**
         * 2131232325 is 0x7f080645. From here each field adds one again, up to 2131232367.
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
         * 2131232369 is 0x7f080671, two above the 2131232367 of the field before it, rather than
         * one.
         */
        public static final int qhdvtc_filemanager_activity_qhdvtc_filemanager_activity_MainActivity = 2131232369;
        public static final int rubberbigpepper_lgCameraPro_rubberbigpepper_lgCameraPro_MainWindow = 2131232370;
        /**
         * 2131232413 is 0x7f08069d, forty-three above the 2131232370 just above it.
         */
        public static final int so_contacts_hub_so_contacts_hub_ui_MainToContactsActivity = 2131232413;
        public static final int so_contacts_hub_so_contacts_hub_ui_MainToDialerActivity = 2131232414;
        public static final int tcl_feedback_tcl_feedback_Activity = 2131232416;
        public static final int tcl_hawk_allApp_tcl_hawk_allApp_MainActivity = 2131232417;
        public static final int tcl_launcher_setting_tcl_launcher_setting_Activity = 2131232418;
        /**
         * 2131232420 is 0x7f0806a4, and
         * ActivityIds.ty_com_android_filebrowser_ty_com_android_filebrowser_FileBrowser continues
         * with 0x7f0806a5.
         */
        public static final int tool_explorer_filemanager_com_eliferun_filemanager_FileExplorerTabActivity = 2131232420;
        /**
         * The values drop back to the bottom of the range: 2131230755 is 0x7f080023. Each field
         * adds one up to tw_dialog_loading, and ActivityIds.tw_dialog_mb then takes 0x7f080042.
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
         * 2131230785 is 0x7f080041. Layout declares the same simple name with 0x7f040094. If both
         * are statically imported, an unqualified use is ambiguous and does not compile, so
         * callers have to name the class.
         */
        public static final int tw_dialog_loading = 2131230785;
    }


    /**
     * Holds forty-three layout ids with type byte 0x04. Each is one more than the field above,
     * from 0x7f040087 (2130968711) to 0x7f0400b1, so declaration order and numeric order agree in
     * this class.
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
        /**
         * 0x7f040094. StringIds has a field with this same simple name at 0x7f080041; they are
         * different ids with different type bytes.
         */
        public static final int tw_dialog_loading = 0x7f040094;
        public static final int tw_dialog_theme_preview = 0x7f040095;
        /**
         * 0x7f040096. Style.toast_dialog is unrelated to it, with type byte 0x0a, despite the
         * reversed wording.
         */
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
        /**
         * 0x7f0400b1 is the last entry: 0xb1 − 0x87 + 1 = 43, one value per field.
         */
        public static final int tw_toast = 0x7f0400b1;
    }


    /**
     * Inside ResourceIds, and in any file that imports ResourceIds.Integer, the simple name
     * Integer means this class, so java.lang.Integer has to be written in full there. Its
     * forty-two fields carry type byte 0x0c and step by one from 0x7f0c000e to 0x7f0c0037 in
     * declaration order.
     */
    public static final class Integer {
        /**
         * 0x7f0c000e. Drawable2.tp_browser is 0x7f020111; the shared name refers to two different
         * resources, and only the class qualifier keeps them apart.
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
        /**
         * 0x7f0c001a and the next field, 0x7f0c001b, have no field of the same name in Drawable2,
         * unlike most tp_ names in this class.
         */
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
        /**
         * 0x7f0c0037 is the last entry: 0x37 − 0x0e + 1 = 42, one value per field.
         */
        public static final int tp_whatsapp = 0x7f0c0037;
    }


    /**
     * Holds view ids with type byte 0x0f, declared alphabetically, while the values are scattered
     * from 0x7f0f0004 to 0x7f0f01b5. A neighbour's value says nothing about a field's value.
     */
    public static final class Id2 {
        /**
         * The values 0x42 and 0x43 are adjacent entries. They come straight after linear (0x40)
         * and smart (0x41), which are declared much further down.
         */
        public static final int auto = 0x7f0f0042;
        public static final int auto_center = 0x7f0f0043;
        /**
         * 0x7f0f0161 starts a run: point_banner 0x162, rv_all 0x163, then the empty-state views
         * rl_empty, iv_empty, tv_empty and btn_empty at 0x164 to 0x167.
         */
        public static final int banner = 0x7f0f0161;
        /**
         * The six base_activity_ ids take entries 0x04 to 0x09 in declaration order.
         * Dimen.base_activity_title_height is a different id with type byte 0x09.
         */
        public static final int base_activity_content_panel = 0x7f0f0004;
        public static final int base_activity_footer_panel = 0x7f0f0005;
        public static final int base_activity_head_panel = 0x7f0f0006;
        public static final int base_activity_ly_title = 0x7f0f0007;
        public static final int base_activity_root_view = 0x7f0f0008;
        public static final int base_activity_title_panel = 0x7f0f0009;
        /**
         * Short, common names such as bottom (0x2e), top (0x30) and center (0x31) are easily
         * shadowed or confused after a static import, so qualified use is the reliable way to get
         * these numbers.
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
        /**
         * 0x7f0f0178 begins an unbroken run of eight dialog view ids up to dialog_image at 0x17f:
         * tv_dialog_alert 0x179, ly_dialog_info 0x17a, dialog_message 0x17b, dialog_checkbox
         * 0x17c, dialog_cancel 0x17d, dialog_confirm 0x17e.
         */
        public static final int dialog_confirm_background = 0x7f0f0178;
        public static final int dialog_image = 0x7f0f017f;
        public static final int dialog_message = 0x7f0f017b;
        public static final int download_bar = 0x7f0f0186;
        public static final int image_view_back = 0x7f0f01af;
        public static final int item_layout = 0x7f0f0197;
        /**
         * 0x7f0f000b. Dimen.item_touch_helper_max_drag_scroll_per_frame shares the prefix but is a
         * dimension id, 0x7f0900be.
         */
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
        /**
         * 0x7f0f0099 lies far below the other tv_ ids, which fall between 0x166 and 0x1b5.
         */
        public static final int tv_title = 0x7f0f0099;
        public static final int tv_type = 0x7f0f019b;
        public static final int v_cover = 0x7f0f018d;
        public static final int v_spacing = 0x7f0f0192;
        public static final int view_local_wallpaper = 0x7f0f0169;
        public static final int viewpager_pre_image = 0x7f0f0180;
        public static final int vp_container = 0x7f0f016c;
        public static final int wallpaper_item_content = 0x7f0f0193;
        /**
         * 0x7f0f0177 is declared last but sits directly below dialog_confirm_background at 0x178.
         */
        public static final int wvp_preview = 0x7f0f0177;
    }


    /**
     * Holds drawable ids with type byte 0x02. The 128 fields from tp_browser to tw_stroke_gradient
     * cover 0x7f020111 to 0x7f020190, one per field, including the two set in the static block;
     * the last field jumps to 0x7f0201bc. Only those two fields lack an initializer.
     */
    public static final class Drawable2 {
        /**
         * 0x7f020111. Integer.tp_browser is a different id, 0x7f0c000e.
         */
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
         * This blank final gets 0x7f020120 in the static block at the end of the class, so it is
         * not a constant variable. Callers read it from Drawable2 at run time instead of copying
         * the number, the first such read initializes Drawable2, and it cannot serve as a switch
         * case label. Its value fills the step between 0x11f above and 0x121 below.
         */
        public static final int tp_folder_bg;
        /**
         * The fourteen tp_g_ fields take 0x7f020121 to 0x7f02012e in order.
         */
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
         * Another blank final, set to 0x7f020149 in the static block, between 0x148 above and
         * 0x14a below. Like tp_folder_bg, it is read at run time and cannot be a case label,
         * unlike every field here that has an initializer.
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
        /**
         * The tw_ drawables start at 0x7f02015a, directly after tp_whatsapp at 0x159, and rise by
         * one per field up to 0x190.
         */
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
         * 0x7f0201bc jumps 44 entries past the 0x7f020190 of the field above.
         */
        public static final int tw_thumbnail_default_background = 0x7f0201bc;

        static {
            // Each blank final above must be assigned exactly once in this block: removing a line
            // or adding a second assignment is a compile error. The block runs once, when
            // Drawable2 is initialized, and a read of either field from another class triggers
            // that initialization first, so such reads get these values. 0x7f020120 is 2130837792.
            tp_folder_bg = 0x7f020120;
            // 0x7f020149 is 2130837833.
            tp_tcl_launcher_allapp = 0x7f020149;
        }
    }

	/**
	 * Three animation ids with type byte 0x05, at consecutive entries 0x0a to 0x0c.
	 */
	public static final class Anim {
		public static final int tw_anim_rotate = 0x7f05000a;
		public static final int tw_anim_toast_enter = 0x7f05000b;
		public static final int tw_anim_toast_exit = 0x7f05000c;
    }

	/**
	 * Holds attribute ids with type byte 0x01. Every value here also appears as a decimal literal
	 * in one of the Styleable arrays. Styleable does not refer to these fields, so a change here
	 * has to be copied by hand into the matching slot there.
	 */
	public static final class Attr {
		/**
		 * 0x7f010028 is 2130772008, slot 3 of Styleable.CircularProgressButton. The twelve values
		 * in this group are declared in a different order from their slots.
		 */
		public static final int colorProgress = 0x7f010028;
		public static final int colorIndicator = 0x7f010029;
		public static final int colorIndicatorBackground = 0x7f01002a;
		public static final int colorComplete = 0x7f01002b;
		public static final int colorError = 0x7f01002c;
		public static final int colorIdle = 0x7f01002d;
		public static final int iconError = 0x7f01002e;
		public static final int iconComplete = 0x7f01002f;
		/**
		 * 0x7f010030 is 2130772016, the last slot, 11, of Styleable.CircularProgressButton. It is
		 * distinct from stl_indicatorCornerRadius, 0x7f010108.
		 */
		public static final int cornerRadius = 0x7f010030;
		/**
		 * The three text attributes have the lowest values in this group, 0x25 to 0x27, although
		 * they are declared last. 0x7f010026 is slot 1.
		 */
		public static final int textIdle = 0x7f010026;
		/**
		 * 0x7f010025 is 2130772005, slot 0 of Styleable.CircularProgressButton.
		 */
		public static final int textComplete = 0x7f010025;
		/**
		 * 0x7f010027 is slot 2. Styleable declares that index ahead of the index for slot 1,
		 * matching neither this order nor the numeric one.
		 */
		public static final int textError = 0x7f010027;

		/**
		 * 0x7f010045 is 2130772037, which is Styleable.RecyclerView[1]. These four values step by
		 * one and fill slots 1 to 4, after the framework orientation entry.
		 */
		public static final int layoutManager = 0x7f010045;
		public static final int spanCount = 0x7f010046;
		public static final int reverseLayout = 0x7f010047;
		/**
		 * 0x7f010048 is 2130772040, which is Styleable.RecyclerView[4], the last slot.
		 */
		public static final int stackFromEnd = 0x7f010048;

		/**
		 * The stl_ values follow no numeric order. Each one's slot in Styleable.stl_SmartTabLayout
		 * is its value minus 0x7f0100ff, so 0x7f010111 is slot 18.
		 */
		public static final int stl_defaultTabTextAllCaps = 0x7f010111;
		/**
		 * 0x7f010115 minus 0x7f0100ff is 0x16, which is slot 22.
		 */
		public static final int stl_defaultTabTextMinWidth = 0x7f010115;
		/**
		 * 0x7f010119 gives slot 26.
		 */
		public static final int stl_clickable = 0x7f010119;
		/**
		 * 0x7f010101 gives slot 2.
		 */
		public static final int stl_indicatorInFront = 0x7f010101;
		/**
		 * 0x7f010109 gives slot 10.
		 */
		public static final int stl_overlineColor = 0x7f010109;
		public static final int stl_defaultTabTextColor = 0x7f010112;
		/**
		 * 0x7f010106 gives slot 7.
		 */
		public static final int stl_indicatorThickness = 0x7f010106;
		public static final int stl_dividerColors = 0x7f01010e;
		/**
		 * 0x7f01011a gives slot 27, which is 2130772250 in the array.
		 */
		public static final int stl_titleOffset = 0x7f01011a;
		public static final int stl_indicatorCornerRadius = 0x7f010108;
		/**
		 * 0x7f010104 gives slot 5. The plural stl_indicatorColors, 0x7f010105, gives slot 6.
		 */
		public static final int stl_indicatorColor = 0x7f010104;
		public static final int stl_overlineThickness = 0x7f01010a;
		public static final int stl_indicatorGravity = 0x7f010103;
		public static final int stl_underlineThickness = 0x7f01010c;
		/**
		 * 0x7f01010b gives slot 12.
		 */
		public static final int stl_underlineColor = 0x7f01010b;
		public static final int stl_dividerThickness = 0x7f01010f;
		public static final int stl_defaultTabTextHorizontalPadding = 0x7f010114;
		public static final int stl_indicatorWidth = 0x7f010107;
		public static final int stl_dividerColor = 0x7f01010d;
		/**
		 * 0x7f010100 gives slot 1.
		 */
		public static final int stl_indicatorWithoutPadding = 0x7f010100;
		public static final int stl_defaultTabBackground = 0x7f010110;
		/**
		 * 0x7f010116 gives slot 23.
		 */
		public static final int stl_customTabTextLayoutId = 0x7f010116;
		public static final int stl_distributeEvenly = 0x7f010118;
		public static final int stl_indicatorColors = 0x7f010105;
		public static final int stl_defaultTabTextSize = 0x7f010113;
		/**
		 * 0x7f010117 gives slot 24.
		 */
		public static final int stl_customTabTextViewId = 0x7f010117;
		public static final int stl_indicatorInterpolation = 0x7f010102;
		/**
		 * 0x7f0100ff is the lowest stl_ value and therefore slot 0, although it is declared next
		 * to last.
		 */
		public static final int stl_indicatorAlwaysInCenter = 0x7f0100ff;
		/**
		 * 0x7f01011b is the highest stl_ value, slot 28, the last element of the 29-element array.
		 */
		public static final int stl_drawDecorationAfterTab = 0x7f01011b;
    }

	/**
	 * Holds colour ids with type byte 0x0e, declared alphabetically. A file that imports this
	 * class by its simple name cannot also import another type named Color, so one of the two has
	 * to be written qualified.
	 */
	public static final class Color {
		/**
		 * 0x7f0e000e. Unlike the tw_ colours, black, transparent (0x7f) and white (0xbf) lie far
		 * apart in value.
		 */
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
		 * The tw_clickable_ ids sit at 0xcc to 0xd4, above the 0x8a to 0xbd run of most tw_
		 * colours. tw_delete_color (0xd5) and tw_tab_color (0xd6) follow directly after them in
		 * value, though they are declared elsewhere.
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
		/**
		 * 0x7f0e008a starts the main tw_ colour run, which rises by one per name, leaving out the
		 * clickable, delete and tab entries.
		 */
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
	 * Holds twenty-one ids with type byte 0x0b, at consecutive entries 0x07 to 0x1b. Several names
	 * repeat fields of ActivityIds or StringIds exactly but hold different numbers, so the class
	 * qualifier decides which id a caller gets.
	 */
	public static final class AppComponent {
		/**
		 * ActivityIds declares this exact name as 2131231146 = 0x7f0801aa. The value here,
		 * 0x7f0b0007, is a different id.
		 */
		public static final int com_android_chrome_com_google_android_apps_chrome_Main = 0x7f0b0007;
		/**
		 * ActivityIds declares this exact name as 2131231452 = 0x7f0802dc.
		 */
		public static final int com_android_vending_com_android_vending_AssetBrowserActivity = 0x7f0b0008;
		/**
		 * ActivityIds declares this exact name as 2131231594 = 0x7f08036a.
		 */
		public static final int com_facebook_katana_com_facebook_katana_LoginActivity = 0x7f0b0009;
		public static final int com_google_android_apps_docs_com_google_android_apps_docs_app_NewMainProxyActivity = 0x7f0b000a;
		public static final int com_google_android_apps_maps_com_google_android_maps_MapsActivity = 0x7f0b000b;
		public static final int com_google_android_apps_photos_com_google_android_apps_photos_home_HomeActivity = 0x7f0b000c;
		public static final int com_google_android_gm_com_google_android_gm_ConversationListActivityGmail = 0x7f0b000d;
		public static final int com_google_android_gms_com_google_android_gms_common_settings_GoogleSettingsActivity = 0x7f0b000e;
		public static final int com_google_android_googlequicksearchbox_com_google_android_googlequicksearchbox_SearchActivity = 0x7f0b000f;
		public static final int com_google_android_googlequicksearchbox_com_google_android_googlequicksearchbox_VoiceSearchActivity = 0x7f0b0010;
		/**
		 * ActivityIds declares this exact name as 2131231643 = 0x7f08039b.
		 */
		public static final int com_google_android_music_com_android_music_activitymanagement_TopLevelActivity = 0x7f0b0011;
		/**
		 * ActivityIds declares this exact name as 2131231644 = 0x7f08039c.
		 */
		public static final int com_google_android_play_games_com_google_android_gms_games_ui_destination_main_MainActivity = 0x7f0b0012;
		public static final int com_google_android_talk_com_google_android_talk_SigningInActivity = 0x7f0b0013;
		public static final int com_google_android_videos_com_google_android_youtube_videos_EntryPoint = 0x7f0b0014;
		/**
		 * The $ is a legal identifier character in Java, so this name compiles as written. No
		 * field elsewhere in this class repeats it.
		 */
		public static final int com_google_android_youtube_com_google_android_youtube_app_honeycomb_Shell$HomeActivity = 0x7f0b0015;
		/**
		 * ActivityIds declares this exact name as 2131231718 = 0x7f0803e6.
		 */
		public static final int com_instagram_android_com_instagram_android_activity_MainTabActivity = 0x7f0b0016;
		public static final int com_meizu_net_map_com_meizu_net_map_MainMapActivity = 0x7f0b0017;
		public static final int com_skype_rover_com_skype_raider_Main = 0x7f0b0018;
		public static final int com_snapchat_android_com_snapchat_android_LandingPageActivity = 0x7f0b0019;
		/**
		 * StringIds declares this exact name as 2131232212 = 0x7f0805d4.
		 */
		public static final int com_twitter_android_com_twitter_android_StartActivity = 0x7f0b001a;
		/**
		 * StringIds declares this exact name as 2131232250 = 0x7f0805fa.
		 */
		public static final int com_whatsapp_com_whatsapp_Main = 0x7f0b001b;
    }

	/**
	 * Holds dimension ids with type byte 0x09. They are declared alphabetically but come from
	 * separate ranges: 0x00 to 0x05, 0x14 to 0x1c, two single entries 0x6b and 0xbe, and a run
	 * from 0xe9 to 0x150.
	 */
	public static final class Dimen {
		/**
		 * 0x7f09006b. The Id2 ids with the same base_activity_ prefix carry type byte 0x0f and do
		 * not collide with it.
		 */
		public static final int base_activity_title_height = 0x7f09006b;
		/**
		 * 0x7f0900be, a single entry between the 0x6b above and the 0xe9 run.
		 */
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
		 * 0x7f090014 lies in the low range, while the other tw_banner_ dimensions sit at 0xf6 to
		 * 0xfc.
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
		/**
		 * 0x7f090015. The mine-theme padding above, 0x7f090128, comes from the high range.
		 */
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
		 * 0x7f090000 is entry 0 of type 0x09. The entry part is zero but the whole id is not, so a
		 * check that treats 0 as no resource still accepts it. The six tw_text_size_ ids at
		 * entries 0 to 5 are spread through this alphabetical list.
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
		/**
		 * 0x7f090150 is the highest value in Dimen.
		 */
		public static final int tw_wallpaper_padding_right = 0x7f090150;
    }
}
