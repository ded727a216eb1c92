package com.milalin.android.steelphone.bean;

/**
 * Reply of forum/thread/my.htm.
 */
public class QueryMyForumThreadEntity extends BaseEntity {
}
