package com.ralsadex.launcherpro.common.appmanager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One background worker that runs its tasks one at a time in the order they were posted, plus
 * posting to the main thread. The database creation, the default data and the reset notification
 * are posted in that order and rely on it, as does the loader, which reads the apps before the
 * rows that refer to them.
 */
public final class TaskRunner {

    private static HandlerThread worker;
    private static Handler workerHandler;
    private static Handler mainHandler;

    private TaskRunner() {
    }

    private static synchronized Handler worker() {
        if (workerHandler == null) {
            worker = new HandlerThread("launcher-worker");
            worker.start();
            workerHandler = new Handler(worker.getLooper());
        }
        return workerHandler;
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Queues the task on the worker. */
    public static void post(Runnable task) {
        worker().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        worker().postDelayed(task, delayMillis);
    }

    public static void execute(Runnable task) {
        post(task);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public static void runInBackground(Runnable task) {
        post(task);
    }

    /** Takes a task that has not started yet off both queues. */
    public static void remove(Runnable task) {
        worker().removeCallbacks(task);
        main().removeCallbacks(task);
    }

    /** Always queues the task on the main thread, even when called there. */
    public static void postToMain(Runnable task) {
        main().post(task);
    }

    /** Runs the task at once on the main thread, otherwise queues it there. */
    public static void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            main().post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isWorkerThread() {
        return Looper.myLooper() != null && Looper.myLooper() == worker().getLooper();
    }

    /** The in-memory stores are changed only on the main thread or on the worker. */
    public static void checkThread() {
        if (!isMainThread() && !isWorkerThread()) {
            throw new IllegalStateException("Called on " + Thread.currentThread().getName()
                    + ", neither the main thread nor the worker");
        }
    }

    public static void checkWorkerThread() {
        if (!isWorkerThread()) {
            throw new IllegalStateException("Must run on the worker, not on " + Thread.currentThread().getName());
        }
    }

    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Must run on the main thread, not on " + Thread.currentThread().getName());
        }
    }

    public static void assertMainThread() {
        checkMainThread();
    }
}
