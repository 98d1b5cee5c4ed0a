package com.ralsadex.settings;

/**
 * Static helper only. parseBoolean never throws: null or any text other than a case-insensitive
 * "true" gives false.
 */
public class BoolUtils {

    /**
     * <p>
     * Parses the string argument as a boolean.
     * The {@code boolean} returned represents the value {@code true} if the string argument is not {@code null}
     * and is equal, ignoring case, to the string {@code "true"}.
     * Otherwise, a false value is returned, including the case of a null argument.</p>
     *
     * @param s The {@link String} argument containing the boolean representation.
     * @return true if the argument is equivalent to {@link Boolean#TRUE} else false.
     * <p>
     * @see {@link Boolean#parseBoolean(String)}
     */

    public static boolean parseBoolean(String s) {
        return Boolean.parseBoolean(s);
    }

}
