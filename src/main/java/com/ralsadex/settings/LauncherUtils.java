/*
 * Static helpers for a home-screen app: checking and changing which app handles the home intent,
 * opening store pages, social links and settings screens, detecting device ROMs and SIM region,
 * and showing toasts and an update notification. setDefaultLauncher drives the main flow:
 * isDefaultLauncher resolves homeIntent, clearDefaultLauncher toggles ClearDefaultLauncherActivity
 * around a home resolution, and openDefaultAppSettings picks a settings or chooser screen by SDK
 * level and ROM checks before showing an OverlayHelper hint. Store and app launching follow one
 * pattern: query PackageManager for activities handling an intent, then pin the intent to the
 * first one from a wanted package. Several methods read SettingsModule.getAppContext() instead of
 * a passed context.
 */
package com.ralsadex.settings;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.ralsadex.overlay.OverlayHelper;
import com.ralsadex.serviceconfiguration.FacebookLinkUrl;
import com.ralsadex.serviceconfiguration.GooglePlusUrl;
import com.ralsadex.serviceconfiguration.ServiceConfiguration;
import com.ralsadex.update.DownloadIntentService;

import java.util.List;
import java.util.Locale;

/**
 * Helper class for Launcher
 */
public class LauncherUtils {

    /**
     * Compared in channelToPackage, which maps "google" to the Play Store package and every other
     * channel value to LIVE_PACKAGE.
     */
    public static final String CHANNEL_GOOGLE = "google";
    public static final String CHANNEL_APPCENTER = "appcenter";
    private static final String ROM_HUAWEI = "huawei";
    private static final String ROM_MIUI = "miui";
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String GOOGLE_PLUS_PACKAGE = "com.google.android.apps.plus";
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    /**
     * Used by getTestResolverInfo as an intent action string, not as a package name.
     */
    private static final String TEST_RESOLVER_PACKAGE = "com.ralsadex.launcherpro.testresolver";
    private static final String CHANNEL_META_KEY = "CHANNEL";
    private static final String DEFAULT_CHANNEL = "google";
    private static final String PLAY_STORE_PACKAGE_DEFAULT = "com.android.vending";
    private static final String LIVE_PACKAGE = "com.ralsadex.live";
    // Boolean to determine quickly what SDK is used.
    public final static boolean SDK_JELLY_BEAN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    /**
     * Level 20 is KITKAT_WATCH; like the other SDK flags, this is computed once when the class
     * loads.
     */
    public final static boolean SDK_KITKAT_WATCH = Build.VERSION.SDK_INT >= 20;
    public final static boolean SDK_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    /**
     * Compared case-sensitively in isGionee, unlike ROM_HUAWEI, which is matched ignoring case.
     */
    private static String GIONEE_BRAND = "GIONEE";

    /**
     * Returns a new intent to start the launcher home activity.
     *
     */
    static Intent homeIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // FLAG_ACTIVITY_NEW_TASK lets launchHome start this intent from a non-activity context;
        // the flag does not affect resolveActivity in isDefaultLauncher and findOtherHome.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Resolves homeIntent with no flags and compares the winning activity's package with this
     * app's. A result from the "android" package is the system chooser shown when no default home
     * is set, so it counts as not default; a null result also gives false.
     */
    public static boolean isDefaultLauncher(Context context) {
        PackageManager pm = context.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(homeIntent(), 0);
        if (resolveInfo != null && resolveInfo.activityInfo != null && !resolveInfo.activityInfo.packageName.equals("android")) {
            return context.getPackageName().equals(resolveInfo.activityInfo.packageName);
        }
        return false;
    }

    /**
     * Reads versionCode through SettingsModule's app context and returns 0 if the package lookup
     * throws NameNotFoundException.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = SettingsModule.getAppContext().getPackageManager().getPackageInfo(SettingsModule.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * If this app is not the default handler for android.intent.action.MAIN with
     * the category "android.intent.category.HOME", clears the current default
     * and opens the settings where the user can choose it.
     */
    public static void setDefaultLauncher(final Context context) {
        if (!isDefaultLauncher(context)) {
            // The existing preference is cleared first because openDefaultAppSettings may end by
            // starting the plain home intent, which would otherwise go straight to the preferred
            // launcher.
            clearDefaultLauncher(context);
            openDefaultAppSettings(context);
        }
    }

