/*
 * Boolean flags, each fixed when the class loads, tell whether the running API level is at least
 * 16, 19, 21, 23 or 24, the Jelly Bean, KitKat, Lollipop, Marshmallow and Nougat levels.
 */
package com.ralsadex.hawk.util;

import android.os.Build;

public class SdkLevels implements Marker {
    public static final boolean SUPPORTS_JELLY_BEAN = Build.VERSION.SDK_INT >= 16;
    public static final boolean SUPPORTS_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    public static final boolean SUPPORTS_MARSHMALLOW = Build.VERSION.SDK_INT >= 23;
    public static final boolean SUPPORTS_NOUGAT = Build.VERSION.SDK_INT >= 24;
    public static final boolean SUPPORTS_KITKAT = Build.VERSION.SDK_INT >= 19;
}
