package com.milalin.android.steelphone.bean;

/**
 * Reply of market/detail.htm.
 */
public class QueryMarketDetailEntity extends BaseEntity {
}
