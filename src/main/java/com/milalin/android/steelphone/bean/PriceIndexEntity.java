package com.milalin.android.steelphone.bean;

/**
 * Reply of index/price.htm.
 */
public class PriceIndexEntity extends BaseEntity {
}
