package com.milalin.android.steelphone.bean;

/**
 * Reply of message/feed/list.htm.
 */
public class getFeedsEntity extends BaseEntity {
}
