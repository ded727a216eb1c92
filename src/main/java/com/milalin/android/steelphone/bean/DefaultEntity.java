package com.milalin.android.steelphone.bean;

/**
 * Reply of finance/address/getDefault.htm.
 */
public class DefaultEntity extends BaseEntity {
}
