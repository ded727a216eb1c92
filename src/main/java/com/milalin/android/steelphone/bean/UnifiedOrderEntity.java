package com.milalin.android.steelphone.bean;

/**
 * Reply of finance/pay/unifiedOrder.htm.
 */
public class UnifiedOrderEntity extends BaseEntity {
}
