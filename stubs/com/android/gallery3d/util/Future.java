/*
 * Stand-in for com.android.gallery3d.util.Future (Gallery3D's job future), which no registry serves.
 * Written from the theme store's callers: the handle of a job handed to ThreadPool or JobLimiter.
 */
package com.android.gallery3d.util;

public interface Future<T> {
    /** Asks the job to stop: a job not yet started never runs, a running one sees isCancelled(). */
    void cancel();

    boolean isCancelled();

    boolean isDone();

    /** Waits until the job has ended and returns its result (null when it was cancelled first). */
    T get();
}
