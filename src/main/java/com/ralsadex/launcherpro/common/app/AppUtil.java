/*
 * Wraps PackageManager queries and Intent building for a launcher: it finds launchable apps and
 * activities, reads their labels, icons, versions and install times, and opens system screens such
 * as uninstall, app details, display settings or a store page. Launcher listings merge the
 * standard LAUNCHER category with activities in a custom PROLAUNCHER category, but lookups aimed
 * at one component or package add the custom category only when the target is this app's own
 * package. getAppItems links the pieces: it lists launcher activities and turns each one into an
 * AppInfo through createAppItem. Every method is static, and the class keeps no state beyond a log
 * tag.
 */
package com.ralsadex.launcherpro.common.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.mie.launcherpro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junit.framework.Assert;

public final class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * True only when the default HOME activity belongs to this app's package. If no HOME activity
     * resolves, the component is null and the result is false.
     */
    public static boolean isDefaultLauncher(Context context) {
        ComponentName cn = getHomeComponent(context);
        String selfPackageName = getSelfPackageName(context);
        if (cn != null && selfPackageName.equals(cn.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Counts an app as system if it ships in the system image or is an updated copy of such an
     * app. The assertion fails fast on a null ResolveInfo.
     */
    public static boolean isSystemApp(ResolveInfo info) {
        Assert.assertNotNull(info);

        ApplicationInfo appInfo = info.activityInfo.applicationInfo;
        return ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                || ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }
    
    /**
     * Unlike isSystemApp, this checks FLAG_SYSTEM only. An unknown package prints its stack trace
     * and gives false.
     */
    public static boolean isSystemPackage(Context context, String packagename) {
    	PackageManager pm = context.getPackageManager();
    	try {
    		PackageInfo pi = pm.getPackageInfo(packagename, PackageManager.GET_CONFIGURATIONS);
    		if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
    			return true;
    		}
    	} catch (NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	return false;
    }

    /**
     * Checks whether the component is a launchable activity. For this app's own
     * package, activities in the PROLAUNCHER category are accepted as well.
     */
    public static boolean hasLauncherActivity(Context context, ComponentName componentName) {
        // Null inputs answer false instead of throwing.
        if (context == null || componentName == null) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Setting the component pins the query to that single activity, so the list is either
        // empty or holds just that entry.
        intent.setComponent(componentName);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> launcherActivites = pm.queryIntentActivities(intent, 0);
        // Fallback for this app's own package only: its activities declared under PROLAUNCHER
        // instead of LAUNCHER still count as launchable. Components of other packages never get
        // this second query.
        if (launcherActivites == null || launcherActivites.size() == 0) {
            if (context.getPackageName().equals(componentName.getPackageName())) {
                launcherActivites = queryProLauncherActivity(pm,
                        componentName.getPackageName(),
                        componentName.getClassName());
            }
        }
        if (launcherActivites == null || launcherActivites.size() < 1) {
            return false;
        }
        return true;
    }

    /**
     * Presence is judged by whether getApplicationInfo succeeds. NameNotFoundException leaves info
     * null, so the result is false.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(pkgName, 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * A missing receiver throws NameNotFoundException, which is swallowed without logging and
     * yields false.
     */
    public static boolean hasReceiver(Context context, ComponentName componentName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getReceiverInfo(componentName, 0) != null;
        } catch (NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Resolves the default HOME activity. MATCH_DEFAULT_ONLY limits matches to activities that
     * accept CATEGORY_DEFAULT. The package comes from applicationInfo and the class from
     * activityInfo.name, and the result is null when nothing resolves.
     */
    public static ComponentName getHomeComponent(Context context) {
        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        int flags = PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_SHARED_LIBRARY_FILES;
        ResolveInfo ri = pm.resolveActivity(intent, flags);

        return (ri == null) ? null : new ComponentName(
                ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name);
    }

    /**
     * Falls back to a fixed package string if the context reports null, so isDefaultLauncher can
     * always call equals on the result.
     */
    public static String getSelfPackageName(Context context) {
        String sp = context.getPackageName();
        if (sp == null) {
            sp = "com.ralsadex.mie.launcherpro";
        }
        return sp;
    }

    /**
     * Lists every LAUNCHER activity on the device, then appends PROLAUNCHER activities from any
     * package. The two lists are concatenated as returned.
     */
    public static List<ResolveInfo> getLauncherActivities(Context context) {
        PackageManager pm = context.getPackageManager();

        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        List<ResolveInfo> proActivities = queryProLauncherActivities(pm);
        if (proActivities != null) {
            if (activities != null) {
                // addAll appends into the list the PackageManager returned, so the caller receives
                // that same list object, now extended.
                activities.addAll(proActivities);
            } else {
                activities = proActivities;
            }
        }
        return activities;
    }

    /**
     * Returns every activity that can serve as HOME, whereas getHomeComponent picks only the
     * default one.
     */
    public static List<ResolveInfo> getHomeActivities(Context context) {
        PackageManager pm = context.getPackageManager();

        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);

        return pm.queryIntentActivities(intent, 0);
    }

    /**
     * Custom-category query with no package restriction, so it returns PROLAUNCHER activities from
     * all installed packages.
     */
    private static List<ResolveInfo> queryProLauncherActivities(PackageManager pm) {

        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory("android.intent.category.PROLAUNCHER");

        return pm.queryIntentActivities(intent, 0);
    }

    /**
     * Same custom-category query, pinned to one class, so the list holds at most that activity.
     */
    private static List<ResolveInfo> queryProLauncherActivity(PackageManager pm,
            String packageName, String className) {

        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory("android.intent.category.PROLAUNCHER");
        intent.setClassName(packageName, className);

        return pm.queryIntentActivities(intent, 0);
    }

    /**
     * Narrows LAUNCHER to one package. When that package is this app, PROLAUNCHER activities are
     * appended too, and that query is not limited to the package.
     */
    public static List<ResolveInfo> getPackageLauncherActivities(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.setPackage(packageName);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        if (context.getPackageName().equals(packageName)) {
            List<ResolveInfo> proActivities = queryProLauncherActivities(pm);
            if (proActivities != null) {
                if (activities != null) {
                    activities.addAll(proActivities);
                } else {
                    activities = proActivities;
                }
            }
        }
        return activities;
    }

    /**
     * Lists activities that answer ACTION_CREATE_SHORTCUT, meaning the ones that can hand a
     * shortcut back to the launcher.
     */
    public static List<ResolveInfo> getShortcutActivities(Context context) {
        PackageManager pm = context.getPackageManager();
        final Intent mimeIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        return pm.queryIntentActivities(mimeIntent, 0);
    }

    public static List<AppInfo> getAppItems(Context context) {
        List<ResolveInfo> launcherActivites = getLauncherActivities(context);
        // The list size is only an upper bound on capacity. Entries for which createAppItem
        // returns null are dropped, so 40 resolved activities that include this launcher's
        // MainActivity give 39 items.
        List<AppInfo> appInfos = new ArrayList<AppInfo>(launcherActivites.size());

        for (ResolveInfo info : launcherActivites) {
            AppInfo ai = createAppItem(context, info);
            if (ai != null) {
                appInfos.add(ai);
            }
        }

        return appInfos;
    }

    /**
     * Returns the first matching ResolveInfo or null. componentName must be non-null because its
     * package and class are read before any query.
     */
    public static ResolveInfo findLauncherActivity(Context context, ComponentName componentName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(componentName.getPackageName(),
                componentName.getClassName());

        ResolveInfo info = null;
        List<ResolveInfo> launcherActivites = pm.queryIntentActivities(intent, 0);
        if (launcherActivites != null && launcherActivites.size() > 0) {
            info = launcherActivites.get(0);
        } else {
            // The PROLAUNCHER retry runs only for this app's own components, the same rule
            // hasLauncherActivity applies.
            if (context.getPackageName().equals(componentName.getPackageName())) {
                List<ResolveInfo> activities = queryProLauncherActivity(pm,
                        componentName.getPackageName(),
                        componentName.getClassName());
                if (activities != null && activities.size() > 0) {
                    info = activities.get(0);
                }
            }
        }
        return info;
    }

    /**
     * Builds the same intent as getPackageLauncherActivities, with the package and category set in
     * the other order, so both methods return the same results.
     */
    public static List<ResolveInfo> queryPackageLauncherActivities(Context context,
            String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent rootIntent = new Intent(Intent.ACTION_MAIN, null);
        rootIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        rootIntent.setPackage(packageName);

        List<ResolveInfo> activities = pm.queryIntentActivities(rootIntent, 0);
        if (context.getPackageName().equals(packageName)) {
            List<ResolveInfo> proActivities = queryProLauncherActivities(pm);
            if (proActivities != null) {
                if (activities != null) {
                    activities.addAll(proActivities);
                } else {
                    activities = proActivities;
                }
            }
        }

        return activities;
    }

    public static long getAppLastModified(ResolveInfo info) {
        Assert.assertNotNull(info);

        ApplicationInfo appInfo = info.activityInfo.applicationInfo;
        // Uses the modification time of the APK at sourceDir as the install or update time.
        // File.lastModified returns 0 if the file is missing or unreadable.
        return new File(appInfo.sourceDir).lastModified();
    }

    /**
     * Returns 0L both for an unknown package and for an unreadable APK path, so callers cannot
     * tell the two cases apart.
     */
    public static long getPackageLastModified(Context context, String packageName) {
        Assert.assertNotNull(context);
        Assert.assertNotNull(packageName);

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            return new File(appInfo.sourceDir).lastModified();
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static String getAppLabel(Context context, ResolveInfo info) {
        // A null context or null info yields a null label instead of an exception.
        if (context == null || info == null) {
            return null;
        }
        String label = info.loadLabel(context.getPackageManager()).toString();
        if (label == null) {
            label = info.activityInfo.name;
        }
        return label;
    }

    /**
     * Returns the activity icon, or the default activity icon if none is found.
     */
    public static Drawable getActivityIcon(Context context, ComponentName componentName) {
        // A component that isn't found prints its stack trace and falls back to the platform
        // default activity icon instead of null.
        Assert.assertNotNull(componentName);

        PackageManager pm = context.getPackageManager();
        Drawable icon = null;

        try {
            icon = pm.getActivityIcon(componentName);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        if (icon == null) {
            icon = getDefaultIcon(context);
        }

        return icon;
    }

    /**
     * Unlike getActivityIcon, this returns null when the package is not found instead of a default
     * icon.
     */
    public static Drawable getPackageIcon(Context context, String packageName) {
        Assert.assertNotNull(packageName);

        PackageManager pm = null;
        Drawable icon = null;

        try {
            pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            ApplicationInfo ai = pi.applicationInfo;
            icon = ai.loadIcon(pm);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return icon;
    }

    /**
     * Returns null when the package is not found, so callers must check before using the label.
     */
    public static String getPackageLabel(Context context, String packageName) {
        Assert.assertNotNull(packageName);

        String label = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            ApplicationInfo ai = pi.applicationInfo;
            label = ai.loadLabel(pm).toString();
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return label;
    }

    public static Bitmap getActivityIconBitmap(Context context, ComponentName componentName) {
        Assert.assertNotNull(componentName);

        // The null check matters for callers because getActivityIcon substitutes a default only
        // after a lookup failure.
        Drawable drawable = getActivityIcon(context, componentName);
        if (drawable == null) {
            return null;
        }

        Resources r = context.getResources();
        // getDimensionPixelSize converts the dimension to whole pixels. For example, a 48dp value
        // on a 3.0 density screen gives a 144 by 144 bitmap.
        int size = r.getDimensionPixelSize(R.dimen.app_icon_size);

        return BitmapUtil.createBitmap(context, drawable, size, size);
    }

    public static Bitmap getPackageIconBitmap(Context context, String packageName) {
        Assert.assertNotNull(packageName);
        // Null here means the package was not found, because getPackageIcon has no default
        // fallback.
        Drawable drawable = getPackageIcon(context, packageName);
        if (drawable == null) {
            return null;
        }
        Resources r = context.getResources();
        int size = r.getDimensionPixelSize(R.dimen.app_icon_size);
        return BitmapUtil.createBitmap(context, drawable, size, size);
    }

    public static Drawable getDefaultIcon(Context context) {
        // A null context falls back to the application instance, so callers without a context
        // still get the default icon.
        if (context == null) {
            context = LauncherApplication.getInstance();
        }
        PackageManager pm = context.getPackageManager();
        return pm.getDefaultActivityIcon();
    }

    /**
     * Returns the package's version name, or "unknown" if it cannot be read.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        // "unknown" is returned for null inputs, an unknown package, or a missing versionName. The
        // broad catch swallows every exception.
        String version = "unknown";
        if (context == null || packageName == null) {
            return version;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null && packageInfo.versionName != null) {
                version = "" + packageInfo.versionName;
            }
        } catch (Exception e) {
        }

        return version;
    }

    /**
     * Returns the package's version code as text, or "unknown" if it cannot be read.
     */
    public static String getPackageVersionCode(Context context, String packageName) {
        // The integer versionCode is rendered as decimal text, so 42 becomes "42". "unknown"
        // covers null inputs and lookup failures.
        String version = "unknown";
        if (context == null || packageName == null) {
            return version;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                version = "" + packageInfo.versionCode;
            }
        } catch (Exception e) {
        }

        return version;
    }

    /**
     * Builds an app item from the given ResolveInfo; the launcher's own main activity is skipped.
     */
    public static AppInfo createAppItem(Context context, ResolveInfo info) {
        if (info == null) {
            return null;
        }

        ApplicationInfo appInfo = info.activityInfo.applicationInfo;
        // This launcher's own main activity is excluded by its exact class name, so it never shows
        // up among app items.
        if (info.activityInfo.name.equals("com.ralsadex.launcherpro.MainActivity")) {
            return null;
        }
        // The component pairs the owning application's package with the activity class, the same
        // pairing that createLaunchIntent later targets.
        ComponentName componentName = new ComponentName(appInfo.packageName,
                info.activityInfo.name);
        Intent intent = createLaunchIntent(componentName);
        boolean isSystemApp = isSystemApp(info);
        long installDateTime = getAppLastModified(info);
        // Each call draws a fresh id from ItemIdGenerator, so rebuilding the list gives items new
        // ids.
        int id = ItemIdGenerator.generateId(context);
        String title = getAppLabel(context, info);
        // The version code is stored as text. When the lookup fails it is the literal "unknown".
        String version = getPackageVersionCode(context, appInfo.packageName);
        AppInfo appItem = new AppInfo(id, componentName);
        appItem.setContext(context);
        appItem.setResolveInfo(info);
        appItem.setIntent(intent);
        appItem.setSystemApp(isSystemApp);
        appItem.setInstallDateTime(installDateTime);
        appItem.setTitle(title);
        // Items built here always start with the newly-installed mark cleared.
        appItem.setNewInstalled(false);
        appItem.setVersionCode(version);

        return appItem;
    }

    /**
     * Builds a minimal item holding only the id, context and launch intent. No label, icon,
     * ResolveInfo or version is set.
     */
    public static AppInfo createShortcutItem(Context context, ComponentName componentName) {
        if (componentName == null) {
            return null;
        }

        Intent intent = createLaunchIntent(componentName);

        int id = ItemIdGenerator.generateId(context);

        AppInfo appItem = new AppInfo(id, componentName);
        appItem.setContext(context);
        appItem.setIntent(intent);

        appItem.setState(2);

        return appItem;
    }

    public static Intent createLaunchIntent(ComponentName cn) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cn);
        // NEW_TASK lets the intent be started from a non-activity context. RESET_TASK_IF_NEEDED
        // asks for an existing task of the app to be brought forward and reset, as a launcher tap
        // does.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    /**
     * Returns null when either argument is null or the package is not installed.
     */
    public static Context getPackageContext(Context context, String packageName) {
        Context pkgContext = null;
        if (context != null && packageName != null) {
            try {
                // CONTEXT_IGNORE_SECURITY lets the package context be created without the usual
                // security restrictions on its code.
                pkgContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pkgContext;
    }

    /**
     * True means only that the uninstall screen was started, not that the package was removed. If
     * no activity can take the intent, the caught exception gives false.
     */
    public static boolean uninstallPackage(Context context, String pkgName) {
        boolean res = false;
        try {
            Intent it = new Intent(Intent.ACTION_DELETE);
            // The "package:" scheme URI names the app the system uninstall screen acts on.
            Uri uri = Uri.parse("package:" + pkgName);
            it.setData(uri);
            context.startActivity(it);
            res = true;
        } catch (Exception e) {
            res = false;
        }
        return res;
    }

    /**
     * Same result rule as uninstallPackage: true only means the settings screen was launched.
     */
    public static boolean openAppDetailsSettings(Context context, String pkgName) {
        boolean res = false;
        try {
            Intent it = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // fromParts builds the package-scheme URI from its parts instead of concatenating
            // strings.
            Uri uri = Uri.fromParts("package", pkgName, null);
            it.setData(uri);
            context.startActivity(it);
            res = true;
        } catch (Exception e) {
            res = false;
        }
        return res;
    }

    /**
     * Null when no default HOME activity resolves.
     */
    public static String getHomePackageName(Context context) {
        String packageName = null;

        ComponentName cn = getHomeComponent(context);
        if (cn != null) {
            packageName = cn.getPackageName();
        }

        return packageName;
    }

    public static void openDisplaySettings(Context context) {
        // Display settings are tried inside the system settings package only when one of the flags
        // allows it. The return after a successful start keeps the home fallback from also
        // running.
        if (FeatureFlags.isDisplaySettingsEnabled() || FeatureFlags.isSettingsPackageEnabled()) {
            Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
            intent.setPackage("com.android.settings");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (Exception ignored) {
            }
        }

        // backup plan
        {
            // Fallback that starts the HOME intent, taking the user to the home screen. Unlike the
            // first attempt this start is not wrapped in a try, so an exception here reaches the
            // caller.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);
        }
    }

    /**
     * Store availability is judged only by whether the store app's package is installed.
     */
    public static boolean isMarketInstalled(Context context) {
        return isPackageInstalled(context, "com.android.vending");
    }

    /**
     * Tries the store app first with a market details URI. If the app is absent or the start
     * fails, it opens the https details page with any VIEW handler.
     */
    public static void gotoMarketForDetail(Context context, String packageName) {
        boolean bSuccess = false;
        if (isMarketInstalled(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.android.vending");
            intent.setData(Uri.parse("market://details?id=" + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
                bSuccess = true;
            } catch (Exception e) {
                // A failure is only logged. bSuccess stays false, which triggers the web fallback
                // below.
                Log.e("gotoMarketForDetail", e.toString());
            }
        }
        if (!bSuccess) {
            String marketUrl = "https://play.google.com/store/apps/details?id=" + packageName;
            Uri url = Uri.parse(marketUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // If even the web fallback cannot start, the error is printed and the call returns
                // normally.
                e.printStackTrace();
            }
        }
    }

    /**
     * MATCH_DEFAULT_ONLY mirrors how startActivity resolves implicit intents, so a true result
     * means at least one activity can take this intent.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent,
                                                             PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
