package com.milalin.android.steelphone.bean;

/**
 * Reply of futures/detail.htm, futures/{dss}.htm, channel/qihuo.htm.
 */
public class FuturesEntity extends BaseEntity {
}
