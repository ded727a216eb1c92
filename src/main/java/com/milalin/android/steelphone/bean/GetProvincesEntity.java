package com.milalin.android.steelphone.bean;

/**
 * Reply of yellow/city/list.htm, gq/getProvinces.htm.
 */
public class GetProvincesEntity extends BaseEntity {
}
