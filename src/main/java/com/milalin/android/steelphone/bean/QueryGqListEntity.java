package com.milalin.android.steelphone.bean;

/**
 * Reply of gq/query.htm, gq/queryByChannelId.htm.
 */
public class QueryGqListEntity extends BaseEntity {
}
