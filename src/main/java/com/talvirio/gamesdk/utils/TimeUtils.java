package com.talvirio.gamesdk.utils;

/**
 * Current time for interval checks.
 */
public class TimeUtils {

    /**
     * Current time in milliseconds.
     */
    public static long getCurrentTimeInLong() {
        // This is wall-clock time and moves when the device clock is changed, so an interval
        // measured with it can come out negative.
        return System.currentTimeMillis();
    }
}
