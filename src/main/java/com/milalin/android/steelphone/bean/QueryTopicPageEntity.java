package com.milalin.android.steelphone.bean;

/**
 * Reply of comment/reply/my.htm.
 */
public class QueryTopicPageEntity extends BaseEntity {
}
