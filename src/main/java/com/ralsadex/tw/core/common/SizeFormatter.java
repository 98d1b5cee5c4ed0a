/*
 * Turns a byte count into short text with one decimal place, using steps of 1024 for KB, MB and
 * GB.
 */
package com.ralsadex.tw.core.common;

/**
 * 文件大小格式化。
 */
public class SizeFormatter {

    /**
     * Checks the largest unit first: 1536 gives "1.5 KB", 1048576 gives "1.0 MB", and anything
     * below 1024, negatives included, prints as whole bytes.
     */
    public static String formatSize(long length) {
        long MB = 1024 * 1024;
        long GB = MB * 1024;
        if (length >= GB) {
            return String.format("%.1f GB", length / (float) GB);
        } else if (length >= MB) {
            float f = (float) length / MB;
            return String.format("%.1f MB", f);
        } else if (length >= 1024) {
            return String.format("%.1f KB", length / (float) 1024);
        } else {
            return String.format("%d B", length);
        }
    }

}
