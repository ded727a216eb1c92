package com.milalin.android.steelphone.bean;

/**
 * Reply of gq/getProvinceAndCity.htm.
 */
public class GetProvinceAndCityEntity extends BaseEntity {
}
