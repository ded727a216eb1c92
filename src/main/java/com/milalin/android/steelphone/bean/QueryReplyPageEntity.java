package com.milalin.android.steelphone.bean;

/**
 * Reply of comment/reply/list.htm.
 */
public class QueryReplyPageEntity extends BaseEntity {
}
