package com.milalin.android.steelphone.bean;

/**
 * Reply of message/pushMessage/list.htm.
 */
public class QueryPushMessagesEntity extends BaseEntity {
}
