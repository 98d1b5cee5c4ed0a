/*
 * Compile-time build constants for the settings module: a disabled debug flag, the package and
 * build identity, version code 1 named "1.0", and the endpoint addresses used for feedback,
 * key-value and upgrade requests.
 */
package com.ralsadex.settings;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.ralsadex.settings";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";

  public static final String FEEDBACK_URL = "http://api.example/launcher-api/api/set/feedback";
  public static final String KVP_URL = "http://api.example/launcher-api/api/kvp";
  public static final String UPGRADE_URL = "http://api.example/launcher-api/api/upgrade";
}
