/*
 * Decodes images from assets, files, zip entries and streams at a reduced sample size chosen from
 * a requested width and height. It also crops, scales and JPEG-encodes bitmaps. Asset and zip
 * decoding opens the source twice: readAssetBounds or readZipEntryBounds measures the image first,
 * then decodeStream turns the target size and those bounds into an inSampleSize through
 * calculateSampleSize. decodeFile runs both passes itself on one options object. Decode failures
 * are logged and returned as null instead of thrown.
 */
package com.ralsadex.hawk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BitmapUtils implements Marker {
    private static final int DEFAULT_JPEG_QUALITY = 95;

    public static byte[] toJpegBytes(Bitmap bitmap) {
        return compressJpeg(bitmap, DEFAULT_JPEG_QUALITY);
    }

    public static byte[] compressJpeg(Bitmap bitmap, int i) {
        // Starts with a 64 KiB buffer, which grows if the JPEG is larger.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(65536);
        bitmap.compress(Bitmap.CompressFormat.JPEG, i, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public static Bitmap scaleCenterCrop(Bitmap bitmap, int i, int i2) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Taking the larger ratio makes the scaled image cover the target in both dimensions, so
        // only the excess on one axis is cut. Example: a 1000x500 source and a 250x250 target give
        // ratios 0.25 and 0.5, so the scale is 0.5 and a 500x500 crop starting at x 250, y 0 is
        // scaled to 250x250.
        float max = Math.max(((float) i) / ((float) width), ((float) i2) / ((float) height));
        Matrix matrix = new Matrix();
        matrix.postScale(max, max);
        width = (int) (((float) i) / max);
        height = (int) (((float) i2) / max);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height, matrix, true);
        // When a new bitmap was made, the input is recycled, so callers must use only the returned
        // bitmap afterwards.
        if (createBitmap != bitmap) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    public static Bitmap decodeAsset(Context context, String str, int i, int i2) {
        Bitmap bitmap = null;
        // Bounds come from a separate stream because measuring consumes it, and the asset is
        // reopened below for the real decode. If measuring failed, the bounds are null, the decode
        // step throws, and the catch leaves the result null.
        int[] readAssetBounds = readAssetBounds(context, str);
        AssetManager assets = context.getAssets();
        InputStream open = null;
        try {
            open = assets.open(str);
            bitmap = decodeStream(open, readAssetBounds, i, i2);
        } catch (Exception e) {
            Log.w("BitmapUtils", e);
        } finally {
            IoUtils.closeQuietly(open);
        }
        return bitmap;
    }

    public static Bitmap decodeFile(String str, int i, int i2) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options newDecodeOptions = newDecodeOptions();
            // The first pass only fills outWidth and outHeight, and resetting inJustDecodeBounds
            // afterwards is what lets the second call return pixels.
            newDecodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, newDecodeOptions);
            newDecodeOptions.inSampleSize = calculateSampleSize(Math.max(((float) i) / ((float) newDecodeOptions.outWidth), ((float) i2) / ((float) newDecodeOptions.outHeight)));
            newDecodeOptions.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(str, newDecodeOptions);
        } catch (Throwable th) {
            Log.w("BitmapUtils", th);
        }
        return bitmap;
    }

    public static Bitmap decodeZipEntry(String str, String str2, int i, int i2) {
        Bitmap bitmap = null;
        int[] readZipEntryBounds = readZipEntryBounds(str, str2);
        InputStream inputStream = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(str);
            ZipEntry entry = zipFile.getEntry(str2);
            if (entry != null) {
                inputStream = zipFile.getInputStream(entry);
                bitmap = decodeStream(inputStream, readZipEntryBounds, i, i2);
            }
        } catch (Throwable th) {
            Log.w("BitmapUtils", "error", th);
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(zipFile);
        }
        return bitmap;
    }

    public static Bitmap decodeStream(InputStream inputStream, int[] iArr, int i, int i2) {
        BitmapFactory.Options newDecodeOptions = newDecodeOptions();
        // The larger of the two ratios is used so that neither side is sampled much below the
        // target; iArr must hold width then height, as readBounds returns them.
        newDecodeOptions.inSampleSize = calculateSampleSize(Math.max(((float) i) / ((float) iArr[0]), ((float) i2) / ((float) iArr[1])));
        return BitmapFactory.decodeStream(inputStream, null, newDecodeOptions);
    }

    public static int[] readBounds(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        // BitmapFactory sets outWidth and outHeight to -1 when the stream cannot be decoded, so
        // callers can get -1 values rather than null.
        return new int[]{options.outWidth, options.outHeight};
    }

    public static int[] readBoundsFromUri(Context context, Uri uri) {
        int[] iArr = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream != null) {
                iArr = readBounds(inputStream);
            }
        } catch (FileNotFoundException e) {
            // missing content yields no bounds
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return iArr;
    }

    public static int[] readAssetBounds(Context context, String str) {
        int[] iArr = null;
        AssetManager assets = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open(str);
            return readBounds(inputStream);
        } catch (Throwable th) {
            // Any failure, including a missing asset, yields null bounds instead of an exception.
            return iArr;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    public static int[] readZipEntryBounds(String str, String str2) {
        int[] iArr = null;
        InputStream inputStream = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(str);
            ZipEntry entry = zipFile.getEntry(str2);
            if (entry != null) {
                inputStream = zipFile.getInputStream(entry);
                if (inputStream != null) {
                    iArr = readBounds(inputStream);
                }
            }
        } catch (Throwable th) {
            Log.w("BitmapUtils", "error", th);
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(zipFile);
        }
        return iArr;
    }

    public static BitmapFactory.Options newDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float f) {
        int round = Math.round(((float) bitmap.getWidth()) * f);
        int round2 = Math.round(((float) bitmap.getHeight()) * f);
        // When rounding leaves both sides unchanged, the input itself is returned; otherwise a new
        // bitmap is returned and the input is left unrecycled.
        if (!(round == bitmap.getWidth() && round2 == bitmap.getHeight())) {
            Bitmap createBitmap;
            try {
                createBitmap = Bitmap.createBitmap(round, round2, getConfigOrDefault(bitmap));
            } catch (OutOfMemoryError e) {
                Log.w("BitmapUtils", "error", e);
                // An allocation failure for the scaled copy returns null rather than the original.
                return null;
            }
            Canvas canvas = new Canvas(createBitmap);
            canvas.scale(f, f);
            // Paint flags 6 combine bitmap filtering and dithering for smoother scaling.
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint(6));
            bitmap = createBitmap;
        }
        return bitmap;
    }

    private static Bitmap.Config getConfigOrDefault(Bitmap bitmap) {
        // getConfig can return null for bitmaps whose format has no public config, so ARGB_8888 is
        // the fallback.
        Bitmap.Config config = bitmap.getConfig();
        return config == null ? Bitmap.Config.ARGB_8888 : config;
    }

    public static int calculateSampleSize(float f) {
        // f is the target-to-source ratio, so 1/f is how many source pixels map to one output
        // pixel, and ratios of 1 or more give 1. Up to 8 the floor is rounded down to a power of
        // two, and above 8 down to a multiple of 8: a floor of 6 gives 4, and a floor of 20 gives
        // 16.
        int floor = (int) Math.floor(1.0d / ((double) f));
        if (floor <= 1) {
            return 1;
        }
        return floor <= 8 ? roundToPowerOfTwo(floor) : (floor / 8) * 8;
    }

    private static int roundToPowerOfTwo(int i) {
        if (i > 0) {
            return Integer.highestOneBit(i);
        }
        throw new IllegalArgumentException();
    }
}
