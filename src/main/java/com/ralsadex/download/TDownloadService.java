package com.ralsadex.download;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the rows of the download provider. Each start and each change of the table queues an
 * update on the update thread ({@link ServiceHandlerCallback}), which hands every ready row to a
 * {@link DownloadThread} on the executor and stops the service once no row is left to run.
 */
public class TDownloadService extends Service {

    private static final int MSG_UPDATE = 1;
    /**
     * Delay of the next update while rows run or wait for a free thread.
     */
    private static final long UPDATE_INTERVAL = 1000;
    private static final int MAX_THREADS = 3;

    /**
     * Held while updateLocked runs.
     */
    final Object lock = new Object();
    ContentObserver observer;
    HandlerThread updateThread;
    private Handler updateHandler;
    private SystemFacade systemFacade;
    private ThreadPoolExecutor executor;
    private final HashMap<Long, DownloadInfo> downloads = new HashMap<Long, DownloadInfo>();
    private volatile int lastStartId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        systemFacade = new SystemFacadeImpl(this);
        executor = new DownloadThreadPoolExecutor(MAX_THREADS, MAX_THREADS, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);

        updateThread = new HandlerThread("TDownloadService", Process.THREAD_PRIORITY_BACKGROUND);
        updateThread.start();
        updateHandler = new Handler(updateThread.getLooper(), new ServiceHandlerCallback(this));
        observer = new ContentObserver(updateHandler) {
            @Override
            public void onChange(boolean selfChange) {
                enqueueUpdate();
            }
        };
        getContentResolver().registerContentObserver(
                DownloadContract.Downloads.getContentUri(this), true, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        enqueueUpdate();
        return START_STICKY;
    }

    private void enqueueUpdate() {
        updateHandler.removeMessages(MSG_UPDATE);
        updateHandler.obtainMessage(MSG_UPDATE, lastStartId, -1).sendToTarget();
    }

    /**
     * Queues another update after UPDATE_INTERVAL, unless one is already queued.
     */
    void scheduleNextUpdate() {
        if (!updateHandler.hasMessages(MSG_UPDATE)) {
            updateHandler.sendMessageDelayed(
                    updateHandler.obtainMessage(MSG_UPDATE, lastStartId, -1), UPDATE_INTERVAL);
        }
    }

    /**
     * Reads every row and starts the ready ones. Returns whether any row still runs or waits.
     */
    boolean updateLocked() {
        boolean hasTasks = false;
        Cursor cursor = getContentResolver().query(
                DownloadContract.Downloads.getContentUri(this), null, null, null, null);
        if (cursor == null) {
            // the provider is gone (its process is ending): nothing is left to run
            return false;
        }
        try {
            HashSet<Long> staleIds = new HashSet<Long>(downloads.keySet());
            DownloadInfo.DownloadInfoReader reader = new DownloadInfo.DownloadInfoReader(cursor);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadContract.Downloads._ID));
                staleIds.remove(id);
                DownloadInfo info = downloads.get(id);
                if (info == null) {
                    info = reader.createDownloadInfo(this, systemFacade);
                    downloads.put(id, info);
                } else {
                    // The running DownloadThread reads control and deleted under the same lock.
                    synchronized (info) {
                        reader.readInto(info);
                    }
                }

                if (info.deleted) {
                    // A running thread sees the flag and stops by itself.
                    continue;
                }
                if (info.control == 2) {
                    // restart: once no thread runs the row, it starts again from its first byte.
                    if (!info.isActive()) {
                        ContentValues values = new ContentValues();
                        values.put("status", DownloadManager.STATUS_RUNNING);
                        values.put("reason", 0);
                        values.put("current_bytes", 0);
                        values.put("total_bytes", 0);
                        values.put("control", 0);
                        getContentResolver().update(info.getContentUri(), values, null, null);
                    }
                    hasTasks = true;
                    continue;
                }
                hasTasks |= info.startIfReady(executor);
            }
            for (Long staleId : staleIds) {
                // The row is gone from the provider: a running thread sees the flag and stops.
                DownloadInfo stale = downloads.remove(staleId);
                synchronized (stale) {
                    stale.deleted = true;
                }
            }
        } finally {
            cursor.close();
        }
        return hasTasks;
    }
}
