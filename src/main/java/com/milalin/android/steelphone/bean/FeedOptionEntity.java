package com.milalin.android.steelphone.bean;

/**
 * Reply of message/feed/option/list.htm.
 */
public class FeedOptionEntity extends BaseEntity {
}
