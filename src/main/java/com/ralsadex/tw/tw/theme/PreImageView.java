/*
 * The bitmap comes from a ThreadPool job picked by mLocal: LocalThemeItem.ThumbnailLoader reads
 * mUri out of the file at mFilePath, and NetworkThemeItem.ImageRequest fetches mUri. The job takes
 * the path, address and type when it is submitted, so the setters must run before loadImage. The
 * result is posted back to the view's thread, and only there do mTask and mBitmap change. Clicks
 * go to the OnCustomerClickListener when one is set.
 */
package com.ralsadex.tw.tw.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.FutureListener;
import com.android.gallery3d.util.ThreadPool;
import com.ralsadex.tw.tw.ThreadPoolHelp;
import com.ralsadex.tw.tw.theme.local.LocalThemeItem;
import com.ralsadex.tw.tw.theme.network.NetworkThemeItem;

/**
 * One preview image of a theme: an entry of a local theme's file, or a network preview address.
 * Its type is the image type of the theme's image jobs (3 strip thumbnail, 2 full-screen page).
 * The image loads on the store's thread pool; recycle drops it and restore loads it again.
 */
public class PreImageView extends ImageView {

    public interface OnCustomerClickListener {
        void onCustomerClick();
    }

    private boolean mLocal;
    private String mUri;
    private int mType;
    private String mFilePath;
    private OnCustomerClickListener mListener;
    private Future<Bitmap> mTask;
    private Bitmap mBitmap;

    public PreImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCustomerClick();
                }
            }
        });
    }

    public void setLocal(boolean local) {
        mLocal = local;
    }

    public boolean isLocal() {
        return mLocal;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setOnCustomerClickListener(OnCustomerClickListener listener) {
        mListener = listener;
    }

    public void loadImage() {
        // A bitmap that is already shown, or a job still running, means there is nothing to do, so
        // repeated loadImage or restore calls submit at most one job.
        if (mBitmap != null || mTask != null) {
            return;
        }
        ThreadPool.Job<Bitmap> job = mLocal
                ? new LocalThemeItem.ThumbnailLoader(mFilePath, mUri, mType)
                : new NetworkThemeItem.ImageRequest(getContext(), mUri, mType);
        mTask = ThreadPoolHelp.getInstance().getThreadPool().submit(job, new FutureListener<Bitmap>() {
            @Override
            public void onFutureDone(final Future<Bitmap> future) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // A job that recycle cancelled, or that a later loadImage replaced, may
                        // still finish; comparing it with mTask drops its stale result.
                        if (mTask != future) {
                            return;
                        }
                        mTask = null;
                        Bitmap bitmap = future.get();
                        // A failed load leaves mBitmap null, so the next loadImage or restore
                        // tries again.
                        if (bitmap != null) {
                            mBitmap = bitmap;
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public void restore() {
        loadImage();
    }

    public void recycle() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mBitmap != null) {
            // The drawable is dropped before the bitmap is recycled, so the view never draws a
            // recycled bitmap.
            setImageDrawable(null);
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
