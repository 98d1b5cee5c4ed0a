/*
 * Loads a bitmap for one URI from the shared disk LRU cache when a decodable entry exists, and
 * otherwise calls the subclass's fetchBitmap. A freshly fetched bitmap is written back under the
 * URI's cache key as a JPEG, so later runs can find it in the cache. When no disk cache is
 * available, the fetched result is returned without being stored.
 */
package com.ralsadex.tw.tw.theme.network;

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

abstract class NetworkCacheRequest implements ThreadPool.Job<Bitmap> {

	private Context context;
	private String uri;
	private int type;

	@Override
	public Bitmap run(ThreadPool.JobContext jobContext) {
		return loadBitmap(jobContext);
	}

	public NetworkCacheRequest(Context context, String uri, int type) {
		this.context = context;
		this.uri = uri;
		this.type = type;
	}

	public Bitmap loadBitmap(ThreadPool.JobContext jobContext) {
		Bitmap bitmap = null;
		DiskLruCache cache;
		String key;

		try {
			// A null or empty URI returns null before the cache is touched, so fetchBitmap never
			// receives it.
			if (TextUtils.isEmpty(uri)) {
				Log.d("NTCacheRequest", "uri is null");
				return null;
			}

			cache = BitmapCacheManager.getInstance(context)
					.getDiskCache();
			if (cache == null) {
				return fetchBitmap(jobContext, uri, type);
			}

			key = BitmapCacheManager.getCacheKey(uri);
			DiskLruCache.Snapshot snapshot = null;
			try {
				snapshot = cache.get(key);
			} catch (IOException e) {
				// treated as a cache miss
			}
			// A null decode or an exception falls through to a fresh download.
			if (snapshot != null) {
				InputStream in = null;
				try {
					in = snapshot.getInputStream(0);
					bitmap = BitmapFactory.decodeStream(in, null,
							BitmapUtils.newDecodeOptions());
					Log.d("NTCacheRequest", "bitmap = " + bitmap);
					if (bitmap != null) {
						return bitmap;
					}
				} catch (Exception e) {
					Log.w("NTCacheRequest", e);
				} finally {
					IoUtils.closeSilently(in);
				}

			}

			Bitmap fetched = fetchBitmap(jobContext, uri, type);

			// A cancelled job returns null even if the fetch succeeded, and nothing is written to
			// the cache in that case.
			if (jobContext.isCancelled() || fetched == null) {
				return null;
			}

			try {
				DiskLruCache.Editor editor = cache.edit(key);
				// DiskLruCache.edit returns null while another edit of the same key is open; the
				// bitmap is still returned but not stored.
				if (editor == null) {
					return fetched;
				}
				OutputStream os = editor.newOutputStream(0);
				try {
					// The bitmap is stored as a quality 100 JPEG, so any transparency is lost in
					// the cached copy.
					os.write(BitmapUtils.compressJpeg(fetched, 100));
					editor.commit();
				} catch (IOException e) {
					editor.abort();
					Log.w("NTCacheRequest", e);
				} finally {
					cache.flush();
					IoUtils.closeSilently(os);
				}
			} catch (IOException e) {
				Log.w("NTCacheRequest", e);
			}
			bitmap = fetched;
		} catch (Throwable t) {
			// Any throwable, including errors such as OutOfMemoryError, is logged here, and the
			// method returns the current bitmap value instead of throwing.
			Log.w("NTCacheRequest", t);
		}

		return bitmap;
	}

	/**
	 * Return null on failure; a null result is never written to the cache.
	 */
	public abstract Bitmap fetchBitmap(ThreadPool.JobContext jobContext, String uri, int type);

}
