/*
 * Builds the POST parameter maps for feedback, upgrade and key-value requests. Each builder starts
 * from BaseParams when appendBaseParams is true and from an empty map otherwise. It then adds
 * expect_server_compress ("1" or "0") and the package name before its own fields, and later puts
 * overwrite base keys with the same name.
 */
package com.ralsadex.settings.network;

import android.content.Context;

import com.ralsadex.settings.LauncherUtils;

import java.util.HashMap;

public class RequestParams {
    public static HashMap<String, String> buildFeedbackParams(
            Context context, boolean appendBaseParams, boolean addParamCompress,
            String questionDescript, String contact) {
        HashMap<String, String> params;
        if (appendBaseParams) {
            params = BaseParams.build(context);
        } else {
            params = new HashMap<>();
        }
        params.put("expect_server_compress", addParamCompress ? "1" : "0");
        params.put("inner_package_name", context.getPackageName());
        params.put("description", questionDescript);
        // A null contact leaves the key out entirely, while an empty string is still sent.
        if (contact != null) {
            params.put("contact", contact);
        }
        // The country comes from DeviceInfo: the live network country, or the cached copy when
        // phone state cannot be read.
        params.put("country", DeviceInfo.getInstance(context).getCountryIso());
        return params;
    }

    public static HashMap<String, String> buildUpgradeParams(
            Context context, boolean appendBaseParams, boolean addParamCompress) {
        HashMap<String, String> params;
        if (appendBaseParams) {
            params = BaseParams.build(context);
        } else {
            params = new HashMap<>();
        }
        params.put("expect_server_compress", addParamCompress ? "1" : "0");
        params.put("channel", LauncherUtils.getChannel());
        params.put("inner_package_name", context.getPackageName());
        // The app's version code from VersionUtils, sent as decimal text.
        params.put("inner_version_code", String.valueOf(VersionUtils.getVersionCode(context)));
        return params;
    }

    public static HashMap<String, String> buildKvpParams(
            Context context, boolean appendBaseParams, boolean addParamCompress, String keys) {
        HashMap<String, String> params;
        if (appendBaseParams) {
            params = BaseParams.build(context);
        } else {
            params = new HashMap<>();
        }
        params.put("expect_server_compress", addParamCompress ? "1" : "0");
        params.put("inner_package_name", context.getPackageName());
        // A null keys value leaves the key out, the same way contact is handled.
        if (keys != null) {
            params.put("keys", keys);
        }
        return params;
    }
}
