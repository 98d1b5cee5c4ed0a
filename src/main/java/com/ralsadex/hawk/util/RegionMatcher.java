/*
 * Compares a range of one character sequence with a range of another, optionally ignoring case,
 * without requiring both to be Strings.
 */
package com.ralsadex.hawk.util;

public class RegionMatcher implements Marker {
    static boolean regionMatches(CharSequence cs, boolean ignoreCase, int thisOffset,
                                 CharSequence substring, int start, int length) {
        // Two Strings use String.regionMatches, which checks the ranges itself.
        if (cs instanceof String && substring instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisOffset, (String) substring, start, length);
        }

        // No bounds are checked, so a range past either end throws from charAt, and a length of
        // zero or less matches immediately.
        int i = thisOffset;
        int j = start;
        int n = length;
        while (n-- > 0) {
            char c1 = cs.charAt(i++);
            char c2 = substring.charAt(j++);
            if (c1 == c2) {
                continue;
            }
            if (ignoreCase) {
                // characters equal when either their upper or lower case forms match
                if (Character.toUpperCase(c1) == Character.toUpperCase(c2)
                        || Character.toLowerCase(c1) == Character.toLowerCase(c2)) {
                    continue;
                }
            }
            return false;
        }
        return true;
    }
}
