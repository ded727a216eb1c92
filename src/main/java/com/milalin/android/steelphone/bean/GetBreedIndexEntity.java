package com.milalin.android.steelphone.bean;

/**
 * Reply of breed/index.htm.
 */
public class GetBreedIndexEntity extends BaseEntity {
}
