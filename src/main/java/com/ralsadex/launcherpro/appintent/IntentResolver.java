/*
 * Turns intent descriptions stored in string-array resources into concrete activity components
 * through the PackageManager. Each entry must begin with INTENT_PREFIX. The rest is handed to
 * IntentParser.parseIntent, and the resulting Intent is resolved either against the whole system
 * (resolveFromArray, resolveIntent) or against a list of activities supplied by the caller
 * (resolveIntentString, resolveIntentInList, findMatchingInfo). The clock lookup adds a fallback
 * that scans launcher activities for clock-like names. Every path reads resources or the
 * PackageManager from SettingsModule.getAppContext(), so that context must be set before any
 * method is called.
 */
package com.ralsadex.launcherpro.appintent;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;

import com.selnorex.engine.util.Log;
import com.ralsadex.mie.launcherpro.R;
import com.ralsadex.settings.SettingsModule;

import java.util.List;

public class IntentResolver {

    /**
     * Marker that each resource entry must start with; entries without it are skipped, and only
     * the text after it reaches the parser.
     */
    private static final String INTENT_PREFIX = "#Intent;";

    /**
     * Returns the clock activity in two stages. First it takes the first resolvable entry of
     * clock_intent_info. Failing that, it takes the first launcher activity whose package or class
     * name, lowercased, contains "deskclock" or "alarmclock"; a package named
     * com.example.DeskClock would match. Returns null when neither stage finds one.
     */
    public static ComponentName getClockComponent() {
        // 首先通过查询文件获得
        ComponentName component = null;
        int arrayId = R.array.clock_intent_info;
        component = resolveFromArray(arrayId);

        // 没有的话，就到查询包名和类名获得
        if (component == null) {
            PackageManager pm = SettingsModule.getAppContext().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> rinfoList = pm.queryIntentActivities(intent, 0);
            for (int i = 0; i < rinfoList.size(); i++) {
                ResolveInfo rInfo = rinfoList.get(i);
                // Skips entries without activity info or a class name before the name checks.
                if (rInfo != null && rInfo.activityInfo != null && rInfo.activityInfo.name != null) {
                    if ((rInfo.activityInfo.packageName).toLowerCase().contains("deskclock")
                            || (rInfo.activityInfo.name).toLowerCase().contains("deskclock")
                            || (rInfo.activityInfo.packageName).toLowerCase().contains("alarmclock")
                            || (rInfo.activityInfo.name).toLowerCase().contains("alarmclock")) {
                        component = new ComponentName(rInfo.activityInfo.packageName, rInfo.activityInfo.name);
                        // Returns on the first match, so the query order decides between several
                        // clock apps.
                        return component;
                    }
                }
            }
        }
        return component;
    }

    /**
     * Calendar lookup uses only the resource array, with no name-based fallback, so it gives null
     * when no entry resolves.
     */
    public static ComponentName getCalendarComponent() {
        ComponentName component = null;
        int arrayId = R.array.calendar_intent_info;
        component = resolveFromArray(arrayId);

        return component;
    }

    /**
     * Walks the array in order and returns the component of the first prefixed entry that
     * resolves, so earlier entries take priority. Returns null if the array is empty or no entry
     * resolves.
     */
    private static ComponentName resolveFromArray(int arrayId) {
        Resources res = SettingsModule.getAppContext().getResources();
        String[] intentArray = res.getStringArray(arrayId);
        ComponentName component = null;
        for (int i = 0; i < intentArray.length; i++) {
            String intentString = intentArray[i];
            if (intentString.startsWith(INTENT_PREFIX)) {
                int prefixLen = INTENT_PREFIX.length();
                String array = intentString.substring(prefixLen);
                Intent intent = IntentParser.parseIntent(array);
                component = resolveIntent(intent);
                if (component != null) {
                    Log.i("sjh2", " intentArray[" + i + "] match. ");
                    break;
                }
            }
        }

        return component;
    }

