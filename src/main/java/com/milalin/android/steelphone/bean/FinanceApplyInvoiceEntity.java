package com.milalin.android.steelphone.bean;

/**
 * Reply of finance/invoice/create.htm.
 */
public class FinanceApplyInvoiceEntity extends BaseEntity {
}
