/*
 * Parses the ads switch as a Boolean; empty text gives false, and Boolean.valueOf gives true only
 * for "true" in any letter case.
 */
package com.ralsadex.serviceconfiguration;

import android.text.TextUtils;

public class OpenAds extends AConfigurationValue<Boolean> {
    public static String getKey() {
        return ServicesConfigurationConstant.OPEN_ADS;
    }

    OpenAds(String str) {
        super(str);
    }

    @Override
    public Boolean AnalysisValue(String str) {
        return !TextUtils.isEmpty(str) ? Boolean.valueOf(str) : Boolean.valueOf(false);
    }
}
