/*
 * Drives both refreshes from one repeating Runnable on the main looper. start clears any pending
 * tick and posts the first one 30 seconds out. Each tick runs checkDue and then reposts itself an
 * hour later, until stop removes it. checkDue compares the dates in UpdateDates with the day
 * counts in ServiceConfiguration.
 */
package com.ralsadex.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.ralsadex.serviceconfiguration.ConfigurationUpdateCycle;
import com.ralsadex.serviceconfiguration.ServiceConfiguration;
import com.ralsadex.serviceconfiguration.UpdateCycle;
import com.ralsadex.settings.LauncherUtils;
import com.ralsadex.settings.network.UpdateInfo;

/**
 * While started, looks every hour (the first time shortly after start) whether the service
 * configuration is older than ConfigurationUpdateCycle days, and refreshes it, and whether the last
 * upgrade check is older than UpdateCycle days, and checks again. A newer release is announced by a
 * notification and the new-version broadcast.
 */
public class UpdateScheduler {
    private static final long START_DELAY_MS = 30 * DateUtils.SECOND_IN_MILLIS;
    private static final long CHECK_INTERVAL_MS = DateUtils.HOUR_IN_MILLIS;
    private static final UpdateScheduler INSTANCE = new UpdateScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            checkDue();
            // Reposting after checkDue keeps a single pending tick, and since start removes it
            // first, calling start twice doesn't double the rate.
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    private UpdateScheduler() {
    }

    public static UpdateScheduler getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, START_DELAY_MS);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void checkDue() {
        ServiceConfiguration configuration = ServiceConfiguration.getInstance();
        long now = System.currentTimeMillis();
        int configDays = configuration.getVaule(ConfigurationUpdateCycle.class).getValue();
        // Long arithmetic: with a 3-day cycle the limit is 259,200,000 ms, so a refresh saved 80
        // hours (288,000,000 ms) ago triggers a request, and a stored 0 always does.
        if (now - UpdateDates.getServiceConfigUpdateDate() >= configDays * DateUtils.DAY_IN_MILLIS) {
            configuration.request();
        }
        int updateDays = configuration.getVaule(UpdateCycle.class).getValue();
        if (now - UpdateDates.getUpdateCheckDate() >= updateDays * DateUtils.DAY_IN_MILLIS) {
            // A new checker for each due tick; the date is saved only on success, so a failed
            // check stays due and is retried on the next hourly tick.
            UpdateChecker.newInstance().addListener(new UpdateChecker.UpdateListener() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess(UpdateInfo updateInfo) {
                    UpdateDates.saveUpdateCheckDate();
                    UpdateInfo.DataBody release = updateInfo.dataBody;
                    if (release != null && release.downloadUrl != null) {
                        LauncherUtils.notifyNewVersion();
                        // "true" and the versionCode string have the form DownloadIntentService's
                        // has-new and new-version extras are checked against.
                        LauncherUtils.showUpdateNotification(release.description, "true",
                                String.valueOf(release.versionCode));
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
}
