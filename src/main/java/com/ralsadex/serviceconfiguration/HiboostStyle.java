/*
 * Parses the boost style setting as an integer, defaulting to 0 for empty or non-numeric text.
 */
package com.ralsadex.serviceconfiguration;

import android.text.TextUtils;

public class HiboostStyle extends AConfigurationValue<Integer> {
    private static final int DEFAULT = 0;

    public static String getKey() {
        return ServicesConfigurationConstant.HI_BOOST_STYLE;
    }

    HiboostStyle(String str) {
        super(str);
    }

    @Override
    public Integer AnalysisValue(String str) {
        // Unlike the day cycles, this value has no range check, so any int, including a negative
        // one, passes through.
        int i = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                i = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return Integer.valueOf(i);
    }
}
