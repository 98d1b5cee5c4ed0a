package com.ralsadex.download;

import android.content.ContentValues;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one row: an HTTP GET of its uri into its local file, continuing a partial file with
 * a Range request. Writes total and current bytes back while it runs, status 5 when done and
 * status 1 with a reason when a StopRequestException ends it. A paused, restarted or removed row
 * stops it after the current buffer; the status it has is left as it is.
 */
class DownloadThread implements Runnable {
    private static final String TAG = "DownloadThread";
    private static final int BUFFER_SIZE = 8192;
    private static final int TIMEOUT = 30 * 1000;
    /**
     * Minimum time between two progress writes.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private final Context context;
    private final SystemFacade systemFacade;
    private final DownloadInfo info;

    DownloadThread(Context context, SystemFacade systemFacade, DownloadInfo info) {
        this.context = context;
        this.systemFacade = systemFacade;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            download();
        } catch (StopRequestException e) {
            Log.w(TAG, "download " + info.id + " failed: " + e.getMessage());
            ContentValues values = new ContentValues();
            values.put("status", e.getStatusCode());
            values.put("reason", e.getErrorCode());
            write(values);
        }
    }

    private void download() throws StopRequestException {
        String uri;
        File file;
        long current;
        synchronized (info) {
            uri = info.uri;
            file = new File(info.localFilepath);
            current = info.currentBytes;
        }
        if (current > 0 && file.length() != current) {
            current = 0;
        }

        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            int length;
            try {
                connection = (HttpURLConnection) new URL(uri).openConnection();
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                if (current > 0) {
                    connection.setRequestProperty("Range", "bytes=" + current + "-");
                }
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // The whole file comes, whatever was asked for.
                    current = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new StopRequestException(DownloadManager.STATUS_FAILED,
                            code >= 400 ? DownloadManager.REASON_HTTP_ERROR
                                    : DownloadManager.REASON_UNHANDLED_HTTP_CODE,
                            "HTTP " + code + " for " + uri);
                }
                length = connection.getContentLength();
                in = connection.getInputStream();
            } catch (IOException e) {
                throw new StopRequestException(DownloadManager.STATUS_FAILED,
                        DownloadManager.REASON_HTTP_EXCEPTION, e);
            }

            long total = length < 0 ? -1 : current + length;
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            ContentValues values = new ContentValues();
            values.put("total_bytes", total);
            values.put("current_bytes", current);
            write(values);

            byte[] buffer = new byte[BUFFER_SIZE];
            long lastWrite = SystemClock.elapsedRealtime();
            try {
                out = new FileOutputStream(file, current > 0);
            } catch (IOException e) {
                throw new StopRequestException(DownloadManager.STATUS_FAILED,
                        DownloadManager.REASON_FILE_ERROR, e);
            }
            while (true) {
                int count;
                try {
                    count = in.read(buffer);
                } catch (IOException e) {
                    throw new StopRequestException(DownloadManager.STATUS_FAILED,
                            DownloadManager.REASON_HTTP_DATA_ERROR, e);
                }
                if (count == -1) {
                    break;
                }
                try {
                    out.write(buffer, 0, count);
                } catch (IOException e) {
                    throw new StopRequestException(DownloadManager.STATUS_FAILED,
                            DownloadManager.REASON_FILE_ERROR, e);
                }
                current += count;

                boolean stopped;
                synchronized (info) {
                    stopped = info.control != 0 || info.deleted;
                }
                long now = SystemClock.elapsedRealtime();
                if (stopped || now - lastWrite >= PROGRESS_INTERVAL) {
                    values = new ContentValues();
                    values.put("current_bytes", current);
                    write(values);
                    lastWrite = now;
                }
                if (stopped) {
                    return;
                }
            }
            close(out);
            out = null;

            values = new ContentValues();
            values.put("status", DownloadManager.STATUS_SUCCESSFUL);
            values.put("current_bytes", current);
            values.put("total_bytes", current);
            write(values);
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void write(ContentValues values) {
        context.getContentResolver().update(info.getContentUri(), values, null, null);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.w(TAG, "close", e);
            }
        }
    }
}
