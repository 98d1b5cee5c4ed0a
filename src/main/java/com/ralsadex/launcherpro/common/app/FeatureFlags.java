package com.ralsadex.launcherpro.common.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.ralsadex.launcherpro.LauncherApplication;

import java.lang.reflect.Method;

/**
 * What the platform and the device offer: SDK levels, navigation keys, vendor ROMs, settings
 * screens and the network.
 */
public final class FeatureFlags {

    /** The dialer opens with ACTION_DIAL rather than the call button action. */
    public static final boolean USE_DIAL_ACTION = true;
    public static final boolean HAS_APP_CONTACTS_CATEGORY = Build.VERSION.SDK_INT >= 15;
    public static final boolean HAS_DEFAULT_SMS_PACKAGE = Build.VERSION.SDK_INT >= 19;
    public static final boolean SUPPORTS_DENSITY_DRAWABLE = Build.VERSION.SDK_INT >= 15;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= 23;
    /** FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION exist from API 19. */
    public static final boolean translucentFlagsEnabled = Build.VERSION.SDK_INT >= 19;
    /** The bars can be given a transparent colour from API 21. */
    public static final boolean transparentBarsEnabled = Build.VERSION.SDK_INT >= 21;

    private FeatureFlags() {
    }

    public static boolean supportsTransparentBars() {
        return transparentBarsEnabled;
    }

    /** A vendor ROM that reports its own UI version. */
    public static boolean isCustomRom(Context context) {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"))
                || !TextUtils.isEmpty(systemProperty("ro.build.version.emui"));
    }

    /** The build turns the on-screen navigation bar off. */
    public static boolean isNavigationBarHidden() {
        return "1".equals(systemProperty("qemu.hw.mainkeys"));
    }

    public static boolean hidesNavigationBar() {
        return isNavigationBarHidden();
    }

    /** A hardware back key replaces the soft keys. */
    public static boolean hidesSoftKeys() {
        return KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /** There is no on-screen navigation bar before API 14. */
    public static boolean lacksNavigationBar() {
        return Build.VERSION.SDK_INT < 14;
    }

    public static boolean usesHardwareKeys() {
        return KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
    }

    public static boolean isDisplaySettingsEnabled() {
        Context context = LauncherApplication.getInstance();
        Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
        return context != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isSettingsPackageEnabled() {
        Context context = LauncherApplication.getInstance();
        if (context == null) {
            return false;
        }
        try {
            return context.getPackageManager().getApplicationInfo("com.android.settings", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String systemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
