/*
 * Builds signed, form-encoded POST requests for a theme and wallpaper store service and turns the
 * replies into entity objects. Each endpoint has a public entry point that gathers device, app and
 * locale values from LanguageHelper, TWEnvHelp and the context. It passes them to a private
 * builder, which signs a small endpoint-specific list of values with SignUtil, adds the shared
 * device fields and the sign to the form, and appends the endpoint path to getEnvUri(). The entity
 * fetches run the request through OkHttpUtil and return the entity only when its status is 0,
 * otherwise null; most of them check connectivity first. Download counts are posted in the
 * background on a shared thread pool, and factory methods supply OkHttpClient instances with
 * per-purpose timeouts; every field is a static final constant.
 */
package com.ralsadex.tw.tw.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.gallery3d.util.ThreadPool;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.ralsadex.mie.launcher.basehttp.NetworkHelper;
import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.NetworkConnectivityManager;
import com.ralsadex.tw.core.base.PermissionUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.OkHttpUtil;
import com.ralsadex.tw.core.common.SignUtil;
import com.ralsadex.tw.core.common.WallpaperSizeUtil;
import com.ralsadex.tw.core.proguard.NoNeedProguard;
import com.ralsadex.tw.tw.ThreadPoolHelp;
import com.ralsadex.tw.tw.api.entities.BannerEntity;
import com.ralsadex.tw.tw.api.entities.IconListEntity;
import com.ralsadex.tw.tw.api.entities.ThemeEntity;
import com.ralsadex.tw.tw.api.entities.ThemeListEntity;
import com.ralsadex.tw.tw.api.entities.ThemeUpdateEntity;
import com.ralsadex.tw.tw.api.entities.WallpaperDetail;
import com.ralsadex.tw.tw.api.entities.WallpaperListEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Network interface
 */
public final class TWNetworkApi implements NoNeedProguard {

    private static final String TAG = "TWNetworkApi";

    /**
     * Base address of the live service. Every request URL is getEnvUri() followed by one of the
     * relative path constants below, and this base already ends in a slash.
     */
    private static final String RELEASE_ENV_URI = "http://api.example/theme-store-api/api/themeStore/";
    private static final String TEST_ENV_URL = "http://test.example/theme-store-api/api/themeStore/";
    /**
     * Compile-time switch: when true, each entity fetch records the start time and logs the
     * elapsed milliseconds under the "time" tag in its finally block, so the line appears on
     * success, null and failure alike.
     */
    private static final boolean PRINT_TIME = true;
    
    /**
     * The release address, unless a "server.HOST" setting points its host elsewhere (see
     * NetworkHelper.serverUrl).
     */
    public static String getEnvUri() {
        return NetworkHelper.serverUrl(RELEASE_ENV_URI);
    }

    /**
     * Form key for the value returned by SignUtil.sign. Each builder computes it over its own
     * short list of values, never over the whole form.
     */
    private static final String PARAMETER_SIGN = "sign";

    /**
     * Sent by every request builder, filled from LanguageHelper.getUserId() and formatted with
     * Integer.toString.
     */
    private static final String PARAMETER_USER_ID = "user_id";

    /** Phone MODEL */
    private static final String PARAMETER_MODEL = "model";

    /** Screen Size */
    private static final String PARAMETER_SCREEN_SIZE = "screen_size";

    private static final String PARAMETER_LANGUAGE = "language";

    /**
     * IMSI and IMEI values come from LanguageHelper with the caller's context; the banner request
     * reads the IMSI with the application context from TWEnvHelp instead.
     */
    private static final String PARAMETER_IMSI = "imsi";

    private static final String PARAMETER_IMEI = "imei";

    /** Network communication type */
    private static final String PARAMETER_NETWORK = "network";

    /** Request source */
    private static final String PARAMETER_REQ_FROM = "req_from";

    /**
     * Feedback only: buildFeedbackForm sends its contact argument under this key.
     */
    private static final String PARAMETER_CONTENT = "content";

    /**
     * Feedback only: buildFeedbackForm sends its themeName argument under this key.
     */
    private static final String PARAMETER_EMAIL = "email";

    /**
     * Single item id, used by the theme detail request and the download count request.
     */
    private static final String PARAMETER_ID = "id";

    /**
     * Wallpaper detail batch key: the id array is joined by joinWithComma, so {"7","9"} is sent as
     * "7,9".
     */
    private static final String PARAMETER_IDS = "ids";

    /**
     * Download count kind: talkDownloadThemeFinish sends 1 and talkDownloadWallpaperFinish sends
     * 2.
     */
    private static final String PARAMETER_TYPE = "type";

    /**
     * Used by the download count, update check and feedback forms; wallpaper download reports send
     * the literal "wallpaper" under this key.
     */
    private static final String PARAMETER_PACKAGE_NAME = "packageName";

    /**
     * These two carry the calling app's own version, looked up with context.getPackageName(), and
     * every builder sends them.
     */
    private static final String PARAMETER_VERSION_CODE = "version_code";
    private static final String PARAMETER_VERSION_NAME = "version_name";
    /**
     * Operating system version name and code from LanguageHelper, both part of the shared device
     * fields.
     */
    private static final String PARAMETER_OS_VERSION = "os_version";
    private static final String PARAMETER_OS_VERSION_CODE = "os_version_code";
    /**
     * Channel value from LanguageHelper.getChannel(context), sent with every request.
     */
    private static final String PARAMETER_CHANNEL = "channel";

    /**
     * Integer from LanguageHelper.getExpectServerCompress(), sent as its decimal string with every
     * request.
     */
    private static final String PARAMETER_EXPECT_SERVER_COMPRESS = "expect_server_compress";

    /** Launcher model */
    private static final String PARAMETER_LAUNCHER_MODEL = "launcherModel";

    /** Launcher version */
    private static final String PARAMETER_LAUNCHER_VERSION = "launcherVersion";

    /** Launcher version name */
    private static final String PARAMETER_LAUNCHER_VERSION_NAME = "launcherVersionName";

    // used in theme list
    private static final String THEME_LIST_URL = "home/themeList";

    /** Number of items fetched, supports paging */
    private static final String PARAMETER_LIMIT = "limit";

    /** Offset of the first fetched item, supports paging */
    private static final String PARAMETER_OFFSET = "offset";

    // used in theme details
    private static final String THEME_DETAIL_URL = "theme/detail";

    // used in theme updates
    private static final String THEME_UPDATE_URL = "theme/isUpdate";
    /**
     * Theme update key: the caller's update parameters joined with commas, the same values that
     * are also signed one by one.
     */
    private static final String PARAMETER_UPDATE_PARAMS = "updateParams";

    // used in wallpaper list
    private static final String WALLPAPER_LIST_URL = "home/wallpaperList";

    // used in wallpaper details (batch interface)
    private static final String WALLPAPER_DETAIL_URL = "wallpaper/detail";

    // used in topic Banner
    public static final String BANNER_URL = "banner/themeList";

    // used in icon list
    private static final String ICON_LIST_URL = "icon/iconList";

    /**
     * Relative path for the app update check built by buildCheckUpdateForm.
     */
    private static final String CHECK_UPDATE_URL = "apk/isUpdate";

    /**
     * Relative path for the download counters posted by talkDownloadThemeFinish and
     * talkDownloadWallpaperFinish.
     */
    private static final String DOWNLOAD_COUNT_URL = "download/count";

    /**
     * Relative path for the feedback form built by getFeedbackRequest.
     */
    private static final String FEEDBACK_URL = "feedback/save";

