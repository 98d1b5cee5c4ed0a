/*
 * Creates the widget host under a given host id, and every widget view it hands out records load
 * failures.
 */
package com.ralsadex.launcherpro.appwidget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/** The launcher's AppWidgetHost; its views are LauncherAppWidgetHostViews. */
public class WidgetHost extends AppWidgetHost {

	public WidgetHost(Context context, int hostId) {
		super(context, hostId);
	}

	@Override
	protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
		// The widget id and provider info go unused, so every call builds a new view from the
		// context alone.
		return new LauncherAppWidgetHostView(context);
	}
}
