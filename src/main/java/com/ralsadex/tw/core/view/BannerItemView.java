/*
 * An image view that loads its banner picture on a shared thread pool, driven by startLoading and
 * stopLoading. startLoading submits a BannerImageTask for the current uri. The task reads the disk
 * cache, and on a miss downloads, scales and caches the image. The finished future is posted back
 * to this view's handler, which shows the bitmap only if that future is still the current
 * loadingTask. stopLoading cancels the task and recycles the bitmap. So the view holds at most one
 * decoded bitmap and ignores late results.
 */
package com.ralsadex.tw.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.android.gallery3d.util.Future;
import com.android.gallery3d.util.FutureListener;
import com.android.gallery3d.util.ThreadPool;
import com.squareup.okhttp.OkHttpClient;
import com.ralsadex.hawk.util.BitmapUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.BitmapCacheManager;
import com.ralsadex.tw.tw.SerenityHelper;
import com.ralsadex.tw.tw.ThreadPoolHelp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import junit.framework.Assert;

public class BannerItemView extends ImageView {

    public BannerItemView(Context context) {
        super(context);
        init();
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The Handler is bound to the looper of the thread that runs the constructor, so results are
     * applied on that thread.
     */
    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_IMAGE_DONE:
                        @SuppressWarnings("unchecked")
                        Future<Bitmap> doneTask = (Future<Bitmap>) msg.obj;
                        // For example, if stop then start is called before the first task
                        // finishes, the first future no longer equals loadingTask and its bitmap
                        // is recycled here, not shown.
                        if (doneTask != loadingTask) {
                            // A result from an earlier, cancelled task is discarded.
                            Bitmap staleBitmap = doneTask.get();
                            if (staleBitmap != null) {
                                staleBitmap.recycle();
                            }
                            break;
                        }
                        loadingTask = null;
                        // The result may be null if the task was cancelled, the uri was empty or
                        // the download failed; the image is then cleared.
                        bitmap = doneTask.get();
                        if (loading) {
                            setImageBitmap(bitmap);
                        } else {
                            recycleBitmap();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Calling it again while loading does nothing; uri is read now, so setUri must come first and
     * later changes do not affect a running task.
     */
    public void startLoading() {
        if (loading) {
            return;
        }

        loading = true;
        // junit's Assert throws if a previous task is still referenced; stopLoading always clears
        // it.
        Assert.assertTrue(loadingTask == null);

        loadingTask = ThreadPoolHelp.getInstance().getThreadPool().submit(
                new BannerItemView.BannerImageTask(uri),
                new FutureListener<Bitmap>() {
                    public void onFutureDone(Future<Bitmap> future) {
                        Bitmap bitmap = future.get();
                        // The listener only forwards the future, so view state is touched on the
                        // handler's thread and never inside the pool callback.
                        handler.obtainMessage(MSG_IMAGE_DONE, future).sendToTarget();
                    }
                });
    }

    public void stopLoading() {
        if (!loading) {
            return;
        }

        loading = false;
        if (loadingTask != null) {
            loadingTask.cancel();
            // Clearing the reference makes any result from the cancelled task count as stale in
            // handleMessage.
            loadingTask = null;
        }

        recycleBitmap();
    }


    private void recycleBitmap() {
        if (bitmap != null) {
            // The image is detached before recycling, so the view never draws a recycled bitmap.
            setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * The only future whose result will be displayed; non-null only between startLoading and its
     * completion or stopLoading.
     */
    private Future<Bitmap> loadingTask;
    private Handler handler;
    /**
     * The bitmap currently owned by this view; it is recycled when loading stops.
     */
    private Bitmap bitmap;
    private String uri;
    private boolean loading;

    static class BannerImageTask implements ThreadPool.Job<Bitmap> {
        private String uri;

        public Bitmap run(ThreadPool.JobContext jc) {
            return loadBitmap(jc);
        }

        public BannerImageTask(String uri) {
            this.uri = uri;
        }

        /**
         * Result order: cached copy if it decodes, else a network fetch that is then written to
         * the cache. Cancellation is checked before the cache lookup, inside the fetch and before
         * the cache write.
         */
        public Bitmap loadBitmap(ThreadPool.JobContext jc) {
            if (TextUtils.isEmpty(uri)) {
                return null;
            }

            if (jc.isCancelled()) {
                return null;
            }

            Bitmap bitmap = null;
            Context context = TWEnvHelp.getApplicationContext();
            com.jakewharton.disklrucache.DiskLruCache cache = BitmapCacheManager.getInstance(context).getDiskCache();
            // Without a disk cache, the image is fetched and returned without caching.
            if (cache == null) {
                bitmap = fetchResizedBitmap(jc);
            } else {
                String key = BitmapCacheManager.getCacheKey(uri);
                com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = null;
                try {
                    snapshot = cache.get(key);
                } catch (IOException e) {
                    // An unreadable cache entry is treated as a miss.
                }

                // Load data from disk cache.
                if (snapshot != null) {
                    InputStream inputStream = null;
                    try {
                        // read cache file disk cache to input stream
                        inputStream = snapshot.getInputStream(0);
                        bitmap = BitmapFactory.decodeStream(inputStream, null,
                                BitmapUtils.newDecodeOptions());
                        // A null decode or an exception falls through to the network fetch.
                        if (bitmap != null) {
                            return bitmap;
                        }
                    } catch (Exception e) {
                        Log.w("BannerItemView", e);
                    } finally {
                        IoUtils.closeQuietly(inputStream);
                    }
                }

                // Load data from network.
                Bitmap fetchedBitmap = fetchResizedBitmap(jc);

                // Put data to disk cache.
                if (!jc.isCancelled() && fetchedBitmap != null) {
                    // Write data to cache file
                    try {
                        // edit returns null while another editor holds the entry; the thrown
                        // IOException is caught below and the fetched bitmap is still returned,
                        // just not cached.
                        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
                        if (editor == null) {
                            throw new IOException("Cache entry is being edited: " + key);
                        }
                        OutputStream outputStream = editor.newOutputStream(0);
                        try {
                            // Entry 0 holds a JPEG at quality 100, which is what the snapshot
                            // decode above reads back.
                            byte[] data = BitmapUtils.compressJpeg(fetchedBitmap, 100);
                            outputStream.write(data);
                            editor.commit();
                        } catch (IOException e) {
                            // Aborting discards a partly written entry, so a later read never sees
                            // a truncated file.
                            editor.abort();
                            Log.w("BannerItemView", e);
                        } finally {
                            // flush can throw IOException, which the outer catch logs.
                            cache.flush();
                            IoUtils.closeQuietly(outputStream);
                        }
                    } catch (IOException e) {
                        Log.w("BannerItemView", e);
                    }
                    // Only reached when not cancelled. Otherwise bitmap is still null, because a
                    // successful cache decode has already returned, so a cancelled task returns
                    // null.
                    bitmap = fetchedBitmap;
                }
            }
            return bitmap;
        }

        private Bitmap fetchResizedBitmap(ThreadPool.JobContext jc) {
            if (jc.isCancelled()) {
                return null;
            }

            // Load data from network.
            Bitmap loadedBitmap = downloadBitmap(jc, uri);
            if (loadedBitmap == null) {
                return null;
            }

            int screenWidth = TWEnvHelp.getScreenInfo().getScreenWidth();
            // Banner height is about 0.694 of the screen width, so a 1080-pixel-wide screen gives
            // about 750, truncated by the int cast.
            int screenHeight = (int) (screenWidth * 0.6944444f);
            Bitmap newBitmap = loadedBitmap;
            // Only oversized images are scaled. On that 1080-wide screen, a 2000x1000 image is
            // cropped to the banner area, while an 800x600 image is returned unchanged.
            if (loadedBitmap.getWidth() > screenWidth
                    || loadedBitmap.getHeight() > screenHeight) {
                // Scale down bitmaps larger than the banner area.
                newBitmap = BitmapUtils.scaleCenterCrop(loadedBitmap,
                        screenWidth, screenHeight);
            }
            return newBitmap;
        }

        private Bitmap downloadBitmap(ThreadPool.JobContext jc, String uri) {
            try {
                // The mode is set to 2 for the download and reset to 0 in finally, even if
                // download throws.
                jc.setMode(2);
                SerenityHelper downloader = new SerenityHelper(uri, new OkHttpClient());
                Context context = TWEnvHelp.getApplicationContext();
                Bitmap bitmap = downloader.download(context, jc);
                downloader.release();
                return bitmap;
            } finally {
                jc.setMode(0);
            }
        }
    }

    /**
     * The only message the handler acts on; obj carries the finished Future.
     */
    private static final int MSG_IMAGE_DONE = 1;

}
