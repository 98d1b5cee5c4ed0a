/*
 * Reads the installed app's versionCode through PackageManager, for BaseParams' version_code
 * parameter, and falls back to 0 when the package can't be found.
 */
package com.ralsadex.settings.network;

import android.content.Context;
import android.content.pm.PackageManager;

class VersionUtils {

    /**
     * The app's versionCode, 0 when the package can't be read.
     */
    static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
