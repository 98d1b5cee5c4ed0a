/*
 * Models one wallpaper row from the local wallpaper provider: file path, id, author and type. It
 * is built either from a fresh query by id or from the cursor row a set is iterating. The file
 * path picks one of three sources, and getWallpaperInputStream and WallpaperImageJob test them in
 * the same order: the default wallpaper stream, an asset inside the launcher package for paths
 * starting with assets/, or a plain file. updateContent refreshes the fields from a new row and
 * advances the data version only when a value actually changed.
 */
package com.ralsadex.tw.tw.wallpaper.local;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.gallery3d.util.ThreadPool;
import com.android.gallery3d.util.UpdateHelper;
import com.ralsadex.hawk.provider.WallpaperProvider;
import com.ralsadex.hawk.util.BitmapUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.common.WallpaperSizeUtil;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class LocalWallpaperItem extends WallpaperItem {

    private String mFilePath;

    private String mWallpaperId;

    private String mAuthor;

    private String mClassification;

    public LocalWallpaperItem(TWPath path, String id) {
        super(path);
        mWallpaperId = id;
        final Context context = TWEnvHelp.getApplicationContext();
        // The id must already exist in the table, because the first row is read without checking
        // moveToNext's result.
        Cursor cursor = TWEnvHelp.getContentResolver().query(WallpaperProvider.getContentUri(context), null,
                "wallpaper_id=?",
                new String[] { String.valueOf(id) }, null);
        cursor.moveToNext();
        mFilePath = cursor.getString(cursor.getColumnIndex("filePath"));
        mAuthor = cursor.getString(cursor.getColumnIndex("author"));
        mClassification = cursor.getString(cursor.getColumnIndex("type"));
        cursor.close();
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public InputStream getWallpaperInputStream() {
        final Context context = TWEnvHelp.getApplicationContext();
        InputStream in = null;
        if (!TextUtils.isEmpty(mFilePath)) {
            // The default-wallpaper test comes first, so any path it accepts is served from the
            // default stream even if that path also starts with assets/.
            if (IoUtils.isDefaultWallpaper(mFilePath)) {
                in = IoUtils.openDefaultStream(context);
            } else if (mFilePath.startsWith("assets/")) {
                // Assets are read through another installed package's context; if that context
                // can't be obtained, the stream stays null.
                Context otherContext = IoUtils.getPackageContext(context, "com.ralsadex.mie.launcherpro");
                if (otherContext != null) {
                    AssetManager am = otherContext.getAssets();
                    try {
                        in = am.open(mFilePath.substring("assets/".length(), mFilePath.length()));
                    } catch (IOException e) {
                    }
                }
            } else {
                File f = new File(mFilePath);
                // An empty path, a missing file or an open failure all return null.
                if (f.exists()) {
                    try {
                        in = new FileInputStream(mFilePath);
                    } catch (FileNotFoundException e) {
                    }
                }
            }
        }
        return in;
    }

    /**
     * Reads the cursor's current row; the caller must already have moved the cursor onto a row and
     * remains responsible for closing it.
     */
    public LocalWallpaperItem(TWPath path, Cursor cursor) {
        super(path);
        mFilePath = cursor.getString(cursor.getColumnIndex("filePath"));
        mWallpaperId = cursor
                .getString(cursor.getColumnIndex("wallpaper_id"));
        mAuthor = cursor.getString(cursor.getColumnIndex("author"));
        mClassification = cursor.getString(cursor.getColumnIndex("type"));
    }

    public void updateContent(Cursor cursor) {
        // UpdateHelper notes whether any of the four assignments changed a value, so the version
        // below advances only on a real change.
        UpdateHelper source = new UpdateHelper();
        mFilePath = source.update(mFilePath,
                cursor.getString(cursor.getColumnIndex("filePath")));
        mWallpaperId = source
                .update(mWallpaperId,
                        cursor.getString(cursor
                                .getColumnIndex("wallpaper_id")));
        mAuthor = source.update(mAuthor,
                cursor.getString(cursor.getColumnIndex("author")));
        mClassification = source.update(mClassification,
                cursor.getString(cursor.getColumnIndex("type")));
        if (source.isUpdated()) {
            mDataVersion = nextVersionNumber();
        }
    }

    @Override
    public ThreadPool.Job<Bitmap> requestImage(int type) {
        return new WallpaperImageJob(mFilePath, type);
    }

    @Override
    public File getShareFile() {
        // Null when the path is empty or nothing exists at it.
        if (TextUtils.isEmpty(mFilePath)) {
            return null;
        } else {
            File file = new File(mFilePath);
            if (file.exists()) {
                return file;
            } else {
                return null;
            }
        }
    }

    @Override
    public void delete() {
        // The file is removed before the row, and File.delete's result is ignored, so the row is
        // deleted even when the file was already gone.
        File file = new File(mFilePath);
        file.delete();
        final Context context = TWEnvHelp.getApplicationContext();
        // Rows are matched by wallpaper_id through the collection Uri; the provider then notifies
        // observers of that Uri.
        TWEnvHelp.getContentResolver().delete(WallpaperProvider.getContentUri(context),
                "wallpaper_id=?",
                new String[] { String.valueOf(mWallpaperId) });
    }

    public static class WallpaperImageJob implements ThreadPool.Job {

        private String filePath;

        private int mode;

        @Override
        public Object run(ThreadPool.JobContext job) {
            return decode(job);
        }

        public WallpaperImageJob(String filePath, int mode) {
            this.filePath = filePath;
            this.mode = mode;
        }

        public Bitmap decode(ThreadPool.JobContext jc) {
            Bitmap rect = null;
            Bitmap fullSize = null;
            final float scale = WallpaperSizeUtil.getWallpaperWidth();
            int maxW = 0;
            int maxH = 0;
            // mode 1 targets the wallpaper size, any other mode the screen height
            if (mode == 1) {
                maxW = (int) scale;
                maxH = (int) WallpaperSizeUtil.getWallpaperHeight(scale);
            } else {
                // The width follows the screen height times getRate; for example, a screen height
                // of 1920 with a rate of 2.0 gives a 3840x1920 box.
                maxW = (int) (TWEnvHelp.getScreenInfo().getScreenHeight() * WallpaperSizeUtil.getRate());
                maxH = TWEnvHelp.getScreenInfo().getScreenHeight();
            }
            if (jc.isCancelled())
                return null;
            // The default stream is opened twice because the bounds read uses up the first stream;
            // a failed read or non-positive bounds return null before any decode.
            if (IoUtils.isDefaultWallpaper(filePath)) {
                final Context context = TWEnvHelp.getApplicationContext();
                InputStream in = IoUtils.openDefaultStream(context);
                int[] bounds = null;
                try {
                    bounds = BitmapUtils.readBounds(in);
                } catch (Throwable t) {
                } finally {
                    IoUtils.closeQuietly(in);
                }
                if (bounds == null || bounds[0] <= 0 || bounds[1] <= 0)
                    return null;
                in = IoUtils.openDefaultStream(context);
                try {
                    // Decode errors are swallowed, which leaves fullSize null and makes the job
                    // return null.
                    fullSize = BitmapUtils.decodeStream(in, bounds, maxW, maxH);
                } catch (Throwable t) {
                } finally {
                    IoUtils.closeQuietly(in);
                }
            } else if (filePath.startsWith("assets/")) {
                // Uses the same launcher package and the same assets/ prefix stripping as
                // getWallpaperInputStream.
                Context otherContext = IoUtils.getPackageContext(
                        TWEnvHelp.getApplicationContext(), "com.ralsadex.mie.launcherpro");
                if (otherContext != null) {
                    fullSize = BitmapUtils.decodeAsset(otherContext,
                            filePath.substring("assets/".length(), filePath.length()), maxW, maxH);
                }
            } else {
                fullSize = BitmapUtils.decodeFile(filePath, maxW, maxH);
            }
            // Only a bitmap larger than the box in either dimension is changed; one that fits is
            // returned as decoded.
            if (fullSize != null && (fullSize.getWidth() > maxW || fullSize.getHeight() > maxH)) {
                if (mode == 1) {
                    // Mode 1 crops around the centre to exactly maxW by maxH.
                    rect = BitmapUtils.scaleCenterCrop(fullSize, maxW, maxH);
                } else {
                    // Other modes scale by the larger ratio so the box stays covered: a 4000x2000
                    // bitmap in a 3840x1920 box gives max(0.96, 0.96) = 0.96, which is about
                    // 3840x1920.
                    float s = Math.max((float) maxW / fullSize.getWidth(),
                            (float) maxH / fullSize.getHeight());
                    Bitmap sc = BitmapUtils.scaleBitmap(fullSize, s);
                    // The source is recycled only when scaling returned a new bitmap; otherwise
                    // the unscaled bitmap is kept.
                    if (sc != null && sc != fullSize) {
                        fullSize.recycle();
                        rect = sc;
                    } else {
                        rect = fullSize;
                    }
                }
            } else {
                rect = fullSize;
            }
            return rect;
        }
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public String getAuthor() {
        return mAuthor;
    }

    @Override
    public String getClassification() {
        return mClassification;
    }

    @Override
    public int getSupportedOperations() {
        // Returns 1 only when isDefaultWallpaper rejects the path and the path is empty or lacks
        // the assets/ prefix. For example, assets/wallpaper/x.jpg gives 0, while an absolute file
        // path that isn't the default gives 1.
        if ((TextUtils.isEmpty(mFilePath) || !mFilePath.startsWith("assets/"))
                && !IoUtils.isDefaultWallpaper(mFilePath)) {
            return 1;
        } else {
            return 0;
        }
    }

}
