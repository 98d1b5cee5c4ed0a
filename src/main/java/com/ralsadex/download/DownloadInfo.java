/*
 * Holds one row of the downloads table in memory and decides whether to hand it to a thread pool.
 * A DownloadInfoReader copies a cursor row into a new or existing instance. startIfReady then
 * checks the paused flag, the status and the pool's capacity, writes a queued or rejected status
 * back through the content resolver, and submits a DownloadThread. The Future it keeps lets
 * isActive and later startIfReady calls see whether work is still pending, and getNetworkState
 * checks the active network against the allowed-types bitmask.
 */
package com.ralsadex.download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stores information about an individual download.
 */
class DownloadInfo {
    /**
     * Row id; getContentUri appends it to the table URI, so status writes touch only this row.
     */
    public long id;
    public String uri;
    public String mimeType;
    public int status;
    public long totalBytes;
    public long currentBytes;
    public String title;
    public String description;
    public String localFilepath;
    public boolean deleted;
    /**
     * Bitmask of Request2 NETWORK_* flags, where -1 allows every network type.
     */
    public int allowedNetworkTypes;
    /**
     * A value of 1 marks a paused request, which isReadyToStart refuses to start.
     */
    public int control;
    public int reason;
    /**
     * Future of the last submitted DownloadThread; null before any submit or after a rejected one.
     * It is read and written under this instance's monitor.
     */
    private Future<?> task;

    private final Context context;
    private final SystemFacade systemFacade;

    public static class DownloadInfoReader {
        private Cursor cursor;

        public DownloadInfoReader(Cursor cursor) {
            this.cursor = cursor;
        }

        /**
         * The cursor must already be positioned on a row; its current row fills a fresh instance.
         */
        public DownloadInfo createDownloadInfo(Context context, SystemFacade systemFacade) {
            DownloadInfo info = new DownloadInfo(context, systemFacade);
            readInto(info);
            return info;
        }

        /**
         * Overwrites every persisted field but leaves task alone, so re-reading a row keeps the
         * Future of a download that is still running.
         */
        public void readInto(DownloadInfo info) {
            info.id = getLong(DownloadContract.Downloads._ID);
            info.uri = getString("uri");
            info.status = getInt("status");
            info.mimeType = MimeUtils.normalizeMimeType(getString("mime_type"));
            info.totalBytes = getLong("total_bytes");
            info.currentBytes = getLong("current_bytes");
            info.deleted = getInt("deleted") == 1;
            info.title = getString("title");
            info.description = getString("description");
            info.localFilepath = getString("local_filepath");
            info.allowedNetworkTypes = getInt("allowed_network_types");
            info.reason = getInt("reason");

            synchronized (this) {
                info.control = getInt("control");
            }
        }

        /**
         * A missing column throws through getColumnIndexOrThrow, and empty text comes back as
         * null, so callers test only for null.
         */
        private String getString(String column) {
            int index = cursor.getColumnIndexOrThrow(column);
            String s = cursor.getString(index);
            return (TextUtils.isEmpty(s)) ? null : s;
        }

        private Integer getInt(String column) {
            return cursor.getInt(cursor.getColumnIndexOrThrow(column));
        }

        private Long getLong(String column) {
            return cursor.getLong(cursor.getColumnIndexOrThrow(column));
        }
    }

    /**
     * Private, so instances come only from DownloadInfoReader.
     */
    private DownloadInfo(Context context, SystemFacade systemFacade) {
        this.context = context;
        this.systemFacade = systemFacade;
    }

    public boolean startIfReady(ThreadPoolExecutor executor) {
        synchronized (this) {
            boolean isReady = isReadyToStart();
            boolean isActive = task != null && !task.isDone();
            // True only while fewer pool threads are busy than the pool's maximum size.
            boolean isQueued = executor.getActiveCount() < executor.getMaximumPoolSize();
            if (isReady && !isActive && isQueued) {
                // The provider is written only when the status actually changes, so a row that is
                // already waiting costs no extra update.
                if (status != DownloadManager.STATUS_WAITING) {
                    status = DownloadManager.STATUS_WAITING;
                    reason = DownloadManager.REASON_QUEUED;
                    ContentValues values = new ContentValues();
                    values.put("status", status);
                    values.put("reason", reason);
                    context.getContentResolver().update(getContentUri(), values, null, null);
                }

                DownloadThread downloader = new DownloadThread(context, systemFacade, this);
                try {
                    task = executor.submit(downloader);
                } catch (RejectedExecutionException e) {
                    task = null;
                    status = DownloadManager.STATUS_RUNNING;
                    reason = DownloadManager.REASON_REJECTED_EXECUTION;
                    ContentValues values = new ContentValues();
                    values.put("status", status);
                    values.put("reason", reason);
                    context.getContentResolver().update(getContentUri(), values, null, null);
                }
                // True whether the submit succeeded or was rejected.
                return true;
            }

            // Otherwise reports readiness alone; for example, a WAITING download with every pool
            // thread busy still returns true.
            return isReady;
        }
    }

    /**
     * Whether a submitted DownloadThread of this download hasn't finished yet.
     */
    public boolean isActive() {
        synchronized (this) {
            return task != null && !task.isDone();
        }
    }

    public Uri getContentUri() {
        return ContentUris.withAppendedId(DownloadContract.Downloads.getContentUri(context), id);
    }

    /**
     * Whether this download isn't paused and is running or waiting.
     */
    private boolean isReadyToStart() {
        // Example: status WAITING with control 0 is ready; the same row with control 1 is not.
        return control != 1
                && (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_WAITING);
    }

    /**
     * Reads only the status column of the row with the given id.
     */
    public static int getStatusById(Context context, long id) {
        Cursor cursor = context.getContentResolver().query(
                ContentUris.withAppendedId(DownloadContract.Downloads.getContentUri(context), id),
                new String[]{"status"}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                // A missing row is reported as RUNNING.
                return DownloadManager.STATUS_RUNNING;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * The checks run in order: no network or no connection, then a blocked state, then the type
     * check against the allowed flags.
     */
    public NetworkState getNetworkState() {
        NetworkInfo activeInfo = systemFacade.getActiveNetworkInfo();
        if (activeInfo == null || !activeInfo.isConnected()) {
            return NetworkState.NO_CONNECTION;
        }

        if (NetworkInfo.DetailedState.BLOCKED.equals(activeInfo.getDetailedState())) {
            return NetworkState.BLOCKED;
        }
        return networkStateForType(activeInfo.getType());
    }

    private NetworkState networkStateForType(int networkInfoType) {
        int bit = networkTypeFlag(networkInfoType);
        // -1 means all network types are allowed
        if (allowedNetworkTypes != -1) {
            // Example: allowedNetworkTypes is NETWORK_WIFI (2) and the network is mobile, so the
            // bit is 1; 2 & 1 is 0, giving TYPE_DISALLOWED_BY_REQUESTOR.
            if ((allowedNetworkTypes & bit) == 0) {
                return NetworkState.TYPE_DISALLOWED_BY_REQUESTOR;
            }
        }
        return NetworkState.OK;
    }

    private int networkTypeFlag(int networkInfoType) {
        switch (networkInfoType) {
            case ConnectivityManager.TYPE_MOBILE:
                return DownloadManager.Request2.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_WIFI:
                return DownloadManager.Request2.NETWORK_WIFI;
            // Other network types map to 0, so they pass only when allowedNetworkTypes is -1.
            default:
                return 0;
        }
    }

    public enum NetworkState {
        OK,
        NO_CONNECTION,
        TYPE_DISALLOWED_BY_REQUESTOR,
        BLOCKED
    }
}
