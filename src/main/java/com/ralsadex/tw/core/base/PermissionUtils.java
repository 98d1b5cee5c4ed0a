package com.ralsadex.tw.core.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.ralsadex.tw.core.proguard.NoNeedProguard;

/**
 * Check if need tips to user to set permission for app.
 */
public class PermissionUtils implements NoNeedProguard {

    
    /**
     * From API level 23 on, runtime permissions such as READ_EXTERNAL_STORAGE
     * and READ_PHONE_STATE have to be granted by the user.
     * @return whether both permissions are granted
     */
    public static boolean checkTWPermission(Context context) {
        // This short-circuits: the phone-state check runs only if storage is granted.
        return checkExternalStoragePermission(context)
                && checkPhoneStatePermission(context);
    }

    public static boolean checkExternalStoragePermission(Context context) {
        boolean isGranted       = false;
        // Below API 23, permissions are granted at install time, so true is returned without any
        // check.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            isGranted = (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_EXTERNAL_STORAGE));
        } else {
            isGranted = true;
        }
        return isGranted;
    }
    
    public static boolean checkPhoneStatePermission(Context context) {
        boolean isGranted = false;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            isGranted = (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    context, Manifest.permission.READ_PHONE_STATE));
        } else {
            isGranted = true;
        }
        return isGranted;
    }
    
    /**
     * Unlike the two checks above, there is no version branch here; the result is compared to
     * PERMISSION_GRANTED on every API level.
     */
    public static boolean checkAccessNetworkState(Context context) {
        return (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_NETWORK_STATE));
    }
    
}
