/*
 * Fills the fields every report shares into a caller's JSONObject: app key, device key, version
 * name and code, library version, OS, model, brand, language, network name and, once stored,
 * location. The app key comes from setAppKey or from the manifest meta-data. When no location is
 * stored yet, it asks LocationManager for network updates at most once per process. Both parts are
 * held by the single INSTANCE, so the key and the request flag are shared by all callers.
 */
package com.ralsadex.statistics.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.ralsadex.buildinfo.BuildConfig;
import com.ralsadex.location.LocationUpdater;
import com.ralsadex.statistics.PrefsUtil;
import com.ralsadex.statistics.sysinfo.DeviceUtils;
import com.ralsadex.sysinfo.Logger;
import com.ralsadex.sysinfo.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The app and device part ("us") of each report, and the app key the reports are sent under.
 */
public class DeviceInfo {
    /**
     * Manifest meta-data name read by getAppKey.
     */
    private static final String APP_KEY_META = "STATISTICS_APPKEY";
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    /**
     * Set through setAppKey; once non-null, the manifest is no longer read.
     */
    private String appKey;
    /**
     * Set only after requestLocationUpdates returns, so a call that threw is tried again on the
     * next report; it is never reset, so at most one listener is ever registered.
     */
    private boolean locationRequested;

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * The key set through setAppKey, else the manifest meta-data STATISTICS_APPKEY, else null.
     */
    public String getAppKey(Context context) {
        if (appKey != null) {
            return appKey;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all; getString gives
            // null for a missing key or a non-string value.
            return info.metaData == null ? null : info.metaData.getString(APP_KEY_META);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The device's location ("lc") is added once a fix has been stored; until then one fix is
     * asked for.
     */
    public void initCommonPart(Context context, JSONObject user) throws JSONException {
        user.put("ak", getAppKey(context));
        user.put("dk", DeviceUtils.getDeviceKey(context));
        // This is sysinfo.DeviceInfo, the version reader, not this class of the same simple name.
        user.put("vn", com.ralsadex.sysinfo.DeviceInfo.getVersionName(context));
        user.put("vc", com.ralsadex.sysinfo.DeviceInfo.getVersionCode(context));
        // sv comes from the buildinfo module's BuildConfig and can differ from vn, which is the
        // installed package's versionName.
        user.put("sv", BuildConfig.VERSION_NAME);
        user.put("os", Build.VERSION.RELEASE);
        user.put("md", Build.MODEL);
        user.put("br", Build.BRAND);
        user.put("lg", Locale.getDefault().toString());
        user.put("nt", NetworkUtils.getNetworkName(context));
        String location = PrefsUtil.getLocation(context);
        // While no fix is stored, the report goes out without lc and a location request is made.
        if (TextUtils.isEmpty(location)) {
            requestLocation(context);
        } else {
            user.put("lc", location);
        }
    }

    /**
     * Synchronized so that two threads can't both pass the flag check and register two listeners.
     */
    private synchronized void requestLocation(Context context) {
        if (locationRequested || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // With 0 ms and 0 m the provider delivers updates as often as it has them; they arrive
            // on the main Looper, so this call also works from a thread that has no Looper.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                    new LocationUpdater(context.getApplicationContext(), locationManager), Looper.getMainLooper());
            locationRequested = true;
        } catch (RuntimeException e) {
            Logger.warn("no location: " + e);
        }
    }
}
