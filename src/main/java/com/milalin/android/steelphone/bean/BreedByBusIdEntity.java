package com.milalin.android.steelphone.bean;

/**
 * Reply of finance/breed/byBusId.htm.
 */
public class BreedByBusIdEntity extends BaseEntity {
}
