package com.milalin.android.steelphone.bean;

/**
 * Reply of market/city.htm.
 */
public class GetCitysByBreedEntity extends BaseEntity {
}
