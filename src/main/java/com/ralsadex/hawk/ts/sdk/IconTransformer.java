/*
 * Package-private contract for turning bitmaps and drawables into themed icons. Each operation is
 * offered either plain or for a given package and class, and getShowContentSize reports a size
 * array.
 */
package com.ralsadex.hawk.ts.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

interface IconTransformer {

    Drawable wrapBitmap(Bitmap bitmap);

    Drawable wrapBitmapFor(Bitmap bitmap, String pkg, String cls);

    Drawable wrapDrawable(Drawable drawable);

    Drawable wrapDrawableFor(Drawable drawable, String pkg,
            String cls);

    int[] getShowContentSize();

    Bitmap maskBitmap(Bitmap bitmap);

    Bitmap maskBitmapFor(Bitmap bitmap, String pkg, String cls);

    Bitmap drawableToBitmap(Drawable drawable);

    Bitmap drawableToBitmapFor(Drawable drawable, String pkg,
            String cls);
}
