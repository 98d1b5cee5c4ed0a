package com.ralsadex.tw.tw;

import android.graphics.Bitmap;

import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.FutureListener;

/**
 * Loads one bitmap: start submits the load (run), onComplete hears the result, getResult returns
 * it. pause cancels a load in progress until prepare allows it to start again; cancel ends the
 * job for good and recycles a bitmap that arrives afterwards.
 */
public abstract class LoadJob implements FutureListener<Bitmap> {

    private static final int STATE_INIT = 0;
    private static final int STATE_REQUESTED = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_CANCELLED = 5;

    private int mState = STATE_INIT;
    private Future<Bitmap> mTask;
    private Bitmap mBitmap;

    protected abstract Future<Bitmap> run(FutureListener<Bitmap> listener);

    protected abstract void onComplete(Bitmap bitmap);

    /**
     * Lets a paused load start again.
     */
    public synchronized void prepare() {
        if (mState == STATE_PAUSED) {
            mState = STATE_INIT;
        }
    }

    /**
     * True while the load is in progress, i.e. it was started now or before and has not finished.
     */
    public synchronized boolean start() {
        if (mState == STATE_INIT) {
            mState = STATE_REQUESTED;
            if (mTask == null) {
                mTask = run(this);
            }
        }
        return mState == STATE_REQUESTED;
    }

    public synchronized void pause() {
        if (mState == STATE_REQUESTED) {
            mState = STATE_PAUSED;
            if (mTask != null) {
                mTask.cancel();
                mTask = null;
            }
        }
    }

    public synchronized void cancel() {
        mState = STATE_CANCELLED;
        if (mTask != null) {
            mTask.cancel();
        }
    }

    public synchronized Bitmap getResult() {
        return mBitmap;
    }

    @Override
    public void onFutureDone(Future<Bitmap> future) {
        Bitmap bitmap = future.get();
        synchronized (this) {
            if (mTask != null && future != mTask) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                return;
            }
            mTask = null;
            if (mState == STATE_CANCELLED) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                return;
            }
            if (mState != STATE_REQUESTED) {
                // Paused meanwhile: a later start loads again.
                if (bitmap != null) {
                    bitmap.recycle();
                }
                return;
            }
            mBitmap = bitmap;
            mState = bitmap == null ? STATE_ERROR : STATE_LOADED;
        }
        onComplete(bitmap);
    }
}
