/*
 * Categories for the device's current connection, as produced by NetworkUtils.
 */
package com.ralsadex.sysinfo;

public enum  NetworkType {
    NET_NO,
    NET_2G,
    NET_3G,
    NET_4G,
    NET_WIFI,
    NET_UNKNOWN;

}
