/*
 * Builds each request URL from BASE_URL plus a path, then lets NetworkHelper.serverUrl replace the
 * scheme and host. It adds the q and language query parameters and runs the request on one shared
 * OkHttp client with 15-second connect and read timeouts. execute blocks, so these methods must be
 * called off the main thread. Bodies are parsed with fastjson into the entity types: a parse
 * failure becomes code 101 and a network failure code 100.
 */
package com.ralsadex.launcherpro.weatherWidget;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ralsadex.launcherpro.weatherWidget.weatherData.CurrentConditionEntity;
import com.ralsadex.launcherpro.weatherWidget.weatherData.ForecastEntity;
import com.ralsadex.launcherpro.weatherWidget.weatherData.LocationEntity;
import com.ralsadex.mie.launcher.basehttp.NetworkHelper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The weather server's client: cities by coordinates or by key, and a city's current conditions
 * and forecast, as JSON. The server is BASE_URL, or the base URL that the setting
 * "server.weather-api.example" names (NetworkHelper.serverUrl). A request that can't reach the
 * server throws WeatherApiException; an answer other than 200 gives null.
 */
public class WeatherApi {

    private static final String BASE_URL = "http://weather-api.example/weather-api";

    /**
     * Created lazily under the class lock of getInstance, so all callers share one client.
     */
    private static WeatherApi instance;

    private final OkHttpClient client;

    private WeatherApi(Context context) {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized WeatherApi getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherApi(context);
        }
        return instance;
    }

    public LocationEntity getCityByKey(String key, String lang) throws WeatherApiException {
        // The key is URL-encoded so that it stays a single path segment.
        return parse(get("/locations/" + Uri.encode(key), lang, null), LocationEntity.class);
    }

    public LocationEntity getCityByCoordinates(double latitude, double longitude, String lang)
            throws WeatherApiException {
        // Coordinates are sent as q "lat,lon"; for example, 39.9 and 116.4 give q=39.9,116.4.
        return parse(get("/locations/geoposition", lang, latitude + "," + longitude), LocationEntity.class);
    }

    public List<CurrentConditionEntity> getCurrentConditions(String key, String lang)
            throws WeatherApiException {
        // Current conditions arrive as a JSON array, so this uses parseArray instead of parse.
        String json = get("/currentconditions/" + Uri.encode(key), lang, null);
        try {
            return JSON.parseArray(json, CurrentConditionEntity.class);
        } catch (JSONException e) {
            throw new WeatherApiException("101", e.getMessage());
        }
    }

    public ForecastEntity getForecast(String key, String lang) throws WeatherApiException {
        return parse(get("/forecasts/" + Uri.encode(key), lang, null), ForecastEntity.class);
    }

    private static <T> T parse(String json, Class<T> type) throws WeatherApiException {
        try {
            return JSON.parseObject(json, type);
        } catch (JSONException e) {
            throw new WeatherApiException("101", e.getMessage());
        }
    }

    /**
     * The answer's body, or null for an answer other than 200.
     */
    private String get(String path, String lang, String query) throws WeatherApiException {
        // serverUrl receives the full URL; an override replaces only the scheme and host and keeps
        // "/weather-api" plus the path.
        Uri.Builder uri = Uri.parse(NetworkHelper.serverUrl(BASE_URL + path)).buildUpon();
        if (query != null) {
            uri.appendQueryParameter("q", query);
        }
        // A null or empty lang adds no language parameter.
        if (lang != null && lang.length() > 0) {
            uri.appendQueryParameter("language", lang);
        }
        Request request = new Request.Builder().url(uri.build().toString()).build();
        // try-with-resources closes the response, and so frees its connection, on success and on
        // any other code; string() reads the whole body.
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            throw new WeatherApiException("100", e.getMessage());
        }
    }

    /**
     * code "100": the server could not be reached; "101": its answer could not be read.
     */
    public static class WeatherApiException extends Exception {
        /**
         * The message joins code and cause, for example "100: timeout".
         */
        public WeatherApiException(String code, String msg) {
            super(code + ": " + msg);
        }
    }
}
