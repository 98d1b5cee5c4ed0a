package com.ralsadex.tw.tw;

import android.content.Context;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;
import com.ralsadex.hawk.util.DigestUtils;

import java.io.File;
import java.io.IOException;

/**
 * The store's disk cache of images (thumbnails, previews, banners) in the app's cache dir. Keys
 * are the MD5 of what names the image: its URL, or a local theme's file, entry and type. An entry's
 * file can be read directly (getCacheFile), e.g. to share it.
 */
public class BitmapCacheManager {

    private static final String TAG = "BitmapCacheManager";
    private static final String DIR = "tw_bitmap_cache";
    private static final long MAX_SIZE = 32 * 1024 * 1024;

    private static BitmapCacheManager sInstance;

    private final Context mContext;
    private DiskLruCache mCache;

    private BitmapCacheManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized BitmapCacheManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BitmapCacheManager(context);
        }
        return sInstance;
    }

    /**
     * The cache, or null when its directory cannot be opened.
     */
    public synchronized DiskLruCache getDiskCache() {
        if (mCache == null || mCache.isClosed()) {
            try {
                mCache = DiskLruCache.open(getCacheDir(mContext), 1, 1, MAX_SIZE);
            } catch (IOException e) {
                Log.w(TAG, "cannot open the cache", e);
                mCache = null;
            }
        }
        return mCache;
    }

    public static String getCacheKey(String uri) {
        return DigestUtils.hexDigestString(uri);
    }

    public static String buildKey(String filePath, String entry, String type) {
        return DigestUtils.hexDigestString(filePath + "|" + entry + "|" + type);
    }

    /**
     * The file holding the entry of this key (it exists only once the entry is written).
     */
    public static File getCacheFile(Context context, String key) {
        return new File(getCacheDir(context), key + ".0");
    }

    private static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), DIR);
    }
}
