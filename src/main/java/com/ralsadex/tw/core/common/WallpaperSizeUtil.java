/*
 * Works out the size of wallpaper thumbnails laid out two to a row. The screen width minus one gap
 * is halved to get the width. The height follows from a fixed 9:8 width-to-height ratio.
 */
package com.ralsadex.tw.core.common;

import com.ralsadex.launcherpro.ids.ResourceIds;
import com.ralsadex.tw.core.base.TWEnvHelp;
import com.ralsadex.tw.core.proguard.NoNeedProguard;

/**
 * 壁纸有关的尺寸工具类。
 */
public class WallpaperSizeUtil implements NoNeedProguard {

    // 宽高比
    public static float getRate() {
        return 9.0f/8.0f;
    }

    // 两图之间的间距
    public static int getGap() {
        return TWEnvHelp.getResources().getDimensionPixelOffset(ResourceIds.Dimen.tw_wallpaper_padding_left);
    }
    
    // 壁纸宽度
    public static float getWallpaperWidth() {
        // Example: a 1080-pixel screen with a 24-pixel gap gives (1080 - 24) / 2 = 528 wide, and
        // getWallpaperHeight(528) gives 528 / 1.125 ≈ 469.3.
        return (TWEnvHelp.getScreenInfo().getScreenWidth() - getGap()) / 2;
    }

    // 壁纸高度
    public static float getWallpaperHeight(float width) {
        return width / getRate();
    }

}
