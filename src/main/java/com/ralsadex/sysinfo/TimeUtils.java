/*
 * Compares two times by local calendar day, and formats the current time as a string.
 */
package com.ralsadex.sysinfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Whether both times fall on the same local calendar day.
     */
    public static boolean isSameDay(long time1, long time2) {
        // The default time zone decides the day, so 23:30 and 00:30 on the next local date differ
        // even though only an hour apart.
        Calendar day1 = Calendar.getInstance();
        day1.setTimeInMillis(time1);
        Calendar day2 = Calendar.getInstance();
        day2.setTimeInMillis(time2);
        return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
                && day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        // A new formatter on each call, so no instance is shared between threads; Locale.US gives
        // ASCII digits.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
