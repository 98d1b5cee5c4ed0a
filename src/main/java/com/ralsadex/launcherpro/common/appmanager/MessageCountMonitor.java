package com.ralsadex.launcherpro.common.appmanager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;

import com.ralsadex.launcherpro.common.app.AppUtil;
import com.ralsadex.launcherpro.common.message.MessageDispatcher;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Counts the missed calls and unread text messages and sends each count (event 19) to the home
 * screen, the dock and the drawer, for the phone and messaging apps and the built-in dial and SMS
 * items. Counts are sent again when the call log or the messages change. Without the permission
 * to read them, nothing is sent.
 */
public class MessageCountMonitor {

	public static final String ACTION_FAKE_DIAL = "com.ralsadex.launcherpro.action.fake.dial";
	public static final String ACTION_FAKE_SMS = "com.ralsadex.launcherpro.action.fake.sms";

	private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
	private static final int[] RECEIVERS = {1, 3, 2};

	private static MessageCountMonitor instance;
	private static final Set<String> dialerClasses = new HashSet<String>();
	private static final Set<String> smsClasses = new HashSet<String>();

	private final Context context;
	private final Set<String> dialerPackages = new LinkedHashSet<String>();
	private final Set<String> smsPackages = new LinkedHashSet<String>();

	private MessageCountMonitor(Context context) {
		this.context = context;
		collect(new Intent(Intent.ACTION_DIAL), dialerPackages, dialerClasses);
		collect(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), smsPackages, smsClasses);
		ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				refresh();
			}
		};
		try {
			context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
			context.getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
		} catch (SecurityException e) {
			// without the permission the counts are only read on refresh
		}
	}

	public static synchronized MessageCountMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new MessageCountMonitor(context.getApplicationContext());
		}
		return instance;
	}

	/** Whether the activity class belongs to a phone app. */
	public static boolean isDialer(String className) {
		return className != null && dialerClasses.contains(className);
	}

	/** Whether the activity class belongs to a messaging app. */
	public static boolean isSmsApp(String className) {
		return className != null && smsClasses.contains(className);
	}

	/** The handlers of the intent and the launcher activities of their packages. */
	private void collect(Intent intent, Set<String> packages, Set<String> classes) {
		PackageManager pm = context.getPackageManager();
		for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
			packages.add(info.activityInfo.packageName);
			classes.add(info.activityInfo.name);
			for (ResolveInfo launcher : AppUtil.getPackageLauncherActivities(context, info.activityInfo.packageName)) {
				classes.add(launcher.activityInfo.name);
			}
		}
	}

	/** Reads both counts and sends them. */
	public void refresh() {
		ContentResolver resolver = context.getContentResolver();
		int missedCalls = count(resolver, CallLog.Calls.CONTENT_URI,
				CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
				new String[] {String.valueOf(CallLog.Calls.MISSED_TYPE), "1"});
		if (missedCalls >= 0) {
			send(ACTION_FAKE_DIAL, dialerPackages, missedCalls);
		}
		int unreadSms = count(resolver, SMS_INBOX_URI, "read = ?", new String[] {"0"});
		if (unreadSms >= 0) {
			send(ACTION_FAKE_SMS, smsPackages, unreadSms);
		}
	}

	/** The number of rows, or -1 when they can't be read. */
	private static int count(ContentResolver resolver, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, selection, args, null);
			return cursor != null ? cursor.getCount() : -1;
		} catch (RuntimeException e) {
			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static void send(String fakeAction, Set<String> packages, int count) {
		sendCount(fakeAction, null, count);
		for (String pkg : packages) {
			sendCount(null, pkg, count);
		}
	}

	private static void sendCount(String fakeAction, String packageName, int count) {
		for (int receiver : RECEIVERS) {
			Bundle data = new Bundle();
			data.putString("fake_action", fakeAction);
			data.putString("package", packageName);
			data.putInt("msg_count", count);
			Message msg = Message.obtain();
			msg.setData(data);
			MessageDispatcher.getInstance().send(-1, receiver, 19, msg);
		}
	}
}
