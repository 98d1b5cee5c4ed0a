/*
 * Keeps one shared manager that feeds every weather widget: it shows weather cached in preferences
 * and fetches fresh data when that cache is missing or more than two hours old. A refresh either
 * locates the device or uses a saved city key. Locating tries the system location providers first
 * and falls back to a server IP lookup after a delay. A GetCityTask then loads the city and its
 * current conditions through WeatherApi, and on success updateWeatherView draws the widgets,
 * writes the cache and restarts the refresh timer. Failures go through dataCallback or
 * locationCallback, which clear the in-memory weather, show the failed state and call retryLater.
 * Timeouts and UI work run on a main-looper Handler, `state` blocks overlapping location runs, and
 * cityTask and coordinateTask each hold the single active task of their kind.
 */
package com.ralsadex.launcherpro.weatherWidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selnorex.engine.util.Log;
import com.ralsadex.launcherpro.common.app.FeatureFlags;
import com.ralsadex.launcherpro.data.PreferenceHelper;
import com.ralsadex.launcherpro.weatherWidget.weatherData.CurrentConditionEntity;
import com.ralsadex.launcherpro.weatherWidget.weatherData.ForecastEntity;
import com.ralsadex.launcherpro.weatherWidget.weatherData.LocationEntity;
import com.ralsadex.launcherpro.weatherWidget.weatherData.ServerCoordinateEntity;
import com.ralsadex.mie.launcher.basehttp.Base64Util;
import com.ralsadex.mie.launcher.basehttp.CryptoUtils;
import com.ralsadex.mie.launcher.basehttp.NetworkHelper;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 1.展示天气数据，并更新widget的UI 2.保证单例获取天气数据和定位 3.控制天气数据的本地存储流程 4.统一管理页面需展示的天气城市 5.管理定时刷新
 */
public class WeatherViewManager {

    private static final String TAG = "WeatherViewManager";
    private static final boolean DEBUG = false;

    /**
     * After 25 000 ms without a fix, the server IP lookup starts while the system providers keep
     * listening.
     */
    private static final int LOCATION_TIMEOUT_MS = 25 * 1000; // 定位超时后开始IP辅助定位
    /**
     * Total locating budget: 25 s + 55 s = 80 000 ms, after which locateTimeoutRunnable gives up.
     */
    private static final int LOCATE_TIMEOUT_MS = LOCATION_TIMEOUT_MS + 55 * 1000; // 定位总超时时间
    /**
     * Posted whenever a GetCityTask is started; onSuccess and onFailed remove it, and if it fires
     * first dataCallback.onTimeout cancels the task.
     */
    private static final int CITY_TIMEOUT_MS = 60 * 1000; // 获取当前城市数据超时
    /**
     * 1000 × 60 × 60 = 3 600 000 ms. It is used for the 1.5–2.5 h refresh delay and the 2 h cache
     * age limit.
     */
    private static final int ONE_HOUR_MS = 1000 * 60 * 60; // 1小时

    private static final String LOCATION_API_URL = "http://launcher-test.example/launcher-api/api/getlocation"; // 服务器IP辅助定位
    /**
     * Holds the city key the user picked when auto-locate is off; it is also the suffix of that
     * city's cache entries.
     */
    private static final String CUSTOM_CITY_KEY = "custom_city_key";
    /**
     * Holds the key of the last auto-located city; it selects the "-auto-" cache entries.
     */
    private static final String AUTO_LOCATE_CITY_KEY = "auto_locate_city_key";
    /**
     * Read with a default of true, so with no saved choice every refresh locates the device.
     */
    private static final String IS_AUTO_LOCATE_KEY = "is_auto_locate";
    /**
     * Cache key fragments, combined as locale + "-" + fragment + suffix. For locale "en_US" and
     * auto city key "123", the epoch entry is "en_US-epoch_time-auto-123"; in custom mode it is
     * "en_US-epoch_time-123".
     */
    private static final String EPOCH_TIME_KEY = "epoch_time";
    private static final String LOCALIZED_NAME_KEY = "localized_name";
    private static final String ENGLISH_NAME_KEY = "english_name";
    private static final String WEATHER_ICON_KEY = "weather_icon";
    private static final String WEATHER_TEXT_KEY = "weather_text";
    private static final String TEMP_VALUE_KEY = "temp_value";
    /**
     * Used both as request-list entries and as keys of the GetCityTask result map; onPostExecute
     * checks the map against the list to decide success.
     */
    private static final String LOCATION_ENTITY_KEY = "LocationEntity";
    private static final String CURRENT_CONDITION_LIST_KEY = "CurrentConditionEntity_List";
    private static final String FORECAST_ENTITY_KEY = "ForecastEntity";

    /**
     * Lazily created and not synchronized. release2 and removeWidget set it back to null, so the
     * next getInstance builds a new manager with fresh state.
     */
    private static WeatherViewManager instance;

    private Context context;
    /**
     * Widgets that receive every show, hide, fail and update call; addWidget keeps out duplicates.
     */
    private List<WeatherWidget> widgets = new ArrayList<WeatherWidget>(); // widget列表

    /**
     * Set when the first widget starts the time receiver and the timer; only release2 clears it.
     */
    private boolean widgetRunning = false; // widget 是否已在运行
    private GetCoordinateTask coordinateTask; // 异步IP定位
    /**
     * Counts consecutive failed IP lookups for retryCoordinateTask; onLocateFinish resets it.
     */
    private int coordinateFailTimes = 0; // IP定位失败次数
    private GetCityTask cityTask; // 异步获取天气数据
    /**
     * Counts consecutive network errors inside GetCityTask; retryCityRequest uses it to pick the
     * delay.
     */
    private int cityNetworkFailTimes = 0; // 获取天气数据失败次数
    /**
     * Counts consecutive overall failures for retryLater's backoff; onSuccess resets it to 0.
     */
    private int cityDataFailTimes = 0; // 获取当前城市数据失败次数
    /**
     * True between showLoading and hideLoading. While set, cache reads are skipped because the
     * in-flight request will update the widgets.
     */
    private boolean widgetLoading = false; // 是否显示控件 加载条在更新中
    private TimeChangeReceiver timeReceiver; // 监听时间变化的广播接收者
    /**
     * Replaced with a new Timer on each scheduleRefresh, because a cancelled Timer accepts no
     * further tasks.
     */
    private Timer refreshTimer = new Timer(); // 定时器刷新天气
    private TimerTask refreshTimerTask = new TimerTask() { // 定时得到需要展示的天气数据

        @Override
        public void run() {
            Log.i(TAG, " timerTask run. ");
            recordEvent("timerTask run", null);
            refreshWeather();
        }
    };

    /**
     * When set, city searches, locate errors and loading starts are reported here instead of going
     * through the widget retry path.
     */
    private CityResultListener resultListener;
    private LocationManager locationManager;
    private LocationEntity locationEntity;
    /**
     * Only the first entry is shown and cached.
     */
    private List<CurrentConditionEntity> currentConditions;
    private ForecastEntity forecastEntity;

