/*
 * Runtime-permission checks that treat devices below API 23 as holding every permission, since on
 * those devices permissions are granted at install. On API 23 and above they ask the context about
 * the phone-state, external-storage-write and accounts permissions.
 */
package com.ralsadex.settings;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils2 {

    /**
     * The opposite of hasPhonePermission: true only on API 23 or later when phone-state permission
     * is not granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPhonePermissionDenied(Context context) {
        return isMarshmallowOrLater() && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= 23;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPhonePermission(Context context) {
        return !isMarshmallowOrLater() || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasStoragePermission(Context context) {
        return !isMarshmallowOrLater() || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasAccountsPermission(Context context) {
        return !isMarshmallowOrLater() || context.checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
    }
}
