/*
 * Turns package install, change and removal broadcasts, and external-storage broadcasts, into a
 * list of package names plus a replacing flag. It then hands one AppManager update for that list
 * to TaskRunner.execute. Any other action, or an external-storage broadcast without a package
 * list, leaves the list empty, and nothing is dispatched.
 */
package com.ralsadex.launcherpro.common.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selnorex.engine.util.Log;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.TaskRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives package broadcasts and forwards them to the AppManager.
 */
public class AppMonitor extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {

		if (null == intent) {
			return;
		}
		final String action = intent.getAction();
		boolean replacing = false;
		List<String> packageNames = new ArrayList<String>();
		if (Intent.ACTION_PACKAGE_CHANGED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)
				|| Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			// Single-package actions carry the name as the scheme-specific part of the data URI,
			// the part after "package:".
			String packageName = intent.getData().getSchemeSpecificPart();
			packageNames.add(packageName);
			replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		} else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)
				|| Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
			String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
			if (null != packages) {
				packageNames.addAll(Arrays.asList(packages));
			}
		}
		dispatchPackageAction(context, action, packageNames, replacing);
	}

	private void dispatchPackageAction(final Context context, final String action, final List<String> packageNames,
			final boolean replacing) {
		if (packageNames.size() > 0) {
			TaskRunner.execute(new Runnable() {

				@Override
				public void run() {
					AppManager mgr = AppManager.getInstance();
					// The branches are checked in order. A fresh add, storage becoming available,
					// a real removal and storage becoming unavailable are matched first. A REMOVED
					// with replacing set matches no branch and is dropped. The replacing ADDED
					// sent for an update, or any CHANGED, resyncs the listed packages.
					if (!replacing && Intent.ACTION_PACKAGE_ADDED.equals(action)) {
						mgr.addAppsByPkgName2(context, packageNames);
					} else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
						mgr.addOrUpdateAppsByPkgName(context, packageNames);
					} else if (!replacing && Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
						mgr.removeAppsByPkgName(context, packageNames);
					} else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
						mgr.markAppsByPkgName(context, packageNames);
					} else if ((replacing && Intent.ACTION_PACKAGE_ADDED.equals(action))
							|| Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
						Log.w("dev2", "action = " + action + "packageList = " + packageNames);
						mgr.syncAppsByPkgName(context, packageNames);
					}
				}
			});
		}
	}
}
