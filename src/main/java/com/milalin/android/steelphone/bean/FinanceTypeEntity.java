package com.milalin.android.steelphone.bean;

/**
 * Reply of finance/type.htm.
 */
public class FinanceTypeEntity extends BaseEntity {
}
