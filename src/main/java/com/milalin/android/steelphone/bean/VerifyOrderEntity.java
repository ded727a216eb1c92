package com.milalin.android.steelphone.bean;

/**
 * Reply of finance/pay/verifyOrder.htm.
 */
public class VerifyOrderEntity extends BaseEntity {
}
