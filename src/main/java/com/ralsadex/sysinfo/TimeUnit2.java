/*
 * Converts a duration in seconds, minutes, hours or days to milliseconds with one static switch on
 * the unit.
 */
package com.ralsadex.sysinfo;

public enum TimeUnit2 {

    SECOND,
    MINUTE,
    HOUR,
    DAY;

    /**
     * For example, 2 HOUR gives 2*60*60*1000 = 7200000. Products beyond the long range wrap, and a
     * null unit throws NullPointerException at the switch.
     */
    public static long toMillis(long duration,TimeUnit2 unit){
        long re = 0;
        switch (unit){
            case SECOND:
                re = duration * 1000;
                break;
            case MINUTE:
                re = duration * 60 * 1000;
                break;
            case HOUR:
                re = duration * 60 * 60 * 1000;
                break;
            case DAY:
                re = duration * 24 * 60 * 60 * 1000;
                break;
        }

        return re;
    }

}
