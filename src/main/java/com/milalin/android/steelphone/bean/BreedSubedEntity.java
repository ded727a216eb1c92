package com.milalin.android.steelphone.bean;

/**
 * Reply of breed/subed.htm.
 */
public class BreedSubedEntity extends BaseEntity {
}
