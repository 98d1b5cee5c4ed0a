package com.ralsadex.launcherpro.appwidget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/** Starts an app's shortcut-creating activity; the shortcut comes back to the activity's result. */
public final class AppWidgetHelper {

	public static final int REQUEST_CREATE_SHORTCUT = 13;

	private AppWidgetHelper() {
	}

	public static void requestShortcut(ResolveInfo info, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
		intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
		activity.startActivityForResult(intent, REQUEST_CREATE_SHORTCUT);
	}
}
