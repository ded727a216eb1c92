package com.milalin.android.steelphone.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current time as text.
 */
public class TimeUtils {

    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** For example 2024-05-01 08:30:00 (the lists' "last refreshed" time). */
    public static String getCurrentTimeInString() {
        return getCurrentDate(DEFAULT_DATE_FORMAT);
    }

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }
}
