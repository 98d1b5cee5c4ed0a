/*
 * Exposes screen size and system bar heights by delegating to a ScreenMetrics created once from
 * the given context.
 */
package com.ralsadex.tw.core.base;

import android.content.Context;

import com.ralsadex.hawk.util.ScreenMetrics;
import com.ralsadex.tw.core.proguard.NoNeedProguard;

public class ScreenInfo implements NoNeedProguard {
    
    private ScreenMetrics mScreenInfo;
    
    public ScreenInfo(Context context) {
        mScreenInfo = new ScreenMetrics(context);
    }

    /**
     * Width is the short side and height is the long side, so both stay the same whichever way the
     * device is rotated.
     */
    public int getScreenWidth() {
        return mScreenInfo.getShortSide();
    }

    public int getScreenHeight() {
        return mScreenInfo.getLongSide();
    }
    
    public int getStatusBarHeight() {
        return mScreenInfo.getStatusBarHeight();
    }

    public int getNavigationBarHeight() {
        return mScreenInfo.getNavigationBarHeight();
    }
}
