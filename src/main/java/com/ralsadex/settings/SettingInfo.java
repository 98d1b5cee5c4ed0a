/*
 * Typed accessors for update-download and feedback state, each stored under a
 * "setting_info_"-prefixed key through PreferenceStore. All methods use the static appContext, so
 * init must run before any of them. Getters pass typed defaults (0, 0L or the empty string) so
 * that PreferenceStore picks the matching getter and the casts succeed.
 */
package com.ralsadex.settings;

import android.content.Context;

public class SettingInfo {

    private static final String keyPrefix = "setting_info_";
    private static final String KEY_NEW_VERSION = keyPrefix + "new_version";
    private static final String KEY_DOWNLOAD_ID = keyPrefix + "download_id";
    private static final String KEY_DOWNLOAD_KEY = keyPrefix + "download_key";
    private static final String KEY_FILE_PATH = keyPrefix + "file_path";
    private static final String KEY_MD5 = keyPrefix + "md5";
    private static final String KEY_UPDATE_INFO = keyPrefix + "update_info";
    private static final String KEY_FEEDBACK_CONTACT = keyPrefix + "feedback_contact";

    private static Context appContext;

    static void init(Context context) {
        // Keeps the application context rather than the caller's, so the static field does not
        // hold on to an activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Must stay an Integer: getPref chooses getInt from the default's type, and getNewVersion
     * casts the result to Integer.
     */
    private static final Integer DEFAULT_VERSION = 0;

    public static void setNewVersion(int newVersion) {
        PreferenceStore.putPref(appContext, KEY_NEW_VERSION, newVersion);
    }

    public static Integer getNewVersion() {
        return (Integer) PreferenceStore.getPref(appContext, KEY_NEW_VERSION, DEFAULT_VERSION);
    }

    /**
     * A Long default makes getPref use getLong, matching setDownloadId, which stores a Long.
     */
    private static final Long DEFAULT_DOWNLOAD_ID = 0l;

    public static void setDownloadId(Long downloadId) {
        // A null downloadId reaches putPref's toString fallback and throws NullPointerException;
        // the String setters below behave the same on null.
        PreferenceStore.putPref(appContext, KEY_DOWNLOAD_ID, downloadId);
    }

    public static Long getDownloadId() {
        return (Long) PreferenceStore.getPref(appContext, KEY_DOWNLOAD_ID, DEFAULT_DOWNLOAD_ID);
    }

    private static final String EMPTY = "";

    public static String getDownloadKey() {
        return (String) PreferenceStore.getPref(appContext, KEY_DOWNLOAD_KEY, EMPTY);
    }

    public static void setDownloadKey(String downloadKey) {
        PreferenceStore.putPref(appContext, KEY_DOWNLOAD_KEY, downloadKey);
    }

    public static void setFilePath(String filePath) {
        PreferenceStore.putPref(appContext, KEY_FILE_PATH, filePath);
    }

    public static String getFilePath() {
        return (String) PreferenceStore.getPref(appContext, KEY_FILE_PATH, EMPTY);
    }

    public static void setMd5(String md5) {
        PreferenceStore.putPref(appContext, KEY_MD5, md5);
    }

    public static String getMd5() {
        return (String) PreferenceStore.getPref(appContext, KEY_MD5, EMPTY);
    }

    public static void setUpdateInfo(String updateInfo) {
        PreferenceStore.putPref(appContext, KEY_UPDATE_INFO, updateInfo);
    }

    public static String getUpdateInfo() {
        return (String) PreferenceStore.getPref(appContext, KEY_UPDATE_INFO, EMPTY);
    }

    public static void setFeedbackContact(String feedbackContact) {
        PreferenceStore.putPref(appContext, KEY_FEEDBACK_CONTACT, feedbackContact);
    }

    public static String getFeedbackContact() {
        return (String) PreferenceStore.getPref(appContext, KEY_FEEDBACK_CONTACT, EMPTY);
    }

}
