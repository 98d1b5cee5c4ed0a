/*
 * Turns system-dialog-close broadcasts into home-key and recent-apps callbacks. The constructor
 * prepares one receiver and a filter for that single action. start() registers the receiver on the
 * given context and stop() unregisters it, so the two are meant to be called as a pair, start
 * first. The listener can be replaced or cleared at any time, because it is read anew on each
 * broadcast.
 */
package com.ralsadex.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Watches CLOSE_SYSTEM_DIALOGS broadcasts to report home key and recent apps presses.
 */
public class HomeWatcher {
    static final String TAG = "HomeWatcher";
    private Context context;
    private IntentFilter filter;
    private OnHomePressListener homeListener;
    private HomeReceiver receiver;
    public HomeWatcher(Context context) {
        this.context = context;
        receiver = new HomeReceiver();
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(OnHomePressListener homeListener) {
        this.homeListener = homeListener;
    }

    public void start(){
        if (receiver != null) {
            context.registerReceiver(receiver,filter);
        }
    }

    public void stop(){
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    class HomeReceiver extends BroadcastReceiver {
        final String REASON_KEY="reason";
        final String GLOBAL_ACTIONS="globalactions";
        final String RECENT_APPS="recentapps";
        final String HOME_KEY="homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // No callback is made if the reason extra is missing or is neither the home-key nor
            // the recent-apps value, for example the global-actions value. No callback is made
            // either if no listener is set.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(REASON_KEY);
                if (reason != null) {
                    Log.d("SettingsDebug", "onReceive: ");
                    if (homeListener != null) {
                        if (reason.equals(HOME_KEY)) {
                            homeListener.onHomeKey();
                        } else if (reason.equals(RECENT_APPS)) {
                            homeListener.onRecentApps();
                        }
                    }
                }
            }
        }
    }

    public interface OnHomePressListener{
        void onRecentApps();
        void onHomeKey();
    }
}
