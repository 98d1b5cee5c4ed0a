/*
 * Supplies the Google+ page link setting, returning the built-in default URL when the text is null
 * or empty, and the text unchanged otherwise.
 */
package com.ralsadex.serviceconfiguration;

import android.text.TextUtils;

public class GooglePlusUrl extends AConfigurationValue<String> {
    private static final String DEFAULT_URL = "https://plus.google.com/u/0/100000000000000000000/posts";

    public static String getKey() {
        return ServicesConfigurationConstant.GOOGLE_ADD;
    }

    GooglePlusUrl(String str) {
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
