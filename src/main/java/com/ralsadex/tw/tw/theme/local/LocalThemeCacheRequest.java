/*
 * Loads a theme thumbnail as a ThreadPool job, going through the shared disk LRU cache when one
 * exists. run hands off to decodeBitmap, which builds a key from the file path, the entry and the
 * mapped item type. On a hit it decodes the cached JPEG; on a miss it calls the subclass's
 * createBitmap and stores the result as JPEG bytes for the next request. Cache errors are logged
 * and fall back to a fresh decode or to returning the uncached image, while any other error yields
 * null.
 */
package com.ralsadex.tw.tw.theme.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.android.gallery3d.util.ThreadPool;
import com.ralsadex.hawk.util.BitmapUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.tw.BitmapCacheManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class LocalThemeCacheRequest implements ThreadPool.Job<Bitmap> {
    private Context context;
    private String filePath;
    private String entry;
    private int type;

    public LocalThemeCacheRequest(Context context, String filePath, String entry, int type) {
        this.context = context;
        this.filePath = filePath;
        this.entry = entry;
        this.type = type;
    }

    @Override
    public Bitmap run(ThreadPool.JobContext c) {
        return decodeBitmap(c);
    }

    public Bitmap decodeBitmap(ThreadPool.JobContext j) {
        final String key;
        com.jakewharton.disklrucache.DiskLruCache cache;
        try {
            // An empty or null path yields null without touching the cache.
            if (TextUtils.isEmpty(filePath)) {
                Log.d("LTCacheRequest", "uri is null");
                return null;
            }
            Bitmap bitmap = null;
            cache = BitmapCacheManager.getInstance(context).getDiskCache();
            // Without a disk cache, every request decodes from the source.
            if (cache == null) {
                return createBitmap(j, filePath, entry, type);
            }

            // The key uses the type as mapped by LocalThemeItem.getType, not the raw type value.
            key = BitmapCacheManager.buildKey(filePath, entry, Integer.toString(LocalThemeItem.getType(type)));
            com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = cache.get(key);
            } catch (IOException exception) {
                // a failed cache lookup falls through to a fresh decode
            }
            // Checked after the lookup, so a cancelled job skips both the decode and the cache
            // write.
            if (j.isCancelled())
                return null;

            if (snapshot != null) {
                InputStream is = null;
                try {
                    is = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(is, null, BitmapUtils.newDecodeOptions());
                    // A hit that decodes to null or throws falls through to createBitmap, whose
                    // result then overwrites the entry.
                    if (bitmap != null)
                        return bitmap;
                } catch (Exception e) {
                    Log.w("LTCacheRequest", e);
                }finally {
                    IoUtils.closeQuietly(is);
                }
            }
            Bitmap image = createBitmap(j, filePath, entry, type);
            if (j.isCancelled())
                return null;
            if (image == null)
                return null;

            try {
                com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
                // DiskLruCache gives no editor while another edit of this key is open, so the
                // image is then returned uncached.
                if (editor == null)
                    return image;
                OutputStream os = editor.newOutputStream(0);
                try {
                    // Stored as JPEG, so later hits return a recompressed copy rather than the
                    // bitmap produced here.
                    os.write(BitmapUtils.toJpegBytes(image));
                    editor.commit();
                } catch (IOException e) {
                    editor.abort();
                    Log.w("LTCacheRequest", e);
                } finally {
                    cache.flush();
                    IoUtils.closeQuietly(os);
                }
            } catch (IOException e) {
                Log.w("LTCacheRequest", e);
            }
            return image;
        } catch (Throwable e) {
            Log.w("LTCacheRequest", e);
            return null;
        }
    }

    public abstract Bitmap createBitmap(ThreadPool.JobContext job, String filePath, String entry, int type);
}