    /**
     * Builds the theme list POST. The sign covers launcher version, launcher model, offset and
     * limit; the device fields, launcher fields, paging values and sign all travel as form fields.
     * Integer.toString unboxes the Integer parameters, so a null offset, limit or other Integer
     * here throws NullPointerException before any request exists.
     */
    private static Request buildThemeListForm(
                                                   int launcherVersion,
                                                   String launcherModel,
                                                   Integer offset,
                                                   Integer limit,
                                                   String imei,
                                                   String imsi,
                                                   Integer userId,
                                                   String model,
                                                   String language,
                                                   String screenSize,
                                                   String network,
                                                   String reqFrom,
                                                   Integer versionCode,
                                                   String versionName,
                                                   String osVersion,
                                                   Integer osVersionCode,
                                                   String channel,
                                                   Integer expectServerCompress) {

        // Only these four values, in this order, go to SignUtil.sign; reordering or adding one
        // changes the sign the server receives. For launcher version 12, model "x", offset 0 and
        // limit 20 the list is ["12", "x", "0", "20"].
        List<String> params = new ArrayList<>(4);
        params.add(Integer.toString(launcherVersion));
        params.add(launcherModel);
        params.add(Integer.toString(offset));
        params.add(Integer.toString(limit));
        String sign = SignUtil.sign(params);

        // FormEncodingBuilder keeps fields in insertion order, so this body lists the shared
        // device fields first, then launcher and paging fields, and the sign last.
        FormEncodingBuilder formBody = new FormEncodingBuilder();

        formBody.add(PARAMETER_IMSI, imsi);
        formBody.add(PARAMETER_OS_VERSION_CODE, Integer.toString(osVersionCode));
        formBody.add(PARAMETER_SCREEN_SIZE, screenSize);
        formBody.add(PARAMETER_MODEL, model);
        formBody.add(PARAMETER_LANGUAGE, language);
        formBody.add(PARAMETER_VERSION_CODE, Integer.toString(versionCode));
        formBody.add(PARAMETER_IMEI, imei);
        formBody.add(PARAMETER_USER_ID, Integer.toString(userId));
        formBody.add(PARAMETER_NETWORK, network);
        formBody.add(PARAMETER_REQ_FROM, reqFrom);
        formBody.add(PARAMETER_VERSION_NAME, versionName);
        formBody.add(PARAMETER_OS_VERSION, osVersion);
        formBody.add(PARAMETER_CHANNEL, channel);
        formBody.add(PARAMETER_EXPECT_SERVER_COMPRESS, Integer.toString(expectServerCompress));
        // Launcher model and version are sent here and are also inside the sign, so both must come
        // from the same arguments.
        formBody.add(PARAMETER_LAUNCHER_MODEL, launcherModel);
        formBody.add(PARAMETER_LAUNCHER_VERSION, Integer.toString(launcherVersion));
        formBody.add(PARAMETER_LIMIT, Integer.toString(limit));
        formBody.add(PARAMETER_OFFSET, Integer.toString(offset));
        formBody.add(PARAMETER_SIGN, sign);

        // getEnvUri() is called on each build rather than cached in a field.
        String url = getEnvUri() + THEME_LIST_URL;
        return new Request.Builder()
                .url(url)
                .post(formBody.build())
                .build();
    }

    /**
     * Public entry for a theme list request that the caller executes itself. The launcher version
     * is the version code of the fixed launcher package named in the call, not of the calling app,
     * and the launcher model comes from LanguageHelper.getLauncherModel.
     */
    public static Request getThemeListRequest(final Context context, int offset, int limit) {
        return buildThemeListRequest(
                context,
                LanguageHelper.getVersionCode(context, "com.ralsadex.mie.launcherpro"),
                LanguageHelper.getLauncherModel(context),
                offset, limit);
    }

    /**
     * Adds the device, locale, network and app-version fields to the paging arguments. The
     * screen_size field here is the theme thumbnail size from resources via getThemeListImageSize,
     * not the screen size.
     */
    private static Request buildThemeListRequest(final Context context,
                                                 int launcherVersion,
                                                 String launcherModel,
                                                 int offset,
                                                 int limit) {
        Request request = buildThemeListForm(
                launcherVersion,
                launcherModel,
                Integer.valueOf(offset),
                Integer.valueOf(limit),
                LanguageHelper.getImei(context),
                LanguageHelper.getImsi(context),
                LanguageHelper.getUserId(),
                LanguageHelper.getModel(),
                LanguageHelper.getLanguage(),
                getThemeListImageSize(context),
                LanguageHelper.getNetwork(context),
                LanguageHelper.getReqFrom(),
                Integer.valueOf(LanguageHelper.getVersionCode(context, context.getPackageName())),
                LanguageHelper.getVersionName(context, context.getPackageName()),
                LanguageHelper.getOsVersion(),
                Integer.valueOf(LanguageHelper.getOsVersionCode()),
                LanguageHelper.getChannel(context),
                LanguageHelper.getExpectServerCompress()
                );
        return request;
    }

    /**
     * Builds the theme list request, wraps it in a Call on a client from OkHttpUtil.newClient(),
     * and delegates to the Call overload, which does the connectivity check and status filtering.
     * A client is obtained on every call.
     */
    public static ThemeListEntity getThemeListEntity(final Context context, int offset, int limit) {
        Request request = getThemeListRequest(context, offset, limit);
        OkHttpClient client = OkHttpUtil.newClient();
        return getThemeListEntity(context, client.newCall(request));
    }

    /**
     * Runs an already created Call and keeps the result only if the service reported success. It
     * returns null when the device is offline, when the reply maps to null, when status is not 0,
     * or when executeAs throws; the exception is logged, not rethrown. A reply with status 1
     * yields null; one with status 0 yields the entity itself.
     */
    public static ThemeListEntity getThemeListEntity(final Context context, Call call) {
        ThemeListEntity entity;
        // The offline check comes first, so when offline the Call is never executed.
        if (!NetworkConnectivityManager.isNetworkConnected(context)) {
            entity = null;
        } else {
            long tmpTime = 0;
            if (PRINT_TIME) tmpTime = System.currentTimeMillis();
            try {
                ThemeListEntity entity0 = OkHttpUtil.executeAs(call, ThemeListEntity.class);
                // Logs the parsed entity at warning level on every request, including a null
                // result.
                Log.w(TAG, "entity = " + entity0);
                if (entity0 == null) {
                    // A return inside try still runs the finally block, so the timing line is
                    // logged in this case too.
                    return entity0;
                }
                // Status 0 is the only value treated as success; any other status discards the
                // whole response.
                if (entity0.status == 0) {
                    entity = entity0;
                } else {
                    entity = null;
                }
            } catch (Exception e) {
                Log.w(TAG, "error", e);
                entity = null;
            } finally {
                if (PRINT_TIME)
                    Log.d("time", "getThemeListEntity = " + (System.currentTimeMillis() - tmpTime));
            }
        }
        return entity;
    }

