package com.ralsadex.settings.network;

import android.content.Context;

/**
 * Keeps the device identifiers read once (device id, MAC, Android id, country, subscriber id,
 * hardware id), so they are still known when the telephony service can't be read.
 */
public class DeviceCache {
    private static final String KEY_HARDWARE_ID = "hardwareId";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static DeviceCache instance;

    private final PrefsStore store;

    private DeviceCache(Context context) {
        store = new PrefsStore(context.getApplicationContext());
    }

    public static synchronized DeviceCache getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceCache(context);
        }
        return instance;
    }

    /**
     * "" when nothing is kept under the key.
     */
    public String get(String key) {
        return store.getString(key);
    }

    public void put(String key, String value) {
        store.putString(key, value);
    }

    public String getHardwareId() {
        return get(KEY_HARDWARE_ID);
    }

    public void setHardwareId(String hardwareId) {
        put(KEY_HARDWARE_ID, hardwareId);
    }

    /**
     * The device id last read from the telephony service.
     */
    public String getImei() {
        return get(KEY_DEVICE_ID);
    }
}
