package com.milalin.android.steelphone.bean;

/**
 * Reply of exchange/details.htm.
 */
public class GetExchangeDetailsEntity extends BaseEntity {
}
