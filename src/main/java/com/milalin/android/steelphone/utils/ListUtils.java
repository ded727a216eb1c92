package com.milalin.android.steelphone.utils;

import java.util.List;

/**
 * List checks.
 */
public class ListUtils {

    /** Null or without elements. */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
