/*
 * Converts between the one text time pattern and numbers, and tells whether a coordinate pair can
 * be drawn.
 */
package com.cynelin.android.component.baidu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time and coordinate checks for location fixes and track points.
 */
public class ProcessUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch seconds; 0 when the text is missing or malformed.
     */
    public static long parseTime(String time) {
        if (time == null) {
            return 0;
        }
        try {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            // Parsing uses the default time zone, and dividing by 1000 truncates, so 1,500 ms
            // gives 1 second.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Takes milliseconds, while parseTime returns seconds, so multiply a parsed value by 1000
     * before formatting it.
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 0/0, NaN or out of range.
     */
    public static boolean isInvalidPoint(double latitude, double longitude) {
        return (latitude == 0 && longitude == 0) || Double.isNaN(latitude) || Double.isNaN(longitude)
                || Math.abs(latitude) > 90 || Math.abs(longitude) > 180;
    }
}
