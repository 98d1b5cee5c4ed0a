/*
 * Sends daily launcher usage counts when its broadcast arrives. If the stored report time has
 * passed, it counts desktop items by type, screens and installed apps, and notes the chosen
 * transition effect. It reports each as an event, stores the next midnight minus one millisecond
 * as the new report time, and sets a wake-up alarm for that midnight. That stored time keeps
 * repeated broadcasts on the same day from reporting twice.
 */
package com.ralsadex.launcherpro.report;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.ralsadex.launcherpro.b.item.ScreenItem;
import com.ralsadex.launcherpro.common.appmanager.AppManager;
import com.ralsadex.launcherpro.common.appmanager.ItemInfoManager;
import com.ralsadex.launcherpro.common.appmanager.ScreenManager;
import com.ralsadex.launcherpro.preview.addingtool.AddingToolPrefs;

import java.util.HashMap;
import java.util.List;

/**
 * 每天上报用户desk，分屏，图标等的个数
 */
public class StatisticsReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (shouldReport(context)) {
			reportStatistics(context);
			scheduleReport(context);
		}
	}

	/**
	 * Rounds the current time down to whole days since the epoch and adds one day, giving the next
	 * midnight in UTC. For example, at 1.5 days after the epoch, integer division gives 1, plus 1
	 * is 2, so the result is two days in milliseconds.
	 */
	private long getNextMidnight() {
		return (System.currentTimeMillis() / (DateUtils.DAY_IN_MILLIS) + 1)
				* (DateUtils.DAY_IN_MILLIS);
	}

	private void scheduleReport(Context context) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent alarmIntent = new Intent("StatisticsBroadcast");

		// Request code 0 and no flags give the same PendingIntent on every call, and
		// AlarmManager.set replaces an alarm already set for it, so each schedule moves the one
		// pending report alarm.
		PendingIntent bIntent = PendingIntent.getBroadcast(context, 0,
				alarmIntent, 0);
		alarmManager.set(AlarmManager.RTC_WAKEUP, getNextMidnight(), bIntent);
		getNextMidnight();
	}

	private boolean shouldReport(Context context) {
		// True once the stored time is in the past; after a report the stored time is one
		// millisecond before the next midnight, so reporting resumes from that midnight.
		long reportTime =ReportTimeStore.getReportTime(context);
		return reportTime < System.currentTimeMillis();
	}

	private void reportStatistics(Context context) {
		List<ScreenItem> items = ItemInfoManager.getInstance().getItems();

		int iconNum = 0;
		int folderNum = 0;
		int widgetNum = 0;
		// Each item is counted once: type 3 counts as a folder, type 4 as a widget, and every
		// other type as a desktop icon.
		for (int i = 0; i < items.size(); i++) {
			switch (items.get(i).getItemType()) {
			case 3: // folder
				folderNum += 1;
				break;
			case 4: // app widget
				widgetNum += 1;
				break;
			default:
				iconNum += 1;
			}
		}

		reportCount(context, ReportEventNames.WIDGET_NUM, widgetNum);
		reportCount(context, ReportEventNames.ICON_DESK_NUM, iconNum);
		reportCount(context, ReportEventNames.FOLDER_NUM, folderNum);
		reportCount(context, ReportEventNames.SCREEN_NUMBER, ScreenManager
				.getInstance().getScreens().size());
		reportCount(context, ReportEventNames.ICON_NUM, AppManager.getInstance().getAllApps()
				.size());
		// The stored effect code picks one effect-user event; a code not listed below sends no
		// effect event.
		int effectCode = AddingToolPrefs.loadInt(context,
				"adding_tool_effect");

		switch (effectCode) {
		case 0:
			StatisticsReporter.reportEvent(context,
					ReportEventNames.EFFECTS_CLASSIC_USER);
			break;
		case 34:
			StatisticsReporter.reportEvent(context,
					ReportEventNames.EFFECTS_CUBIC_USER);
			break;
		case 42:
			StatisticsReporter.reportEvent(context,
					ReportEventNames.EFFECTS_SPHERICAL_USER);
			break;
		case 41:
			StatisticsReporter.reportEvent(context,
					ReportEventNames.EFFECTS_COLUMNAR_USER);
			break;
		case 37:
			StatisticsReporter.reportEvent(context,
					ReportEventNames.EFFECTS_TORSIONAL_USER);
			break;
		}
		
		// Stored only after all events are sent, so an exception while counting leaves the old
		// time in place.
		ReportTimeStore.setReportTime(context,
				getNextMidnight() - 1);
	}

	private void reportCount(Context context, String eventId, int count) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The event ID doubles as the parameter key, giving a one-entry map that passes the
		// non-empty check in StatisticsReporter.
		params.put(eventId, Integer.toString(count));
		StatisticsReporter.reportEvent(context, eventId, params);
	}
}
