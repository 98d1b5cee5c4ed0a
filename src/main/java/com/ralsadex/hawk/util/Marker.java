/*
 * An empty interface with no members, implemented by these utility classes.
 */
package com.ralsadex.hawk.util;

public interface Marker {
}
