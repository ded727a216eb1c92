package com.milalin.android.steelphone.bean;

/**
 * Reply of price/getPrice.htm.
 */
public class GetPriceListEntity extends BaseEntity {
}
