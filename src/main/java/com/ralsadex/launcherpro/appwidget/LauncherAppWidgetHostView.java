package com.ralsadex.launcherpro.appwidget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * The host view of an app widget on the launcher; it remembers whether the widget failed to
 * load.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {

	private boolean error;

	public LauncherAppWidgetHostView(Context context) {
		super(context);
	}

	@Override
	protected android.view.View getErrorView() {
		error = true;
		return super.getErrorView();
	}

	public boolean hasError() {
		return error;
	}
}
