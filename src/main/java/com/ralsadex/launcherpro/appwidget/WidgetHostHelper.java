package com.ralsadex.launcherpro.appwidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.selnorex.engine.view.GLView;

/**
 * The launcher's widget host and the steps of adding an app widget: binding its id to a provider
 * (asking the user when the launcher may not bind by itself) and starting its configuration.
 * The activity gets the answers with the request codes below.
 */
public final class WidgetHostHelper {

	public static final int HOST_ID = 1024;
	public static final int REQUEST_BIND_APPWIDGET = 11;
	public static final int REQUEST_CONFIGURE_APPWIDGET = 12;

	private static WidgetHost host;

	private WidgetHostHelper() {
	}

	public static synchronized WidgetHost getHost() {
		if (host == null) {
			host = new WidgetHost(GLView.getApplicationContext(), HOST_ID);
		}
		return host;
	}

	/**
	 * Binds the id to the provider. False when the user has to allow it first: the bind screen
	 * is then started and its answer comes to the activity.
	 */
	public static boolean bindAppWidgetId(int appWidgetId, ComponentName provider, long itemId, Activity activity) {
		AppWidgetManager manager = AppWidgetManager.getInstance(activity);
		if (manager.bindAppWidgetIdIfAllowed(appWidgetId, provider)) {
			return true;
		}
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider);
		activity.startActivityForResult(intent, REQUEST_BIND_APPWIDGET);
		return false;
	}

	/** Starts the widget's configuration activity. */
	public static void startConfigure(AppWidgetProviderInfo info, int appWidgetId, Context context) {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
		intent.setComponent(info.configure);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, REQUEST_CONFIGURE_APPWIDGET);
		} else {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
