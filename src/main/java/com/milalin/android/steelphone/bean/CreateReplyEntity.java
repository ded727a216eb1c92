/*
 * Adds the server's count, kept as text, to the base reply fields.
 */
package com.milalin.android.steelphone.bean;

/**
 * Reply of comment/reply/create.htm.
 */
public class CreateReplyEntity extends BaseEntity {
    private String count;

    public String getCount() {
        return count;
    }
}
