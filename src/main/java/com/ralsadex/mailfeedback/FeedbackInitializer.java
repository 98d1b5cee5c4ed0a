package com.ralsadex.mailfeedback;

import android.app.Application;

/**
 * Sets up crash reporting for the app and sends, in the background, the report of a crash in the
 * previous run.
 */
public class FeedbackInitializer {

    public void init(Application application) {
        final FeedbackManager manager = FeedbackManager.getInstance();
        manager.init(application);
        new Thread(new Runnable() {
            @Override
            public void run() {
                manager.sendPendingReport();
            }
        }, "feedback").start();
    }
}
