package com.milalin.android.steelphone.utils;

/**
 * String checks.
 */
public class StringUtils {

    /** Null or of length 0. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }

    /** Whether the text is one Latin letter (the index headings of the city and breed lists). */
    public static boolean isLetter(String str) {
        return str != null && str.matches("[A-Za-z]");
    }
}
