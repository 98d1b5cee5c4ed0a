/*
 * Checks READ_PHONE_STATE at run time only on Android M and later and treats earlier versions as
 * granted, so hasPhoneStatePermission and lacksPhoneStatePermission always return opposite values.
 */
package com.ralsadex.settings.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

class PermissionUtils2 {

    public static boolean lacksPhoneStatePermission(Context context) {
        return isMarshmallowOrLater() && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return !isMarshmallowOrLater() || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

}
