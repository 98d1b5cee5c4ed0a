/*
 * Shows toasts one at a time: each call cancels the toast kept in the shared static field before
 * it creates and shows the replacement, so a new message cuts off the previous one.
 */
package com.ralsadex.launcherpro.common.app;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtil {
	public static Toast toast;

	public static void showToast(final Context context, @StringRes int resId, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, resId, duration);
		toast.show();
	}

	public static void showToast(final Context context, final String msg, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, msg, duration);
		toast.show();
	}
}
