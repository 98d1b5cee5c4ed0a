/*
 * Persists, in private shared preferences, the time in epoch milliseconds before which the daily
 * statistics report is skipped.
 */
package com.ralsadex.launcherpro.report;

import android.content.Context;
import android.content.SharedPreferences;

public class ReportTimeStore {
	public static final String KEY_REPORT_TIME = "report_time";
	private static final String PREFS_NAME = "report_data";
	
	public static void setReportTime(Context context,long mills){
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// commit writes synchronously, so the new time is stored before the method returns and
		// before the next broadcast is checked.
		editor.putLong(KEY_REPORT_TIME, mills);
		editor.commit();
	}
	
	public static long getReportTime(Context context){
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns 0 when nothing has been stored, so the first check in StatisticsReciver always
		// reports.
		return prefs.getLong(KEY_REPORT_TIME, 0);
	}

}
