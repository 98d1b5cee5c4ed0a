/*
 * Holds the server endpoints used by the network requests: feedback, upgrade and key-value, all on
 * one API host over plain HTTP. The four website entries hold the same address.
 */
package com.ralsadex.settings.network;

public class ServerUrls {

    public static final int ZERO = 0;

    public static final String FEEDBACK_URL = "http://launcher-api.example/launcher-api/api/set/feedback";

    public static final String UPGRADE_URL = "http://launcher-api.example/launcher-api/api/upgrade";

    public static final String KVP_URL = "http://launcher-api.example/launcher-api/api/kvp";

    public static final String WEBSITE_URL_E = "http://www.vendor.example/";

    public static final String WEBSITE_URL_F = "http://www.vendor.example/";

    public static final String WEBSITE_URL_G = "http://www.vendor.example/";

    public static final String WEBSITE_URL_H = "http://www.vendor.example/";



}
