package com.milalin.android.steelphone.bean;

/**
 * Reply of finance/breed/all.htm.
 */
public class GetAllBreedsEntity extends BaseEntity {
}
