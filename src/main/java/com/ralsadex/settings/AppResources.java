/*
 * Gives the settings module's classes their resource ids as int constants. Each constant copies
 * the same-named field of R and is grouped into a nested class by kind. One kind can be split over
 * several groups: layouts sit in layout and LayoutIds, view ids in id, Ids and ViewIds, and
 * strings in string, StringIds and Strings. A name appears in only one group, so a lookup must use
 * the group that declares it, and a new resource should go into one group only. Nothing here is
 * computed; every value is whatever R holds for that name.
 */
package com.ralsadex.settings;

/**
 * The settings module's resources (its R) under the group names its classes use.
 */
public final class AppResources {

    /**
     * Keeps R's own group name, so AppResources.layout.content_about reads like its R form; its
     * only layout is content_about, and every other layout is in LayoutIds.
     */
    public static final class layout {
        public static final int content_about = R.layout.content_about;
    }

    /**
     * View ids under R's group name; the remaining view ids are split between Ids and ViewIds, and
     * no name is repeated across the three groups.
     */
    public static final class id {
        public static final int layout_facebook = R.id.layout_facebook;
        public static final int layout_bbs = R.id.layout_bbs;
        public static final int layout_services = R.id.layout_services;
        public static final int layout_private_expert = R.id.layout_private_expert;
        public static final int layout_version = R.id.layout_version;
        public static final int tv_version = R.id.tv_version;
    }

    /**
     * Holds only this title string; the other strings are in StringIds and Strings.
     */
    public static final class string {
        public static final int setting_about_title = R.string.setting_about_title;
    }

    /**
     * Layouts kept apart from the lower-case layout group; none of these names also appears there.
     */
    public static final class LayoutIds {
        public static final int activity_title = R.layout.activity_title;
        public static final int content_feedback = R.layout.content_feedback;
        public static final int content_web = R.layout.content_web;
        public static final int activity_privacy_policy = R.layout.activity_privacy_policy;
        public static final int activity_terms_service = R.layout.activity_terms_service;
        public static final int default_launcher_overlay_above_lollipop = R.layout.default_launcher_overlay_above_lollipop;
        public static final int default_launcher_overlay_below_lollipop = R.layout.default_launcher_overlay_below_lollipop;
        public static final int dialog_alert_custom = R.layout.dialog_alert_custom;
        public static final int dialog_check_layout = R.layout.dialog_check_layout;
        public static final int layout_dialog_check_update = R.layout.layout_dialog_check_update;
        public static final int layout_dialog_hide_tip = R.layout.layout_dialog_hide_tip;
        public static final int layout_dialog_iconselect = R.layout.layout_dialog_iconselect;
        public static final int layout_dialog_loading = R.layout.layout_dialog_loading;
        public static final int layout_dialog_new_version = R.layout.layout_dialog_new_version;
        public static final int layout_dialog_no_new_version = R.layout.layout_dialog_no_new_version;
        public static final int layout_dialog_reset_default_launcher = R.layout.layout_dialog_reset_default_launcher;
        public static final int layout_dialog_simple_tip = R.layout.layout_dialog_simple_tip;
    }

    /**
     * The title-bar ids and the input and submit ids used with content_feedback by name; the
     * dialog, radio and webview ids are in ViewIds.
     */
    public static final class Ids {
        public static final int viewstub_content = R.id.viewstub_content;
        public static final int title_layout = R.id.title_layout;
        public static final int tv_title = R.id.tv_title;
        public static final int title_back = R.id.title_back;
        public static final int back_icon = R.id.back_icon;
        public static final int tv_number_of_word = R.id.tv_number_of_word;
        public static final int et_question_descript = R.id.et_question_descript;
        public static final int et_contact_way = R.id.et_contact_way;
        public static final int btn_submit = R.id.btn_submit;
    }

    /**
     * Ids from the dialog layouts and content_web by name, among them the two radio ids and the
     * dialog title, text and button views; names such as cancle stand exactly as R spells them.
     */
    public static final class ViewIds {
        public static final int cancle = R.id.cancle;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_ok = R.id.tv_ok;
        public static final int tv_version_descript = R.id.tv_version_descript;
        public static final int tv_current_version = R.id.tv_current_version;
        public static final int radio_group = R.id.radio_group;
        public static final int radio_54 = R.id.radio_54;
        public static final int radio_44 = R.id.radio_44;
        public static final int dialog_text = R.id.dialog_text;
        public static final int dialog_title = R.id.dialog_title;
        public static final int dialog_title_icon = R.id.dialog_title_icon;
        public static final int dialog_title_text = R.id.dialog_title_text;
        public static final int dialog_button1 = R.id.dialog_button1;
        public static final int dialog_button2 = R.id.dialog_button2;
        public static final int dialog_content_panel = R.id.dialog_content_panel;
        public static final int check_progress = R.id.check_progress;
        public static final int update_info_msg = R.id.update_info_msg;
        public static final int webview = R.id.webview;
    }

    /**
     * Strings used with the about and dialog tips; the feedback strings are in Strings.
     */
    public static final class StringIds {
        public static final int setting_about_private_expert = R.string.setting_about_private_expert;
        public static final int setting_about_service = R.string.setting_about_service;
        public static final int setting_cancle = R.string.setting_cancle;
        public static final int setting_tip = R.string.setting_tip;
        public static final int setting_drawer_delete_tip = R.string.setting_drawer_delete_tip;
        public static final int setting_drawer_delete_folder_tip = R.string.setting_drawer_delete_folder_tip;
        public static final int setting_tip_delete_searchbar = R.string.setting_tip_delete_searchbar;
        public static final int setting_tip_delete_searchbar_content = R.string.setting_tip_delete_searchbar_content;
    }

    public static final class Strings {
        public static final int setting_feedback_title = R.string.setting_feedback_title;
        public static final int setting_number_of_word = R.string.setting_number_of_word;
        public static final int setting_thx_feedback = R.string.setting_thx_feedback;
        public static final int setting_tip_email_error = R.string.setting_tip_email_error;
        public static final int setting_tip_empty_question_descript = R.string.setting_tip_empty_question_descript;
        public static final int setting_tip_feedback_fail = R.string.setting_tip_feedback_fail;
        public static final int setting_tip_question_descript_too_much = R.string.setting_tip_question_descript_too_much;
    }

    /**
     * This is the id of an integer resource, not the length itself; the number comes from
     * Resources.getInteger at run time.
     */
    public static final class Integers {
        public static final int question_descript_max_length = R.integer.question_descript_max_length;
    }

    /**
     * A color resource id; the actual color is resolved through Resources at run time.
     */
    public static final class Colors {
        public static final int primary = R.color.primary;
    }

    /**
     * A style resource id, an int like the others and not a theme object.
     */
    public static final class StyleIds {
        public static final int CustomDialogTheme = R.style.CustomDialogTheme;
    }
}
