package com.milalin.android.steelphone.bean;

/**
 * Reply of forum/reply/my.htm.
 */
public class QueryBbsReplyPageEntity extends BaseEntity {
}
