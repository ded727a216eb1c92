package com.milalin.android.steelphone.utils;

/**
 * Text patterns.
 */
public class Patterns {

    /** An integer, as the chart's prices are (they are read with Integer.parseInt). */
    public static boolean isNumber(String str) {
        return str != null && str.matches("-?\\d{1,9}");
    }
}
