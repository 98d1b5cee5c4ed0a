/*
 * Reads phone, Wi-Fi and settings identifiers for request parameters, keeping copies in
 * DeviceCache so values stay available when the phone service cannot be used. A TelephonyManager
 * is held only when READ_PHONE_STATE is available. getInstance rebuilds the singleton while it has
 * none, so a permission granted later is picked up. Telephony-backed getters either return a fixed
 * default, read the cached copy or call the manager directly, and identifiers read live are
 * written back to the cache.
 */
package com.ralsadex.settings.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * ***********************************************************
 * Module description: 获取设备信息的Java类
 * ***********************************************************
 */
class DeviceInfo {

    private static final String SEPARATOR = "#";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_MAC = "mac";
    private static final String KEY_ANDROID_ID = "androidID";
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_SUBSCRIBER_ID = "subscriberId";
    private Context appContext;
    private TelephonyManager telephony;
    /**
     * Shared instance, replaced by getInstance whenever its telephony field is null.
     */
    private static DeviceInfo instance;

    private DeviceInfo(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold the calling
        // Activity.
        appContext = context.getApplicationContext();
        // Without the permission, telephony stays null and the getters fall back to the cache or
        // to defaults.
        if (PermissionUtils2.hasPhoneStatePermission(appContext)) {
            telephony = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    private TelephonyManager getTelephony() {
        return telephony;
    }

    public static DeviceInfo getInstance(Context context) {
        // While telephony is null, every call builds a new object and checks the permission again.
        if (instance == null || instance.getTelephony() == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public int getCallState() {
        return telephony.getCallState();
    }

    public CellLocation getCellLocation() {
        return telephony.getCellLocation();
    }

    /**
     * Joins the three ids with "#", for example "123#aa:bb#f00". A null part is appended as the
     * text "null".
     */
    public String getDeviceFingerprint() {
        String deviceID = readDeviceId();
        String mac = readMacAddress();
        String androidID = readAndroidId();
        return new StringBuffer().append(deviceID).append(SEPARATOR).append(mac).append(SEPARATOR).append(androidID).toString();
    }

    /**
     * The live value wins and refreshes the cache. The cache is read only when telephony is
     * missing.
     */
    private String readDeviceId() {
        DeviceCache cache = DeviceCache.getInstance(appContext);
        String deviceId;
        if (telephony != null) {
            deviceId = telephony.getDeviceId();
            cache.put(KEY_DEVICE_ID, deviceId);
        } else {
            deviceId = cache.get(KEY_DEVICE_ID);
        }
        return deviceId;
    }

    /**
     * Checks the cache first. The Wi-Fi MAC is queried only when nothing non-empty is cached, and
     * the live value is cached even when it is null.
     */
    private String readMacAddress() {
        DeviceCache cache = DeviceCache.getInstance(appContext);
        String mac = cache.get(KEY_MAC);
        if (TextUtils.isEmpty(mac)) {
            WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (wifiInfo != null) {
                mac = wifiInfo.getMacAddress();
                cache.put(KEY_MAC, mac);
            }
        }
        return mac;
    }

    /**
     * Uses the same cache-first order. An exception from the settings lookup is logged, and a null
     * or empty result becomes "" on this non-cached path.
     */
    private String readAndroidId() {
        DeviceCache cache = DeviceCache.getInstance(appContext);
        String androidID = cache.get(KEY_ANDROID_ID);
        if (TextUtils.isEmpty(androidID)) {
            try {
                androidID = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                cache.put(KEY_ANDROID_ID, androidID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(androidID)) {
                androidID = "";
            }
        }
        return androidID;
    }

    /**
     * Same live-then-cache order as readDeviceId.
     */
    public String getCountryIso() {
        DeviceCache cache = DeviceCache.getInstance(appContext);
        String countryIso;
        if (telephony != null) {
            countryIso = telephony.getNetworkCountryIso();
            cache.put(KEY_COUNTRY_CODE, countryIso);
        } else {
            countryIso = cache.get(KEY_COUNTRY_CODE);
        }
        return countryIso;
    }

    /**
     * Defaults when telephony is missing: "" for strings, 0 for network type and SIM state, -1 for
     * phone type and false for roaming.
     */
    public String getNetworkOperator() {
        return telephony == null ? "" : telephony.getNetworkOperator();
    }

    public int getNetworkType() {
        return telephony == null ? 0 : telephony.getNetworkType();
    }

    public int getPhoneType() {
        return telephony == null ? -1 : telephony.getPhoneType();
    }

    public String getSimCountryIso() {
        return telephony == null ? "" : telephony.getSimCountryIso();
    }

    public String getSimOperator() {
        return telephony == null ? "" : telephony.getSimOperator();
    }

    public String getSimOperatorName() {
        return telephony == null ? "" : telephony.getSimOperatorName();
    }

    public String getSimSerialNumber() {
        return telephony.getSimSerialNumber();
    }

    public int getSimState() {
        return telephony == null ? 0 : telephony.getSimState();
    }

    /**
     * Looks up the cache with the passed context instead of appContext. Otherwise it follows the
     * same live-then-cache order as readDeviceId.
     */
    public String getSubscriberId(Context context) {
        DeviceCache cache = DeviceCache.getInstance(context);
        String subscriberId;
        if (telephony == null) {
            subscriberId = cache.get(KEY_SUBSCRIBER_ID);
        } else {
            subscriberId = telephony.getSubscriberId();
            cache.put(KEY_SUBSCRIBER_ID, subscriberId);
        }
        return subscriberId;
    }

    public String getVoiceMailAlphaTag() {
        return telephony.getVoiceMailAlphaTag();
    }

    public String getVoiceMailNumber() {
        return telephony.getVoiceMailNumber();
    }

    public boolean hasIccCard() {
        return telephony.hasIccCard();
    }

    public boolean isNetworkRoaming() {
        return telephony == null ? false : telephony.isNetworkRoaming();
    }

    /**
     * Tries the cached hardware id first, then the Wi-Fi MAC, which is cached only when non-empty,
     * then the "ro.hardware.cpuid" system property. It returns "" when nothing is found or the
     * lookup throws, and the property value is never cached.
     */
    public String getHardwareId() {
        String hardwareId = "";
        if (appContext != null) {
            hardwareId = DeviceCache.getInstance(appContext).getHardwareId();
            if (TextUtils.isEmpty(hardwareId)) {
                WifiManager wifi = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                hardwareId = wifi.getConnectionInfo().getMacAddress();
                if (!TextUtils.isEmpty(hardwareId)) {
                    DeviceCache.getInstance(appContext).setHardwareId(hardwareId);
                } else {
                    try {
                        hardwareId = System.getProperty("ro.hardware.cpuid");
                        if (TextUtils.isEmpty(hardwareId)) {
                            hardwareId = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hardwareId = "";
                    }
                }
            }
        }
        return hardwareId;
    }


}
