/*
 * Shows at most one toast at a time from these methods: each call cancels the toast held in the
 * shared static currentToast, then creates and shows a new one there.
 */
package com.ralsadex.settings;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastManager {

    public static Toast currentToast;

    public static void showToastResource(Context context, @StringRes int resId, int time) {
        if (currentToast != null) {
            currentToast.cancel();
        }

        // time is the Toast duration, such as Toast.LENGTH_SHORT.
        currentToast = Toast.makeText(context, resId, time);
        currentToast.show();
    }


    public static void showToastText(Context context, String text, int time) {
        if (currentToast != null) {
            currentToast.cancel();
        }

        currentToast = Toast.makeText(context, text, time);
        currentToast.show();
    }
}
