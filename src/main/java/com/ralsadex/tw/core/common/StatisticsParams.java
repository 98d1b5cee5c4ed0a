/*
 * Holds the event names and attribute keys that StatisticsMethod sends to StatisticsApi, plus a
 * factory for the attribute map. The string values are exactly what the analytics back ends
 * receive, so changing a value changes the name reported for that event or attribute. Event
 * constants are passed as the event argument of onEvent. Key constants are used as map keys in the
 * attributes passed alongside.
 */
package com.ralsadex.tw.core.common;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.HashMap;

/**
 * 统计参数，用于统计方法封装，参数封装成常量，没有的话只提供常量。
 */
public class StatisticsParams implements NoNeedProguard {

    // ---------- 各个界面相关 ----------
    // 在线主题界面
    public static final String EVENT_THEME_PAGER = "theme_store_online_theme_pager";

    // 点击banner
    public static final String EVENT_BANNER_CLICK = "theme_store_banner_click";

    // 在线主题点击
    public static final String EVENT_ONLINE_THEME_CLICK = "theme_store_online_theme_click";
    /**
     * Attribute key used only with EVENT_ONLINE_THEME_CLICK, by countOnlineThemeClick.
     */
    public static final String KEY_ONLINE_THEME_NAME = "theme_store_online_theme_name";

    // 主题详情页浏览数
    public static final String EVENT_THEME_DETAIL_BROWSE_COUNT = "theme_store_theme_detail_browse_count";
    /**
     * Shared by the detail browse event and the theme download event, so both report the theme
     * name under one key.
     */
    public static final String KEY_THEME_NAME = "theme_store_theme_name"; // 详情页浏览数和下载数主题名称相关

    // 主题下载
    public static final String EVENT_THEME_DOWNLOAD_COUNT = "theme_store_theme_download_count";
    /**
     * Sent only with EVENT_THEME_DOWNLOAD_COUNT, next to KEY_THEME_NAME; countDownload drops the
     * event when the id is null or empty.
     */
    public static final String KEY_THEME_ID = "theme_store_theme_id"; // 下载成功统计主题ID

    // 在线主题缩略图点击
    public static final String EVENT_THEME_DETAIL_ONLINE_THUMBNAIL_CLICK = "theme_store_online_theme_thumbnail_click";

    // 详情页下载按钮点击
    public static final String EVENT_THEME_DETAIL_DOWNLOAD_ALL_COUNT = "theme_store_theme_download_all_count";

    // 暂停按钮
    public static final String EVENT_THEME_DETAIL_PAUSE = "theme_store_theme_pause_count";

    // 应用主题成功
    public static final String EVENT_THEME_DETAIL_APPLY_SUCCESS = "theme_store_theme_apply_success";

    // 应用主题失败
    public static final String EVENT_THEME_DETAIL_APPLY_FAIL = "theme_store_theme_apply_fail";

    // 主题分享
    public static final String EVENT_THEME_DETAIL_SHARE_CLICK = "theme_store_theme_detail_share";

    // 在线壁纸界面
    public static final String EVENT_WALLPAPER_PAGER = "theme_store_online_wallpaper_pager";

    // 在线壁纸点击
    public static final String EVENT_ONLINE_WALLPAPER_CLICK = "theme_store_online_wallpaper_click";

    /**
     * Unlike the theme keys, the three wallpaper keys have no theme_store_ prefix. All three are
     * sent together with the online wallpaper click, detail browse and detail download events,
     * e.g. countOnlineWallpaperClick puts name, id and classify under them.
     */
    public static final String KEY_WALLPAPER_NAME = "wallpaper_name";
    public static final String KEY_WALLPAPER_ID = "wallpaper_id";
    public static final String KEY_WALLPAPER_CLASSIFY = "wallpaper_classify";
    // 壁纸详情页浏览数
    public static final String EVENT_ONLINE_WALLPAPER_BROWSE_COUNT = "theme_store_wallpaper_detail_browse_count";

    // 壁纸详情页统计下载数
    public static final String EVENT_WALLPAPER_DETAIL_DOWNLOAD_COUNT = "theme_store_wallpaper_download_count";

    // 壁纸详情页下载按钮点击
    public static final String EVENT_WALLPAPER_DETAIL_DOWNLOAD_COUNT_ALL = "theme_store_wallpaper_download_all_count";

    // 在线应用壁纸点击
    public static final String EVENT_WALLPAPER_APPLY_ONLINE_COUNT = "theme_store_wallpaper_apply_online_count";

    // 在线应用壁纸成功
    public static final String EVENT_WALLPAPER_APPLY_SUCCESS = "theme_store_wallpaper_apply_online_success";

