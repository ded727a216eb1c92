package com.milalin.android.steelphone.bean;

/**
 * Reply of forum/reply/list.htm.
 */
public class QueryBbsReplyPageByTidEntity extends BaseEntity {
}
