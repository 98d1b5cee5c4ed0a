package com.ralsadex.launcherpro.common.app;

/**
 * Lenient number parsing for attribute values.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /**
     * The decimal value of the trimmed text, or defaultValue when it is null or not a number.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