    /**
     * Start the default launcher
     */
    private static void launchHome(Context context) {
        Intent intent = homeIntent();
        context.startActivity(intent);
    }

    /**
     * Tries to clear the preferred handler for android.intent.action.MAIN with
     * the category "android.intent.category.HOME". Returns true if this app is the
     * default launcher or no home activity is preferred afterwards.
     */
    public static boolean clearDefaultLauncher(Context context) {
        // Already being the default counts as success, so no component is toggled.
        if (isDefaultLauncher(context)) {
            return true;
        }
        boolean isSuccess = false;
        // The do-while(false) block runs exactly once; it only groups the steps.
        do {
            // if there is already default launcher
            ComponentName defaultComponent = findOtherHome(context);
            if (defaultComponent != null) {
                // Briefly enable the clearing home activity while resolving home.
                final PackageManager packageManager = context.getPackageManager();
                final ComponentName component = new ComponentName(context, ClearDefaultLauncherActivity.class);
                // Enable, resolve, restore must stay in this order: ClearDefaultLauncherActivity
                // is enabled only around the getHomeComponent call, whose result is discarded, and
                // is then returned to its manifest default state. DONT_KILL_APP keeps this process
                // alive across both changes.
                packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                getHomeComponent(context);
                packageManager.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
            }
            // check now after kicking
            ComponentName homeComponent = getHomeComponent(context);
            if (homeComponent == null) {
                isSuccess = true;
            }
        } while (false);

        return isSuccess;
    }

    /**
     * Returns the default found package that handle android.intent.action.MAIN with
     * has the category "android.intent.category.HOME". Sometimes the default launcher can be
     * android
     *
     */
    private static ComponentName findOtherHome(Context context) {
        final PackageManager pm = context.getPackageManager();
        final Intent intent = homeIntent();
        final ResolveInfo info = pm.resolveActivity(intent, 0);
        // Same test as isDefaultLauncher: a null result or the "android" chooser gives null,
        // otherwise the winning activity's component.
        return info != null && info.activityInfo != null && !info.activityInfo.packageName.equals("android") ? new ComponentName(info.activityInfo.packageName, info.activityInfo.name) : null;
    }

