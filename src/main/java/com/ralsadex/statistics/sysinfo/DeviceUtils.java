package com.ralsadex.statistics.sysinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralsadex.sysinfo.PrefsHelper;

import java.util.UUID;

public class DeviceUtils {
    private static final String KEY_DEVICE_KEY = "device_key";

    /**
     * The key the reports name this device by: its Android id, or else a random id made once and
     * kept.
     */
    public static String getDeviceKey(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PrefsHelper.prefsName, Context.MODE_PRIVATE);
        String key = prefs.getString(KEY_DEVICE_KEY, null);
        if (key == null) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_KEY, key).apply();
        }
        return key;
    }
}
