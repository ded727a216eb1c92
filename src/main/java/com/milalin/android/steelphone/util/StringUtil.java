/*
 * Forwards the empty check to StringUtils, so both classes give the same answer for the same text.
 */
package com.milalin.android.steelphone.util;

import com.milalin.android.steelphone.utils.StringUtils;

public class StringUtil {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence str) {
        return StringUtils.isEmpty(str);
    }
}
