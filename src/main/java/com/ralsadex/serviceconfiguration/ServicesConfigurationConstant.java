/*
 * Holds the storage and server keys for the settings; three of them spell out the
 * SERVICESCONFIGURATION_HEAD_ prefix in full, while the feedback links and the boost style use
 * plain names.
 */
package com.ralsadex.serviceconfiguration;

public class ServicesConfigurationConstant {
    public static final String CONFIGURATION_UPDATE_CYCLE = "SERVICESCONFIGURATION_HEAD_CONFIGURATION_UPDATE_CYCLE";
    public static final String FACKBOOK_URL = "pro_feedback_facebook";
    public static final String GOOGLE_ADD = "pro_feedback_google";
    public static final String HI_BOOST_STYLE = "HI_BOOST_STYLE";
    public static final String OPEN_ADS = "SERVICESCONFIGURATION_HEAD_OPEN_ADS";
    private static final String SERVICESCONFIGURATION_HEAD = "SERVICESCONFIGURATION_HEAD_";
    public static final String UPDATE_CYCLE = "SERVICESCONFIGURATION_HEAD_UPDATE_CYCLE";
}
