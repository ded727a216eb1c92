package com.milalin.android.steelphone.bean;

/**
 * Reply of futures/ncp.htm.
 */
public class GetFuturesNcpEntity extends BaseEntity {
}
