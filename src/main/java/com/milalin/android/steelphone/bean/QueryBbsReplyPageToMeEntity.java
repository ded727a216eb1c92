package com.milalin.android.steelphone.bean;

/**
 * Reply of forum/notice/list.htm.
 */
public class QueryBbsReplyPageToMeEntity extends BaseEntity {
}