    /**
     * Resolves the intent to its default activity and returns it directly when it belongs to an
     * ordinary package. When it resolves to the package "android", the first of all matching
     * activities is taken instead. A null intent, no match, or an empty query all give null.
     */
    private static ComponentName resolveIntent(Intent intent) {
        if (intent != null) {
            PackageManager pm = SettingsModule.getAppContext().getPackageManager();
            ResolveInfo rinfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (rinfo != null
                    && rinfo.activityInfo != null
                    && !"android".equals(rinfo.activityInfo.packageName)) {
                return new ComponentName(rinfo.activityInfo.packageName, rinfo.activityInfo.name);
            } else if (rinfo != null
                    && rinfo.activityInfo != null
                    && "android".equals(rinfo.activityInfo.packageName)) {
                // resolved to the system chooser: take the first matching activity
                List<ResolveInfo> rinfoList = pm.queryIntentActivities(intent, 0);
                if (!rinfoList.isEmpty()) {
                    ResolveInfo rInfo2 = rinfoList.iterator().next();
                    Log.i("sjh2", "pkg2 = "
                            + rInfo2.activityInfo.packageName
                            + " classname2 = " + rInfo2.activityInfo.name);
                    ComponentName retComponent = new ComponentName(rInfo2.activityInfo.packageName,
                            rInfo2.activityInfo.name);
                    return retComponent;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same prefix handling as resolveFromArray, but for a single string and limited to
     * the given list. A string without the prefix, or one that fails to parse, gives null.
     */
    static public ComponentName resolveIntentString(String stringIntent, List<ResolveInfo> rInfoList) {
        ComponentName component = null;
        if (stringIntent.startsWith(INTENT_PREFIX)) {
            int prefixLen = INTENT_PREFIX.length();
            String array = stringIntent.substring(prefixLen);
            Intent intent = IntentParser.parseIntent(array);
            if (intent != null) {
                component = resolveIntentInList(intent, rInfoList);
            }
        }

        return component;
    }

    /**
     * Resolves the intent system-wide, then accepts the result only if it matches an entry of
     * rInfoList and that entry's package has a launch intent. The returned component takes the
     * list entry's class name, which for an alias can differ from the resolved activity.
     */
    static public ComponentName resolveIntentInList(Intent intent, List<ResolveInfo> rInfoList) {
        ComponentName component = null;
        PackageManager pm = SettingsModule.getAppContext().getPackageManager();
        ResolveInfo rinfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (rinfo != null) {
            ResolveInfo systemInfo = findMatchingInfo(rinfo, rInfoList);
            if (findMatchingInfo(rinfo, rInfoList) != null) {
                ActivityInfo activityInfo = systemInfo.activityInfo;
                Intent launcher = pm.getLaunchIntentForPackage(activityInfo.packageName);
                if (launcher != null) {
                    component = new ComponentName(activityInfo.packageName, activityInfo.name);
                }
            }
        }

        return component;
    }

    /**
     * Finds the first list entry in the same package whose class equals the resolved class, or
     * whose targetActivity equals it, so an activity-alias pointing at the resolved activity also
     * counts. Returns null when none matches.
     */
    private static ResolveInfo findMatchingInfo(ResolveInfo rInfo, List<ResolveInfo> rInfoList) {
        ResolveInfo ret = null;
        for (int i = 0; i < rInfoList.size(); i++) {
            ResolveInfo alias = rInfoList.get(i);
            if (((alias.activityInfo.name).equals(rInfo.activityInfo.name) && (alias.activityInfo.packageName)
                    .equals(rInfo.activityInfo.packageName))
                    || (((rInfo.activityInfo.name)).equals(alias.activityInfo.targetActivity) && (alias.activityInfo.packageName)
                            .equals(rInfo.activityInfo.packageName))) {
                ret = alias;
                break;
            }
        }

        return ret;
    }

    /**
     * Returns the only list entry whose app carries FLAG_SYSTEM. It gives null if there is none,
     * if two or more are system apps, or if any package lookup fails; for example, flags [system,
     * user, system] give null at the third entry.
     */
    private static ResolveInfo findUniqueSystemInfo(List<ResolveInfo> rInfoList) {
        ResolveInfo ret = null;
        PackageManager pm = SettingsModule.getAppContext().getPackageManager();
        int size = rInfoList.size();
        try {
            for (int i = 0; i < size; i++) {
                ApplicationInfo info = pm.getApplicationInfo(rInfoList.get(i).activityInfo.packageName, 0);
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    // more than one system app matches: no unique result
                    if (ret != null) {
                        ret = null;
                        break;
                    } else {
                        ret = rInfoList.get(i);
                    }
                }
            }
        } catch (NameNotFoundException e) {
            // A single unknown package discards any result found so far.
            ret = null;
        }

        return ret;
    }

}
