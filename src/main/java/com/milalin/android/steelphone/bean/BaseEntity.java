package com.milalin.android.steelphone.bean;

/**
 * Base of the v4 API replies: every reply carries its result ("true" or "false") and, when it
 * failed, the server's error text.
 */
public class BaseEntity {

    private String result;
    private String errorstr;

    public String getResult() {
        return result;
    }

    public String getErrorstr() {
        return errorstr;
    }
}
