/*
 * Sets the system wallpaper from a drawable resource, first fitting it to a target twice the
 * portrait screen width and as tall as the portrait screen height. setWallpaper scales through
 * scaleDrawable, re-encodes the result as JPEG and streams it to WallpaperManager. When encoding
 * fails or memory runs out, it streams the raw resource bytes instead. scaleDrawable covers the
 * target with the larger scale factor and then center-crops anything that overhangs.
 */
package com.ralsadex.launcherpro.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.ralsadex.launcherpro.common.app.BitmapUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utilities of wallpaper operations
 */
public class WallpaperUtils {
	private final static int JPEG_QUALITY = 100;
	/**
	 * The wallpaper is made this many screen widths wide to allow horizontal scrolling across home
	 * pages.
	 */
	private final static int WIDTH_MULTIPLIER = 2;

	/**
	 * Returns true once a stream has been handed to WallpaperManager. It returns false for a null
	 * argument, a negative id, or any failure, including failure of the out-of-memory retry.
	 */
	public static boolean setWallpaper(Context ctx, Resources resources, int id) {
		if (ctx == null || resources == null || id < 0){
			return false;
		}else{
			InputStream input = null;
			ByteArrayOutputStream output = null;
			WallpaperManager wallpaperManager = null;
			BitmapDrawable drawable = null;
			try{
				// Dimensions are always taken in portrait terms; for example, a 1920x1080
				// landscape display gives width 1080 and height 1920, so the target is 2160x1920.
				final int height = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                	? resources.getDisplayMetrics().heightPixels
                	: resources.getDisplayMetrics().widthPixels;
				final int width = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                	? resources.getDisplayMetrics().widthPixels
                	: resources.getDisplayMetrics().heightPixels;
            	wallpaperManager = (WallpaperManager) ctx.getSystemService(Context.WALLPAPER_SERVICE);
            	drawable = scaleDrawable((BitmapDrawable)resources.getDrawable(id), WIDTH_MULTIPLIER*width, height, resources);
            	output = new ByteArrayOutputStream();
            	if(drawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, output)){
            		input= new BufferedInputStream(new ByteArrayInputStream(output.toByteArray()));
            		output.close();
            		output = null;
            		wallpaperManager.setStream(input);
            		input.close();
            	}else{
                    // If JPEG encoding reports failure, the unscaled resource bytes are used
                    // unchanged.
                    input = resources.openRawResource(id);
                    wallpaperManager.setStream(input);
                    input.close();
            	}
            	return true;
			}catch(OutOfMemoryError error){
				//try again
				try{
					// Retries with the raw resource, which avoids decoding and scaling a bitmap in
					// memory.
					input = resources.openRawResource(id);
					if(wallpaperManager != null){
						wallpaperManager.setStream(input);
					}
					if(input != null){
						input.close();
						input = null;
					}
					return true;
				}catch(Throwable t){
					Log.i("", "fail to re-change wallpaper " + t);
					return false;
				}
			}catch(IOException e){
				Log.i("", "fail to change wallpaper " + e);
				return false;
			}catch(Exception e){
				Log.i("", "fail to change wallpaper " + e);
				return false;
			}finally{
				// Closes any stream left open by an early exception; a second close after a normal
				// close is harmless for these stream types.
				if(input != null) {					
					try {
						input.close();
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				if(output != null) {					
					try {
						output.close();
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}			
		}
	}
	

    /**
     * Uses the larger factor so both target sides are covered. For example, 1000x1000 into
     * 2160x1920 gives factors 2.16 and 1.92, so 2160x2160, then crops to 2160x1920. A scaling
     * failure returns the original, a crop failure returns the uncropped scaled drawable, and
     * exact size returns the input.
     */
    public static BitmapDrawable scaleDrawable(final BitmapDrawable drawable, final int width, final int height, Resources resources){
    	final int drawableW = drawable.getIntrinsicWidth();
    	final int drawableH = drawable.getIntrinsicHeight();
    	float scaleFactor = 1.0f;
        if(drawableW != width || drawableH != height){    		
        	final float hFactor = (float)width / (float)drawableW;
        	final float vFactor = (float)height / (float)drawableH;
        	
        	scaleFactor = hFactor > vFactor ? hFactor : vFactor;
        	BitmapDrawable scaledDrawable = drawable;
    		try {
    			scaledDrawable = BitmapUtil.scaleDrawableByFactor(drawable, scaleFactor, scaleFactor, resources);
    		} catch(Exception e) {
    			return drawable;
    		}
    		//check whether need to crop the bitmap, since the device is higher or bigger,the drawable may be bigger than the region.
    		if(scaledDrawable.getIntrinsicWidth() > width || scaledDrawable.getIntrinsicHeight() > height) {
    			try {
    				return BitmapUtil.cropCenterDrawable(scaledDrawable, width, height, resources);
    			} catch(Exception e) {
    				return scaledDrawable;
    			}
    		} else {
    			return scaledDrawable;
    		}
        }else{
        	return drawable;
        }
	}
}
