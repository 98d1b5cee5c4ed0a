/*
 * Declares no members; other types extend or implement it only as a marker.
 */
package com.ralsadex.tw.core.proguard;

public interface NoNeedProguard {
}