    /**
     * Theme detail POST. The sign covers only the theme id; the form carries the shared device
     * fields followed by the id and the sign. For id "42" the sign list is ["42"] and the body
     * ends with id=42 and the sign.
     */
    private static Request buildThemeDetailForm(String id,
                                                String imei,
                                                String imsi,
                                                Integer userId,
                                                String model,
                                                String language,
                                                String screenSize,
                                                String network,
                                                String reqFrom,
                                                Integer versionCode,
                                                String versionName,
                                                String osVersion,
                                                Integer osVersionCode,
                                                String channel,
                                                Integer expectServerCompress) {
        List<String> params = new ArrayList<>(1);
        params.add(id);
        String sign = SignUtil.sign(params);

        FormEncodingBuilder formBody = new FormEncodingBuilder();

        formBody.add(PARAMETER_IMSI, imsi);
        formBody.add(PARAMETER_OS_VERSION_CODE, Integer.toString(osVersionCode));
        formBody.add(PARAMETER_SCREEN_SIZE, screenSize);
        formBody.add(PARAMETER_MODEL, model);
        formBody.add(PARAMETER_LANGUAGE, language);
        formBody.add(PARAMETER_VERSION_CODE, Integer.toString(versionCode));
        formBody.add(PARAMETER_IMEI, imei);
        formBody.add(PARAMETER_USER_ID, Integer.toString(userId));
        formBody.add(PARAMETER_NETWORK, network);
        formBody.add(PARAMETER_REQ_FROM, reqFrom);
        formBody.add(PARAMETER_VERSION_NAME, versionName);
        formBody.add(PARAMETER_OS_VERSION, osVersion);
        formBody.add(PARAMETER_CHANNEL, channel);
        formBody.add(PARAMETER_EXPECT_SERVER_COMPRESS, Integer.toString(expectServerCompress));

        formBody.add(PARAMETER_ID, id);
        formBody.add(PARAMETER_SIGN, sign);

        String url = getEnvUri() + THEME_DETAIL_URL;

        return new Request.Builder()
                .url(url)
                .post(formBody.build())
                .build();
    }

    /**
     * Fills the detail request from the caller's context. Its screen_size is the full screen width
     * and height from TWEnvHelp, so a 1080 by 1920 screen sends "1080*1920".
     */
    private static Request buildThemeDetailRequest(final Context context,
                                                   String id) {
        return buildThemeDetailForm(
                id,
                LanguageHelper.getImei(context),
                LanguageHelper.getImsi(context),
                LanguageHelper.getUserId(),
                LanguageHelper.getModel(),
                LanguageHelper.getLanguage(),
                getThemeDetailsImageSize(
                        TWEnvHelp.getScreenInfo().getScreenWidth(),
                        TWEnvHelp.getScreenInfo().getScreenHeight()
                ),
                LanguageHelper.getNetwork(context),
                LanguageHelper.getReqFrom(),
                Integer.valueOf(LanguageHelper.getVersionCode(context, context.getPackageName())),
                LanguageHelper.getVersionName(context, context.getPackageName()),
                LanguageHelper.getOsVersion(),
                Integer.valueOf(LanguageHelper.getOsVersionCode()),
                LanguageHelper.getChannel(context),
                LanguageHelper.getExpectServerCompress()
        );
    }

    /** Fetch theme details */
    public static ThemeEntity getThemeDetailsEntity(final Context context,
                                                    final String id) {
        // Same contract as the theme list fetch: null when offline, on a null or non-zero-status
        // reply, or on any exception, otherwise the parsed ThemeEntity. The request is built only
        // after the online check passes and is run through OkHttpUtil.fetchAs instead of a
        // caller-supplied Call.
        ThemeEntity entity;
        if (!NetworkConnectivityManager.isNetworkConnected(context)) {
            entity = null;
        } else {
            Request request = buildThemeDetailRequest(context, id);
            long tmpTime = 0;
            if (PRINT_TIME) tmpTime = System.currentTimeMillis();
            try {
                // fetchAs takes the Request directly, so the client used is chosen inside
                // OkHttpUtil, not here.
                ThemeEntity entity0 = OkHttpUtil.fetchAs(request, ThemeEntity.class);
                if (entity0 == null) {
                    return entity0;
                }
                if (entity0.status == 0) {
                    entity = entity0;
                } else {
                    entity = null;
                }
            } catch (Exception e) {
                Log.w(TAG, "error", e);
                entity = null;
            } finally {
                if (PRINT_TIME)
                    Log.d("time", "getThemeDetailsEntity = " + (System.currentTimeMillis() - tmpTime));
            }
        }
        return entity;
    }

    /**
     * Theme update POST. The signed values are the launcher version and model followed by each
     * update parameter in array order; the same parameters are sent again, comma-joined, under
     * updateParams. A null updateParams array throws NullPointerException in the first loop.
     */
    private static Request buildThemeUpdateForm(int launcherVersion,
                                                String launcherModel,
                                                String[] updateParams,
                                                String imei,
                                                String imsi,
                                                Integer userId,
                                                String model,
                                                String language,
                                                String screenSize,
                                                String network,
                                                String reqFrom,
                                                Integer versionCode,
                                                String versionName,
                                                String osVersion,
                                                Integer osVersionCode,
                                                String channel,
                                                Integer expectServerCompress) {

        // With version 12, model "x" and params {"a","b"} the sign list becomes ["12", "x", "a",
        // "b"].
        List<String> params = new ArrayList<>();
        params.add(String.valueOf(launcherVersion));
        params.add(launcherModel);
        for (String param : updateParams) {
            params.add(param);
        }
        String sign = SignUtil.sign(params);

        FormEncodingBuilder formBody = new FormEncodingBuilder();

        formBody.add(PARAMETER_IMSI, imsi);
        formBody.add(PARAMETER_OS_VERSION_CODE, Integer.toString(osVersionCode));
        formBody.add(PARAMETER_SCREEN_SIZE, screenSize);
        formBody.add(PARAMETER_MODEL, model);
        formBody.add(PARAMETER_LANGUAGE, language);
        formBody.add(PARAMETER_VERSION_CODE, Integer.toString(versionCode));
        formBody.add(PARAMETER_IMEI, imei);
        formBody.add(PARAMETER_USER_ID, Integer.toString(userId));
        formBody.add(PARAMETER_NETWORK, network);
        formBody.add(PARAMETER_REQ_FROM, reqFrom);
        formBody.add(PARAMETER_VERSION_NAME, versionName);
        formBody.add(PARAMETER_OS_VERSION, osVersion);
        formBody.add(PARAMETER_CHANNEL, channel);
        formBody.add(PARAMETER_EXPECT_SERVER_COMPRESS, Integer.toString(expectServerCompress));

        // Appends each parameter followed by a comma, giving "a,b," for {"a","b"}; the trailing
        // comma is removed below to give "a,b".
        StringBuilder paremetersBuilder = new StringBuilder();
        for (String parameter : updateParams) {
            paremetersBuilder.append(parameter + ",");
        }
        // The emptiness guard stops deleteCharAt(-1) on an empty builder, which would throw
        // StringIndexOutOfBoundsException; an empty array sends an empty updateParams value.
        if (!TextUtils.isEmpty(paremetersBuilder.toString())) {
            paremetersBuilder.deleteCharAt(paremetersBuilder.length() - 1);
        }
        formBody.add(PARAMETER_LAUNCHER_MODEL, launcherModel);
        formBody.add(PARAMETER_LAUNCHER_VERSION, Integer.toString(launcherVersion));
        formBody.add(PARAMETER_UPDATE_PARAMS, paremetersBuilder.toString());
        formBody.add(PARAMETER_SIGN, sign);

        String url = getEnvUri() + THEME_UPDATE_URL;
        return new Request.Builder()
                .url(url)
                .post(formBody.build())
                .build();
    }

