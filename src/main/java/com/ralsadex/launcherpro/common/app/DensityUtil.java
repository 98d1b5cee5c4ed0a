/*
 * Keeps process-wide display metrics in static fields and converts between dp and px with them.
 * updateDisplayMetrics fills density, scaledDensity and screen size from a Context. It also copies
 * the compatibility info into a fresh Resources object and records a compat density when the two
 * densities differ. The conversions read density, which stays 1.0 until updateDisplayMetrics runs.
 * updateScaleFactor divides by screenHeight, so it needs updateDisplayMetrics to have run first.
 */
package com.ralsadex.launcherpro.common.app;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class DensityUtil {

    /**
     * 屏幕密度
     */
    public static float density = 1.0f;
    /**
     * Stays -1 until synCompatibility sees two differing densities; DisplayUtil.getStatusBarHeight
     * checks it against -1 before using it.
     */
    public static float compatDensity = -1.0f;
    public static float scaledDensity;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Share of the full height (screen plus navigation bar) that screenHeight covers; only
     * updateScaleFactor sets it.
     */
    public static float heightRatio;
    public static int defaultFontSize = 15;

    /**
     * dp转成px
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds non-negative values to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int)(dp * density + 0.5f);
    }
    
    public static int pxToDp(float px) {
    	return (int)(px/density + 0.5f);
    }

    /**
     * Drops the fraction instead of rounding: 10dp at density 2.75 gives 27.
     */
    public static int dpToPxTruncated(float dp) {
        return (int)(dp * density);
    }
    
    public static int pxToDpTruncated(float px) {
    	return (int)(px/density);
    }
    
    public static void updateDisplayMetrics(Context context) {
        // With no context or resources every static field keeps its previous value.
        if (null == context || null == context.getResources()) {
            return;
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        scaledDensity = dm.scaledDensity;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Resources origResource = context.getResources();
        // A second Resources built from the same assets, metrics and configuration, so
        // synCompatibility can compare it with the original.
        Resources resource = new Resources(origResource.getAssets(), origResource.getDisplayMetrics(), origResource.getConfiguration());
        synCompatibility(origResource, resource);
    }
    
    //同步mCompatibilityInfo，密度不一致时记录兼容密度
    private static void synCompatibility(final Resources source, final Resources target) {
            try {
                Field compatibilityField = Resources.class
                        .getDeclaredField("mCompatibilityInfo");
                if (compatibilityField == null) {
                    return;
                }
                compatibilityField.setAccessible(true);
                // If the field lookup or access throws, the trace is printed and the method
                // returns before the density comparison, leaving compatDensity unchanged.
                Object compatibilityObject = compatibilityField.get(source);
                if (compatibilityObject != null) {
                    compatibilityField.set(target, compatibilityObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            
            DisplayMetrics origDm = source.getDisplayMetrics();
            DisplayMetrics targetDm = target.getDisplayMetrics();
            // Compared only after the compatibility info is copied, so a difference means the
            // copied info changed the target's density.
            if(origDm.density != targetDm.density){
            	compatDensity = targetDm.density;
            }
        }
    
    public static void updateScaleFactor(Context context){
        boolean configHasNavigationBar = DisplayUtil.configHasNavigationBar(context);
        boolean customRom = FeatureFlags.isCustomRom(context);
        boolean navigationBarHidden = FeatureFlags.isNavigationBarHidden();
        int navigationHeight = 0;
        // The navigation bar height is requested when the platform config shows a bar, or on a
        // custom ROM where the bar is not hidden; any exception leaves it at 0.
        if(configHasNavigationBar
                || (customRom
                && !navigationBarHidden)
                ){
            try {
                navigationHeight = DisplayUtil.getNavigationBarHeight(context);
            } catch (Exception e) {
            }
        }
        // For example, screenHeight 2160 with a 126px bar gives 2160 / 2286 ≈ 0.945; with no bar
        // the ratio is 1.0.
        DensityUtil.heightRatio = DensityUtil.screenHeight*1.0f/(navigationHeight+DensityUtil.screenHeight);
    }
}
