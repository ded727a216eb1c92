package com.milalin.android.steelphone.bean;

/**
 * Reply of finance/address/list.htm.
 */
public class CashCouponEntity extends BaseEntity {
}
