/*
 * Holds a version label as a public static string that is not final.
 */
package com.ralsadex.location;

public class VersionInfo {
    public static String VERSION = "1.0";
}
