/*
 * Static gate in front of StatisticsApi. Every call first checks isReporterDisabled, and the
 * event-with-parameters call also needs enabled, a non-null event ID and a non-empty map before it
 * forwards anything. The instance from getInstance holds no state, because all reporting goes
 * through the static methods.
 */
package com.ralsadex.launcherpro.report;

import android.content.Context;

import com.ralsadex.tw.core.common.StatisticsApi;

import java.util.HashMap;

public class StatisticsReporter {
	/**
	 * Only the parameter overload of reportEvent checks this flag; the plain event, resume and
	 * pause calls ignore it.
	 */
	protected static boolean	enabled	= true;
	
	private StatisticsReporter() {}
	
	public static StatisticsReporter getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	public static void reportEvent(Context context, String eventId, HashMap<String, String> keyValues) {
		if(!isReporterDisabled() && enabled && null != keyValues && keyValues.size() != 0 && null != eventId) {
			StatisticsApi.onEvent(context, eventId, keyValues);
		}
	}
	
	public static void reportEvent(Context context, String eventId) {
		if(!isReporterDisabled() && null != eventId) {
			StatisticsApi.onEvent(context, eventId);
		}
	}
	
	public static void reportResume(Context context) {
		if(!isReporterDisabled()) 
			StatisticsApi.onResume(context);
	}

	public static void reportPause(Context context) {
		if(!isReporterDisabled())
			StatisticsApi.onPause(context);
	}
	
	private static boolean isReporterDisabled() {
		// Compares two fixed strings that differ, so it returns false and the checks above let the
		// calls through.
		return "release".equalsIgnoreCase("debug");
	}
	
	/**
	 * Holder idiom: INSTANCE is created when getInstance first touches this class.
	 */
	private static class InstanceHolder {
		private static StatisticsReporter	INSTANCE	= new StatisticsReporter();
	}
}
