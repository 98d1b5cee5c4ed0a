/*
 * Supplies the Facebook page link setting, returning the built-in default URL when the text is
 * null or empty, and the text unchanged otherwise.
 */
package com.ralsadex.serviceconfiguration;

import android.text.TextUtils;

public class FacebookLinkUrl extends AConfigurationValue<String> {
    private static final String DEFAULT_URL = "https://www.facebook.com/ExamplePage/";

    public static String getKey() {
        return ServicesConfigurationConstant.FACKBOOK_URL;
    }

    FacebookLinkUrl(String str) {
        super(str);
    }

    @Override
    public String AnalysisValue(String str) {
        // Any non-empty text is returned as it is, with no URL check.
        if (TextUtils.isEmpty(str)) {
            return DEFAULT_URL;
        }
        return str;
    }
}
