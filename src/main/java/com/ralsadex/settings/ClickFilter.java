/*
 * Two click-throttling helpers. isDoubleClick is a process-wide static check that rejects a tap
 * arriving within 800 ms of the last accepted one. Debouncer runs its action only after 500 ms
 * pass with no further schedule() call.
 */
package com.ralsadex.settings;

import android.os.Handler;

public class ClickFilter {
    private static final long DOUBLE_CLICK_INTERVAL_MS = 800L;
    private static long lastClickTime = 0L;

    private ClickFilter() {
    }

    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        long discrepancy = now - lastClickTime;
        // Only accepted taps move lastClickTime, so a burst is measured from its first accepted
        // tap: taps at 0, 500 and 900 ms give accept, reject, accept. A gap of zero or less, such
        // as two taps in the same millisecond, counts as a new click.
        if (0 < discrepancy && discrepancy < DOUBLE_CLICK_INTERVAL_MS) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }

    public static class Debouncer {
        private static final long DELAY_MS = 500L;
        /**
         * The no-argument Handler binds to the Looper of the thread that builds the Debouncer, so
         * the action runs on that thread.
         */
        private Handler handler = new Handler();
        private Runnable runner = new Runnable() {
            @Override
            public void run() {
                if (action != null) {
                    action.run();
                }
            }
        };
        private Runnable action;

        public Debouncer() {
        }

        public Debouncer(Runnable action) {
            this.action = action;
        }

        public void setAction(Runnable action) {
            this.action = action;
        }

        public void schedule() {
            // Removing the pending runner first restarts the 500 ms wait, so only the last call of
            // a burst fires.
            handler.removeCallbacks(runner);
            handler.postDelayed(runner, DELAY_MS);
        }
    }
}