    /**
     * Collects the device values for the update request. Unlike the list request, screen_size
     * comes from LanguageHelper.getScreenSize with the screen width and height.
     */
    private static Request buildThemeUpdateRequest(final Context context,
                                                   int launcherVersion,
                                                   String launcherModel,
                                                   String[] updateParams) {
        return buildThemeUpdateForm(
                launcherVersion,
                launcherModel,
                updateParams,
                LanguageHelper.getImei(context),
                LanguageHelper.getImsi(context),
                LanguageHelper.getUserId(),
                LanguageHelper.getModel(),
                LanguageHelper.getLanguage(),
                LanguageHelper.getScreenSize(TWEnvHelp.getScreenInfo().getScreenWidth(),
                        TWEnvHelp.getScreenInfo().getScreenHeight()),
                LanguageHelper.getNetwork(context),
                LanguageHelper.getReqFrom(),
                Integer.valueOf(LanguageHelper.getVersionCode(context, context.getPackageName())),
                LanguageHelper.getVersionName(context, context.getPackageName()),
                LanguageHelper.getOsVersion(),
                Integer.valueOf(LanguageHelper.getOsVersionCode()),
                LanguageHelper.getChannel(context),
                LanguageHelper.getExpectServerCompress()
                );
    }

    /** Fetch theme update info */
    public static ThemeUpdateEntity getThemeUpdateEntity(final Context context,
                                                         final String[] updateParams) {
        // The launcher version here is the version code of the calling app's own package, and the
        // launcher model comes from LanguageHelper. The rest matches the other fetches: null when
        // offline, on a null or non-zero-status reply, or after a logged exception.
        ThemeUpdateEntity entity;
        if (!NetworkConnectivityManager.isNetworkConnected(context)) {
            entity = null;
        } else {
            Request request = buildThemeUpdateRequest(
                    context,
                    LanguageHelper.getVersionCode(context, context.getPackageName()),
                    LanguageHelper.getLauncherModel(context),
                    updateParams
                    );
            long tmpTime = 0;
            if (PRINT_TIME) tmpTime = System.currentTimeMillis();
            try {
                ThemeUpdateEntity entity0 = OkHttpUtil.fetchAs(request, ThemeUpdateEntity.class);
                if (entity0 == null) {
                    return entity0;
                }
                if (entity0.status == 0) {
                    entity = entity0;
                } else {
                    entity = null;
                }
            } catch (Exception e) {
                Log.w(TAG, "error", e);
                entity = null;
            } finally {
                if (PRINT_TIME)
                    Log.d("time", "getThemeUpdateEntity = " + (System.currentTimeMillis() - tmpTime));
            }
        }
        return entity;
    }

    /**
     * Banner POST whose sign covers launcher version and model only. The fluent chain puts the
     * launcher fields and sign first and the shared device fields after them; all numeric
     * parameters here are primitive int, so no unboxing can fail.
     */
    private static Request buildBannerRequest(int launcherVersion,
                                              String launcherModel,
                                              String imei,
                                              String imsi,
                                              int userId,
                                              String model,
                                              String language,
                                              String screenSize,
                                              String network,
                                              String reqFrom,
                                              int versionCode,
                                              String versionName,
                                              String osVersion,
                                              int osVersionCode,
                                              String channel,
                                              int expectServerCompress) {
        List<String> params = new ArrayList<>();
        params.add(Integer.toString(launcherVersion));
        params.add(launcherModel);
        String sign = SignUtil.sign(params);

        RequestBody formBody = new FormEncodingBuilder()
                .add(PARAMETER_LAUNCHER_VERSION, Integer.toString(launcherVersion))
                .add(PARAMETER_LAUNCHER_MODEL, launcherModel)
                .add(PARAMETER_SIGN, sign)
                .add(PARAMETER_IMEI, imei)
                .add(PARAMETER_IMSI, imsi)
                .add(PARAMETER_USER_ID, Integer.toString(userId))
                .add(PARAMETER_MODEL, model)
                .add(PARAMETER_LANGUAGE, language)
                .add(PARAMETER_SCREEN_SIZE, screenSize)
                .add(PARAMETER_NETWORK, network)
                .add(PARAMETER_REQ_FROM, reqFrom)
                .add(PARAMETER_VERSION_CODE, Integer.toString(versionCode))
                .add(PARAMETER_VERSION_NAME, versionName)
                .add(PARAMETER_OS_VERSION, osVersion)
                .add(PARAMETER_OS_VERSION_CODE, Integer.toString(osVersionCode))
                .add(PARAMETER_CHANNEL, channel)
                .add(PARAMETER_EXPECT_SERVER_COMPRESS, Integer.toString(expectServerCompress))
                .build();

        String url = getEnvUri() + BANNER_URL;
        return new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
    }