    private Handler handler;
    /**
     * Last weather shown, mirrored from the cache or a fresh result; the epoch is in seconds.
     * dataCallback.onFailed blanks these so updateWidgetsFromMemory shows nothing stale.
     */
    private Long lastEpochTime;
    private String localizedName;
    private String englishName;
    private String weatherIcon;
    private String weatherText;
    private String tempValue;
    /**
     * Copy of startLocating's notify flag. When true, the coordinate lookup asks only for the city
     * entity, which turns it into a city search answered through resultListener.
     */
    private boolean pendingAutoLocate = false;

    /**
     * Only two values: locationing while providers or the IP lookup may still report, and init
     * otherwise.
     */
    public enum LocationState {
        locationing, init
    }

    public LocationState state = LocationState.init;

    /**
     * The handler is bound to the main looper, so runnables posted from timer or background
     * threads run on the UI thread.
     */
    public WeatherViewManager(Context context) {
        this.context = context;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        recordEvent(" WeatherViewManager Init ==================", null);
    }

    /**
     * 返回单例
     * 
     * @param context
     * @return
     */
    public static WeatherViewManager getInstance(Context context) {
        // Only the context of the first call is kept; later contexts are ignored until the
        // instance is reset.
        if (instance == null) {
            instance = new WeatherViewManager(context);
        }
        return instance;
    }

    /**
     * @Description : 添加 widget
     * @param widget
     */
    public void addWidget(WeatherWidget widget) {
        // A widget already in the list is ignored, so repeated attaches do not re-trigger loads.
        if (widgets.contains(widget)) {
            return;
        }

        widgets.add(widget);
        Log.d(TAG, " addWeatherWidget widgetList.size() = " + widgets.size() + " mWidgetIsRunning = " + widgetRunning);

        // The first widget on a new manager registers the time receiver and forces a load (a
        // missing or stale cache starts a network refresh), then arms the timer.
        if (widgets.size() == 1 && !widgetRunning) {
            registerTimeReceiver();
            updateWeatherViewFromCache("", true); // 第一个启动的那个widget 需要强制刷新一次.
            widgetRunning = true;
            scheduleRefresh();
        } else if (widgets.size() == 1 && widgetRunning) {
        	
            updateWeatherViewFromCache("", false);
        	
        } else {
            updateWidgetsFromMemory();
            refreshWidgets(true);
        }
    }

