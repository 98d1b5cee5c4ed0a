/*
 * Lists installed widget providers, minus those from packages that own home activities, and turns
 * a provider's minimum size into a cell span on the workspace grid. getWidgetProviders feeds
 * isWidgetInstalled. getWidgetSpan and computeSpanFromSize share one sizing rule: divide by the
 * smaller of the default cell width and height, round up, then clamp. The preview image is read
 * through reflection, and only from Honeycomb on.
 */
package com.ralsadex.launcherpro.common.app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.TypedValue;

import com.ralsadex.launcherpro.LauncherActivity;
import com.ralsadex.mie.launcherpro.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Helpers for installed app widget providers and their cell spans.
 */
public final class AppWidgetUtil {

	/**
	 * Public field of AppWidgetProviderInfo, looked up by name in getPreviewImage.
	 */
	private static final String PREVIEW_IMAGE_FIELD = "previewImage";

	private static final int MIN_HONEYCOMB_SDK = Build.VERSION_CODES.HONEYCOMB;

	public static List<AppWidgetProviderInfo> getWidgetProviders(Context context) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		List<AppWidgetProviderInfo> providerInfoList = appWidgetManager.getInstalledProviders();
		// Providers whose package also supplies a home activity are removed in place from the list
		// the manager returned.
		if (null != providerInfoList && providerInfoList.size() > 0) {
			List<ResolveInfo> homeApps = AppUtil.getHomeActivities(context);
			if (null != homeApps && homeApps.size() > 0) {
				for (ResolveInfo app : homeApps) {
					for (int i = 0, length = providerInfoList.size(); i < length; i++) {
						AppWidgetProviderInfo item = providerInfoList.get(i);
						if (item.provider.getPackageName().equals(app.activityInfo.packageName)) {
							// Removing shifts later items left, so i and length step back to
							// recheck the same index; without that, the provider right after a
							// removed one would be skipped.
							providerInfoList.remove(item);
							i--;
							length--;
						}
					}
				}
			}
		}

		return providerInfoList;
	}

	public static boolean isWidgetInstalled(Context context, ComponentName provider) {
		// Checks against the filtered list, so a provider from a home-activity package reports
		// false even when it is installed.
		for (AppWidgetProviderInfo widget : getWidgetProviders(context)) {
			if (widget.provider.equals(provider)) {
				return true;
			}
		}
		return false;
	}

	public static int getPreviewImage(AppWidgetProviderInfo info) {
		// Stays 0 below Honeycomb or when the reflective read throws.
		int previewImage = 0;
		if (Build.VERSION.SDK_INT >= MIN_HONEYCOMB_SDK) {
			try {
				Field f = AppWidgetProviderInfo.class.getField(PREVIEW_IMAGE_FIELD);
				previewImage = (Integer) f.get(info);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return previewImage;
	}

	public static int[] getWidgetSpan(Context context, AppWidgetProviderInfo awpInfo) {
		return computeWidgetSpan(context, awpInfo, awpInfo.minWidth, awpInfo.minHeight);
	}

	// Computes the widget's cell span: at most 4 columns, and at most 5 rows
	// (4 rows when LauncherActivity.isSearchBarEnabled() holds).
	private static int[] computeWidgetSpan(Context context, AppWidgetProviderInfo awpInfo,
			int minSpanX, int minSpanY) {
		// Below Honeycomb the minimum sizes are decoded from complex dimension values into pixels.
		if (Build.VERSION.SDK_INT < MIN_HONEYCOMB_SDK) {
			minSpanX = TypedValue.complexToDimensionPixelSize(awpInfo.minWidth,
					context.getResources().getDisplayMetrics());
			minSpanY = TypedValue.complexToDimensionPixelSize(awpInfo.minHeight,
					context.getResources().getDisplayMetrics());
		}
		// Fall back to the raw minimum sizes when the values are too small
		if (minSpanX < 10 || minSpanY < 10) {
			minSpanX = awpInfo.minWidth;
			minSpanY = awpInfo.minHeight;
		}
		int h = context.getResources().getDimensionPixelSize(R.dimen.default_workspace_cell_width);
		int v = context.getResources().getDimensionPixelSize(R.dimen.default_workspace_cell_height);
		// Both axes divide by the same smaller cell side and round up: minWidth 250 with cells of
		// 80 by 100 gives ceil(250/80) = 4 columns. A zero size gives span 0, because nothing
		// clamps from below.
		int spanX = (int) Math.ceil(minSpanX / (float) Math.min(h, v));
		int spanY = (int) Math.ceil(minSpanY / (float) Math.min(h, v));
		int MIN = 4;
		int MAX = 4;
		if (!LauncherActivity.isSearchBarEnabled()) {
			MIN = 4;
			MAX = 5;
		}
		spanX = spanX <= MIN ? spanX : MIN;
		spanY = spanY <= MAX ? spanY : MAX;
		return new int[] { spanX, spanY };
	}

	/**
	 * Uses the same rounding and column cap of 4 as computeWidgetSpan on the given sizes, but the
	 * row cap is fixed at 5 whatever the search bar state.
	 */
	public static int[] computeSpanFromSize(Context context, int width, int height) {
		int h = context.getResources().getDimensionPixelSize(R.dimen.default_workspace_cell_width);
		int v = context.getResources().getDimensionPixelSize(R.dimen.default_workspace_cell_height);
		int spanX = (int) Math.ceil(width / (float) Math.min(h, v));
		int spanY = (int) Math.ceil(height / (float) Math.min(h, v));
		int MIN = 4;
		int MAX = 5;
		spanX = spanX <= MIN ? spanX : MIN;
		spanY = spanY <= MAX ? spanY : MAX;
		return new int[] { spanX, spanY };
	}
}
