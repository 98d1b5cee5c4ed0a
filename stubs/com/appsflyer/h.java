/*
 * Stand-in for the attribution SDK's entry point that the launcher calls as `com.appsflyer.h`
 * (LauncherApplication, google channel). The SDK isn't rebuilt: this plain stand-in keeps the
 * device ids it is given and, once started with a developer key, logs the start locally; it sends
 * nothing anywhere.
 */
package com.appsflyer;

import android.app.Application;
import android.util.Log;

public class h {

    private static final String TAG = "Attribution";
    private static final h INSTANCE = new h();

    private String androidId;
    private String imei;
    private String devKey;

    /** The single instance. */
    public static h a() {
        return INSTANCE;
    }

    /** Starts tracking the application under a developer key. */
    public synchronized void a(Application application, String key) {
        devKey = key;
        Log.i(TAG, "tracking " + application.getPackageName() + " (android id " + androidId + ", imei " + imei + ")");
    }

    /** Sets the IMEI reported with the install. */
    public synchronized void c(String imei) {
        this.imei = imei;
    }

    /** Sets the Android id reported with the install. */
    public synchronized void d(String androidId) {
        this.androidId = androidId;
    }
}
