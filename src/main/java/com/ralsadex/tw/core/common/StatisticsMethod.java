/*
 * Gives each tracked user action on the theme and wallpaper screens its own method. Each method
 * pairs a fixed event name from StatisticsParams with optional attributes and passes them to
 * StatisticsApi.onEvent. Methods that take names or ids build a fresh map from
 * StatisticsParams.getParams and fill it with keys. They skip the event entirely when any required
 * value is null or empty. The rest send the bare event name. Whether anything is recorded depends
 * on the switches set in StatisticsApi.init, not on this class.
 */
package com.ralsadex.tw.core.common;

import android.content.Context;
import android.text.TextUtils;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.HashMap;

/**
 * 统计方法封装，每一个函数封装了一类事件。
 */
public class StatisticsMethod implements NoNeedProguard {

    // 在线主题界面
    public static void countOnlineThemePager(Context context) {
        // No attributes, so this goes through the two-argument onEvent overload.
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_THEME_PAGER);
    }

    // 点击banner
    public static void countBannerClick(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_BANNER_CLICK);
    }

    // 在线主题点击
    public static void countOnlineThemeClick(Context context, String themeName) {
        // TextUtils.isEmpty treats null and "" alike, so a missing name drops the click instead of
        // sending an empty attribute.
        if (!TextUtils.isEmpty(themeName)) {
            HashMap<String, String> params = StatisticsParams.getParams();
            // Online theme clicks use their own key, not the KEY_THEME_NAME shared by the detail
            // browse and download events.
            params.put(StatisticsParams.KEY_ONLINE_THEME_NAME, themeName);
            StatisticsApi.onEvent(context, StatisticsParams.EVENT_ONLINE_THEME_CLICK, params);
        }
    }

    // 主题详情页浏览数
    public static void countThemeDetailBrowse(Context context, String themeName) {
        if (!TextUtils.isEmpty(themeName)) {
            HashMap<String, String> params = StatisticsParams.getParams();
            // Same key as countDownload, so browse and download records can be matched on the
            // theme name.
            params.put(StatisticsParams.KEY_THEME_NAME, themeName);
            StatisticsApi.onEvent(context, StatisticsParams.EVENT_THEME_DETAIL_BROWSE_COUNT,
                    params);
        }
    }

    // 统计下载
    public static void countDownload(Context context, String themeName, String id) {
        // Both name and id are required; if either is null or empty, the download is not counted
        // at all.
        if (!TextUtils.isEmpty(themeName) && !TextUtils.isEmpty(id)) {
            HashMap<String, String> params = StatisticsParams.getParams();
            params.put(StatisticsParams.KEY_THEME_NAME, themeName);
            params.put(StatisticsParams.KEY_THEME_ID, id);
            // Per-theme download with name and id, whereas countDownloadButtonClick counts button
            // presses with no attributes.
            StatisticsApi.onEvent(context, StatisticsParams.EVENT_THEME_DOWNLOAD_COUNT, params);
        }
    }

    // 在线主题缩略图点击
    public static void countOnlineThumbnailClick(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_THEME_DETAIL_ONLINE_THUMBNAIL_CLICK);
    }

    // 详情页下载按钮点击
    public static void countDownloadButtonClick(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_THEME_DETAIL_DOWNLOAD_ALL_COUNT);
    }

    // 暂停按钮
    public static void countPauseClick(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_THEME_DETAIL_PAUSE);
    }

    // 应用主题成功
    public static void countApplyThemeSuccess(Context context) {
        // Success and failure of applying a theme go to two separate events, so the caller reports
        // one or the other per attempt.
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_THEME_DETAIL_APPLY_SUCCESS);
    }

    // 应用主题失败
    public static void countApplyThemeFail(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_THEME_DETAIL_APPLY_FAIL);
    }

    // 主题分享
    public static void countShare(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_THEME_DETAIL_SHARE_CLICK);
    }

    // 在线壁纸界面
    public static void countOnlineWallpaperPager(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_WALLPAPER_PAGER);
    }

    // 在线壁纸点击
    public static void countOnlineWallpaperClick(Context context, String name, String id,
            String classify) {
        // All three wallpaper fields must be non-empty. countWallpaperBrowser and
        // countWallpaperDownload use the same check and the same three keys, differing only in the
        // event name.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(classify)) {
            HashMap<String, String> params = StatisticsParams.getParams();
            params.put(StatisticsParams.KEY_WALLPAPER_NAME, name);
            params.put(StatisticsParams.KEY_WALLPAPER_ID, id);
            params.put(StatisticsParams.KEY_WALLPAPER_CLASSIFY, classify);
            StatisticsApi.onEvent(context, StatisticsParams.EVENT_ONLINE_WALLPAPER_CLICK, params);
        }
    }

    // 壁纸详情页浏览数
    public static void countWallpaperBrowser(Context context, String name, String id,
            String classify) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(classify)) {
            HashMap<String, String> params = StatisticsParams.getParams();
            params.put(StatisticsParams.KEY_WALLPAPER_NAME, name);
            params.put(StatisticsParams.KEY_WALLPAPER_ID, id);
            params.put(StatisticsParams.KEY_WALLPAPER_CLASSIFY, classify);
            StatisticsApi.onEvent(context,
                    StatisticsParams.EVENT_ONLINE_WALLPAPER_BROWSE_COUNT, params);
        }
    }

    // 壁纸下载
    public static void countWallpaperDownload(Context context, String name, String id,
            String classify) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(classify)) {
            HashMap<String, String> params = StatisticsParams.getParams();
            params.put(StatisticsParams.KEY_WALLPAPER_NAME, name);
            params.put(StatisticsParams.KEY_WALLPAPER_ID, id);
            params.put(StatisticsParams.KEY_WALLPAPER_CLASSIFY, classify);
            // Per-wallpaper download with attributes; countWallpaperDownloadButtonClick below
            // sends button presses without them.
            StatisticsApi.onEvent(context, StatisticsParams.EVENT_WALLPAPER_DETAIL_DOWNLOAD_COUNT,
                    params);
        }
    }

    // 壁纸详情页下载按钮点击
    public static void countWallpaperDownloadButtonClick(Context context) {
        StatisticsApi.onEvent(context,
                StatisticsParams.EVENT_WALLPAPER_DETAIL_DOWNLOAD_COUNT_ALL);
    }

    // 在线应用壁纸点击
    public static void countApplyWallpaperOnlineClick(Context context) {
        // Click and success of applying an online wallpaper are separate events, so the two counts
        // can differ when applying fails.
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_WALLPAPER_APPLY_ONLINE_COUNT);
    }

    // 在线应用壁纸成功
    public static void countApplyWallpaperOnlineSuccess(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_WALLPAPER_APPLY_SUCCESS);
    }

    // 分享点击
    public static void countWallpaperShareClick(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_WALLPAPER_SHARE_CLICK);
    }

    // 下载管理点击
    public static void countDownloadManagerClick(Context context) {
        // Bare event for opening the download manager; each action inside it below has its own
        // event name.
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_DOWNLOAD_MANAGER);
    }

    // 本地主题全部按钮点击
    public static void countLocalThemeAllClick(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_THEME_ALL_CLICK);
    }

    // 本地壁纸全部按钮点击
    public static void countLocalWallpaperAllClick(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_WALLPAPER_ALL_CLICK);
    }

    // 本地主题批量删除
    public static void countLocalThemeBatchDelete(Context context) {
        // Local theme selection mode reports long-click, select-all, batch-delete and cancel
        // through separate methods.
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_THEME_BATCH_DELETE_CLICK);
    }

    // 本地主题全选
    public static void countLocalThemeSelectAll(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_THEME_SELECT_ALL_CLICK);
    }

    // 本地主题取消操作
    public static void countLocalThemeCancel(Context context) {
     StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_THEME_CANCEL_CLICK);
    }

    // 本地主题进入勾选模式
    public static void countLocalThemeLongClick(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_THEME_LONG_CLICK);
    }

    // 本地壁纸批量删除
    public static void countLocalWallpaperBatchDelete(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_WALLPAPER_BATCH_DELETE_CLICK);
    }

    // 本地壁纸进入勾选模式
    public static void countLocalWallpaperLongClick(Context context) {
        // The local wallpaper list has long-click and batch-delete methods in this class, but no
        // select-all or cancel method.
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_WALLPAPER_LONG_CLICK);
    }

    // 本地壁纸自己选择
    public static void countLocalGallery(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_GALLERY_CLICK);
    }

    // 暂停点击
    public static void countDownloadManagerPause(Context context) {
        // Pause and start are separate events, so each button press is counted under its own name.
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_DOWNLOAD_MANAGER_PAUSE);
    }

    // 下载点击
    public static void countDownloadManagerStart(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_DOWNLOAD_MANAGER_START);
    }

    // 下载管理批量删除
    public static void countDownloadManagerBatchDelete(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_DOWNLOAD_MANAGER_BATCH_DELETE);
    }

    // 下载管理全选
    public static void countDownloadManagerSelectAll(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_DOWNLOAD_MANAGER_SELECT_ALL);
    }

    // 下载管理删除
    public static void countDownloadManagerDelete(Context context) {
        // A single delete and a batch delete are counted under different events.
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_DOWNLOAD_MANAGER_DELETE);
    }

    // 下载管理取消
    public static void countDownloadManagerCancel(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_DOWNLOAD_MANAGER_CANCEL);
    }

    // 在线主题（无更新）应用按钮点击
    public static void countOnlineThemeApplyNoUpdate(Context context) {
        // Online and local themes each have three apply or update events, split by whether an
        // update is available and which button was pressed.
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_ONLINE_THEME_APPLY_NO_UPDATE);
    }

    // 在线主题（有更新）应用按钮点击
    public static void countOnlineThemeApplyUpdate(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_ONLINE_THEME_APPLY_UPDATE);
    }

    // 在线主题（有更新）更新按钮点击
    public static void countOnlineThemeUpdate(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_ONLINE_THEME_UPDATE);
    }

    // 本地主题（无更新）应用按钮点击
    public static void countLocalThemeApplyNoUpdate(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_THEME_APPLY_NO_UPDATE);
    }

    // 本地主题（有更新）应用按钮点击
    public static void countLocalThemeApplyUpdate(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_THEME_APPLY_UPDATE);
    }

    // 本地主题（有更新）更新按钮点击
    public static void countLocalThemeUpdate(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_LOCAL_THEME_UPDATE);
    }

    // 本地主题缩略图点击
    public static void countLocalThumbnailClick(Context context) {
        // Local counterpart of countOnlineThumbnailClick, sent under a different event name.
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_THEME_DETAIL_LOCAL_THUMBNAIL_CLICK);
    }

    // 本地应用壁纸点击
    public static void countApplyWallpaperLocalClick(Context context) {
        // Local counterparts of the online wallpaper apply events; the matching success goes
        // through countApplyWallpaperLocalSuccess.
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_WALLPAPER_APPLY_LOCAL_COUNT);
    }

    // 本地应用壁纸成功
    public static void countApplyWallpaperLocalSuccess(Context context) {
        StatisticsApi.onEvent(context, StatisticsParams.EVENT_WALLPAPER_APPLY_LOCAL_SUCCESS);
    }
}
