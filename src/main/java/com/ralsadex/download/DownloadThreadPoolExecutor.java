/*
 * Runs tasks on a thread pool and logs any failure once a task ends, including failures that
 * submitted tasks keep inside their Future.
 */
package com.ralsadex.download;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that logs exceptions thrown by its finished tasks.
 */
final class DownloadThreadPoolExecutor extends ThreadPoolExecutor {
    DownloadThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);

        // A Future wraps its task's exception, so t is null here even when the task failed; get()
        // on the finished Future recovers it.
        if (t == null && r instanceof Future) {
            // Exceptions of submitted tasks are held by the Future; fetch them for logging.
            try {
                ((Future<?>) r).get();
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                // The cause is logged instead of the ExecutionException wrapper.
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // The interrupt flag is set again so the worker thread still sees it.
                Thread.currentThread().interrupt();
            }
        }

        if (t != null) {
            Log.w("TDownloadService", "Uncaught exception", t);
        }

    }
}
