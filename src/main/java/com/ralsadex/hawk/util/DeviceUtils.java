/*
 * Identifies particular handsets by comparing Build.DEVICE or Build.MODEL with fixed names,
 * ignoring case.
 */
package com.ralsadex.hawk.util;

import android.os.Build;

public class DeviceUtils implements Marker {
    public static boolean isMx3() {
        return "mx3".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isMx2() {
        return "mx2".equalsIgnoreCase(Build.DEVICE);
    }

    /**
     * Calls a static no-argument hasSmartBar method on android.os.Build by reflection. When that
     * lookup or call fails, only a device named exactly mx2, matched case-sensitively here, counts
     * as having one.
     */
    public static boolean hasSmartBar() {
        boolean z = false;
        try {
            return ((Boolean) Class.forName("android.os.Build").getMethod("hasSmartBar", new Class[0]).invoke(null, new Object[0])).booleanValue();
        } catch (Exception e) {
            if (Build.DEVICE.equals("mx2")) {
                z = true;
            }
            return z;
        }
    }

    public static boolean isVivoXplay5A() {
        return "vivo Xplay5A".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isTcl580() {
        return "TCL 580".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isHtc() {
        return "htc".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isZte() {
        return "zte".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isVivoXplay3S() {
        return "vivo Xplay3S".equalsIgnoreCase(Build.MODEL);
    }
}
