package com.ralsadex.launcherpro.appwidget;

import android.appwidget.AppWidgetProviderInfo;

/**
 * The screen that adds app widgets: told when a widget id was bound (or the bind was refused) and
 * asked to place a widget at the given cells (null for the first free ones).
 */
public interface ScreenCallbacks {

	void onAppWidgetBound(int appWidgetId);

	void addToScreen(AppWidgetProviderInfo info, int[] cells);

	void onAppWidgetCanceled();
}
