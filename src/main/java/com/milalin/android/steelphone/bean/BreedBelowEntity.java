package com.milalin.android.steelphone.bean;

/**
 * Reply of breed/below.htm.
 */
public class BreedBelowEntity extends BaseEntity {
}
