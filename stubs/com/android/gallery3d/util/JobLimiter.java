/*
 * Stand-in for Gallery3D's job limiter (com.android.gallery3d.util.JobLimiter), which no registry
 * serves. Written from ThemeItemCache: hands jobs to a ThreadPool so that at most `limit` of them
 * run at once; the rest wait in submission order, and one cancelled while waiting never runs.
 */
package com.android.gallery3d.util;

import java.util.ArrayDeque;

public class JobLimiter {

    private final ThreadPool pool;
    private final ArrayDeque<Task<?>> waiting = new ArrayDeque<Task<?>>();
    private int free;

    public JobLimiter(ThreadPool pool, int limit) {
        this.pool = pool;
        this.free = limit;
    }

    public <T> Future<T> submit(ThreadPool.Job<T> job, FutureListener<T> listener) {
        Task<T> task = new Task<T>(job, listener);
        synchronized (this) {
            waiting.addLast(task);
        }
        startWaiting();
        return task;
    }

    private void startWaiting() {
        synchronized (this) {
            while (free > 0 && !waiting.isEmpty()) {
                free--;
                waiting.removeFirst().start();
            }
        }
    }

    private class Task<T> implements Future<T>, FutureListener<T> {
        private final ThreadPool.Job<T> job;
        private final FutureListener<T> listener;
        private Future<T> running;
        private boolean cancelled;
        private boolean done;
        private T result;

        Task(ThreadPool.Job<T> job, FutureListener<T> listener) {
            this.job = job;
            this.listener = listener;
        }

        // Called with the limiter locked.
        void start() {
            running = pool.submit(job, this);
        }

        @Override
        public void onFutureDone(Future<T> future) {
            synchronized (JobLimiter.this) {
                free++;
            }
            finish(future.get());
            startWaiting();
        }

        private void finish(T value) {
            synchronized (JobLimiter.this) {
                result = value;
                done = true;
                JobLimiter.this.notifyAll();
            }
            if (listener != null) {
                listener.onFutureDone(this);
            }
        }

        @Override
        public void cancel() {
            Future<T> started;
            synchronized (JobLimiter.this) {
                if (cancelled || done) {
                    return;
                }
                cancelled = true;
                started = running;
                if (started == null) {
                    waiting.remove(this);
                }
            }
            if (started != null) {
                started.cancel();
            } else {
                finish(null);
            }
        }

        @Override
        public boolean isCancelled() {
            synchronized (JobLimiter.this) {
                return cancelled;
            }
        }

        @Override
        public boolean isDone() {
            synchronized (JobLimiter.this) {
                return done;
            }
        }

        @Override
        public T get() {
            synchronized (JobLimiter.this) {
                while (!done) {
                    try {
                        JobLimiter.this.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        // Unlike Gallery3D's JobLimiter, whose get keeps waiting through
                        // interrupts until the job has ended, this stub stops waiting when
                        // interrupted, sets the thread's interrupt flag again and returns null
                        // even though the job may still be running.
                        return null;
                    }
                }
                return result;
            }
        }
    }
}
