/*
 * Each static getter reads one value from Locale, Build, the TelephonyManager, the
 * ConnectivityManager or the PackageManager, keeps no state, and turns an unreadable value into ""
 * or 0, so callers can put every result straight into a request without null checks.
 * getVersionCode and getVersionName share getPackageInfo, which turns an unknown package into
 * null.
 */
package com.ralsadex.tw.tw.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

import java.util.Locale;

/**
 * The device, language and app values sent with every store request. A value that cannot be read
 * (no permission, no SIM, unknown package) is sent empty or 0.
 */
public class LanguageHelper implements NoNeedProguard {

    /**
     * Language and country, e.g. "zh_CN" or "en_US".
     */
    public static String getLanguage() {
        // Nothing is cached, so a locale change shows up on the next call.
        Locale locale = Locale.getDefault();
        // A locale without a country still gets the underscore: plain English gives "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getImei(Context context) {
        try {
            // getSystemService may return null, and reading the device id without phone permission
            // throws a SecurityException, which is a RuntimeException and ends up as "".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The subscriber id is null when there is no SIM; that case and a missing permission
            // both give "".
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The store has no accounts, so every request comes from user 0.
     */
    public static int getUserId() {
        return 0;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The launcher asking, named by its package.
     */
    public static String getLauncherModel(Context context) {
        return context.getPackageName();
    }

    /**
     * "wifi", "mobile" (any other connected network), or "none".
     */
    public static String getNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, and a network that is
        // still connecting is not connected, so both report "none".
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getReqFrom() {
        return "theme_store";
    }

    public static int getVersionCode(Context context, String packageName) {
        // An unknown package gives 0, the same as an app whose versionCode is 0.
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // versionName is optional in a manifest, so a present package may still give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for the basic package fields only; versionCode and versionName are
            // among them.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The app's "CHANNEL" meta-data, as the launcher's settings read it.
     */
    public static String getChannel(Context context) {
        try {
            // Without GET_META_DATA the returned metaData would be null, and the channel would
            // always be "".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString gives null for a missing key and for a value that is not a string,
            // such as a number written in the manifest; both end up as "".
            String channel = metaData == null ? null : metaData.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 0: answers come uncompressed.
     */
    public static int getExpectServerCompress() {
        return 0;
    }

    public static String getScreenSize(int width, int height) {
        // For example, width 1080 and height 1920 give "1080*1920".
        return width + "*" + height;
    }
}
