package com.milalin.android.steelphone.bean;

/**
 * Reply of breed/sub/query.htm.
 */
public class QueryEntity extends BaseEntity {
}
