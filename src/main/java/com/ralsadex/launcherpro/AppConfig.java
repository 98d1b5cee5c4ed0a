/*
 * Build-time constants for this launcher: package name, build type, channel, version code and
 * name, test and debug flags, and a combined version tag, which LauncherApplication shows in a
 * toast once settings initialization completes.
 */
package com.ralsadex.launcherpro;

public final class AppConfig {

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.ralsadex.mie.launcherpro";

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 渠道代码
     */
    public static final String CHANNEL = "google";

    /**
     * 版本代码
     */
    public static final int VERSION_CODE = 5;

    /**
     * 版本名
     */
    public static final String VERSION_NAME = "1.1.2";

    /**
     * 是否为测试版
     */
    public static final boolean IS_TEST = false;

    /**
     * 版本标签
     */
    public static final String VERSION_TAG = "1.1.2_5_201611221920_google";

    /**
     * 是否DEBUG模式
     */
    public static final boolean DEBUG = false;
}
