package com.milalin.android.steelphone.bean;

/**
 * Reply of forum/thread/hot.htm.
 */
public class QueryHotBbsThreadPageEntity extends BaseEntity {
}
