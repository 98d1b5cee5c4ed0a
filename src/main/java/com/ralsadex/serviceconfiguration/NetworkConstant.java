/*
 * Holds the configuration endpoint and the status string that marks a successful reply.
 */
package com.ralsadex.serviceconfiguration;

public class NetworkConstant {
    public static final String SERVICECONFIGURATION = "http://config-api.example/api/kvp";
    public static final String SUCCESS_STATUS = "0";
}
