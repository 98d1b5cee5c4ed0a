/*
 * Maps five built-in shortcut types, numbered 0 to 4, to FakeInfo entries, and when one is opened
 * it starts the matching system activity or posts an app-drawer message. Each launcher builds an
 * intent and tries a preferred form first, then a fallback, and logs ActivityNotFoundException
 * instead of throwing it. getIconDrawable supplies themed icons keyed by the same type numbers.
 * queryDialActivities and querySmsActivities build the same intents as the dial and SMS launchers
 * without starting them, and pass them to resolveActivities to list the handlers. The map keys,
 * the FakeInfo ids and the branches of getIconDrawable share one numbering and must stay in
 * agreement.
 */
package com.ralsadex.launcherpro.common.appmanager;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;

import com.selnorex.engine.util.Log;
import com.selnorex.engine.view.GLView;
import com.ralsadex.launcherpro.LauncherApplication;
import com.ralsadex.launcherpro.common.app.FeatureFlags;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;
import com.ralsadex.launcherpro.ids.IconThemeManager;
import com.ralsadex.launcherpro.model.FakeInfo;
import com.ralsadex.mie.launcherpro.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

public class FakeInfoManager {
	// /////////////////////////////////////////////////////////////////////////
	// // CONST
	// /////////////////////////////////////////////////////////////////////////
	private static final Map<Integer, FakeInfo> items = new LinkedHashMap<Integer, FakeInfo>();

	/**
	 * Used as the data of an ACTION_VIEW intent, so that any installed browser can answer without
	 * a real page being requested.
	 */
	public static final String ABOUT_BLANK_URL = "about:blank";

	static {
		// Each key equals the FakeInfo id, and each action string must match one of the strings
		// compared in openItem, or opening that item does nothing.
		items.put(0, new FakeInfo(0, R.string.dial, R.mipmap.fake_icon_phone, "com.ralsadex.launcherpro.action.fake.dial"));
		items.put(1, new FakeInfo(1, R.string.contact, R.mipmap.fake_icon_contact, "com.ralsadex.launcherpro.action.fake.contact"));
		items.put(2, new FakeInfo(2, R.string.app_drawer, R.mipmap.fake_icon_appdrawer, "com.ralsadex.launcherpro.action.fake.app_drawer"));
		items.put(3, new FakeInfo(3, R.string.sms, R.mipmap.fake_icon_sms, "com.ralsadex.launcherpro.action.fake.sms"));
		items.put(4, new FakeInfo(4, R.string.browser, R.mipmap.fake_icon_browser, "com.ralsadex.launcherpro.action.fake.browser"));

		items.values();
	}

	public static FakeInfo getItem(int type) {
		// Returns null for any type outside 0 to 4.
		return items.get(type);
	}

	public static List<FakeInfo> getItems() {
		// A new list is built on each call, so callers can reorder or remove entries without
		// changing the shared map.
		List<FakeInfo> result = new ArrayList<FakeInfo>(items.size());
		result.addAll(items.values());
		return result;
	}

	public static void openItem(FakeInfo info, GLView view) {
		String action = info.getAction();
		// Fails with junit's AssertionFailedError when the application instance has not been set.
		Assert.assertNotNull(LauncherApplication.getInstance());
		// Activities are started from the application context rather than an activity, which is
		// why every intent below carries FLAG_ACTIVITY_NEW_TASK.
		Context context = LauncherApplication.getInstance().getApplicationContext();
		// An action matching none of these strings is ignored without any log.
		if ("com.ralsadex.launcherpro.action.fake.dial".equals(action)) {
			startDialActivity(context);
		} else if ("com.ralsadex.launcherpro.action.fake.contact".equals(action)) {
			startContactActivity(context);
		} else if ("com.ralsadex.launcherpro.action.fake.app_drawer".equals(action)) {
			startAppDrawer(context);
		} else if ("com.ralsadex.launcherpro.action.fake.sms".equals(action)) {
			startSmsActivity(context);
		} else if ("com.ralsadex.launcherpro.action.fake.browser".equals(action)) {
			startBrowseActivity(context);
		}
	}