    // 分享点击
    public static final String EVENT_WALLPAPER_SHARE_CLICK = "theme_store_wallpaper_detail_share";

    // 下载管理点击
    public static final String EVENT_DOWNLOAD_MANAGER = "theme_store_download_manager_count";

    // 我的界面
    public static final String EVENT_LOCAL_PAGER = "theme_store_mine_pager";

    // ---------- 各个事件相关 ----------

    // 本地主题全部按钮点击
    public static final String EVENT_LOCAL_THEME_ALL_CLICK = "theme_store_local_theme_all_count";

    // 本地壁纸全部按钮点击
    public static final String EVENT_LOCAL_WALLPAPER_ALL_CLICK = "theme_store_local_wallpaper_all_count";

    // 本地主题批量删除
    public static final String EVENT_LOCAL_THEME_BATCH_DELETE_CLICK = "theme_store_local_theme_batch_delete_count";

    // 本地主题全选
    public static final String EVENT_LOCAL_THEME_SELECT_ALL_CLICK = "theme_store_local_theme_select_all_count";

    // 本地主题取消
    public static final String EVENT_LOCAL_THEME_CANCEL_CLICK = "theme_store_local_theme_cancel_count";

    // 本地主题进入勾选模式
    public static final String EVENT_LOCAL_THEME_LONG_CLICK = "theme_store_local_theme_long_click_count";

    // 本地壁纸批量删除
    public static final String EVENT_LOCAL_WALLPAPER_BATCH_DELETE_CLICK = "theme_store_local_wallpaper_batch_delete_count";

    // 本地壁纸进入勾选模式
    public static final String EVENT_LOCAL_WALLPAPER_LONG_CLICK = "theme_store_local_wallpaper_long_click_count";

    // 本地壁纸自己选择
    public static final String EVENT_LOCAL_GALLERY_CLICK = "theme_store_local_gallery_click_count";

    // 暂停点击
    public static final String EVENT_DOWNLOAD_MANAGER_PAUSE = "theme_store_download_manager_download_pause";

    // 下载点击
    public static final String EVENT_DOWNLOAD_MANAGER_START = "theme_store_download_manager_download_start";

    // 下载管理批量删除
    public static final String EVENT_DOWNLOAD_MANAGER_BATCH_DELETE = "theme_store_download_manager_batch_delete";

    // 下载管理全选
    public static final String EVENT_DOWNLOAD_MANAGER_SELECT_ALL = "theme_store_download_manager_select_all";

    // 下载管理删除
    public static final String EVENT_DOWNLOAD_MANAGER_DELETE = "theme_store_download_manager_delete";

    // 下载管理取消
    public static final String EVENT_DOWNLOAD_MANAGER_CANCEL = "theme_store_download_manager_cancel";

    // 在线主题（无更新）应用按钮点击
    public static final String EVENT_ONLINE_THEME_APPLY_NO_UPDATE = "theme_store_online_theme_apply_no_update";

    // 在线主题（有更新）应用按钮点击
    public static final String EVENT_ONLINE_THEME_APPLY_UPDATE = "theme_store_online_theme_apply_update";

    // 在线主题（有更新）更新按钮点击
    public static final String EVENT_ONLINE_THEME_UPDATE = "theme_store_online_theme_update_count";

    // 本地主题（无更新）应用按钮点击
    public static final String EVENT_LOCAL_THEME_APPLY_NO_UPDATE = "theme_store_local_theme_apply_no_update";

    // 本地主题（有更新）应用按钮点击
    public static final String EVENT_LOCAL_THEME_APPLY_UPDATE = "theme_store_local_theme_apply_update";

    // 本地主题（有更新）更新按钮点击
    public static final String EVENT_LOCAL_THEME_UPDATE = "theme_store_local_theme_update_count";

    // 本地主题缩略图点击
    public static final String EVENT_THEME_DETAIL_LOCAL_THUMBNAIL_CLICK = "theme_store_local_theme_thumbnail_click";

    // 本地应用壁纸点击
    public static final String EVENT_WALLPAPER_APPLY_LOCAL_COUNT = "theme_store_wallpaper_apply_local_count";

    // 本地应用壁纸成功
    public static final String EVENT_WALLPAPER_APPLY_LOCAL_SUCCESS = "theme_store_wallpaper_apply_local_success";

    /**
     * Returns a new empty HashMap on every call, so each event gets its own map and attributes
     * from one event cannot carry into another. Callers fill it and pass it to
     * StatisticsApi.onEvent.
     */
    public static HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }

}
