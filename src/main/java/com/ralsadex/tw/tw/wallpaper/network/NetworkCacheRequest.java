/*
 * Loads a bitmap for a URI inside a thread-pool job and checks a shared disk LRU cache before
 * calling the subclass's fetchBitmap. run hands off to loadBitmap. If a cached copy decodes,
 * loadBitmap returns it; otherwise it fetches the bitmap and writes it back as a full-quality JPEG
 * under a key derived from the URI. Subclasses supply only the fetch, while caching, cancellation
 * checks and error handling stay here. Failures end in a null result rather than an exception.
 */
package com.ralsadex.tw.tw.wallpaper.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.android.gallery3d.util.ThreadPool;
import com.jakewharton.disklrucache.DiskLruCache;
import com.ralsadex.hawk.util.BitmapUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.tw.BitmapCacheManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class NetworkCacheRequest implements ThreadPool.Job {

    private Context mContext;
    private String mUri;
    private int mType;

    @Override
    public Object run(ThreadPool.JobContext jc) {
        return loadBitmap(jc);
    }

    public NetworkCacheRequest(Context context, String uri, int type) {
        mContext = context;
        mUri = uri;
        mType = type;
    }

    public Bitmap loadBitmap(ThreadPool.JobContext jc) {

        Bitmap bitmap = null;
        InputStream is = null;
        try {
            if (TextUtils.isEmpty(mUri)) {
                Log.d("NWCacheRequest", "uri is null");
                return null;
            }

            // With no disk cache, the fetched bitmap is returned directly and nothing is stored.
            DiskLruCache cache = BitmapCacheManager.getInstance(mContext).getDiskCache();
            if (cache == null) {
                return fetchBitmap(jc, mUri, mType);
            }

            String key = BitmapCacheManager.getCacheKey(mUri);
            DiskLruCache.Snapshot cacheSnapshot = null;
            try {
                // A read error from the cache is treated the same as a miss.
                cacheSnapshot = cache.get(key);
            } catch (IOException e) {
            }
            if (cacheSnapshot != null) {
                try {
                    is = cacheSnapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(is, null,
                            BitmapUtils.newDecodeOptions());
                    Log.d("NWCacheRequest", "bitmap = " + bitmap);
                    // A null decode, like an exception while reading, falls through to a fresh
                    // fetch.
                    if (bitmap != null) {
                        return bitmap;
                    }
                } catch (Exception e) {
                    // reading the cached copy failed, fetch it again below
                    Log.w("NWCacheRequest", e);
                } finally {
                    IoUtils.closeSilently(is);
                }
            }

            bitmap = fetchBitmap(jc, mUri, mType);
            // A cancelled job returns null even if the fetch produced a bitmap, and nothing is
            // cached for it.
            if (!jc.isCancelled() && bitmap != null) {
                try {
                    DiskLruCache.Editor editor = cache.edit(key);
                    // DiskLruCache hands out no editor while another edit of the same key is open,
                    // so the bitmap is returned without being cached.
                    if (editor == null) {
                        return bitmap;
                    }

                    OutputStream ofs = editor.newOutputStream(0);
                    try {
                        // The bitmap is written as JPEG at quality 100 into stream 0, the same
                        // index that is read back on a cache hit.
                        byte[] compressData = BitmapUtils.compressJpeg(bitmap,
                                100);
                        ofs.write(compressData);
                        editor.commit();
                    } catch (IOException e) {
                        editor.abort();
                        Log.w("NWCacheRequest", e);
                    } finally {
                        cache.flush();
                        IoUtils.closeSilently(ofs);
                    }
                } catch (IOException e) {
                    Log.w("NWCacheRequest", e);
                }
            } else {
                bitmap = null;
            }
        } catch (Throwable e) {
            Log.w("NWCacheRequest", e);
            bitmap = null;
        }
        return bitmap;
    }

    public abstract Bitmap fetchBitmap(ThreadPool.JobContext jc, String uri, int type);

}
