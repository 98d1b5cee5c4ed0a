package com.ralsadex.settings.network;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

/**
 * The parameters every request to the app's servers carries: device, system and app version. The
 * map is new on each call, for the caller to add its own.
 */
class BaseParams {

    static HashMap<String, String> build(Context context) {
        DeviceInfo device = DeviceInfo.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", device.getDeviceFingerprint());
        params.put("hardware_id", device.getHardwareId());
        params.put("operator", device.getSimOperator());
        params.put("network_type", String.valueOf(device.getNetworkType()));
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("model", Build.MODEL);
        params.put("language", Locale.getDefault().toString());
        params.put("version_code", String.valueOf(VersionUtils.getVersionCode(context)));
        return params;
    }
}
