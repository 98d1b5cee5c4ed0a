/*
 * Represents one network wallpaper as a WallpaperItem that prefers a locally downloaded copy and
 * falls back to the network. The local path comes from WallpaperProvider, looked up by wallpaper
 * id, and an empty path decides the state, the image job, the input stream and the share file.
 * When no file exists, requestImage returns a NetworkImageJob that downloads the thumbnail or
 * preview through NetworkCacheRequest's disk cache and records failures with the serenity manager.
 * updateContent clears those errors and bumps mDataVersion whenever the data or the path changes,
 * so that observers reload.
 */
package com.ralsadex.tw.tw.wallpaper.network;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.android.gallery3d.util.ThreadPool;
import com.android.gallery3d.util.UpdateHelper;
import com.squareup.okhttp.OkHttpClient;
import com.ralsadex.hawk.provider.WallpaperProvider;
import com.ralsadex.hawk.util.BitmapUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.WallpaperSizeUtil;
import com.ralsadex.tw.tw.BitmapCacheManager;
import com.ralsadex.tw.tw.SerenityHelper;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.api.TWNetworkApi;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;
import com.ralsadex.tw.tw.wallpaper.local.LocalWallpaperItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class NetworkWallpaperItem extends WallpaperItem {
    private NetworkWallpaperData mNetworkWallpaperData;
    private String mFilePath;

    public NetworkWallpaperItem(TWPath path, String wallpaperId) {
        super(path);

        // For the literal id "null", both fields stay null and the item has no data and no file.
        if (wallpaperId.equals("null")) {
            mNetworkWallpaperData = null;
            mFilePath = null;
        }
        if (mNetworkWallpaperData != null) {
            mFilePath = queryFilePath(mNetworkWallpaperData.wallpaperId);
        }
    }

    public NetworkWallpaperItem(TWPath path, NetworkWallpaperData data) {
        super(path);
        mNetworkWallpaperData = data;
        if (data != null) {
            mFilePath = queryFilePath(data.wallpaperId);
        } else {
            mFilePath = null;
        }
    }

    /**
     * Returns the filePath of the first matching provider row, or null when the cursor is null or
     * has no rows.
     */
    private String queryFilePath(String wallpaperId) {
        String filePath = null;
        ContentResolver cr = TWEnvHelp.getContentResolver();
        Context context = TWEnvHelp.getApplicationContext();
        Uri uri = WallpaperProvider.getContentUri(context);
        String where = "wallpaper_id=?";
        String[] selectionArgs = {
            wallpaperId
        };
        Cursor cursor = cr.query(uri, new String[] {
            "filePath"
        }, where, selectionArgs, null);
        try {
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToNext();
                filePath = cursor.getString(0);
            }
        } finally {
            IoUtils.closeSilently(cursor);
        }
        return filePath;
    }

    /**
     * Returns null when there is no path, the file is missing or opening it fails, so callers must
     * handle a null stream.
     */
    @Override
    public InputStream getWallpaperInputStream() {
        FileInputStream inputStream = null;
        if (!TextUtils.isEmpty(mFilePath)) {
            File file = new File(mFilePath);
            if (file.exists()) {
                try {
                    inputStream = new FileInputStream(mFilePath);
                } catch (FileNotFoundException e) {

                }
            }
        }
        return inputStream;
    }

    @Override
    public ThreadPool.Job<Bitmap> requestImage(int type) {

        String localUri = mFilePath;

        // A local file always wins, so no network request is made once the wallpaper has been
        // downloaded.
        if (!TextUtils.isEmpty(localUri)) {
            return new LocalWallpaperItem.WallpaperImageJob(localUri, type);
        } else {

            String urlStr = null;
            if (mNetworkWallpaperData != null) {
                // Type 1 selects the thumbnail URL and type 2 the preview URL. Any other type
                // leaves urlStr null, so NetworkCacheRequest returns null at once on the empty
                // URI.
                switch (type) {
                case 1:
                    urlStr = mNetworkWallpaperData.thumbUrl;
                    break;
                case 2:
                    urlStr = mNetworkWallpaperData.previewUrl;
                default:
                    break;
                }
            }
            Context context = TWEnvHelp.getApplicationContext();
            return new NetworkImageJob(mPath, context, urlStr, type);
        }
    }

    /**
     * Clearing a stored thumbnail or preview error bumps the version, so a failed image can be
     * requested again.
     */
    public void updateContent(NetworkWallpaperData data) {
        if (TWEnvHelp.getSerenityManager().clearThumbnailError(mPath)) {
            mDataVersion = nextVersionNumber();
        }
        if (TWEnvHelp.getSerenityManager().clearPreviewError(mPath)) {
            mDataVersion = nextVersionNumber();
        }
        if (mNetworkWallpaperData != null && data == null) {
            mDataVersion = nextVersionNumber();
            mFilePath = null;
            mNetworkWallpaperData = null;
            return;
        }
        if (mNetworkWallpaperData == null && data != null) {
            mDataVersion = nextVersionNumber();
            mNetworkWallpaperData = data;
            mFilePath = queryFilePath(data.wallpaperId);
            return;
        }
        if (mNetworkWallpaperData == null && data == null) {
            return;
        }
        // If no metadata field changed, the version moves only when the provider now reports a
        // different file path, for example after a download finishes.
        if (!mNetworkWallpaperData.mergeFrom(data)) {
            String filePath = queryFilePath(data.wallpaperId);
            UpdateHelper updater = new UpdateHelper();
            mFilePath = updater.update(mFilePath, filePath);
            if (updater.isUpdated()) {
                mDataVersion = nextVersionNumber();
            }
        } else {
            mFilePath = queryFilePath(data.wallpaperId);
            mDataVersion = nextVersionNumber();
        }
    }

    @Override
    public File getShareFile() {
        File shareFile = null;
        if (!TextUtils.isEmpty(mFilePath)) {
            File file = new File(mFilePath);
            if (file.exists()) {
                return file;
            }
        }
        if (mNetworkWallpaperData == null) {
            return null;
        }
        if (TextUtils.isEmpty(mNetworkWallpaperData.previewUrl)) {
            return null;
        }
        String uri = mNetworkWallpaperData.previewUrl;
        shareFile = findCachedFile(uri);
        if (shareFile == null) {
            if (TextUtils.isEmpty(mNetworkWallpaperData.thumbUrl)) {
                return null;
            }
            uri = mNetworkWallpaperData.thumbUrl;
            File thumbFile = findCachedFile(uri);
            if (thumbFile != null) {
                return thumbFile;
            }
        }

        return shareFile;
    }

    private File findCachedFile(String uri) {
        String cacheKey = BitmapCacheManager.getCacheKey(uri);
        File cacheFile = BitmapCacheManager.getCacheFile(
                TWEnvHelp.getApplicationContext(), cacheKey);
        if (!cacheFile.exists()) {
            return null;
        }
        return cacheFile;
    }

    @Override
    public int getState() {
        // State 1 means a local file path is known, and 2 means the item exists only on the
        // network.
        return TextUtils.isEmpty(mFilePath) ? 2 : 1;
    }

    public String getDownloadUri() {
        return mNetworkWallpaperData != null ? mNetworkWallpaperData.downloadUrl
                : null;
    }

    public String getMd5() {
        return mNetworkWallpaperData != null ? mNetworkWallpaperData.md5
                : null;
    }

    @Override
    public String getAuthor() {
        return mNetworkWallpaperData != null ? mNetworkWallpaperData.author
                : null;
    }

    @Override
    public String getClassification() {
        return mNetworkWallpaperData != null ? mNetworkWallpaperData.type
                : null;
    }

    public String getWallpaperId() {
        return mNetworkWallpaperData != null ? mNetworkWallpaperData.wallpaperId
                : null;
    }

    @Override
    public int getSupportedOperations() {
        return 1;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Fetches over the network for a NetworkCacheRequest. On failure it marks a thumbnail or
     * preview error against the wallpaper's path.
     */
    public static class NetworkImageJob extends NetworkCacheRequest {

        private TWPath mWallpaperPath;

        public NetworkImageJob(TWPath path, Context context, String uri,
                int type) {
            super(context, uri, type);
            mWallpaperPath = path;
        }

        @Override
        public Bitmap fetchBitmap(ThreadPool.JobContext jc, String uri, int type) {
            if (jc.isCancelled()) {
                return null;
            }
            Bitmap bitmap = downloadBitmap(jc, type, uri);

            if (bitmap == null) {
                markFetchFailed(type);
                return null;
            }
            // Previews are returned as is. Other types are center-cropped to the wallpaper size
            // when they exceed it in either dimension. For example, if the width is 1080 and the
            // bitmap is wider or taller than the computed height, it is scaled and cropped to
            // exactly that size.
            if (type == 2) {
                return bitmap;
            } else {
                float ww = WallpaperSizeUtil.getWallpaperWidth();
                int extraW = (int) ww;
                int extraH = (int) WallpaperSizeUtil
                        .getWallpaperHeight(ww);
                return bitmap.getWidth() <= extraW
                        && bitmap.getHeight() <= extraH ? bitmap : BitmapUtils
                        .scaleCenterCrop(bitmap, extraW, extraH);
            }

        }

        /**
         * Type 1 marks a thumbnail error, and every other type marks a preview error.
         */
        private void markFetchFailed(int type) {
            if (type == 1) {
                TWEnvHelp.getSerenityManager().setThumbnailError(mWallpaperPath);
            } else {
                TWEnvHelp.getSerenityManager().setPreviewError(mWallpaperPath);
            }
        }

        private Bitmap downloadBitmap(ThreadPool.JobContext jc, int type, String uri) {
            try {
                // The job's mode is switched to 2 for the download and is reset to 0 in finally,
                // even if the download throws.
                jc.setMode(2);
                OkHttpClient okHttpClient = null;
                if (type == 1) {
                    okHttpClient = TWNetworkApi.getWallpaperThumbClient();
                } else {
                    okHttpClient = TWNetworkApi.getWallpaperPreviewClient();
                }
                SerenityHelper helper = new SerenityHelper(uri, okHttpClient);
                Bitmap bitmap = helper.download(
                        TWEnvHelp.getApplicationContext(), jc);
                helper.release();
                return bitmap;
            } finally {
                jc.setMode(0);
            }
        }

    }
}
