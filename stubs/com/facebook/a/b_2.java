/*
 * Stand-in for the SDK's app-events logger that the launcher calls as `com.facebook.a.b_2.a(app)`
 * (LauncherApplication, google channel). The SDK isn't rebuilt: this plain stand-in logs the app's
 * activation locally and sends nothing anywhere.
 */
package com.facebook.a;

import android.app.Application;
import android.util.Log;

public final class b_2 {

    private b_2() {
    }

    /** Records that the application was activated (opened). */
    public static void a(Application application) {
        Log.i("AppEvents", "activated " + application.getPackageName());
    }
}