    /**
     * Fetches the banner list without a prior connectivity check; any exception from fetchAs is
     * logged and returned as null. The calling app's version code is passed both as launcher
     * version and as version_code, and screen_size is the banner size derived from screen width.
     */
    public static BannerEntity getBannerEntity(Context context) {
        Request request = buildBannerRequest(
                LanguageHelper.getVersionCode(context, context.getPackageName()),
                LanguageHelper.getLauncherModel(context),
                LanguageHelper.getImei(context),
                LanguageHelper.getImsi(TWEnvHelp.getApplicationContext()),
                LanguageHelper.getUserId(),
                LanguageHelper.getModel(),
                LanguageHelper.getLanguage(),
                getBannerImageSize(TWEnvHelp.getScreenInfo().getScreenWidth()),
                LanguageHelper.getNetwork(context),
                LanguageHelper.getReqFrom(),
                LanguageHelper.getVersionCode(context, context.getPackageName()),
                LanguageHelper.getVersionName(context, context.getPackageName()),
                LanguageHelper.getOsVersion(),
                LanguageHelper.getOsVersionCode(),
                LanguageHelper.getChannel(context),
                LanguageHelper.getExpectServerCompress()
        );
        long tmpTime = 0;
        if (PRINT_TIME) tmpTime = System.currentTimeMillis();
        try {
            BannerEntity entity = OkHttpUtil.fetchAs(request, BannerEntity.class);
            // Each return inside this try still reaches the finally timing log; only status 0
            // yields a non-null result.
            if (entity == null) {
                return entity;
            }
            if (entity.status == 0) {
                return entity;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.w(TAG, "error", e);
            return null;
        } finally {
            if (PRINT_TIME)
                Log.d("time", "getBannerEntity = " + (System.currentTimeMillis() - tmpTime));
        }
    }

    /**
     * Mirrors the theme list convenience method: builds the request with getWallpaperList, binds
     * it to a client from OkHttpUtil.newClient(), and hands the Call to the overload that checks
     * connectivity and status.
     */
    public static WallpaperListEntity getWallpaperListEntity(Context context, int offset, int limit) {
        Request request = getWallpaperList(context, offset, limit);
        OkHttpClient client = OkHttpUtil.newClient();
        return getWallpaperListEntity(context, client.newCall(request));
    }

    /**
     * Runs the given wallpaper list Call and returns its entity only when status is 0. It returns
     * null when offline (the Call is not executed), on a null reply, or after a logged exception.
     */
    public static WallpaperListEntity getWallpaperListEntity(final Context context, Call call) {
        WallpaperListEntity entity;
        if (!NetworkConnectivityManager.isNetworkConnected(context)) {
            entity = null;
        } else {
            long tmpTime = 0;
            if (PRINT_TIME) tmpTime = System.currentTimeMillis();
            try {
                WallpaperListEntity entity0 = OkHttpUtil.executeAs(call, WallpaperListEntity.class);
                Log.w(TAG, "wallpaperListEntity = " + entity0);
                if (entity0 == null) {
                    return entity0;
                }
                if (entity0.status == 0) {
                    entity = entity0;
                } else {
                    entity = null;
                }
            } catch (Exception e) {
                Log.w(TAG, "error", e);
                entity = null;
            } finally {
                if (PRINT_TIME)
                    Log.d("time", "getWallpaperListEntity = " + (System.currentTimeMillis() - tmpTime));
            }
        }
        return entity;
    }

    /**
     * Batch detail fetch for several wallpaper ids in one request. It returns null when offline,
     * on a null or non-zero-status reply, or after a logged exception. The start time is taken
     * unconditionally, but it is logged only when PRINT_TIME is set.
     */
    public static WallpaperDetail getWallpaperDetailEntity(final Context context, final String[] ids) {
        WallpaperDetail entity;
        if (!NetworkConnectivityManager.isNetworkConnected(context)) {
            entity = null;
        } else {
            long tmpTime = System.currentTimeMillis();
            // The request is built inside the online branch, so no device values are read when
            // offline.
            Request request = buildWallpaperDetailRequestFor(context, ids);
            try {
                WallpaperDetail entity0 = OkHttpUtil.fetchAs(request, WallpaperDetail.class);
                if (entity0 == null) {
                    return entity0;
                }
                if (entity0.status == 0) {
                    entity = entity0;
                } else {
                    entity = null;
                }
            } catch (Exception e) {
                Log.w(TAG, "error", e);
                entity = null;
            } finally {
                if (PRINT_TIME)
                    Log.d("time", "getWallpaperDetailEntity = " + (System.currentTimeMillis() - tmpTime));
            }
        }
        return entity;
    }

    /**
     * Fills the detail request; screen_size is the wallpaper detail size from
     * getWallpaperDetailsImageSize, derived from the screen height.
     */
    private static Request buildWallpaperDetailRequestFor(Context context, String[] ids) {
        return buildWallpaperDetailRequest(
                ids,
                LanguageHelper.getImei(context),
                LanguageHelper.getImsi(context),
                LanguageHelper.getUserId(),
                LanguageHelper.getModel(),
                LanguageHelper.getLanguage(),
                getWallpaperDetailsImageSize(),
                LanguageHelper.getNetwork(context),
                LanguageHelper.getReqFrom(),
                LanguageHelper.getVersionCode(context, context.getPackageName()),
                LanguageHelper.getVersionName(context, context.getPackageName()),
                LanguageHelper.getOsVersion(),
                LanguageHelper.getOsVersionCode(),
                LanguageHelper.getChannel(context),
                LanguageHelper.getExpectServerCompress()
        );
    }

    /**
     * Public builder for one page of the wallpaper list that any client can execute. The calling
     * app's version code is sent both as launcherVersion and version_code, and screen_size is the
     * wallpaper list thumbnail size from getWallpaperListImageSize.
     */
    public static Request getWallpaperList(final Context context, int offset, int limit) {
        return buildWallpaperListRequest(
                LanguageHelper.getVersionCode(context, context.getPackageName()),
                LanguageHelper.getLauncherModel(context),
                offset, limit,
                LanguageHelper.getImei(context),
                LanguageHelper.getImsi(context),
                LanguageHelper.getUserId(),
                LanguageHelper.getModel(),
                LanguageHelper.getLanguage(),
                getWallpaperListImageSize(),
                LanguageHelper.getNetwork(context),
                LanguageHelper.getReqFrom(),
                LanguageHelper.getVersionCode(context, context.getPackageName()),
                LanguageHelper.getVersionName(context, context.getPackageName()),
                LanguageHelper.getOsVersion(),
                LanguageHelper.getOsVersionCode(),
                LanguageHelper.getChannel(context),
                LanguageHelper.getExpectServerCompress()
        );
    }

    /**
     * Wallpaper list POST using the same four-value sign as the theme list: launcher version,
     * launcher model, offset and limit in that order. Here the form puts the paging fields and
     * sign ahead of the device fields.
     */
    private static Request buildWallpaperListRequest(int launcherVersion,
                                                     String launcherModel,
                                                     int offset,
                                                     int limit,
                                                     String imei,
                                                     String imsi,
                                                     int userId,
                                                     String model,
                                                     String language,
                                                     String screenSize,
                                                     String network,
                                                     String reqFrom,
                                                     int versionCode,
                                                     String versionName,
                                                     String osVersion,
                                                     int osVersionCode,
                                                     String channel,
                                                     int expectServerCompress) {
        // For version 12, model "x", offset 40 and limit 20 the list passed to SignUtil.sign is
        // ["12", "x", "40", "20"].
        List<String> params = new ArrayList<>();
        params.add(Integer.toString(launcherVersion));
        params.add(launcherModel);
        params.add(Integer.toString(offset));
        params.add(Integer.toString(limit));
        String sign = SignUtil.sign(params);

        RequestBody formBody = new FormEncodingBuilder()
                .add(PARAMETER_LAUNCHER_VERSION, Integer.toString(launcherVersion))
                .add(PARAMETER_LAUNCHER_MODEL, launcherModel)
                .add(PARAMETER_OFFSET, Integer.toString(offset))
                .add(PARAMETER_LIMIT, Integer.toString(limit))
                .add(PARAMETER_SIGN, sign)
                .add(PARAMETER_IMEI, imei)
                .add(PARAMETER_IMSI, imsi)
                .add(PARAMETER_USER_ID, Integer.toString(userId))
                .add(PARAMETER_MODEL, model)
                .add(PARAMETER_LANGUAGE, language)
                .add(PARAMETER_SCREEN_SIZE, screenSize)
                .add(PARAMETER_NETWORK, network)
                .add(PARAMETER_REQ_FROM, reqFrom)
                .add(PARAMETER_VERSION_CODE, Integer.toString(versionCode))
                .add(PARAMETER_VERSION_NAME, versionName)
                .add(PARAMETER_OS_VERSION, osVersion)
                .add(PARAMETER_OS_VERSION_CODE, Integer.toString(osVersionCode))
                .add(PARAMETER_CHANNEL, channel)
                .add(PARAMETER_EXPECT_SERVER_COMPRESS, Integer.toString(expectServerCompress))
                .build();

        String url = getEnvUri() + WALLPAPER_LIST_URL;
        return new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
    }

    /**
     * Joins the elements with single commas and no trailing separator: {"7","9","11"} becomes
     * "7,9,11", a one-element array gives that element alone, and an empty array gives "". A null
     * array throws NullPointerException at data.length.
     */
    private static String joinWithComma(String[] data) {
        StringBuilder builder = new StringBuilder();
        int dataLen = data.length;
        for (int i = 0; i < dataLen; ++i) {
            builder.append(data[i]);
            if (i < dataLen - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Wallpaper detail POST for a batch: every id is signed separately in array order, and the ids
     * travel together as one comma-joined field.
     */
    private static Request buildWallpaperDetailRequest(String[] ids,
                                                       String imei,
                                                       String imsi,
                                                       int userId,
                                                       String model,
                                                       String language,
                                                       String screenSize,
                                                       String network,
                                                       String reqFrom,
                                                       int versionCode,
                                                       String versionName,
                                                       String osVersion,
                                                       int osVersionCode,
                                                       String channel,
                                                       int expectServerCompress) {
        // The sign list is the ids themselves, so {"7","9"} signs ["7", "9"] while the form sends
        // ids=7,9.
        List<String> params = new ArrayList<>();
        for (String s : ids) {
            params.add(s);
        }
        String joinIds = joinWithComma(ids);
        String sign = SignUtil.sign(params);

        RequestBody formBody = new FormEncodingBuilder()
                .add(PARAMETER_IDS, joinIds)
                .add(PARAMETER_SIGN, sign)
                .add(PARAMETER_IMEI, imei)
                .add(PARAMETER_IMSI, imsi)
                .add(PARAMETER_USER_ID, Integer.toString(userId))
                .add(PARAMETER_MODEL, model)
                .add(PARAMETER_LANGUAGE, language)
                .add(PARAMETER_SCREEN_SIZE, screenSize)
                .add(PARAMETER_NETWORK, network)
                .add(PARAMETER_REQ_FROM, reqFrom)
                .add(PARAMETER_VERSION_CODE, Integer.toString(versionCode))
                .add(PARAMETER_VERSION_NAME, versionName)
                .add(PARAMETER_OS_VERSION, osVersion)
                .add(PARAMETER_OS_VERSION_CODE, Integer.toString(osVersionCode))
                .add(PARAMETER_CHANNEL, channel)
                .add(PARAMETER_EXPECT_SERVER_COMPRESS, Integer.toString(expectServerCompress))
                .build();

        String url = getEnvUri() + WALLPAPER_DETAIL_URL;
        return new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
    }

    /**
     * Download count POST shared by themes and wallpapers. The sign covers id, type and package
     * name in that order, so id "42", type 1 and package "p" give ["42", "1", "p"]. userId is a
     * boxed Integer that Integer.toString unboxes.
     */
    private static Request buildDownloadCountRequest(
            String id,
            int type,
            String packageName,
            String imei,
            String imsi,
            Integer userId,
            String model,
            String language,
            String screenSize,
            String network,
            String reqFrom,
            int versionCode,
            String versionName,
            String osVersion,
            int osVersionCode,
            String channel,
            int expectServerCompress
    ) {
        List<String> params = new ArrayList<>();
        params.add(id);
        params.add(Integer.toString(type));
        params.add(packageName);
        String sign = SignUtil.sign(params);

        RequestBody formBody = new FormEncodingBuilder()
                .add(PARAMETER_ID, id)
                .add(PARAMETER_TYPE, Integer.toString(type))
                .add(PARAMETER_PACKAGE_NAME, packageName)
                .add(PARAMETER_SIGN, sign)
                .add(PARAMETER_IMEI, imei)
                .add(PARAMETER_IMSI, imsi)
                .add(PARAMETER_USER_ID, Integer.toString(userId))
                .add(PARAMETER_MODEL, model)
                .add(PARAMETER_LANGUAGE, language)
                .add(PARAMETER_SCREEN_SIZE, screenSize)
                .add(PARAMETER_NETWORK, network)
                .add(PARAMETER_REQ_FROM, reqFrom)
                .add(PARAMETER_VERSION_CODE, Integer.toString(versionCode))
                .add(PARAMETER_VERSION_NAME, versionName)
                .add(PARAMETER_OS_VERSION, osVersion)
                .add(PARAMETER_OS_VERSION_CODE, Integer.toString(osVersionCode))
                .add(PARAMETER_CHANNEL, channel)
                .add(PARAMETER_EXPECT_SERVER_COMPRESS, Integer.toString(expectServerCompress))
                .build();

        String url = getEnvUri() + DOWNLOAD_COUNT_URL;
        return new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
    }

    /**
     * Reports a finished theme download as type 1 with the theme's package name. Nothing is sent
     * when the device is offline. Otherwise the request is built and executed on the ThreadPool
     * from ThreadPoolHelp, so the method returns before the request runs and its result is
     * discarded.
     */
    public static void talkDownloadThemeFinish(final Context context,
                                               final String themeId,
                                               final String packageName) {
        if (NetworkConnectivityManager.isNetworkConnected(context)) {
            ThreadPool threadPool = ThreadPoolHelp.getInstance().getThreadPool();
            // The anonymous job captures context, themeId and packageName, and reads them later on
            // the pool thread.
            threadPool.submit(new ThreadPool.Job<Object>() {
                @Override
                public Object run(ThreadPool.JobContext jc) {
                    // The device values are read on the pool thread when the job runs, not at
                    // submission; screen_size here is the wallpaper detail size.
                    OkHttpUtil.execute(buildDownloadCountRequest(
                            themeId,
                            1,
                            packageName,
                            LanguageHelper.getImei(context),
                            LanguageHelper.getImsi(context),
                            LanguageHelper.getUserId(),
                            LanguageHelper.getModel(),
                            LanguageHelper.getLanguage(),
                            getWallpaperDetailsImageSize(),
                            LanguageHelper.getNetwork(context),
                            LanguageHelper.getReqFrom(),
                            LanguageHelper.getVersionCode(context, context.getPackageName()),
                            LanguageHelper.getVersionName(context, context.getPackageName()),
                            LanguageHelper.getOsVersion(),
                            LanguageHelper.getOsVersionCode(),
                            LanguageHelper.getChannel(context),
                            LanguageHelper.getExpectServerCompress()
                            ));
                    // The job has no result of its own, so it returns null.
                    return null;
                }
            });
        }
    }

    /**
     * Reports a finished wallpaper download as type 2 with the literal "wallpaper" in the package
     * name field. It uses the same offline skip and the same background execution that discards
     * the result as the theme report.
     */
    public static void talkDownloadWallpaperFinish(final Context context, final String wallpaperId) {
        if (NetworkConnectivityManager.isNetworkConnected(context)) {
            ThreadPool threadPool = ThreadPoolHelp.getInstance().getThreadPool();
            threadPool.submit(new ThreadPool.Job<Object>() {
                @Override
                public Object run(ThreadPool.JobContext jc) {
                    OkHttpUtil.execute(
                            buildDownloadCountRequest(
                                    wallpaperId,
                                    2,
                                    "wallpaper",
                                    LanguageHelper.getImei(context),
                                    LanguageHelper.getImsi(context),
                                    LanguageHelper.getUserId(),
                                    LanguageHelper.getModel(),
                                    LanguageHelper.getLanguage(),
                                    getWallpaperDetailsImageSize(),
                                    LanguageHelper.getNetwork(context),
                                    LanguageHelper.getReqFrom(),
                                    LanguageHelper.getVersionCode(context, context.getPackageName()),
                                    LanguageHelper.getVersionName(context, context.getPackageName()),
                                    LanguageHelper.getOsVersion(),
                                    LanguageHelper.getOsVersionCode(),
                                    LanguageHelper.getChannel(context),
                                    LanguageHelper.getExpectServerCompress()
                            ));
                    return null;
                }
            });
        }
    }


    /**
     * Returns a client created on each call, with connect, write and read timeouts all set to the
     * theme thumbnail timeout in milliseconds from TWEnvHelp.getSerenityManager().
     */
    public static OkHttpClient getThemeThumbClient() {
        OkHttpClient client = new OkHttpClient();
        // The timeout is read on every call, so a later change to that setting applies to the next
        // client created here.
        long timeout = TWEnvHelp.getSerenityManager().getThemeThumbTimeout();
        client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(timeout, TimeUnit.MILLISECONDS);
        client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
        return client;
    }

    /**
     * Client with OkHttp's default timeouts; no per-purpose value is applied for theme previews.
     */
    public static OkHttpClient getThemePreviewClient() {
        return new OkHttpClient();
    }

    /**
     * Client created on each call with all three timeouts set to the wallpaper thumbnail value in
     * milliseconds.
     */
    public static OkHttpClient getWallpaperThumbClient() {
        OkHttpClient client = new OkHttpClient();
        long timeout = TWEnvHelp.getSerenityManager().getWallpaperThumbTimeout();
        client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(timeout, TimeUnit.MILLISECONDS);
        client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
        return client;
    }

    /**
     * Client created on each call with all three timeouts set to the wallpaper preview value in
     * milliseconds.
     */
    public static OkHttpClient getWallpaperPreviewClient() {
        OkHttpClient client = new OkHttpClient();
        long timeout = TWEnvHelp.getSerenityManager().getWallpaperPreviewTimeout();
        client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(timeout, TimeUnit.MILLISECONDS);
        client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
        return client;
    }

    /**
     * Wrapper over SignUtil.sign, called only by getAppListFromNet.
     */
    private static String computeSign(List<String> fields) {
        return SignUtil.sign(fields);
    }



    /**
     * Assembles the icon list request from two contexts: context0 supplies the device values and
     * performs the version lookups, and context1 only supplies the package name whose version code
     * and name are sent. screen_size is the theme thumbnail size from resources.
     */
    private static Request buildIconListRequest(Context context0, Context context1, String sign) {
        return buildIconListForm(
                sign,
                LanguageHelper.getImei(context0),
                LanguageHelper.getImsi(context0),
                LanguageHelper.getUserId(),
                LanguageHelper.getModel(),
                LanguageHelper.getLanguage(),
                getThemeListImageSize(context0),
                LanguageHelper.getNetwork(context0),
                LanguageHelper.getReqFrom(),
                Integer.valueOf(LanguageHelper.getVersionCode(context0, context1.getPackageName())),
                LanguageHelper.getVersionName(context0, context1.getPackageName()),
                LanguageHelper.getOsVersion(),
                Integer.valueOf(LanguageHelper.getOsVersionCode()),
                LanguageHelper.getChannel(context0),
                LanguageHelper.getExpectServerCompress()
        );
    }


    /**
     * Fetches the app list used for icons and returns entity.data.appList, or null on failure. The
     * offline early return applies only when PermissionUtils.checkAccessNetworkState passes;
     * without that permission the connectivity check is skipped and the request is attempted
     * anyway.
     */
    public static List<String> getAppListFromNet(final Context context0, final Context context1) {
        if (PermissionUtils.checkAccessNetworkState(context0)) {
            if (!NetworkConnectivityManager.isNetworkConnected(context0)) {
                return null;
            }
        }
        // The sign is computed over an empty list, so it depends on no request value.
        List<String> signFields = new ArrayList<>();
        String sign = computeSign(signFields);
        List<String> list = null;
        try {
            IconListEntity entity = OkHttpUtil.fetchAs(buildIconListRequest(context0, context1, sign), IconListEntity.class);
            // A null entity or a status other than 0 leaves list null; a null data object throws
            // inside the try, is logged under "TS", and also leaves list null.
            if (entity != null && entity.status == 0) {
                list = entity.data.appList;
            }
        } catch (Exception e) {
            Log.w("TS", "error", e);
        }

        return list;
    }

    /**
     * Icon list POST carrying only the shared device fields and the precomputed sign, with no
     * endpoint-specific parameter.
     */
    private static Request buildIconListForm(
            String sign,
            String imei,
            String imsi,
            Integer userId,
            String model,
            String language,
            String screenSize,
            String network,
            String reqFrom,
            Integer versionCode,
            String versionName,
            String osVersion,
            Integer osVersionCode,
            String channel,
            Integer expectServerCompress
            ) {

        // Field order matches the other Integer-taking builders: device fields first, sign last.
        FormEncodingBuilder formBody = new FormEncodingBuilder();

        formBody.add(PARAMETER_IMSI, imsi);
        formBody.add(PARAMETER_OS_VERSION_CODE, Integer.toString(osVersionCode));
        formBody.add(PARAMETER_SCREEN_SIZE, screenSize);
        formBody.add(PARAMETER_MODEL, model);
        formBody.add(PARAMETER_LANGUAGE, language);
        formBody.add(PARAMETER_VERSION_CODE, Integer.toString(versionCode));
        formBody.add(PARAMETER_IMEI, imei);
        formBody.add(PARAMETER_USER_ID, Integer.toString(userId));
        formBody.add(PARAMETER_NETWORK, network);
        formBody.add(PARAMETER_REQ_FROM, reqFrom);
        formBody.add(PARAMETER_VERSION_NAME, versionName);
        formBody.add(PARAMETER_OS_VERSION, osVersion);
        formBody.add(PARAMETER_CHANNEL, channel);
        formBody.add(PARAMETER_EXPECT_SERVER_COMPRESS, Integer.toString(expectServerCompress));
        formBody.add(PARAMETER_SIGN, sign);

        String url = getEnvUri() + ICON_LIST_URL;
        return new Request.Builder()
                .url(url)
                .post(formBody.build())
                .build();
    }

    /**
     * Craft a request body for checking for updates
     * @return request
     */
    private static Request buildCheckUpdateForm(String launcherModel,
                                                String packageName,
                                                String imei,
                                                String imsi,
                                                Integer userId,
                                                String model,
                                                String language,
                                                String screenSize,
                                                String network,
                                                String reqFrom,
                                                Integer versionCode,
                                                String versionName,
                                                String osVersion,
                                                Integer osVersionCode,
                                                String channel,
                                                Integer expectServerCompress) {
        // The update check signs the launcher model and the package being checked, in that order,
        // so model "x" and package "p" give ["x", "p"].
        List<String> params = new ArrayList<String>(2);
        params.add(launcherModel);
        params.add(packageName);
        String sign = SignUtil.sign(params);

        FormEncodingBuilder formBody = new FormEncodingBuilder();

        formBody.add(PARAMETER_IMSI, imsi);
        formBody.add(PARAMETER_OS_VERSION_CODE, Integer.toString(osVersionCode));
        formBody.add(PARAMETER_SCREEN_SIZE, screenSize);
        formBody.add(PARAMETER_MODEL, model);
        formBody.add(PARAMETER_LANGUAGE, language);
        formBody.add(PARAMETER_VERSION_CODE, Integer.toString(versionCode));
        formBody.add(PARAMETER_IMEI, imei);
        formBody.add(PARAMETER_USER_ID, Integer.toString(userId));
        formBody.add(PARAMETER_NETWORK, network);
        formBody.add(PARAMETER_REQ_FROM, reqFrom);
        formBody.add(PARAMETER_VERSION_NAME, versionName);
        formBody.add(PARAMETER_OS_VERSION, osVersion);
        formBody.add(PARAMETER_CHANNEL, channel);
        formBody.add(PARAMETER_EXPECT_SERVER_COMPRESS, Integer.toString(expectServerCompress));

        // launcherModel and packageName follow the shared fields, then the sign, matching the
        // values in the sign list above.
        formBody.add(PARAMETER_LAUNCHER_MODEL, launcherModel);
        formBody.add(PARAMETER_PACKAGE_NAME, packageName);
        formBody.add(PARAMETER_SIGN, sign);

        // A readable key=value copy of the same fields, joined with & and ending in a trailing &,
        // is built only for the "TWDebug" log line. The request below posts the encoded formBody,
        // not this string.
        String body = "";
        body += "imsi=" + imsi + "&";
        body += "os_version_code=" + Integer.toString(osVersionCode) + "&";
        body += "screen_size=" + screenSize + "&";
        body += "model=" + model + "&";
        body += "language=" + language + "&";
        body += "version_code=" + Integer.toString(versionCode) + "&";
        body += "imei=" + imei + "&";
        body += "user_id=" + Integer.toString(userId) + "&";
        body += "network=" + network + "&";
        body += "req_from=" + reqFrom + "&";
        body += "version_name=" + versionName + "&";
        body += "os_version=" + osVersion + "&";
        body += "channel=" + channel + "&";
        body += "expect_server_compress=" + Integer.toString(expectServerCompress) + "&";
        body += "launcherModel=" + launcherModel + "&";
        body += "packageName=" + packageName + "&";
        body += "sign=" + sign + "&";

        Log.d("TWDebug", "body: " + body);

        String url = getEnvUri() + CHECK_UPDATE_URL;
        return new Request.Builder()
                .url(url)
                .post(formBody.build())
                .build();
    }

    /**
     * Public builder for an update check of packageName; the caller executes the returned Request.
     * screen_size is LanguageHelper.getScreenSize of the screen width and height, and version_code
     * is the calling app's own version.
     */
    public static Request getCheckUpdateRequest(Context context, String packageName) {
        return buildCheckUpdateForm(
                LanguageHelper.getLauncherModel(context),
                packageName,
                LanguageHelper.getImei(context),
                LanguageHelper.getImsi(context),
                LanguageHelper.getUserId(),
                LanguageHelper.getModel(),
                LanguageHelper.getLanguage(),
                LanguageHelper.getScreenSize(TWEnvHelp.getScreenInfo().getScreenWidth(),
                        TWEnvHelp.getScreenInfo().getScreenHeight()),
                LanguageHelper.getNetwork(context),
                LanguageHelper.getReqFrom(),
                Integer.valueOf(LanguageHelper.getVersionCode(context, context.getPackageName())),
                LanguageHelper.getVersionName(context, context.getPackageName()),
                LanguageHelper.getOsVersion(),
                Integer.valueOf(LanguageHelper.getOsVersionCode()),
                LanguageHelper.getChannel(context),
                LanguageHelper.getExpectServerCompress()
        );
    }

    /**
     * Public builder for a feedback submission. The launcher version and version name passed here
     * are the calling app's own version code and name, the same values also sent as version_code
     * and version_name.
     */
    public static Request getFeedbackRequest(Context context, String themePackageName, String themeName, String contact) {
        return buildFeedbackForm(
                themePackageName,
                LanguageHelper.getLauncherModel(context),
                LanguageHelper.getVersionCode(context, context.getPackageName()),
                LanguageHelper.getVersionName(context, context.getPackageName()),
                themeName,
                contact,
                LanguageHelper.getImei(context),
                LanguageHelper.getImsi(context),
                LanguageHelper.getUserId(),
                LanguageHelper.getModel(),
                LanguageHelper.getLanguage(),
                LanguageHelper.getScreenSize(TWEnvHelp.getScreenInfo().getScreenWidth(),
                        TWEnvHelp.getScreenInfo().getScreenHeight()),
                LanguageHelper.getNetwork(context),
                LanguageHelper.getReqFrom(),
                Integer.valueOf(LanguageHelper.getVersionCode(context, context.getPackageName())),
                LanguageHelper.getVersionName(context, context.getPackageName()),
                LanguageHelper.getOsVersion(),
                Integer.valueOf(LanguageHelper.getOsVersionCode()),
                LanguageHelper.getChannel(context),
                LanguageHelper.getExpectServerCompress()
        );
    }

    /**
     * Feedback POST signing six values in order: theme package name, launcher model, launcher
     * version, launcher version name, themeName and contact. themeName is sent under email,
     * contact under content, and the theme package under packageName.
     */
    private static Request buildFeedbackForm(String themePackageName,
                                             String launcherModel,
                                             int launcherVersion,
                                             String launcherVersionName,
                                             String themeName,
                                             String contact,
                                             String imei,
                                             String imsi,
                                             Integer userId,
                                             String model,
                                             String language,
                                             String screenSize,
                                             String network,
                                             String reqFrom,
                                             Integer versionCode,
                                             String versionName,
                                             String osVersion,
                                             Integer osVersionCode,
                                             String channel,
                                             Integer expectServerCompress) {
        // With package "p", model "x", version 12, version name "1.2", themeName "n" and contact
        // "c" the sign list is ["p", "x", "12", "1.2", "n", "c"].
        List<String> params = new ArrayList<String>(6);
        params.add(themePackageName);
        params.add(launcherModel);
        params.add(String.valueOf(launcherVersion));
        params.add(launcherVersionName);
        params.add(themeName);
        params.add(contact);
        String sign = SignUtil.sign(params);

        FormEncodingBuilder formBody = new FormEncodingBuilder();

        formBody.add(PARAMETER_IMSI, imsi);
        formBody.add(PARAMETER_OS_VERSION_CODE, Integer.toString(osVersionCode));
        formBody.add(PARAMETER_SCREEN_SIZE, screenSize);
        formBody.add(PARAMETER_MODEL, model);
        formBody.add(PARAMETER_LANGUAGE, language);
        formBody.add(PARAMETER_VERSION_CODE, Integer.toString(versionCode));
        formBody.add(PARAMETER_IMEI, imei);
        formBody.add(PARAMETER_USER_ID, Integer.toString(userId));
        formBody.add(PARAMETER_NETWORK, network);
        formBody.add(PARAMETER_REQ_FROM, reqFrom);
        formBody.add(PARAMETER_VERSION_NAME, versionName);
        formBody.add(PARAMETER_OS_VERSION, osVersion);
        formBody.add(PARAMETER_CHANNEL, channel);
        formBody.add(PARAMETER_EXPECT_SERVER_COMPRESS, Integer.toString(expectServerCompress));

        formBody.add(PARAMETER_PACKAGE_NAME, themePackageName);
        formBody.add(PARAMETER_LAUNCHER_MODEL, launcherModel);
        formBody.add(PARAMETER_LAUNCHER_VERSION, String.valueOf(launcherVersion));
        formBody.add(PARAMETER_LAUNCHER_VERSION_NAME, launcherVersionName);
        formBody.add(PARAMETER_EMAIL, themeName);
        formBody.add(PARAMETER_CONTENT, contact);
        formBody.add(PARAMETER_SIGN, sign);

        // Like every builder, the URL is the current base from getEnvUri() plus the relative path.
        String url = getEnvUri() + FEEDBACK_URL;
        return new Request.Builder()
                .url(url)
                .post(formBody.build())
                .build();
    }

    /**
     * Theme thumbnail size as "width*height" in pixels, read from dimension resources with
     * getDimensionPixelOffset, which truncates to whole pixels; 300 and 450 px give "300*450". The
     * theme list and icon list requests send it as screen_size.
     */
    public static String getThemeListImageSize(Context context) {
        return context.getResources().getDimensionPixelOffset(
                ResourceIds.Dimen.tw_theme_thumbnail_width
        ) + "*" + context.getResources().getDimensionPixelOffset(
                ResourceIds.Dimen.tw_theme_thumbnail_height
        );
    }

    /**
     * Formats the given dimensions as "width*height", so 1080 and 1920 give "1080*1920". There is
     * no check, so zero or negative values pass straight through.
     */
    public static String getThemeDetailsImageSize(int screenWidth, int screenHeight) {
        return screenWidth + "*" + screenHeight;
    }

    /**
     * The banner height is the width times 0.6944444, truncated toward zero by the int cast. A
     * width of 1000 gives 694.44, so the result is "1000*694".
     */
    public static String getBannerImageSize(int screenWidth) {
        int width = screenWidth;
        int height = (int) ((float) width * 0.6944444f);
        return width + "*" + height;
    }

    /**
     * Wallpaper list size from WallpaperSizeUtil: the height is computed from the unrounded float
     * width, then both are truncated to int for the string, so a width of 540.7 and a height of
     * 960.9 give "540*960".
     */
    public static String getWallpaperListImageSize() {
        float wallpaperWidth = WallpaperSizeUtil.getWallpaperWidth();
        return (int) wallpaperWidth + "*" + (int) WallpaperSizeUtil.getWallpaperHeight(wallpaperWidth);
    }

    /**
     * Keeps the full screen height and scales the width by WallpaperSizeUtil.getRate(), truncating
     * it. With height 1920 and a rate of 1.125 the width is 2160, giving "2160*1920".
     */
    public static String getWallpaperDetailsImageSize() {
        int height = TWEnvHelp.getScreenInfo().getScreenHeight();
        int width = (int) ((float) height * WallpaperSizeUtil.getRate());
        return width + "*" + height;
    }

}
