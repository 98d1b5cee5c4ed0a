/*
 * The worker looper does its first refresh two minutes after construction and then one every
 * twenty hours, with a one-hour retry when the network fetch returns null. A successful fetch is
 * saved as a comma-separated cache file, and a failed one falls back to that file. The list
 * reference is swapped under lock so isFiltered can be called from any thread. stop ends the
 * worker thread.
 */
package com.ralsadex.hawk.ts.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.ralsadex.hawk.util.FileUtils;
import com.ralsadex.tw.tw.api.TWNetworkApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the theme icon names (tp_*) to filter. A background HandlerThread refreshes them from the
 * network and falls back to the on-disk cache.
 */
final class IconFilterHelper {

    private static final long REFRESH_INTERVAL_MS = 20 * 60 * 60 * 1000L;
    private static final long RETRY_DELAY_MS = 60 * 60 * 1000L;
    private static final int MSG_REFRESH = 1;

    private Context context;
    private Context appContext;

    private HandlerThread workerThread;
    private Handler handler;

    private final Object lock = new Object();

    private List<String> filters;

    IconFilterHelper(Context context, Context appContext) {
        workerThread = new HandlerThread("icon filter", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();

        this.context = context;
        this.appContext = appContext;

        // Every message, whatever its code, runs a refresh on the worker thread.
        handler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                refreshFilters();
            }
        };

        handler.sendEmptyMessageDelayed(MSG_REFRESH, 120_000L);
    }

    private void refreshFilters() {
        try {
            // On failure both a retry and the regular refresh end up queued. The one-hour retry
            // fires first, and this removeMessages call drops the pending twenty-hour message, so
            // only one refresh stays scheduled.
            handler.removeMessages(MSG_REFRESH);
            List<String> result = fetchFilters();
            // Only null counts as failure; an empty list is accepted and cached.
            if (result == null) {
                handler.sendEmptyMessageDelayed(MSG_REFRESH, RETRY_DELAY_MS);

                // A missing or unreadable cache leaves the current list in place, so a list from
                // an earlier fetch survives.
                List<String> list = loadCachedFilters();
                if (list != null) {
                    synchronized (lock) {
                        filters = list;
                    }
                }
            } else {
                synchronized (lock) {
                    filters = result;
                }
                // This write runs outside the lock, which is fine because only this worker thread
                // ever assigns filters.
                saveFilters(filters);
            }
        } finally {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL_MS);
        }
    }

    private void saveFilters(List<String> filters) {
        File dir = LauncherThemeManager.getIconFilterDir(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Each entry is followed by a comma, so [a, b] is saved as "a,b,". An entry containing a
        // comma would be read back as two entries.
        StringBuilder sb = new StringBuilder();
        for (String v : filters) {
            sb.append(v);
            sb.append(",");
        }

        try {
            FileUtils.writeStringToFile(new File(dir, "filters"), sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private List<String> loadCachedFilters() {
        File file = new File(LauncherThemeManager.getIconFilterDir(context), "filters");
        if (file.exists()) {
            List<String> result = new ArrayList<>();

            try {
                String values = FileUtils.readFileToString(file);
                result.addAll(Arrays.asList(values.split(",")));
                // Drop the empty entry left by the trailing separator, if split kept one
                if (result.size() > 0 && result.get(result.size() - 1).isEmpty()) {
                    result.remove(result.size() - 1);
                }
                return result;
            } catch (IOException e) {
                Log.w("IconFilterHelper", "warning", e);
            }
        }

        return null;
    }

    private List<String> fetchFilters() {
        List<String> result = TWNetworkApi.getAppListFromNet(context, appContext);

        return result;
    }

    /**
     * This returns false until a refresh has produced a list, so nothing is filtered for at least
     * the first two minutes.
     */
    public boolean isFiltered(String packageName) {
        synchronized (lock) {
            return filters != null && filters.contains(packageName);
        }
    }

    /**
     * After this call, queued refreshes are dropped and the looper ends, so nothing will update
     * the list again.
     */
    void stop() {
        handler.removeCallbacksAndMessages(null);
        workerThread.quit();
    }
}
