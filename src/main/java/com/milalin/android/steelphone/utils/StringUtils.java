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

    /** The text, or "" for null (the reply beans' fields). */
    public static String toText(String str) {
        return str == null ? "" : str;
    }

    /** The text of a whole number, or "0" where there is none (the reply beans' counts and pages). */
    public static String toNumberText(String str) {
        return str != null && str.trim().matches("-?\\d+") ? str.trim() : "0";
    }

    /** Whether the text is a mainland cellphone number: 11 digits, the first a 1. */
    public static boolean isMobileNumber(String str) {
        return str != null && str.matches("1\\d{10}");
    }

    /** Whether the text has the form of an e-mail address. */
    public static boolean isEmail(String str) {
        return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
