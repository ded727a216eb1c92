package com.milalin.android.steelphone.bean;

/**
 * Reply of exchange/list.htm.
 */
public class GetExchangeEntity extends BaseEntity {
}
