package com.milalin.android.steelphone.bean;

/**
 * Reply of market/fgMarket.htm.
 */
public class FgMarketEntity extends BaseEntity {
}
