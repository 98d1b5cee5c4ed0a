/*
 * Reads and writes setting strings in shared storage through SPUtils, using the singleton's saved
 * context, so init must have run; getValue falls back to an empty string.
 */
package com.ralsadex.serviceconfiguration;

class ServiceConfigurationProvider {
    private static final String DEFAULT_STRING = "";

    static void setValue(String str, String str2) {
        SPUtils.put(ServiceConfiguration.getInstance().getContext(), str, str2);
    }

    static String getValue(String str) {
        return (String) SPUtils.get(ServiceConfiguration.getInstance().getContext(), str, DEFAULT_STRING);
    }
}
