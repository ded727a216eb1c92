package com.milalin.android.steelphone.bean;

/**
 * Reply of meeting/list.htm.
 */
public class QueryMeetingPageEntity extends BaseEntity {
}