	private static void startDialActivity(Context c) {
		PackageManager pm = c.getPackageManager();
		Intent intent;
		if (FeatureFlags.USE_DIAL_ACTION) {
			intent = new Intent(Intent.ACTION_DIAL);
		} else {
			intent = new Intent(Intent.ACTION_CALL_BUTTON);
		}
		// The query only checks whether any default-category activity handles the chosen action.
		// For example, on a device with no ACTION_CALL_BUTTON handler the list is empty, and the
		// intent becomes ACTION_VIEW on an empty tel: URI.
		List<ResolveInfo> ris = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY
				| PackageManager.GET_INTENT_FILTERS | PackageManager.GET_RESOLVED_FILTER);
		if (ris == null || ris.size() == 0) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("tel:"));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			c.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("FakeInfoManager", "startDialActivity: " + e.getMessage(), e);
		}
	}

	private static void startContactActivity(Context c) {
		// Set only when the category launch succeeds, so the contacts-URI view runs as the
		// fallback, and also whenever the flag is off.
		boolean started = false;
		if (FeatureFlags.HAS_APP_CONTACTS_CATEGORY) {
			final Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_APP_CONTACTS);
			try {
				c.startActivity(intent);
				started = true;
			} catch (ActivityNotFoundException e) {
				Log.e("FakeInfoManager", "startContactActivity", e);
			}
		}

		if (!started) {
			Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				c.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.e("FakeInfoManager.class", "startContactActivity", e);
			}
		}

	}

	private static void startAppDrawer(Context c) {
		// No activity is started here; the drawer is requested through a MessageDispatcher message
		// instead.
		MessageDispatcher.getInstance().send(-1, 2, 0, null);
	}

	private static void startSmsActivity(Context c) {
		PackageManager pm = c.getPackageManager();
		String pkg = null;
		if (FeatureFlags.HAS_DEFAULT_SMS_PACKAGE) {
			pkg = getDefaultSmsPackage(c);
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// getLaunchIntentForPackage replaces the ACTION_MAIN intent built above, so the flag has
		// to be added again. When the package has no launcher activity it returns null, and then
		// nothing starts and nothing is logged.
		if (pkg != null) {
			try {
				intent = pm.getLaunchIntentForPackage(pkg);
				if (intent != null) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					c.startActivity(intent);
				}
			} catch (ActivityNotFoundException e) {
				Log.e("FakeInfoManager", "startSmsActivity", e);
			}
		} else {
			// With no default package, the intent is ACTION_MAIN with this MIME type. If that
			// fails, the same intent is switched to ACTION_VIEW with a second type and tried once
			// more.
			intent.setType("vnd.android-dir/mms-sms");
			try {
				c.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setType("vnd.android.cursor.dir/gtalk-messages");
				try {
					c.startActivity(intent);
				} catch (ActivityNotFoundException e2) {
					Log.e("FakeInfoManager", "startSmsActivity", e2);
				}
			}
		}
	}

	// Calls Telephony.Sms.getDefaultSmsPackage by reflection; null when it is unavailable.
	public static String getDefaultSmsPackage(Context context) {
		String pkg = null;
		// Catching Throwable turns every failure into a null result: a missing class on older
		// platforms, a missing method, or an exception thrown inside the invoked call.
		try {
			Class<?> clazz = Class.forName("android.provider.Telephony$Sms");
			Method m = clazz.getMethod("getDefaultSmsPackage", Context.class);
			pkg = (String) m.invoke(null, context);
		} catch (Throwable e) {
			Log.e("FakeInfoManger", "getDefaultSmsPackage", e);
		}
		return pkg;
	}

	private static void startBrowseActivity(Context c) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(ABOUT_BLANK_URL));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			c.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				// The second attempt targets one explicit browser component and fails in the same
				// way if that package is not installed.
				intent = new Intent();
				intent.setComponent(new ComponentName("com.lenovo.browser", "com.lenovo.browser.LeMainActivity"));

				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				c.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Log.e("FakeInfoManager", "startBrowseActivity", ex);
			}

		}
	}

	/**
	 * Type 2 takes the theme's all-apps icon directly. The other types load the bundled mipmap and
	 * pass it to the theme along with a stock component name, so a theme can replace it. Any other
	 * type returns null.
	 */
	public static Drawable getIconDrawable(int type) {
		Drawable sd = null;
		if (type == 2) {
			sd = IconThemeManager.getInstance().getAllAppsIcon();
		} else if (type == 1) {
			sd = LauncherApplication.getInstance().getResources().getDrawable(R.mipmap.fake_icon_contact);
			ComponentName cn = new ComponentName("com.android.contacts", "com.android.contacts.activities.PeopleActivity");
			sd = IconThemeManager.getInstance().getThemedDrawable(sd, cn);
		} else if(type == 0){
			sd = LauncherApplication.getInstance().getResources().getDrawable(R.mipmap.fake_icon_phone);
			ComponentName cn = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
			sd = IconThemeManager.getInstance().getThemedDrawable(sd, cn);
		} else if(type == 3){
			sd = LauncherApplication.getInstance().getResources().getDrawable(R.mipmap.fake_icon_sms);
			ComponentName cn = new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList");
			sd = IconThemeManager.getInstance().getThemedDrawable(sd, cn);
		} else if(type == 4){
			sd = LauncherApplication.getInstance().getResources().getDrawable(R.mipmap.fake_icon_browser);
			ComponentName cn = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
			sd = IconThemeManager.getInstance().getThemedDrawable(sd, cn);
		}
		return sd;
	}
	
	/**
	 * Builds the dial intent exactly as startDialActivity does, including the tel: fallback, so
	 * the two must be changed together.
	 */
	public static List<ResolveInfo> queryDialActivities(Context context){
        PackageManager pm = context.getPackageManager();
        Intent intent;
        if (FeatureFlags.USE_DIAL_ACTION) {
            intent = new Intent(Intent.ACTION_DIAL);
        } else {
            intent = new Intent(Intent.ACTION_CALL_BUTTON);
        }
        List<ResolveInfo> ris = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY
                | PackageManager.GET_INTENT_FILTERS | PackageManager.GET_RESOLVED_FILTER);
        if (ris == null || ris.size() == 0) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tel:"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // May return null, for example when even the tel: fallback resolves to nothing, so callers
        // must handle null as well as a list.
        return resolveActivities(context, intent);
	}
	
	/**
	 * Mirrors the intent choice of startSmsActivity. It returns an empty list when no launch
	 * intent or match exists, and otherwise the result of resolveActivities.
	 */
	public static List<ResolveInfo> querySmsActivities(Context context){
        PackageManager pm = context.getPackageManager();
        String pkg = null;
        if (FeatureFlags.HAS_DEFAULT_SMS_PACKAGE) {
            pkg = getDefaultSmsPackage(context);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (pkg != null) {
            intent = pm.getLaunchIntentForPackage(pkg);
            if (intent == null) {
                return new ArrayList<ResolveInfo>();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Flags 0 only confirm that some activity matches before resolving a default; an empty
            // result is returned as it is.
            List<ResolveInfo> result = pm.queryIntentActivities(intent, 0);
            if (result.isEmpty()) {
                return result;
            } else {
                return resolveActivities(context, intent);
            }

        } else {
            intent.setType("vnd.android-dir/mms-sms");
            List<ResolveInfo> result = pm.queryIntentActivities(intent, 0);
            // Same fallback as the catch branch of startSmsActivity: ACTION_VIEW with the second
            // MIME type.
            if (result.isEmpty()) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setType("vnd.android.cursor.dir/gtalk-messages");
                result = pm.queryIntentActivities(intent, 0);
                if (result.isEmpty()) {
                    return result;
                }
                return resolveActivities(context, intent);
            }
            return resolveActivities(context, intent);
        }
	}
	
    // Returns the default handler alone, or every candidate when the system chooser would resolve the intent.
    private static List<ResolveInfo> resolveActivities(Context context, Intent intent){
        PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY limits resolution to activities declaring CATEGORY_DEFAULT. For
        // example, with two SMS apps and neither set as default, the resolved entry belongs to the
        // "android" package, and both apps are returned by the query below.
        ResolveInfo ri = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (ri != null && ri.activityInfo != null && !"android".equals(ri.activityInfo.packageName)) {
            List<ResolveInfo> list = new ArrayList<ResolveInfo>();
            list.add(ri);
            return list;
        } else if (ri != null && ri.activityInfo != null && "android".equals(ri.activityInfo.packageName)) {
            return pm.queryIntentActivities(intent, 0);
        }
        // Reached when nothing resolves, or when the resolved entry carries no activityInfo.
        return null;
    }
}
