/*
 * Image view for widget previews that paints its picture itself in dispatchDraw. A bitmap drawable
 * set through setDrawable is shrunk to fit and centred. When no drawable is set, a placeholder
 * icon is drawn on a coloured block sized by the widget's cell span.
 */
package com.ralsadex.launcherpro.preview.addingtool.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.selnorex.engine.graphics.BitmapGLDrawable;
import com.selnorex.engine.graphics.ColorGLDrawable;
import com.selnorex.engine.graphics.GLCanvas;
import com.selnorex.engine.graphics.GLDrawable;
import com.selnorex.engine.widget.GLImageView;
import com.ralsadex.mie.launcherpro.R;

public class WidgetImageView extends GLImageView {
    
    private GLDrawable drawable;
    private GLDrawable placeholder;
    private ColorGLDrawable background;
    private int spanX;
    private int spanY;
    
    public WidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(GLCanvas canvas) {
        if(drawable != null){
            // Only bitmap-backed drawables are drawn. Any other drawable, or a null bitmap, leaves
            // the view empty, and the placeholder is not used either.
            if(drawable instanceof BitmapGLDrawable){
                Bitmap bitmap = ((BitmapGLDrawable) drawable).getBitmap();
                if(bitmap != null){
                    int bW = bitmap.getWidth();
                    int bH = bitmap.getHeight();
                    int vW = getWidth();
                    int vH = getHeight();
                    
                    int targetW;
                    int targetH;
                    
                    float scale = (float)bW/bH;
                    int maxWidth = (int)(vW * 0.8f);
                    int maxHeight = (int)(vH * 0.8f);
                    float targetScale = (float)vW/vH;

                    // Images wider than the view's aspect shrink to 80% of its width, keeping
                    // their ratio, taller ones to 80% of its height. Images with the view's aspect
                    // are drawn at 60% of the view in both directions.
                    // Example: view 200x200 with bitmap 400x100 gives 160x40 at (20, 80).
                    if (scale > targetScale) {
                        // Bitmaps that already fit within 80% keep their own size and are never
                        // enlarged.
                        if (bW > maxWidth) {
                            targetW = maxWidth;
                            targetH = (int) (maxWidth * bH / (float)bW);
                        } else {
                            targetW = bW;
                            targetH = bH;
                        }
                    } else if (scale == targetScale) {
                        targetW = (int)(vW * 0.6f);
                        targetH = (int)(vH * 0.6f);
                    } else {
                        if (bH > maxHeight) {
                            targetW = (int) (maxHeight * bW / (float)bH);
                            targetH = maxHeight;
                        } else {
                            targetW = bW;
                            targetH = bH;
                        }
                    }
                    // Integer halving puts an odd leftover pixel on the right or bottom side.
                    int left = (vW - targetW)/2;
                    int top = (vH - targetH)/2;
                    drawable.setBounds(left, top, left + targetW, top + targetH);
                    drawable.draw(canvas);
                }
            }
        } else if (placeholder != null) {
            // The block measures one app icon size per span cell, and the icon sits in its
            // top-left cell. Example: icon size 100, span 2*1 and a 300 by 300 view give a block
            // from (50, 100) to (250, 200) and an icon from (50, 100) to (150, 200).
            int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
            int viewWidth = size * spanX;
            int viewHeight = size * spanY;
            int W = getWidth();
            int H = getHeight();
            int left = (W - viewWidth) / 2;
            int top = (H - viewHeight) / 2;
            background.setBounds(left, top, left + viewWidth, top + viewHeight);
            background.draw(canvas);
            placeholder.setBounds(left, top, left + size, top + size);
            placeholder.draw(canvas);
            
        }
    }
    
    /**
     * Takes effect on the next draw; setting null lets the placeholder show again.
     */
    public void setDrawable(GLDrawable drawable) {
        this.drawable = drawable;
    }
    
    /**
     * Each call makes a new background drawable, and the placeholder is drawn only while no
     * drawable is set.
     */
    public void setPlaceholder(GLDrawable drawable, int spanX, int spanY) {
        placeholder = drawable;
        background = new ColorGLDrawable(0x88FFFFFF);
        this.spanX = spanX;
        this.spanY = spanY;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // square: height follows the width spec
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
    
    /**
     * Clears and drops all three drawables, after which dispatchDraw draws nothing; a second call
     * only reaches super.cleanup.
     */
    @Override
    public void cleanup() {
        if (drawable != null) {
            drawable.clear();
            drawable = null;
        }
        if (placeholder != null) {
            placeholder.clear();
            placeholder = null;
        }
        if (background != null) {
            background.clear();
            background = null;
        }
        super.cleanup();
    }
}
