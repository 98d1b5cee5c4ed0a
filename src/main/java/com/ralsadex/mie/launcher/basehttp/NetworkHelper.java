package com.ralsadex.mie.launcher.basehttp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the requests of HttpRequester, and the servers they go to. A base URL keeps its
 * default unless the system property or manifest meta-data "server.HOST" names another one for its
 * host, e.g. server.launcher-api.example = http://127.0.0.1:8080 (the stand-in server).
 */
public class NetworkHelper {
    private static final String SERVER_KEY_PREFIX = "server.";
    private static final NetworkHelper INSTANCE = new NetworkHelper();

    private Context appContext;

    private NetworkHelper() {
    }

    public static NetworkHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void release(Context context) {
        appContext = null;
    }

    /**
     * Before init, or without a connectivity service, the request is let through and fails on its
     * own if there is no network.
     */
    public boolean isNetworkAvailable() {
        Context context = appContext;
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns url with its scheme and host replaced by the base URL set for the host, or url itself.
     */
    public static String serverUrl(String url) {
        if (url == null) {
            return null;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int hostEnd = url.indexOf('/', hostStart);
        if (hostEnd < 0) {
            hostEnd = url.length();
        }
        String key = SERVER_KEY_PREFIX + url.substring(hostStart, hostEnd);
        String base = System.getProperty(key);
        Context context = INSTANCE.appContext;
        if (base == null && context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    base = info.metaData.getString(key);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return base == null ? url : base + url.substring(hostEnd);
    }
}
