/*
 * Stand-in for com.android.gallery3d.util.ThreadPool (Gallery3D's worker pool), which no registry
 * serves. Written from the theme store's callers: jobs run on background worker threads; each job
 * gets a context through which it polls for cancellation, registers a cancel listener (to abort a
 * network call) and takes a resource mode (mode 2, network, lets only two jobs download at once).
 */
package com.android.gallery3d.util;

import android.os.Process;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool {

    private static final String TAG = "ThreadPool";

    private static final int MODE_NONE = 0;
    private static final int MODE_NETWORK = 2;

    private static final int NETWORK_LIMIT = 2;

    public interface Job<T> {
        T run(JobContext jc);
    }

    public interface JobContext {
        boolean isCancelled();

        /** Called at once when the job is already cancelled. */
        void setCancelListener(CancelListener listener);

        /** Releases the resource of the current mode and waits for the new one; false when cancelled while waiting. */
        boolean setMode(int mode);
    }

    public interface CancelListener {
        void onCancel();
    }

    private final ExecutorService executor;
    private final Permits networkPermits = new Permits(NETWORK_LIMIT);

    public ThreadPool() {
        final AtomicInteger count = new AtomicInteger();
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        executor = Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(() -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }, "thread-pool-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
    }

    public <T> Future<T> submit(Job<T> job) {
        return submit(job, null);
    }

    public <T> Future<T> submit(Job<T> job, FutureListener<T> listener) {
        Worker<T> worker = new Worker<T>(job, listener);
        executor.execute(worker);
        return worker;
    }

    /** Counts the free slots of one resource; a waiting job gives up when it is cancelled. */
    private static final class Permits {
        private int free;

        Permits(int free) {
            this.free = free;
        }

        synchronized boolean acquire(Worker<?> worker) {
            worker.waitingOn = this;
            try {
                while (!worker.isCancelled()) {
                    if (free > 0) {
                        free--;
                        return true;
                    }
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return false;
                    }
                }
                return false;
            } finally {
                worker.waitingOn = null;
            }
        }

        synchronized void release() {
            free++;
            notifyAll();
        }

        synchronized void wake() {
            notifyAll();
        }
    }

    private class Worker<T> implements Runnable, Future<T>, JobContext {
        private final Job<T> job;
        private final FutureListener<T> listener;
        private volatile boolean cancelled;
        private volatile Permits waitingOn;
        private CancelListener cancelListener;
        private Permits held;
        private boolean done;
        private T result;

        Worker(Job<T> job, FutureListener<T> listener) {
            this.job = job;
            this.listener = listener;
        }

        @Override
        public void run() {
            T value = null;
            // Gallery3D's ThreadPool has each worker take a CPU-mode slot (mode 1, two jobs at a
            // time) before running its job. This version runs each job at once, and setMode(1)
            // takes no slot, so only network mode is limited here.
            if (!cancelled) {
                try {
                    value = job.run(this);
                } catch (Throwable t) {
                    Log.w(TAG, "Exception in running a job", t);
                }
            }
            setMode(MODE_NONE);
            synchronized (this) {
                result = value;
                done = true;
                notifyAll();
            }
            if (listener != null) {
                listener.onFutureDone(this);
            }
        }

        @Override
        public void cancel() {
            CancelListener l;
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                cancelled = true;
                l = cancelListener;
            }
            Permits waiting = waitingOn;
            if (waiting != null) {
                waiting.wake();
            }
            if (l != null) {
                l.onCancel();
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }

        @Override
        public synchronized T get() {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return result;
        }

        @Override
        public void setCancelListener(CancelListener listener) {
            boolean callNow;
            synchronized (this) {
                cancelListener = listener;
                callNow = cancelled && listener != null;
            }
            if (callNow) {
                listener.onCancel();
            }
        }

        @Override
        public boolean setMode(int mode) {
            if (held != null) {
                held.release();
                held = null;
            }
            if (mode == MODE_NETWORK) {
                if (!networkPermits.acquire(this)) {
                    return false;
                }
                held = networkPermits;
            }
            return true;
        }
    }
}
