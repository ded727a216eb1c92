package com.milalin.android.steelphone.bean;

/**
 * Reply of forum/thread/hot.htm: the threads with the most replies.
 */
public class QueryHotBbsThreadPageEntity extends BaseEntity {
}
