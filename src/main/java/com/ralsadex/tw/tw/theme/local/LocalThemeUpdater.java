/*
 * Checks the installed local themes for newer versions on a background thread and keeps the answer
 * for the main thread. Users share it by reference count: the first acquire starts a worker
 * thread, a main-thread handler and a content observer on the local theme URI, and the release
 * that brings the count to zero tears them down. Each check reads every theme's package and
 * version and asks the network API which ones have updates. It then posts a map from item path to
 * update id back to the main thread, where the map replaces the previous results and the listeners
 * are notified.
 */
package com.ralsadex.tw.tw.theme.local;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.ralsadex.hawk.provider.ThemeContentUris;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.api.TWNetworkApi;
import com.ralsadex.tw.tw.api.entities.ThemeUpdateEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalThemeUpdater {
    /**
     * Number of acquire calls not yet released; the worker runs while it is above zero.
     */
    private int refCount;
    private HandlerThread workerThread;
    private Handler workerHandler;
    private Handler mainHandler;
    private ContentObserver observer;
    /**
     * Replaced wholesale on the main thread by applyResults.
     */
    private HashMap<TWPath, String> updateResults;
    private boolean started;
    private ArrayList<UpdateListener> listeners;

    private final static int MSG_START = 0x01;
    private final static int MSG_FINISH = 0x02;

    public interface UpdateListener {
        void onChange();
    }

    public void acquire() {
        refCount++;
        if (!started) {
            startWorker();
        }
    }

    /**
     * Only valid between acquire and release, since the list exists only while the worker runs.
     */
    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }


    public void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    private void startWorker() {
        workerThread = new HandlerThread("theme update worker", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == MSG_START){
                    checkUpdates();
                }
            }
        };
        mainHandler = new Handler(TWEnvHelp.getApplicationContext().getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == MSG_FINISH) {
                    // Results that arrive after stopWorker are dropped.
                    if (started)
                        applyResults((HashMap<TWPath, String>) msg.obj);
                }
            }
        };
        observer = new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange) {
                // Debounce: a burst of changes triggers one check, 1000 ms after the last change.
                // A change delivered after stopWorker is dropped.
                if (started) {
                    workerHandler.removeMessages(MSG_START);
                    workerHandler.sendEmptyMessageDelayed(MSG_START, 1000);
                }
            }
        };
        TWEnvHelp.getContentResolver().registerContentObserver(ThemeContentUris.getLocalThemeUri(TWEnvHelp.getApplicationContext()), true, observer);
        updateResults = new HashMap<TWPath, String>(3);
        started = true;
        listeners = new ArrayList<UpdateListener>(2);
        // An initial check runs as soon as the worker starts, without waiting for a content
        // change.
        workerHandler.sendEmptyMessage(MSG_START);
    }

    public void release() {
        refCount--;
        if (refCount == 0 && started) stopWorker();
    }

    private void stopWorker() {
        // Pending checks and undelivered results are discarded before the thread quits.
        workerHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        workerThread.quit();
        workerHandler = null;
        workerThread = null;
        TWEnvHelp.getContentResolver().unregisterContentObserver(observer);
        observer = null;
        started = false;
        listeners.clear();
        listeners = null;
    }

    private void checkUpdates() {
        Cursor cursor = TWEnvHelp.getContentResolver().query(ThemeContentUris.getLocalThemeUri(TWEnvHelp.getApplicationContext()), null, "theme_id!=?", new String[]{"0"}, null);
        HashMap<TWPath, String> updateResults = new HashMap<TWPath, String>(3);

        try {
            if (cursor != null && cursor.getCount() != 0) {
                // Parallel arrays: word i is "package*version", e.g. package a.b at version 3
                // gives a.b*3, and number i is that row's theme_id.
                String[] mWords = new String[cursor.getCount()];
                String[] mNumbers = new String[cursor.getCount()];
                for (int i = 0; cursor.moveToNext(); i++) {
                    String themeId = cursor.getString(cursor.getColumnIndex("theme_id"));
                    mWords[i] =cursor.getString(cursor.getColumnIndex("package_name")) + "*" +cursor.getInt(cursor.getColumnIndex("version"));
                    mNumbers[i] = themeId;
                }

                ThemeUpdateEntity entity = TWNetworkApi.getThemeUpdateEntity(TWEnvHelp.getApplicationContext(), mWords);
                if (entity != null) {
                    List<ThemeUpdateEntity.ThemePackageInfo.ThemePackage> result = entity.data.result;
                    TWPath basePath = TWPath.fromString("/LT/item");
                    if (result != null && result.size() > 0) {
                        for (ThemeUpdateEntity.ThemePackageInfo.ThemePackage t : result) {
                            // Returned packages not found among the words are skipped; a found one
                            // maps /LT/item/<theme_id> to the returned id.
                            int indexOfPackage = indexOfPackage(mWords, t.packageName);
                            if (indexOfPackage >= 0)
                                updateResults.put(basePath.getChild(mNumbers[indexOfPackage]), t.themId);
                        }
                    }
                }
            }
        } finally {
            IoUtils.closeQuietly(cursor);
            // Posted from finally, so even a failed check delivers a map, possibly empty, which
            // clears the earlier results.
            mainHandler.obtainMessage(MSG_FINISH, updateResults).sendToTarget();
        }
    }

    private int indexOfPackage(String[] array, String packageName) {
        for (int i = 0, n = array.length; i < n; i++) {
            // The first word whose package part (before "*") is the package name wins.
            if (array[i].startsWith(packageName + "*")) {
                return i;
            }
        }
        return -1;
    }

    private void applyResults(HashMap<TWPath, String> results){
        updateResults.clear();
        updateResults.putAll(results);
        notifyListeners();
    }

    private void notifyListeners(){
        // Listeners run on the main thread, since applyResults is only reached from mainHandler.
        for (UpdateListener listener : listeners) {
            listener.onChange();
        }
    }

    public boolean hasUpdate(TWPath path) {
        return updateResults.containsKey(path);
    }

    public String getUpdateId(TWPath path) {
        return updateResults.get(path);
    }
}
