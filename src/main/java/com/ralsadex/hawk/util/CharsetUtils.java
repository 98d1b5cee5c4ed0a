/*
 * Provides a shared UTF-8 charset, UTF-8 encoding that passes null through, and a content
 * comparison of character sequences.
 */
package com.ralsadex.hawk.util;

import java.nio.charset.Charset;

public class CharsetUtils implements Marker {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The same reference, including two nulls, is equal, while a single null is not. Two Strings
     * use equals; other pairs compare length and then each character case-sensitively.
     */
    public static boolean contentEquals(CharSequence cs, CharSequence cs2) {
        boolean z = false;
        if (cs == cs2) {
            return true;
        }
        if (cs == null || cs2 == null) {
            return false;
        }
        if (cs instanceof String && (cs2 instanceof String)) {
            return cs.equals(cs2);
        }
        if (cs.length() == cs2.length() && RegionMatcher.regionMatches(cs, false, 0, cs2, 0, cs.length())) {
            z = true;
        }
        return z;
    }

    private static byte[] getBytes(String str, Charset charset) {
        return str == null ? null : str.getBytes(charset);
    }

    public static byte[] getUtf8Bytes(String str) {
        return getBytes(str, UTF_8);
    }
}
