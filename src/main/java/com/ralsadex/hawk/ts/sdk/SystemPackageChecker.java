/*
 * Tells whether an app is a system app, and combines that with an integer flag resource looked up
 * by name in the context's package.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

final class SystemPackageChecker {

    /**
     * True only when the integer resource named originPkg equals 1 (a missing one reads as 0) and
     * customPkg is not a system app.
     */
    static boolean isPreferredSystemPackage(Context context, String originPkg, String customPkg) {
        return ThemeResourceUtils.getIntegerValue(context, originPkg) == 1
                && !isSystemPackage(context, customPkg);
    }

    static boolean isSystemPackage(Context context, String packageName) {
        boolean isSystem = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("SystemIconHelper", "warning", e);
        }
        return isSystem;
    }
}
