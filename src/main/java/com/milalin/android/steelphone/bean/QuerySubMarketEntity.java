package com.milalin.android.steelphone.bean;

/**
 * Reply of market/sub/options.htm.
 */
public class QuerySubMarketEntity extends BaseEntity {
}
