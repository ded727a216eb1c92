package com.milalin.android.steelphone.bean;

/**
 * Reply of forum/getForumNotice.htm.
 */
public class ForumNoticeEntity extends BaseEntity {
}
