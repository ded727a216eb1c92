package com.milalin.android.steelphone.bean;

/**
 * Reply of forum/thread/list.htm.
 */
public class QueryBbsThreadPageEntity extends BaseEntity {
}
