/*
 * Answers system questions for the download code: storage permission, the active network, whether
 * the app has a given application flag, and free space at a path.
 */
package com.ralsadex.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

class SystemFacadeImpl implements SystemFacade {

    private Context context;

    SystemFacadeImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasStoragePermission() {
        return checkPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static int checkPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }

        // The check uses this process's own pid and uid.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    @Override
    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            Log.w("RealSystemFacade", "couldn't get connectivity manager");
            // With no connectivity service, null is returned, and callers treat that as having no
            // connection.
            return null;
        }

        return connectivity.getActiveNetworkInfo();
    }

    @Override
    public boolean isSystemApp() {
        // Below API 23 the package flags are not checked and the answer is true.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            return isSystemPackage(context.getPackageName());
        }
    }

    // Checks application flag 0x8000000 (1 << 27) of the given package
    private boolean isSystemPackage(String pkgName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo sys;
        try {
            sys = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package name that can't be found yields false.
            return false;
        }
        if ((sys != null) && (sys.applicationInfo != null)) {
           return (sys.applicationInfo.flags & 0x8000000) != 0;
        }
        return false;
    }

    @Override
    public long getAvailableBytes(String filepath) {

        // Stays -1 for an empty path or any failure while reading the file system.
        long availableBytes = -1;
        if (!TextUtils.isEmpty(filepath)) {
            try {
                File file = new File(filepath);
                // A file path that isn't a directory is measured through its parent, so the target
                // file need not exist yet; for example, /sdcard/a.bin is measured at /sdcard.
                if (!file.isDirectory()) {
                    file = file.getParentFile();
                }
                StatFs stats = new StatFs(file.getAbsolutePath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    availableBytes = stats.getAvailableBlocksLong() * stats.getBlockSizeLong();
                } else {
                    // Both factors are cast to long before multiplying; 1,000,000 blocks of 4096
                    // bytes is 4,096,000,000, which is larger than int's maximum of 2,147,483,647.
                    availableBytes = (long) stats.getAvailableBlocks() * (long) stats.getBlockSize();
                }
            } catch (Exception e) {
                // Any exception, including a path that has no parent, is logged and the method
                // returns -1.
                Log.d("RealSystemFacade", "Fail to access external storage:" + e);
            }
        }
        return availableBytes;
    }

}
