/*
 * Measures the display once at construction and keeps its shorter and longer pixel sides, adding
 * the navigation bar height from IoUtils to the longer side. Bar heights are looked up again on
 * each getter call.
 */
package com.ralsadex.hawk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenMetrics implements Marker {
    private Context context;
    private int longSide;
    private int shortSide;

    public ScreenMetrics(Context context) {
        this.context = context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        // Using min and max keeps the stored sides the same whatever the orientation at
        // construction.
        this.shortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        this.longSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels) + IoUtils.navigationBarHeight(this.context);
    }

    public int getShortSide() {
        return this.shortSide;
    }

    public int getLongSide() {
        return this.longSide;
    }

    public int getStatusBarHeight() {
        return IoUtils.statusBarHeight(this.context);
    }

    public int getNavigationBarHeight() {
        return IoUtils.navigationBarHeight(this.context);
    }
}
