/*
 * Stand-in for the sign-in/analytics SDK's initialiser that the launcher calls as
 * `com.facebook.o.a(context)` (LauncherApplication, google channel). The SDK isn't rebuilt: this
 * plain stand-in only remembers the application context.
 */
package com.facebook;

import android.content.Context;

public final class o {

    private static volatile Context applicationContext;

    private o() {
    }

    /** Initialises the SDK with the application's context. */
    public static void a(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
