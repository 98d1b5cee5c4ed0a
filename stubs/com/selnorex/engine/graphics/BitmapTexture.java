/* Stand-in for the GL view engine com.selnorex.engine: a plain view system drawing with Android's 2D canvas, not OpenGL. */
package com.selnorex.engine.graphics;

import android.graphics.Bitmap;

/** A texture made from a bitmap. Native memory is not used: bitmaps stay on the Java side. */
public class BitmapTexture extends Texture {
    private final Bitmap mBitmap;

    public BitmapTexture(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public static BitmapTexture createSharedTexture(Bitmap bitmap) {
        return new BitmapTexture(bitmap);
    }

    /** Returns false: nothing was moved, so the caller must keep its bitmap. */
    public static boolean saveBitmapToNativeMemory(Bitmap bitmap, boolean recycle) {
        return false;
    }

    public static Bitmap restoreBitmapFromNativeMemory(Bitmap bitmap) {
        return bitmap;
    }

    public static void releaseBitmapNativeMemory(Bitmap bitmap) {
    }
}
