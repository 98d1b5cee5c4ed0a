/*
 * Represents a wallpaper the user picked by content Uri. The Uri given to setUri serves two
 * readers: getWallpaperInputStream opens the raw stream, and requestImage hands it to
 * ChooseImageJob, which decodes a bitmap limited by the screen size on a thread pool. setUri has
 * to be called before either of these, because both read mUri as it stands at the time of the
 * call.
 */
package com.ralsadex.tw.tw.wallpaper.local;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.android.gallery3d.util.ThreadPool;
import com.ralsadex.hawk.util.BitmapUtils;
import com.ralsadex.hawk.util.IoUtils;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.tw.TWPath;
import com.ralsadex.tw.tw.wallpaper.WallpaperItem;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class LocalChooseItem extends WallpaperItem {

    /**
     * Starts null and is assigned only by setUri; requestImage captures the current value, so a
     * later setUri has no effect on a job that already exists.
     */
    private Uri mUri;

    public LocalChooseItem(TWPath path) {
        super(path);
    }

    @Override
    public ThreadPool.Job<Bitmap> requestImage(int type) {
        return new ChooseImageJob(mUri);
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    /**
     * Intentionally empty; LocalChooseSet calls it when it reuses a cached item, so a reused item
     * keeps its Uri.
     */
    public void updateFilePath() {
    }

    @Override
    public int getState() {
        return 1;
    }

    @Override
    public InputStream getWallpaperInputStream() {
        // If the Uri's target is missing, this returns null instead of throwing, so callers must
        // check for null.
        InputStream in = null;
        try {
            in = TWEnvHelp.getContentResolver().openInputStream(mUri);
        } catch (FileNotFoundException e) {
        }
        return in;
    }

    @Override
    public int getSupportedOperations() {
        return super.getSupportedOperations();
    }

    static class ChooseImageJob implements ThreadPool.Job {

        private Uri uri;

        private ChooseImageJob(Uri uri) {
            this.uri = uri;
        }

        @Override
        public Object run(ThreadPool.JobContext job) {
            return decode(job);
        }

        public Bitmap decode(ThreadPool.JobContext jc) {
            // Cancellation is checked before and after the bounds read, because that read is a
            // separate pass over the Uri from the decode below.
            if (jc.isCancelled())
                return null;
            // get bounds
            int[] bounds = BitmapUtils.readBoundsFromUri(TWEnvHelp.getApplicationContext(), uri);
            if (bounds == null || jc.isCancelled())
                return null;

            // open and decode
            InputStream in = null;
            try {
                in = TWEnvHelp.getContentResolver().openInputStream(uri);
                if (in != null) {
                    int maxW = TWEnvHelp.getScreenInfo().getScreenWidth();
                    int maxH = TWEnvHelp.getScreenInfo().getScreenHeight();
                    // The bounds read earlier are passed along, with the screen size as the limit;
                    // the next block deals with a result that is still larger than the screen.
                    Bitmap bmp = BitmapUtils.decodeStream(in, bounds, maxW, maxH);
                    if (bmp == null)
                        return null;
                    if (bmp.getWidth() > maxW || bmp.getHeight() > maxH) {
                        // The larger ratio is used, so the image still covers the screen. A
                        // 2160x1920 bitmap on a 1080x1920 screen gives max(0.5, 1.0) = 1.0 and
                        // keeps its size, while a 2160x3840 one gives max(0.5, 0.5) = 0.5, which
                        // yields 1080x1920.
                        float s = Math.max((float) maxW / bmp.getWidth(),
                                (float) maxH / bmp.getHeight());
                        Bitmap sc = BitmapUtils.scaleBitmap(bmp, s);
                        // The original is recycled only when scaling returned a different bitmap;
                        // if scaleBitmap returns null or the same object, the unscaled bitmap is
                        // returned.
                        if (sc != null && sc != bmp) {
                            bmp.recycle();
                            bmp = sc;
                        }
                    }
                    return bmp;
                }
            } catch (Exception e) {
                // Any failure while opening or decoding is logged and ends in the null return
                // below, and the finally block closes the stream on every path.
                Log.w("error", "error", e);
            } finally {
                IoUtils.closeQuietly(in);
            }
            return null;
        }
    }

}