    /*
    Returns the component currently resolved for the home intent
     */
    public static ComponentName getHomeComponent(Context context) {
        final PackageManager pm = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        // MATCH_DEFAULT_ONLY limits matches to activities declaring CATEGORY_DEFAULT;
        // GET_SHARED_LIBRARY_FILES only adds library paths to the returned info.
        final ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_SHARED_LIBRARY_FILES);
        // The package is taken from applicationInfo rather than activityInfo.packageName; a null
        // resolution gives null.
        return info == null ? null : new ComponentName(info.activityInfo.applicationInfo.packageName,
                info.activityInfo.name);
    }

    /**
     * Opens a screen for choosing the home app, trying in order: on Lollipop or later Huawei
     * devices the PREFERRED_SETTINGS action, falling back to application settings; otherwise
     * Settings.ACTION_HOME_SETTINGS on Lollipop or later, then the chooser activity from
     * getTestResolverInfo, then display settings on MIUI or Emotion ROMs, and last the plain home
     * intent. After a successful start, each path shows OverlayHelper's above- or below-Lollipop
     * hint.
     */
    public static void openDefaultAppSettings(Context context) {
        if (SDK_LOLLIPOP && LauncherUtils.isHuawei()) {
            try {
                final Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e1) {
                context.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                OverlayHelper.showAboveLollipop(context);
            }
        } else {
            // Same condition as SDK_LOLLIPOP; a failing HOME_SETTINGS start is swallowed so
            // control falls through to the chooser path below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Intent settingsIntent = new Intent(Settings.ACTION_HOME_SETTINGS);
                settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(settingsIntent);
                    OverlayHelper.showAboveLollipop(context);
                    return;
                } catch (Exception e) {
                }
            }
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ActivityInfo info = getTestResolverInfo();
            // Pins the home intent to the activity found by getTestResolverInfo, so the system
            // does not hand it to the preferred home app.
            intent.setComponent(new ComponentName(info.packageName, info.name));
            try {
                context.startActivity(intent);
                OverlayHelper.showBelowLollipop(context);
            } catch (Exception e) {
                // Display settings are tried only on MIUI or Emotion ROMs; if the ROM differs or
                // that start also fails, the plain home intent below is used.
                if (LauncherUtils.isMiui() || LauncherUtils.isEmotionRom()) {
                    // fall back to the display settings on these ROMs
                    final Intent settingsIntent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                    settingsIntent.setPackage("com.android.settings");
                    settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(settingsIntent);
                        OverlayHelper.showAboveLollipop(context);
                        return;
                    } catch (Exception e2) {
                    }
                }
                final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                // This last start is not wrapped in a try, so its exception reaches the caller.
                context.startActivity(homeIntent);
                OverlayHelper.showBelowLollipop(context);
            }
        }
    }

    /**
     * Resolves an intent whose action is the TEST_RESOLVER_PACKAGE string, with CATEGORY_DEFAULT
     * and MATCH_DEFAULT_ONLY, through SettingsModule's app context and returns the matching
     * activity's info.
     */
    private static ActivityInfo getTestResolverInfo() {
        Intent intent = new Intent();
        intent.setAction(TEST_RESOLVER_PACKAGE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        PackageManager pm = SettingsModule.getAppContext().getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.activityInfo;
    }

    /**
     * True when Build.HOST, lowercased, contains "miui"; checked only on Jelly Bean or later.
     */
    public static boolean isMiui() {
        String host = android.os.Build.HOST;
        if (SDK_JELLY_BEAN && host != null && host.toLowerCase() != null && host.toLowerCase().contains(ROM_MIUI)) {
            return true;
        }
        return false;
    }

    /**
     * Matches only API 19 (KitKat) exactly, with a lowercased Build.HOST containing "emotion".
     */
    public static boolean isEmotionRom() {
        String host = android.os.Build.HOST;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && host != null && host.toLowerCase() != null && host.toLowerCase().contains("emotion")) {
            return true;
        }
        return false;
    }

    public static void showToastResource(Context context, @StringRes int resId) {
        // Unlike ToastManager, earlier toasts are not cancelled here, so several can queue.
        Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void showToastAboveBottom(Context context, String str) {
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        // Raises the toast above the bottom edge by the R.integer.toast_height value, which
        // setGravity takes as a pixel offset.
        toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getInteger(R.integer.toast_height));
        toast.show();
    }

    /**
     * The description is shown as the content text. Notification id 1 means each call replaces
     * the previous one. hasNew and newVersion are used only on the download-service path, and
     * useDownloadService() returns false.
     */
    public static void showUpdateNotification(String description, String hasNew, String newVersion) {
        Context context = SettingsModule.getAppContext();
        // The title comes from R.string.setting_tip_update_title; FLAG_AUTO_CANCEL removes the
        // notification once it is tapped.
        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_notification).setContentTitle(context.getResources().getString(R.string.setting_tip_update_title)).setContentText(description).getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        PendingIntent pendingIntent;
        if (LauncherUtils.useDownloadService()) {
            Intent intent = DownloadIntentService.buildDownloadIntent(context, hasNew, newVersion);
            pendingIntent = PendingIntent.getService(SettingsModule.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Tries the market: scheme first; if no Play Store activity resolves it, the web store
            // page built from the same package name is used instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SettingsModule.getAppContext().getPackageName()));
            if (!canResolveInPlayStore(intent, context)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Request code 0 with no flags: if an equal PendingIntent already exists, the system
            // returns that one instead of creating a new one.
            pendingIntent = PendingIntent.getActivity(SettingsModule.getAppContext(), 0, intent, 0);
        }
        notification.contentIntent = pendingIntent;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notification);
    }

    public static boolean useDownloadService() {
        return false;
    }

    public static void notifyNewVersion() {
        Context context = SettingsModule.getAppContext();
        // The broadcast carries no extras; only receivers registered for this exact action string
        // get it.
        Intent intent = new Intent("com_ralsadex_launcherpro_new_version");
        context.sendBroadcast(intent);
    }

    /**
     * Returns true as soon as any network reports CONNECTED or CONNECTING, so a link still being
     * set up counts as connected. A missing ConnectivityManager or a null network array gives
     * false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean netState = false;
        ConnectivityManager conn = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return netState;
        }

        NetworkInfo[] netInfos = conn.getAllNetworkInfo();
        if (netInfos != null) {
            for (int i = 0; i < netInfos.length; i++) {
                if (NetworkInfo.State.CONNECTED == netInfos[i].getState()
                        || NetworkInfo.State.CONNECTING == netInfos[i].getState()) {

                    netState = true;
                    break;
                }
            }
        }
        return netState;

    }

    /**
     * Joins the R.string.setting_version_symbol text and versionName, e.g. symbol "v" and
     * versionName "2.1" give "v2.1"; any exception yields the empty string.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = context.getString(R.string.setting_version_symbol) + packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void openFacebook(Activity activity) {
        // The link comes from ServiceConfiguration's FacebookLinkUrl entry; openAppOrUrl uses it
        // as data for the Facebook app or for a plain view intent.
        openAppOrUrl(activity, FACEBOOK_PACKAGE, ServiceConfiguration.getInstance().getVaule(FacebookLinkUrl.class).getValue());
    }

    public static void openGooglePlus(Activity activity) {
        // Same pattern as openFacebook, with the GooglePlusUrl entry and the Google+ package.
        openAppOrUrl(activity, GOOGLE_PLUS_PACKAGE, ServiceConfiguration.getInstance().getVaule(GooglePlusUrl.class).getValue());

    }

    /**
     * Returns true after starting the caller's intent on an activity of the store package, or
     * false with nothing started if none matched. When the store package is LIVE_PACKAGE, the
     * intent's own resolution is ignored and it is aimed at LIVE_PACKAGE's launcher activity.
     * Otherwise it is resolved through SettingsModule's app context and pinned to the first result
     * from the store package. Both branches modify the caller's intent through setComponent.
     */
    public static boolean startInStoreApp(Activity context, Intent intent) {
        if (getPlayStorePackage().equals(LIVE_PACKAGE)) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(mainIntent, 0);
            for (ResolveInfo info : infos) {
                if (info.activityInfo.packageName.equals(LIVE_PACKAGE)) {
                    intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                    context.startActivity(intent);
                    return true;
                }
            }
        } else {
            PackageManager pm = SettingsModule.getAppContext().getPackageManager();
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            for (int i = 0; i < infos.size(); i++) {
                ResolveInfo info = infos.get(i);
                if (info != null && info.activityInfo != null && info.activityInfo.name != null
                        && info.activityInfo.packageName.equals(getPlayStorePackage())) {
                    ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                    intent.setComponent(component);
                    context.startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * if have selected package->app,or just open url
     */
    public static void openAppOrUrl(Activity activity, String selectedPackage, String protocol) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; then the URL is opened with ACTION_VIEW by whatever handles it.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(selectedPackage);
        if (intent == null) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(protocol));
            activity.startActivity(intent);
        } else {

            // The installed app's launch intent keeps its component but receives protocol as data,
            // so the app opens with the link; setFlags replaces the launch intent's own flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setData(Uri.parse(protocol));
            intent.getData();
            activity.startActivity(intent);
        }
    }

    /**
     * Returns the name of the first account of type com.google, or null when PermissionUtils2
     * reports no accounts permission or when no such account exists.
     */
    public static String getGoogleAccountName(Context context) {
        String email = null;
        Account account = null;
        AccountManager accountManager = AccountManager.get(context);
        if (PermissionUtils2.hasAccountsPermission(context)) {
            Account accounts[] = accountManager.getAccountsByType("com.google");
            if (accounts.length > 0) {
                account = accounts[0];
            }
        } else {
            return email;
        }
        if (account != null) {
            email = account.name;
        }

        return email;
    }

    /**
     * With a ready SIM and a non-empty operator code, the result is whether that code starts with
     * "460"; otherwise it falls back to the default locale's country containing "CN". A null
     * context gives false.
     */
    public static boolean isChinaMobileSim(Context context) {
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            boolean loaded = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
            String operator = tm.getSimOperator();

            if (loaded && !TextUtils.isEmpty(operator)) {
                if (operator.startsWith("460")) {
                    return true;
                }
                return false;
            } else {
                String country = Locale.getDefault().getCountry();
                if (country != null && country.contains("CN")) {
                    return true;
                }
                return false;
            }

        }

        return false;
    }


    /**
     * True when either Build.BRAND or Build.MANUFACTURER equals "huawei" ignoring case; any
     * exception during the checks gives false.
     */
    public static boolean isHuawei() {
        try {
            String brand = Build.BRAND;
            String MANUFACTURER = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(brand) && ROM_HUAWEI.equalsIgnoreCase(brand)) {
                return true;
            }
            if (!TextUtils.isEmpty(MANUFACTURER) && ROM_HUAWEI.equalsIgnoreCase(MANUFACTURER)) {
                return true;
            }

        } catch (Exception ex) {

        }

        return false;
    }

    /**
     * Case-sensitive, so a brand reported as "Gionee" does not match.
     */
    public static boolean isGionee() {
        String brand = Build.BRAND;
        if (GIONEE_BRAND.equals(brand)) {
            return true;
        }
        return false;
    }

    /**
     * startInPlayStore and canResolveInPlayStore below fix selectedPackage to the Play Store
     * package for startIntentForPackage and canResolvePackage.
     */
    public static boolean startInPlayStore(Intent intent, Activity activity) {
        return startIntentForPackage(intent, activity, "com.android.vending");
    }

    public static boolean canResolveInPlayStore(Intent intent, Context context) {
        return canResolvePackage(intent, context, "com.android.vending");
    }

    /**
     * Takes the first activity in queryIntentActivities order whose package is selectedPackage,
     * pins the caller's intent to it and starts it; returns false and starts nothing if none
     * matches.
     */
    public static boolean startIntentForPackage(Intent intent, Activity activity, String selectedPackage) {
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            if (info.activityInfo.packageName.equals(selectedPackage)) {
                ComponentName component = new ComponentName(selectedPackage, info.activityInfo.name);
                intent.setComponent(component);
                activity.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Same matching as startIntentForPackage without starting anything; an empty query result
     * gives false.
     */
    public static boolean canResolvePackage(Intent intent, Context context, String selectedPackage) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            if (info.activityInfo.packageName.equals(selectedPackage)) {
                return true;
            }
        }
        return false;
    }

    public static String getPlayStorePackage() {
        return PLAY_STORE_PACKAGE_DEFAULT;
    }

    /**
     * Reads the "CHANNEL" manifest meta-data string. DEFAULT_CHANNEL is kept only when the package
     * lookup throws NameNotFoundException; a missing key yields null from Bundle.getString.
     */
    public static String getChannel() {
        String channel = DEFAULT_CHANNEL;
        try {
            Context appContext = SettingsModule.getAppContext();
            PackageManager pm = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            channel = metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Maps "google" to the Play Store package; "appcenter" and any other value map to
     * LIVE_PACKAGE. channel must be non-null because equals is called on it.
     */
    private static String channelToPackage(String channel) {
        String selectedPackage;
        if (channel.equals(CHANNEL_GOOGLE)) {
            selectedPackage = PLAY_STORE_PACKAGE;
        } else if (channel.equals(CHANNEL_APPCENTER)) {
            selectedPackage = LIVE_PACKAGE;
        } else {
            selectedPackage = LIVE_PACKAGE;
        }
        return selectedPackage;
    }

}
