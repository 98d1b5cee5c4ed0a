/*
 * Collects, for one package, its app widget providers, shortcut resolvers and ProWidgetInfo
 * entries, and gives the group a title and an icon. Title and icon come from the package's
 * AppInfo, which is looked up through AppManager and cached. Without an AppInfo they fall back to
 * the label and icon that the AppUtil helpers return for the package name. The lists start empty,
 * and the add methods append without checking for duplicates.
 */
package com.ralsadex.launcherpro.data;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.GLDrawable;
import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.common.app.BitmapUtil;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.model.AppInfo;
import com.ralsadex.launcherpro.model.ProWidgetInfo;

import java.util.ArrayList;
import java.util.List;

public class WidgetGroupInfo {
	private AppInfo appInfo = null;

	protected Context context = null;
	protected String packageName = null;
	protected List<AppWidgetProviderInfo> appWidgetProviders = new ArrayList<AppWidgetProviderInfo>();
	protected List<ResolveInfo> shortcutResolvers = new ArrayList<ResolveInfo>();
	private List<ProWidgetInfo> widgetEntries = new ArrayList<ProWidgetInfo>();

	public WidgetGroupInfo(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("WidgetGroupInfo[");
		buf.append("packageName=").append(getPackageName());
		buf.append(",title=").append(getTitle());
		buf.append(",mAppWidgeProviderList=").append(appWidgetProviders);
		buf.append(",mShortcutResolverList=").append(shortcutResolvers);
		buf.append(",mAppInfo=").append(appInfo);
		buf.append("]");

		return buf.toString();
	}

	public String getPackageName() {
		return packageName;
	}

	public String getTitle() {
		AppInfo appInfo = loadAppInfo();
		return appInfo != null ? appInfo.getLabel() : AppUtil
				.getPackageLabel(context, packageName);
	}

	/**
	 * Returns null when there is neither an AppInfo nor a package icon. Otherwise the package
	 * drawable is drawn into a bitmap and wrapped as a BitmapGLDrawable.
	 */
	public GLDrawable getIcon() {
		GLDrawable icon = null;

		AppInfo appInfo = loadAppInfo();
		if (appInfo != null) {
			icon = appInfo.getGLIcon();
		} else {
			Drawable packageIcon = AppUtil.getPackageIcon(context, packageName);
			if (packageIcon != null) {
				Bitmap bitmap = BitmapUtil.drawableToBitmap(packageIcon);
				icon = new BitmapGLDrawable(new BitmapDrawable(bitmap));
			}
		}

		return icon;
	}

	/**
	 * Only a non-null result is cached, so a package that AppManager does not know is looked up
	 * again on every getTitle, getIcon or toString call.
	 */
	private AppInfo loadAppInfo() {
		if (appInfo == null) {
			appInfo = AppManager.getInstance().getAppByPackage(packageName);
		}

		return appInfo;
	}

	public void addShortcutResolver(ResolveInfo resolve) {
		shortcutResolvers.add(resolve);
	}

	public void addAppWidgetProvider(AppWidgetProviderInfo appWidgetProvider) {
		appWidgetProviders.add(appWidgetProvider);
	}

	public void addWidgetEntries(ArrayList<ProWidgetInfo> entries) {
		widgetEntries.addAll(entries);
	}

	/**
	 * The getters hand out the live lists, so a change made by a caller changes this group.
	 */
	public List<AppWidgetProviderInfo> getAppWidgetProviders() {
		return appWidgetProviders;
	}

	public List<ResolveInfo> getShortcutResolvers() {
		return shortcutResolvers;
	}

	public List<ProWidgetInfo> getWidgetEntries() {
		return widgetEntries;
	}
}
