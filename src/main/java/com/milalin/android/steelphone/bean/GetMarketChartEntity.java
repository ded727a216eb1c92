package com.milalin.android.steelphone.bean;

/**
 * Reply of market/chart.htm.
 */
public class GetMarketChartEntity extends BaseEntity {
}
