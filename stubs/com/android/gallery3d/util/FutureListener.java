/*
 * Stand-in for com.android.gallery3d.util.FutureListener (Gallery3D), which no registry serves:
 * told once, on the worker thread, when a submitted job has ended.
 */
package com.android.gallery3d.util;

public interface FutureListener<T> {
    void onFutureDone(Future<T> future);
}
