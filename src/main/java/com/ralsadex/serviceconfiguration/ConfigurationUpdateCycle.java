/*
 * Parses the configuration update cycle in days, falling back to 2 when the text is empty, not an
 * integer, or outside the range 1 to 30.
 */
package com.ralsadex.serviceconfiguration;

import android.text.TextUtils;

public class ConfigurationUpdateCycle extends AConfigurationValue<Integer> {
    private static final int DEFAULT_DAY = 2;
    private static final int MAX_DAY = 30;
    private static final int MIN_DAY = 1;

    public static String getKey() {
        return ServicesConfigurationConstant.CONFIGURATION_UPDATE_CYCLE;
    }

    ConfigurationUpdateCycle(String str) {
        super(str);
    }

    @Override
    public Integer AnalysisValue(String str) {
        // Example: "45" parses to 45 and correctValid then turns it into 2; "abc" logs the
        // exception and keeps 2.
        int i = 2;
        if (!TextUtils.isEmpty(str)) {
            try {
                i = Integer.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return Integer.valueOf(correctValid(i));
    }

    private int correctValid(int i) {
        // Both bounds are inclusive, so 1 and 30 pass unchanged.
        if (i < 1 || i > 30) {
            return 2;
        }
        return i;
    }
}
