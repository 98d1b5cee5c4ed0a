/*
 * Keeps one process-wide Toast, reusing it for every message and cancelling it on the main thread
 * one second after the latest show.
 */
package com.ralsadex.launcherpro.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastManager {
    public static ToastManager instance = new ToastManager();
    Toast toast;
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
            }
        }
    };
    int duration = 1000;

    private ToastManager() {
    }

    public static ToastManager getInstance() {
        return instance;
    }

    public void show(Context context, String message) {
        // The first call's context creates the toast; later calls only replace its text, so that
        // context stays held.
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
        }
        toast.show();

        // Hide the toast after a short delay, regardless of its nominal length
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, duration);
    }

}
