package com.ralsadex.launcherpro;

/**
 * 全局变量
 *
 */
public final class PermissionConstants {

    /**
     * 网络、连接相关权限
     *
     */
    public static final class NetworkPermission {

        /**
         * 网络状态
         */
        public static final String ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";

    }
}
