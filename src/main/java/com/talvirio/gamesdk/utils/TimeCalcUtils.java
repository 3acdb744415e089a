package com.talvirio.gamesdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps as text ("yyyy-MM-dd HH:mm:ss") and the seconds between two of them.
 */
public class TimeCalcUtils {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static TimeCalcUtils INSTANCE = null;

    private TimeCalcUtils() {
    }

    /**
     * A single shared instance; synchronized so that concurrent first calls create only one.
     */
    public static synchronized TimeCalcUtils getInstall() {
        if (INSTANCE == null) {
            INSTANCE = new TimeCalcUtils();
        }
        return INSTANCE;
    }

    public String getNowTime() {
        // A new formatter is made on each call, so callers on different threads never share one.
        // Locale.US keeps the digits ASCII, and the default time zone applies.
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Whole seconds from start to end, as integer text; "" when either time cannot be parsed.
     */
    public String getTimeDifference(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        try {
            // Start 10:00:00 and end 10:01:30 on the same day give "90". An end before the start
            // gives a negative number. A null time throws NullPointerException, because only parse
            // failures give "".
            long diff = format.parse(end).getTime() - format.parse(start).getTime();
            return String.valueOf(diff / 1000);
        } catch (ParseException e) {
            XHHDLogger.getInstance().e("getTimeDifference: " + e.toString());
            return "";
        }
    }
}