    /**
     * 定时(1.5-2.5小时)重新获取天气
     */
    private void scheduleRefresh() {
        // Math.random() is in [0, 1), so the delay falls in [1.5 h, 2.5 h). For example, 0.4 gives
        // 1.9 × 3 600 000 = 6 840 000 ms.
        long nextDelay = (long) ((1.5 + Math.random()) * ONE_HOUR_MS);
        // A scheduled or cancelled TimerTask cannot be scheduled again, so a new one is built on
        // each call.
        refreshTimerTask.cancel();
        refreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                Log.i(TAG, " timerTask run. ");
                recordEvent("timerTask run", null);
                // Timer tasks run on the timer's own thread; posting moves refreshWeather onto the
                // main thread, where the handler and location calls expect to run.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshWeather();
                    }
                });
            }
        };
        refreshTimer.cancel();
        refreshTimer = new Timer();
        refreshTimer.schedule(refreshTimerTask, nextDelay); // 1.5-2.5小时重新刷新
    }

    /**
     * 刷新widget 数据
     */
    private void refreshWeather() {
        // Auto-locate mode locates the device; otherwise the saved custom key is fetched directly
        // and no location is used.
        boolean isAutoLocate = PreferenceHelper.getInstance(context).getBoolean(IS_AUTO_LOCATE_KEY, true);

        if (isAutoLocate) {
            Log.i("weather5", "user city empty, requestLocation");
            requestLocation(); // 开始定位
        } else {
        	
        	// If no custom key is saved, the empty string reaches GetCityTask, which then looks
        	// the city up by its 0.0, 0.0 coordinates.
        	String selectedCityKey = PreferenceHelper.getInstance(context).getString(CUSTOM_CITY_KEY, "");
            Log.i("weather5", "user city exist, runGetSeletedCityWeather");
            requestCityByKey(selectedCityKey); // 用天气 key
        	
        }
    }

    /**
     * @Description 移除 widget
     */
    public void removeWidget(WeatherWidget widget, boolean isClean) {
        // With an empty list and no cleaning, this only drops the singleton. Otherwise the widget
        // is removed, and release2 runs only when cleaning removes the last one; a non-cleaning
        // removal leaves the timer and receiver running.
        if (widgets.size() == 0 && !isClean) {
            instance = null;
        } else {
            if (!widgets.contains(widget)) {
                return;
            }
            widgets.remove(widget);
            Log.d(TAG, " after delete, widgetList.size() is " + widgets.size());
            if (isClean && widgets.size() == 0) {
                release2();
            }
        }
    }

    /**
     * @Description 释放天气相关资源
     */
    @SuppressWarnings("deprecation")
    public void release2(){
        Log.i(TAG, " release() ");

        // Cancelling both tasks and removing the three handler runnables stops a late IP lookup,
        // locate timeout or city timeout from acting on a released manager.
        if (coordinateTask != null) {
            coordinateTask.cancel(true);
            coordinateTask = null;
        }
        if (cityTask != null) {
            cityTask.cancel(true);
            cityTask = null;
        }
        handler.removeCallbacks(ipLocateRunnable);
        handler.removeCallbacks(locateTimeoutRunnable);
        handler.removeCallbacks(cityTimeoutRunnable);
        refreshTimer.cancel();
        removeLocationUpdates();
        unregisterTimeReceiver();
        // Cleared with the singleton so the next manager's first widget starts a forced load and
        // timer again.
        widgetRunning = false;
        instance = null;
    }

    /**
     * 设置天气返回的监听元
     * 
     * @param resultListener
     */
    public void setResultListener(CityResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 失败后再请求
     */
    private void retryLater() {
        Log.i("weather5", "requestAgainLater");
        // Backoff by failure count: 1st and 2nd wait 2 min, 3rd waits 10 min, 4th waits 30 min.
        // The 5th resets the count to 0 and schedules nothing, so the next attempt comes from the
        // timer or a new trigger.
        cityDataFailTimes++;
        int delayTime = 0;
        switch (cityDataFailTimes) {
        case 1:
        case 2:
            delayTime = 2 * 60 * 1000;
            break;
        case 3:
            delayTime = 10 * 60 * 1000;
            break;
        case 4:
            delayTime = 30 * 60 * 1000;
            break;
        default:
            cityDataFailTimes = 0;
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshWeather();
            }
        }, delayTime);
    }

    /**
     * 的到当前位置
     */
    public void requestLocation() {
        // Background locate with notify false: the result goes to the widgets, not to
        // resultListener.
        startLocating(false);
    }

    public void startLocating(boolean notify) {
        // A second call while locating returns here; the timers armed by the first call still
        // apply.
        if (state == LocationState.locationing) {
            return;
        }
        pendingAutoLocate = notify;
        Log.d(TAG, "开始定位");

        // Only a notifying locate tells the listener that loading began; a background locate stays
        // silent.
        if (notify && resultListener != null) {
            resultListener.onStartLoading();
        }
        // Each runnable is removed before it is posted, so repeated starts never stack copies. The
        // IP fallback fires at 25 s and the abandon at 80 s.
        handler.removeCallbacks(locateTimeoutRunnable); // 定位超时取消定位
        handler.postDelayed(locateTimeoutRunnable, LOCATE_TIMEOUT_MS);
        handler.removeCallbacks(ipLocateRunnable); // 定位超时辅助ip定位
        handler.postDelayed(ipLocateRunnable, LOCATION_TIMEOUT_MS);

        // 开启系统定位
        if (state != LocationState.locationing) {
            state = LocationState.locationing;
            // Registration is posted to the main thread because requestLocationUpdates without a
            // Looper argument delivers callbacks on the calling thread's looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    locationCallback.onLocateStart();
                    try {
                        if (FeatureFlags.isNetworkAvailable(context)) {
                            // The fused provider is preferred. Without it, network and GPS are
                            // both registered, and the first fix wins, because
                            // requestCityByCoordinates removes all updates. Each request uses
                            // minTime 0 ms and minDistance 5000 m.
                            if (locationManager
                                    .isProviderEnabled(LocationManager.FUSED_PROVIDER)) {
                                locationManager
                                        .requestLocationUpdates(LocationManager.FUSED_PROVIDER,
                                                0, 5000, locationListener);
                                Log.d(TAG, "  FUSED_PROVIDER");
                            } else {
                                if (locationManager
                                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                    locationManager.requestLocationUpdates(
                                            LocationManager.NETWORK_PROVIDER, 0, 5000,
                                            locationListener);
                                    Log.d(TAG, "  NETWORK_PROVIDER");
                                }
                                if (locationManager
                                        .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    locationManager.requestLocationUpdates(
                                            LocationManager.GPS_PROVIDER, 0, 5000,
                                            locationListener);
                                    Log.d(TAG, "  GPS_PROVIDER");
                                }
                                // Neither network nor GPS is enabled, so waiting 25 s is pointless
                                // and the IP lookup runs at once.
                                if (!locationManager.isProviderEnabled("network")
                                        && !locationManager.isProviderEnabled("gps")) {
                                    handler.removeCallbacks(ipLocateRunnable);
                                    handler.post(ipLocateRunnable);
                                }
                            }
                        } else {
                            // Without a network the IP lookup is still posted; its onPreExecute
                            // then finds no network and reports the failure.
                            handler.removeCallbacks(ipLocateRunnable);
                            handler.post(ipLocateRunnable);
                        }
                    } catch (SecurityException e) {
                        Log.e(TAG, "SecurityException requestLocationUpdates error : "
                                + e.getMessage());
                        handler.removeCallbacks(ipLocateRunnable);
                        handler.post(ipLocateRunnable);
                    }
                }
            });
        }
    }

    /**
     * Ends locating without a city request. If state is already init, requestCityByCoordinates
     * returns at once, so extra calls are harmless.
     */
    public void abandonLocating() {
        requestCityByCoordinates(null, false); // 放弃定位
    }

    LocationCallback locationCallback = new LocationCallback() {

        @Override
        public void onLocateStart() {
        }

        @Override
        public void onLocateFailed() { // 定位失败
            Log.d(TAG, "定位失败");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    notifyWidgetsFailed(false);
                }
            });
            abandonLocating();
            retryLater();
        }

        @Override
        public void onLocateTimeout() { // 定位超时
            // Same steps as a failure. It is reached from locateTimeoutRunnable after that
            // runnable has already abandoned locating, so the abandon here does nothing.
            Log.i(TAG, " 定位超时, 延时请求. onTimeout. mGetCityDataFailTimes = " + cityDataFailTimes);
            recordEvent("定位超时, 延时请求. onTimeout. mGetCityDataFailTimes = " + cityDataFailTimes, null);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    notifyWidgetsFailed(false);
                }
            });
            abandonLocating();
            retryLater();
        }

        @Override
        public void onLocateFinish() { // 结束定位
            // Every end of locating, successful or not, resets the IP retry counter.
            coordinateFailTimes = 0;
        }

        @Override
        public void onLocated(double latitude, double longitude) { // 定位返回，得到坐标
            double[] coordinateList = new double[] {
                    latitude, longitude
            };
            requestCityByCoordinates(coordinateList, true);
        }

        @Override
        public void onCoordinateHandled() {
        }

        @Override
        public void onCityLocated(LocationEntity entity) {
        }

        @Override
        public void onLocateError(int type) {
        }
    };

    /**
     * 结束定位; 坐标不为空时根据经纬度获取城市
     * 
     * @param coordinateList
     * @param isAutoLocate
     */
    private void requestCityByCoordinates(double[] coordinateList, boolean isAutoLocate) { // 结束定位，得到坐标后，获取天气信息
        // Already finished: a late fix or a second abandon does nothing.
        if (state == LocationState.init) {
            return;
        }
        
        // The flag is captured before it is cleared, because it decides what the city request asks
        // for.
        boolean wasPendingAutoLocate = pendingAutoLocate;
        pendingAutoLocate = false;
        state = LocationState.init;
        locationCallback.onLocateFinish();
        if (coordinateList != null) {
            locationCallback.onCoordinateHandled();
            String language = context.getResources().getConfiguration().locale.toString();
            Log.d(TAG, "language = " + language + " latitude = " + coordinateList[0]
                    + " longitude = " + coordinateList[1]);
            List<String> requestEntityList = new ArrayList<String>();
            requestEntityList.add(LOCATION_ENTITY_KEY);
            // A notifying locate asks for the city alone, which GetCityTask treats as a search for
            // resultListener. A background locate also asks for current conditions, so the widgets
            // get updated.
            if (!wasPendingAutoLocate) {
                requestEntityList.add(CURRENT_CONDITION_LIST_KEY);
            }
            Log.d(TAG, "requestEntityList = " + requestEntityList.size());
            handler.postDelayed(cityTimeoutRunnable, CITY_TIMEOUT_MS);
            new WeatherViewManager.GetCityTask(coordinateList[0], coordinateList[1], language,
                    isAutoLocate, requestEntityList, null).execute();
        }
        // This cleanup runs both after a fix and after abandonment: the IP task is cancelled,
        // provider updates are stopped and both locate timers are removed.
        if (coordinateTask != null) {
            coordinateTask.cancel(true);
            coordinateTask = null;
        }
        removeLocationUpdates();
        handler.removeCallbacks(ipLocateRunnable);
        handler.removeCallbacks(locateTimeoutRunnable);
    }

    /**
     * @Description 选择城市并保存
     */
    public void selectCity(LocationEntity locationEntity, boolean isAutoLocate) {
        // A null entity or key is ignored, so no preference is written and no reload happens.
        if (locationEntity == null || locationEntity.Key == null) {
            return;
        }
        this.locationEntity = locationEntity;
        updateAutoLocateState(isAutoLocate);
        // The mode flag and the matching key preference are written together;
        // updateWeatherViewFromCache reads them right away to pick the cache suffix.
        if (isAutoLocate) {
            PreferenceHelper.getInstance(context).putBoolean(IS_AUTO_LOCATE_KEY, true);
            PreferenceHelper.getInstance(context).putString(AUTO_LOCATE_CITY_KEY,
                    locationEntity.Key);
        } else {
            PreferenceHelper.getInstance(context).putBoolean(IS_AUTO_LOCATE_KEY, false);
            PreferenceHelper.getInstance(context).putString(CUSTOM_CITY_KEY, locationEntity.Key);
        }
        // The selected key is passed as the fallback. A fresh cache is shown at once; otherwise,
        // or if a request is already running, that key is fetched directly.
        updateWeatherViewFromCache(locationEntity.Key, true);
    }

    /**
     * 显示控件加载条(转圈效果)
     */
    private void showLoading() {
        // The flag makes repeat calls no-ops, so each widget gets at most one showLoading until
        // hideLoading runs.
        if (!widgetLoading) {
            widgetLoading = true;
            for (WeatherWidget widget : widgets) {
                widget.showLoading();
            }
        }
    }

    /**
     * 隐藏控件转圈的效果
     */
    private void hideLoading() {
        if (widgetLoading) {
            widgetLoading = false;
            for (WeatherWidget widget : widgets) {
                widget.hideLoading();
            }
        }
    }

    private void updateAutoLocateState(boolean isAutoLocate) {
        for (WeatherWidget widget : widgets) {
            widget.setAutoLocate(isAutoLocate);
        }
    }

    private void notifyWidgetsFailed(boolean isLoading) {
        for (WeatherWidget widget : widgets) {
            widget.showLoadFailed(isLoading);
        }
    }

    private void refreshWidgets(boolean refresh) {
        for (WeatherWidget widget : widgets) {
            widget.refresh(refresh);
        }
    }

    /**
     * A null location is only logged. The first non-null fix goes to onLocated, which ends
     * locating.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                // 定位成功
                Log.i(TAG, "GPS定位成功. latitude = " + location.getLatitude() + " longitude = "
                        + location.getLongitude());
                locationCallback.onLocated(location.getLatitude(), location.getLongitude()); // 根据获取的坐标解析城市名称
            } else {
                Log.w(TAG, "location null ");
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.w(TAG, "onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.w(TAG, "onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.w(TAG, "onProviderDisabled");
        }
    };

    /**
     * 根据城市 key 请求城市及天气数据
     * 
     * @param cityKey
     */
    private void requestCityByKey(String cityKey) {
        // Locale string such as "zh_CN", passed to the weather API.
        String language = context.getResources().getConfiguration().locale.toString();
        List<String> requestEntityList = new ArrayList<String>();
        requestEntityList.add(LOCATION_ENTITY_KEY);
        requestEntityList.add(CURRENT_CONDITION_LIST_KEY);
        // Arms the 60 s city timeout before the task starts.
        handler.postDelayed(cityTimeoutRunnable, CITY_TIMEOUT_MS);
        // The coordinates are placeholders; a non-empty key makes GetCityTask look the city up by
        // key.
        new GetCityTask(0.0, 0.0, language, false, requestEntityList, cityKey).execute(); // 根据
                                                                                          // key
                                                                                          // 请求天气数据
    }

    /**
     * IP定位失败后延时重试
     */
    private void retryCoordinateTask() {
        // Runs on the IP task's worker thread. Failure 1 retries at once, failure 2 after 5 s and
        // failure 3 after 15 s; the 4th resets the count and returns without cancelling, so
        // onPostExecute gets null and reports the failure.
        int delaySeconds = 0;
        if (coordinateTask == null) {
            return;
        }
        Log.i(TAG, "redoGetCoordinateTask mGetCoordinateFailTimes = "
                + String.valueOf(coordinateFailTimes + 1));
        recordEvent("redoGetCoordinateTask", null);
        coordinateFailTimes++;
        switch (coordinateFailTimes) {
        case 1:
            delaySeconds = 0;
            break;
        case 2:
            delaySeconds = 5;
            break;
        case 3:
            delaySeconds = 15;
            break;
        default:
            coordinateFailTimes = 0;
            return;
        }
        handler.removeCallbacks(ipLocateRunnable);
        handler.postDelayed(ipLocateRunnable, delaySeconds * 1000);
        // AsyncTask calls onCancelled instead of onPostExecute after cancel, so a failed attempt
        // that is being retried does not also report failure.
        if (coordinateTask != null) {
            coordinateTask.cancel(true);
            coordinateTask = null;
        }
    }

    /**
     * 获取城市数据网络失败后延时重试
     */
    private void retryCityRequest(final double latitude, final double longitude,
            final String language, final boolean notifyUi, final List<String> entityTypes,
            final String cityKey) {
        // Runs on the city task's worker thread. Delays by failure count: 2, 6, 10 and 20 s; the
        // 5th resets the count and returns, so the null result reaches onPostExecute and onFailed.
        // The 60 s city timeout keeps running across retries: 2 + 6 + 10 + 20 = 38 s of delay
        // alone.
        Log.i(TAG, "redoGetCityTask mGetCityNetWorkFailTimes = "
                + String.valueOf(cityNetworkFailTimes + 1));
        if (cityTask == null) {
            return;
        }
        recordEvent("redoGetCityTask", null);
        cityNetworkFailTimes++;
        int delaySeconds;
        switch (cityNetworkFailTimes) {
        case 1:
            delaySeconds = 2;
            break;
        case 2:
            delaySeconds = 6;
            break;
        case 3:
            delaySeconds = 10;
            break;
        case 4:
            delaySeconds = 20;
            break;
        default:
            cityNetworkFailTimes = 0;
            return;
        }
        // Posting puts the new task's creation and execute() on the main thread, as AsyncTask's
        // contract requires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new GetCityTask(latitude, longitude, language, notifyUi, entityTypes, cityKey)
                        .execute();
            }
        }, delaySeconds * 1000);
        // Cancelling the current task keeps its null result away from onPostExecute while the
        // retry is pending.
        if (cityTask != null) {
            cityTask.cancel(true);
            cityTask = null;
        }
    }

    private void removeLocationUpdates() {
        Log.e(TAG, "removeLocationUpdateListener");
        try {
            // Removes the listener from every provider it was registered with, in one call.
            locationManager.removeUpdates(locationListener);
        } catch (SecurityException e) {
            Log.e(TAG, "removeLocationUpdateListener error : " + e.getMessage());
        }
    }

    /**
     * 请求服务器并把返回的 json 解析为指定类型
     */
    private <T> T requestServerJson(String url, Class<T> clazz)
            throws WeatherApi.WeatherApiException {
        // Runs the request synchronously on the caller's thread. A non-success response gives
        // null, and so do JSON errors and NetworkOnMainThreadException.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        T entity = null;
        try {
            Response response = client.newCall(request).execute();
            if (response != null & response.isSuccessful()) {
                entity = JSON.parseObject(response.body().string(), clazz);
                if (entity != null) {
                    Log.w("weather5", " entity(Coordinate) = " + entity.toString());
                } else {
                    Log.e("weather5", "entity null ");
                }
            } else {
                response.close();
                entity = null;
            }
        } catch (IOException e) {
            Log.e("weather5", "IOException (map be no Internet) (request For Coordinate) : " + e.toString());
            recordEvent("IOException (map be no Internet) (request For Coordinate) : " + e.toString(), null);
            // 线程被中断时不作为网络错误处理
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains("thread interrupted")) {
                // Other I/O errors become WeatherApiException "100", which the IP task turns into
                // retryCoordinateTask.
                throw new WeatherApi.WeatherApiException("100", e.getMessage());
            }
            entity = null;
        } catch (NetworkOnMainThreadException e) {
            Log.e("weather5", "NetworkOnMainThreadException : " + e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 用内存中最后一次获取的数据展示控件
     */
    private void updateWidgetsFromMemory() {
        // Used when another widget is already running. During a load only the newest widget needs
        // the spinner, because the others already show it.
        boolean isAutoLocate = PreferenceHelper.getInstance(context).getBoolean(IS_AUTO_LOCATE_KEY,
                true);
        if (widgetLoading) {
            Log.e(TAG, "updateWeatherViewByCurrentData mIsLoading return ");
            updateAutoLocateState(isAutoLocate);
            if (widgets.size() > 0) {
                widgets.get(widgets.size() - 1).showLoading();
            }
        } else if (!TextUtils.isEmpty(englishName) && !TextUtils.isEmpty(weatherIcon)
                && !TextUtils.isEmpty(weatherText) && !TextUtils.isEmpty(tempValue)
                && lastEpochTime.longValue() != 0L) {
            for (WeatherWidget widget : widgets) {
                widget.showWeather(localizedName, englishName, weatherIcon, weatherText,
                        tempValue, isAutoLocate);
            }
        }
    }

    /**
     * Each run creates a new GetCoordinateTask, whose constructor cancels any previous one.
     */
    private Runnable ipLocateRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "开始服务器IP辅助定位");
            new GetCoordinateTask().execute();
            recordEvent("开始服务器IP辅助定位", null);
        }
    };

    private Runnable locateTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d(TAG, "定位超时");
            // Abandoning first puts state back to init, so a fix that arrives after the timeout is
            // ignored. With a listener, error code 3 is reported and no retry is scheduled.
            abandonLocating();
            if (resultListener != null) {
                resultListener.onError(3);
            } else {
                locationCallback.onLocateTimeout();
            }
        }
    };

    private Runnable cityTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d(TAG, "获取天气信息超时");
            // onTimeout cancels the task and schedules retryLater.
            dataCallback.onTimeout();
        }
    };

    private class GetCoordinateTask extends AsyncTask<Void, Void, ServerCoordinateEntity> {

        /**
         * The newest task replaces and cancels any earlier one, so only one IP lookup runs at a
         * time.
         */
        public GetCoordinateTask() {
            if (coordinateTask != null) {
                coordinateTask.cancel(true);
            }
            coordinateTask = this;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Without a network the failure is reported right here. The task is then cancelled and
            // the field cleared, so doInBackground returns at once and onPostExecute is skipped.
            if (!FeatureFlags.isNetworkAvailable(context)) {
                Log.d(TAG, "无可用网络");
                recordEvent("无可用网络", null);
                if (resultListener != null) {
                    abandonLocating();
                    resultListener.onError(2);
                } else {
                    locationCallback.onLocateFailed();
                }
                if (coordinateTask != null) {
                    coordinateTask.cancel(true);
                    coordinateTask = null;
                }
            }
        }

        @Override
        protected ServerCoordinateEntity doInBackground(Void... params) {

            ServerCoordinateEntity entity = null;

            // The field was cleared in onPreExecute, so no request is made.
            if (coordinateTask == null) {
                return null;
            }

            try {
                entity = requestServerJson(NetworkHelper.serverUrl(LOCATION_API_URL), ServerCoordinateEntity.class);
            } catch (WeatherApi.WeatherApiException exception) {
                exception.printStackTrace();
                retryCoordinateTask();
                entity = null;
            }
            return entity;
        }

        @Override
        protected void onPostExecute(ServerCoordinateEntity coordinateRes) {
            super.onPostExecute(coordinateRes);

            // A null response or a status other than 0 counts as failure: error 2 to the listener,
            // or onLocateFailed with its retry.
            if (coordinateRes == null || coordinateRes.getStatus() != 0) {
                if (resultListener != null) {
                    abandonLocating();
                    resultListener.onError(2);
                } else {
                    locationCallback.onLocateFailed();
                }
                Log.i(TAG, "serverCoordinateEntity null or request fail.(maybe no Internet) ");
            } else {
                ServerCoordinateEntity.DataEntity dataEntity = null;
                try {
                    // The payload is Base64-decoded, decrypted with CryptoUtils and parsed as
                    // JSON. Any exception along the way counts as a failed lookup.
                    byte[] encryData = Base64Util.decode(coordinateRes.getData());
                    byte[] tempResult = CryptoUtils.decrypt(encryData, CryptoUtils.KEY);
                    dataEntity = JSON.parseObject(
                            new String(tempResult), ServerCoordinateEntity.DataEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    dataEntity = null;
                }
                if (dataEntity == null) {
                    if (resultListener != null) {
                        abandonLocating();
                        resultListener.onError(2);
                    } else {
                        locationCallback.onLocateFailed();
                    }
                    Log.i(TAG, "serverCoordinateEntity data could not be parsed. ");
                } else {
                    coordinateRes.setDataEntity(dataEntity);
                    Log.i(TAG,
                            "服务器辅助IP定位的经纬度获取并解析成功 : " + coordinateRes.toString());
                    // Same entry point as a system fix, so the coordinates go through
                    // requestCityByCoordinates.
                    locationCallback.onLocated(dataEntity.latitude, dataEntity.longitude);
                }
            }

            // Cleared so retryCoordinateTask, which returns when the field is null, will not act
            // on a finished task.
            coordinateTask = null;
        }
    }

    /**
     * 异步获取城市及天气数据
     */
    public class GetCityTask extends AsyncTask<Void, Void, Map> {
        private double latitude;
        private double longitude;
        private String language;
        private boolean notifyUi;
        private List<String> entityTypes;
        private String cityKey;

        public GetCityTask(double latitude, double longitude, String language, boolean notifyUi,
                List<String> entityTypes, String cityKey) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.language = language;
            this.notifyUi = notifyUi;
            this.entityTypes = entityTypes;
            // Keeps the key as given, which may be null or empty; doInBackground then resolves the
            // city from the coordinates.
            this.cityKey = cityKey;// 城市的key, 为空时根据经纬度获取城市
            // A city-only search is sent with an empty language.
            if (entityTypes.size() == 1 && entityTypes.contains(LOCATION_ENTITY_KEY)) { // 搜索城市
                this.language = ""; // 仅搜索城市时不传入语言
            }
            // The newest task cancels the previous one, so a late result from an older request
            // cannot overwrite newer data.
            if (cityTask != null) {
                cityTask.cancel(true);
            }
            cityTask = this;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "onPreExecute");
            // No network or nothing to request: the task cancels itself before doInBackground.
            if (!FeatureFlags.isNetworkAvailable(context)
                    || (entityTypes == null || entityTypes.size() == 0)) { // 异常情况
                Log.d(TAG, "无可用网络 GetCityTask 或 requestEntityList 空");
                recordEvent("无可用网络 GetCityTask 或 requestEntityList 空", null);
                if (cityTask != null) {
                    cityTask.cancel(true);
                    cityTask = null;
                }

                // A city search with a listener reports error 4; otherwise onFailed schedules a
                // retry.
                if (entityTypes.size() == 1 && entityTypes.contains(LOCATION_ENTITY_KEY)
                        && resultListener != null) {
                    resultListener.onError(4);
                } else {
                    dataCallback.onFailed();
                }
            }

        }

        @Override
        protected Map doInBackground(Void... params) {
            Log.d(TAG, "doInBackground ");

            // Cleared in onPreExecute, so nothing is fetched.
            if (cityTask == null) {
                return null;
            }

            Map result = new HashMap();
            // Starts as the given key and is replaced by the resolved city's key, so the
            // conditions request always uses the key of the city actually found.
            String cityCode = cityKey; // 请求天气的参数必传的参数key
            // 如果 cityKey 为空, 就是城市定位请求, 从城市对象里面拿location的key
            if (entityTypes.contains(LOCATION_ENTITY_KEY)) {

                LocationEntity locationEntity = null;
                // A non-empty key is fetched directly; otherwise the city comes from the
                // coordinates and may be refetched below.
                if (!TextUtils.isEmpty(this.cityKey)) {
                    try {
                        locationEntity = WeatherApi.getInstance(context).getCityByKey(this.cityKey,
                                language); // 直接根据传进来的 key 获取城市
                    } catch (WeatherApi.WeatherApiException e) {
                        e.printStackTrace();
                        retryCityRequest(latitude, longitude, language, notifyUi, entityTypes,
                                this.cityKey);
                        return null;
                    }
                } else {
                    try {
                        locationEntity = WeatherApi.getInstance(context).getCityByCoordinates(
                                latitude, longitude, language);
                    } catch (WeatherApi.WeatherApiException e) {
                        e.printStackTrace();
                        retryCityRequest(latitude, longitude, language, notifyUi, entityTypes,
                                this.cityKey);
                        return null;
                    }
                    if (locationEntity == null) {
                        Log.e(TAG, " LocationEntity null! ");
                    }
                    try {
                        // If the returned Key differs from Details.CanonicalLocationKey, the city
                        // is fetched again by the canonical key, and that second result is kept.
                        if (locationEntity != null && locationEntity.Key != null
                                && locationEntity.Details != null
                                && locationEntity.Details.CanonicalLocationKey != null
                                && !locationEntity.Key
                                        .equals(locationEntity.Details.CanonicalLocationKey)) {
                            // Key 与 CanonicalLocationKey 不一致时, 用 CanonicalLocationKey 重新获取城市
                            Log.i(TAG, "即将要定位的城市, key = "
                                    + locationEntity.Details.CanonicalLocationKey);
                            locationEntity = WeatherApi.getInstance(context).getCityByKey(
                                    locationEntity.Details.CanonicalLocationKey, language);
                        } else if (locationEntity != null
                                && TextUtils.isEmpty(locationEntity.LocalizedName)) {
                            String local = language;
                            if (local != null && local.contains("_")) {
                                local = local.substring(0, local.indexOf("_"));
                            }
                            Log.w(TAG, "即将要定位的城市, lang = " + local);
                            locationEntity = WeatherApi.getInstance(context).getCityByKey(
                                    locationEntity.Details != null
                                            ? locationEntity.Details.CanonicalLocationKey
                                            : locationEntity.Key, local);
                        } else {
                            Log.i(TAG, " GetCityTask entity may be null.");
                        }
                    } catch (WeatherApi.WeatherApiException e) {
                        e.printStackTrace();
                        retryCityRequest(latitude, longitude, language, notifyUi, entityTypes,
                                this.cityKey);
                        return null;
                    } catch (Throwable t) {
                        Log.e(TAG, " GetCityTask doInBackground error : " + t.getMessage());
                    }
                }
                // A city without a key is left out of the result, so the count check in
                // onPostExecute fails and onFailed runs.
                if (locationEntity != null && locationEntity.Key != null) {
                    result.put(LOCATION_ENTITY_KEY, locationEntity);
                    cityCode = locationEntity.Key;
                }
            }
            try {
                if (entityTypes.contains(CURRENT_CONDITION_LIST_KEY)) {
                    List<CurrentConditionEntity> conditionEntities = WeatherApi.getInstance(context)
                            .getCurrentConditions(cityCode, language);
                    if (conditionEntities != null) {
                        result.put(CURRENT_CONDITION_LIST_KEY, conditionEntities);
                    }
                }
                if (entityTypes.contains(FORECAST_ENTITY_KEY)) {
                    ForecastEntity forecastEntity = WeatherApi.getInstance(context).getForecast(
                            cityCode, language);
                    if (forecastEntity != null) {
                        result.put(FORECAST_ENTITY_KEY, forecastEntity);
                    }
                }
            } catch (WeatherApi.WeatherApiException e) {
                e.printStackTrace();
                // The retry passes the resolved cityCode as its key, so it skips the coordinate
                // lookup and the canonical-key refetch.
                retryCityRequest(latitude, longitude, language, notifyUi, entityTypes, cityCode);
                return null;
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPostExecute(Map result) {
            super.onPostExecute(result);
            // A null result (a retry is pending or the retries ran out) or an empty one goes to
            // onFailed.
            if (result != null && result.size() > 0) {
                // A search result goes only to resultListener; widgets, cache and retry counters
                // are left alone.
                if (entityTypes.size() == 1 && entityTypes.contains(LOCATION_ENTITY_KEY)) { // 搜索城市
                    Object object = result.get(LOCATION_ENTITY_KEY);
                    if (object != null && object instanceof LocationEntity) {
                        if (resultListener != null) {
                            resultListener.onCityResult((LocationEntity) object);
                        }
                    } else if (resultListener != null) {
                        resultListener.onError(5);
                    }
                    handler.removeCallbacks(cityTimeoutRunnable);
                    cityTask = null;
                } else { // 获取城市及天气数据
                    // Counts the requested entities that are present and usable; an empty
                    // conditions list does not count. For example, for [LOCATION, CURRENT] with no
                    // conditions, count is 1, not 2, and onFailed runs.
                    StringBuilder builder = new StringBuilder();
                    int count = 0;
                    Object object = result.get(LOCATION_ENTITY_KEY);
                    if (object != null && object instanceof LocationEntity) {
                        builder.append("搜索到城市 : " + object.toString());
                        count += 1;
                    }
                    object = result.get(CURRENT_CONDITION_LIST_KEY);
                    if (object != null && object instanceof List && !((List) object).isEmpty()) {
                        builder.append("\ncurrentCondition list = " + object.toString());
                        count += 1;
                    }
                    object = result.get(FORECAST_ENTITY_KEY);
                    if (object != null && object instanceof ForecastEntity) {
                        builder.append("\nforecastEntity = " + object.toString());
                        count += 1;
                    }
                    if (count == entityTypes.size()) {
                        if (entityTypes.contains(LOCATION_ENTITY_KEY)) {
                            locationEntity = (LocationEntity) result.get(LOCATION_ENTITY_KEY);
                            // 更新自动定位的城市 key
                            if (PreferenceHelper.getInstance(context).getBoolean(IS_AUTO_LOCATE_KEY,
                                    true)) {
                                PreferenceHelper.getInstance(context).putString(
                                        AUTO_LOCATE_CITY_KEY, locationEntity.Key);
                            }
                        }
                        if (entityTypes.contains(CURRENT_CONDITION_LIST_KEY)) {
                            currentConditions = (List<CurrentConditionEntity>) result
                                    .get(CURRENT_CONDITION_LIST_KEY);
                            if (locationEntity == null) {
                                builder.append("-----------"
                                        + PreferenceHelper.getInstance(context).getString(
                                                language + LOCALIZED_NAME_KEY, "default city"));
                            } else {
                                builder.append("-----------mLocationEntity.LocalizedName = "
                                        + locationEntity.LocalizedName);
                            }
                        }
                        if (entityTypes.contains(FORECAST_ENTITY_KEY)) {
                            forecastEntity = (ForecastEntity) result.get(FORECAST_ENTITY_KEY);
                        }
                        // onSuccess runs first to drop the spinner, clear the counters and cancel
                        // the city timeout; updateWeatherView then draws, caches and restarts the
                        // timer.
                        dataCallback.onSuccess();
                        updateWeatherView(result);
                    } else {
                        dataCallback.onFailed();
                    }
                    Log.i(TAG, builder.toString());
                }
            } else {
                Log.e(TAG, "get city data fail. ");
                dataCallback.onFailed();
            }
            // Cleared so a late retryCityRequest, which returns when the field is null, does
            // nothing.
            cityTask = null;
        }
    }

    DataCallback dataCallback = new DataCallback() {

        @Override
        public void onFailed() { // 获取天气相关的数据失败
            Log.d(TAG, "获取城市信息失败");
            // Blanks the in-memory copy so widgets added later do not show weather that failed to
            // refresh.
            lastEpochTime = 0l;
            localizedName = "";
            englishName = "";
            weatherIcon = "";
            weatherText = "";
            tempValue = "";
            handler.removeCallbacks(cityTimeoutRunnable);
            // UI changes are posted to the main thread, because callers may not be on it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    notifyWidgetsFailed(false);
                }
            });
            retryLater();
        }

        @Override
        public void onTimeout() { // 获取天气数据超时
            // Resets the network counter for the next attempt. Unlike onFailed, it keeps the
            // in-memory weather and does not show the failed state.
            cityNetworkFailTimes = 0;
            if (cityTask != null) {
                cityTask.cancel(true);
                cityTask = null;
            }
            Log.i(TAG,
                    " 获取天气的请求任务超时, 延时请求. onTimeout. mGetCityDataFailTimes = "
                            + cityDataFailTimes);
            recordEvent(
                    "获取天气的请求任务超时, 延时请求. onTimeout. mGetCityDataFailTimes = "
                            + cityDataFailTimes, null);
            hideLoading(); // 取消省略号加载条
            retryLater(); // 重新获取天气
        }

        @Override
        public void onSuccess() { // 获取天气信息成功
            hideLoading(); // 隐藏 Loading
            // Both counters restart, so the next failure begins again at the shortest delay.
            cityDataFailTimes = 0;
            cityNetworkFailTimes = 0;
            handler.removeCallbacks(cityTimeoutRunnable);
        }
    };

    /**
     * 从SharedPreference中获取数据并且更新到控件上, 数据为空或过期时重新请求
     * 
     * @param fallBackKey
     * @param showLoading
     */
    private void updateWeatherViewFromCache(String fallBackKey, boolean showLoading) {
        boolean isAutoLocate = PreferenceHelper.getInstance(context).getBoolean(IS_AUTO_LOCATE_KEY,
                true);
        updateAutoLocateState(isAutoLocate);
        // A request is already in flight. Unless a city key is given, its result will update the
        // widgets, so reading the cache now would be redundant.
        if (widgetLoading) {
            Log.e(TAG, "updateWeatherViewByShared mIsLoading return ");
            // A key was given: the running locate or fetch is dropped and its timeout removed,
            // then that city is fetched directly.
            if (!TextUtils.isEmpty(fallBackKey)) {
                abandonLocating();
                handler.removeCallbacks(cityTimeoutRunnable);
                requestCityByKey(fallBackKey);
            }
            return;
        }
        // Ends with "-" so each cache key has the form locale + "-" + fragment.
        String language = context.getResources().getConfiguration().locale.toString() + "-";
        Long epochTime = 0L;
        String localizedName = "";
        String englishName = "";
        String weatherIcon = "";
        String weatherText = "";
        String tempValue = "";
        if (isAutoLocate) {
            Log.i(TAG, " updateWeatherViewByShared isAutoLocate. ");
            String cityKey = PreferenceHelper.getInstance(context).getString(AUTO_LOCATE_CITY_KEY,
                    "");
            // In auto mode with no saved key nothing is read, epochTime stays 0 and the cache
            // counts as missing.
            String suffix = "-auto-" + cityKey;
            if (!TextUtils.isEmpty(cityKey)) {
                epochTime = PreferenceHelper.getInstance(context).getLong(
                        language + EPOCH_TIME_KEY + suffix, 0L);
            }
            if (epochTime != 0L) {
                localizedName = PreferenceHelper.getInstance(context).getString(
                        language + LOCALIZED_NAME_KEY + suffix, "");
                englishName = PreferenceHelper.getInstance(context).getString(
                        language + ENGLISH_NAME_KEY + suffix, "");
                weatherIcon = PreferenceHelper.getInstance(context).getString(
                        language + WEATHER_ICON_KEY + suffix, "");
                weatherText = PreferenceHelper.getInstance(context).getString(
                        language + WEATHER_TEXT_KEY + suffix, "");
                tempValue = PreferenceHelper.getInstance(context).getString(
                        language + TEMP_VALUE_KEY + suffix, "");
            }
        } else {
            Log.i(TAG, " updateWeatherViewByShared  not autoLocate. ");
            String cityKey = PreferenceHelper.getInstance(context).getString(CUSTOM_CITY_KEY, "");
            // In custom mode the read happens even with an empty key, giving the suffix "-".
            String suffix = "-" + cityKey;
            epochTime = PreferenceHelper.getInstance(context).getLong(
                    language + EPOCH_TIME_KEY + suffix, 0L);
            if (epochTime != 0L) {
                localizedName = PreferenceHelper.getInstance(context).getString(
                        language + LOCALIZED_NAME_KEY + suffix, "");
                englishName = PreferenceHelper.getInstance(context).getString(
                        language + ENGLISH_NAME_KEY + suffix, "");
                weatherIcon = PreferenceHelper.getInstance(context).getString(
                        language + WEATHER_ICON_KEY + suffix, "");
                weatherText = PreferenceHelper.getInstance(context).getString(
                        language + WEATHER_TEXT_KEY + suffix, "");
                tempValue = PreferenceHelper.getInstance(context).getString(
                        language + TEMP_VALUE_KEY + suffix, "");
            }
        }

        // The epoch, icon, text and temperature must all be present to use the cache; the names
        // may be empty. When showLoading is false, missing data only shows the failed state and
        // nothing is fetched.
        if (epochTime == 0L || TextUtils.isEmpty(weatherIcon) || TextUtils.isEmpty(weatherText)
                || TextUtils.isEmpty(tempValue)) {
            Log.w(TAG, " updateWeatherViewByShared sth data empty. ");
            if (showLoading) {
                showLoading();
                if (TextUtils.isEmpty(fallBackKey)) {
                    refreshWeather();
                } else {
                    requestCityByKey(fallBackKey);
                }
            } else {
                notifyWidgetsFailed(false);
            }
        } else {
            // Copied to memory even when stale, so widgets added later get the same data through
            // updateWidgetsFromMemory.
            lastEpochTime = epochTime;
            this.localizedName = localizedName;
            this.englishName = englishName;
            this.weatherIcon = weatherIcon;
            this.weatherText = weatherText;
            this.tempValue = tempValue;
            // The epoch is stored in seconds. For example, if now minus epoch × 1000 is 5 400 000
            // ms (1.5 h), that is under 7 200 000, so the cache is shown. A negative age, where
            // the data time is ahead of the clock, counts as stale.
            long stamp = System.currentTimeMillis() - epochTime * 1000;
            if (stamp < ONE_HOUR_MS * 2 && stamp > 0) {
                Log.w(TAG, " updateWeatherViewByShared  < 2h");
                for (WeatherWidget widget : widgets) {
                    widget.showWeather(localizedName, englishName, weatherIcon, weatherText,
                            tempValue, isAutoLocate);
                }
            } else {
                Log.w(TAG, " updateWeatherViewByShared  > 2h");
                if (showLoading) {
                    showLoading();
                    if (TextUtils.isEmpty(fallBackKey)) {
                        refreshWeather();
                    } else {
                        requestCityByKey(fallBackKey);
                    }
                } else {
                    notifyWidgetsFailed(false);
                }
            }
        }
    }

    /**
     * 更新控件视图并缓存数据
     * 
     * @param result
     */
    private void updateWeatherView(Map result) {
        // Both the city and its conditions must be loaded; a success with either missing draws and
        // caches nothing.
        if (this.locationEntity == null || this.currentConditions == null) {
            return;
        }

        CurrentConditionEntity conditionEntity = null;
        if (this.currentConditions != null && this.currentConditions.size() > 0) { // 获取第一个CurrentConditionEntity默认展示
            conditionEntity = this.currentConditions.get(0);
        }

        // Widgets are updated before caching, so a parse error in the writes below does not block
        // the display.
        for (WeatherWidget widget : this.widgets) {
            widget.updateWeather(locationEntity, conditionEntity, forecastEntity);
        }

        recordEvent("Get data success, updateWeatherView. LocalizedName=" + locationEntity.LocalizedName, null);

        String language = context.getResources().getConfiguration().locale.toString() + "-";
        boolean isAutoLocate = PreferenceHelper.getInstance(context).getBoolean(IS_AUTO_LOCATE_KEY,
                true);
        try {
            if (isAutoLocate) {
                Log.i("weather5", "updateWeatherViewAndSave isAutoLocate");
                String cityKey = PreferenceHelper.getInstance(context).getString(
                        AUTO_LOCATE_CITY_KEY, "");
                // Without an auto key there is no suffix to cache under, so only the timer is
                // restarted.
                if (TextUtils.isEmpty(cityKey)) {
                    scheduleRefresh();
                    return;
                }
                String suffix = "-auto-" + cityKey;
                // EpochTime comes as a string. A NumberFormatException skips the remaining writes,
                // the memory update and scheduleRefresh.
                PreferenceHelper.getInstance(context).putLong(
                        (language + EPOCH_TIME_KEY + suffix),
                        Long.parseLong(currentConditions.get(0).EpochTime));
                PreferenceHelper.getInstance(context).putString(
                        (language + LOCALIZED_NAME_KEY + suffix), locationEntity.LocalizedName);
                PreferenceHelper.getInstance(context).putString(
                        (language + ENGLISH_NAME_KEY + suffix), locationEntity.EnglishName);
                PreferenceHelper.getInstance(context).putString(
                        (language + WEATHER_ICON_KEY + suffix),
                        currentConditions.get(0).WeatherIcon);
                PreferenceHelper.getInstance(context).putString(
                        (language + WEATHER_TEXT_KEY + suffix),
                        currentConditions.get(0).WeatherText);
                PreferenceHelper.getInstance(context).putString(
                        (language + TEMP_VALUE_KEY + suffix),
                        currentConditions.get(0).temperature.metric.Value);
            } else {
                Log.i("weather5", "updateWeatherViewAndSave not autoLocate");
                String cityKey = PreferenceHelper.getInstance(context).getString(CUSTOM_CITY_KEY,
                        "");
                String suffix = "-" + cityKey;
                PreferenceHelper.getInstance(context).putLong(
                        (language + EPOCH_TIME_KEY + suffix),
                        Long.parseLong(currentConditions.get(0).EpochTime)); // 缓存的是秒,不是毫秒
                PreferenceHelper.getInstance(context).putString(
                        (language + LOCALIZED_NAME_KEY + suffix), locationEntity.LocalizedName);
                PreferenceHelper.getInstance(context).putString(
                        (language + ENGLISH_NAME_KEY + suffix), locationEntity.EnglishName);
                PreferenceHelper.getInstance(context).putString(
                        (language + WEATHER_ICON_KEY + suffix),
                        currentConditions.get(0).WeatherIcon);
                PreferenceHelper.getInstance(context).putString(
                        (language + WEATHER_TEXT_KEY + suffix),
                        currentConditions.get(0).WeatherText);
                PreferenceHelper.getInstance(context).putString(
                        (language + TEMP_VALUE_KEY + suffix),
                        currentConditions.get(0).temperature.metric.Value);
            }
            // 更新全局内存缓存
            this.lastEpochTime = Long.parseLong(currentConditions.get(0).EpochTime);
            this.localizedName = locationEntity.LocalizedName;
            this.englishName = locationEntity.EnglishName;
            this.weatherIcon = currentConditions.get(0).WeatherIcon;
            this.weatherText = currentConditions.get(0).WeatherText;
            this.tempValue = currentConditions.get(0).temperature.metric.Value;

            // The timer restarts only after a full save, so the next refresh is 1.5–2.5 h after
            // the latest success.
            scheduleRefresh();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化时间为 yyyy-MM-dd HH:mm:ss
     */
    private String formatTime(long time) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time2 = dateFormat.format(new Date(time));
        return time2;
    }

    private class TimeChangeReceiver extends BroadcastReceiver {
        /**
         * Each of the four broadcasts calls refresh(true) on every widget; TIME_TICK arrives once
         * a minute.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshWidgets(true);
        }
    }

    private void registerTimeReceiver() {
        // Registered once per manager and kept until unregisterTimeReceiver clears the field.
        if (timeReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
            timeReceiver = new TimeChangeReceiver();
            context.registerReceiver(timeReceiver, intentFilter);
        }
    }

    private void unregisterTimeReceiver() {
        if (timeReceiver != null) {
            try {
                // Exceptions here are swallowed, and the field is still cleared, so a later
                // release does not try again.
                context.unregisterReceiver(timeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeReceiver = null;
        }
    }

    public void recordEvent(String message, HashMap<String, String> map) {
    }

}
