package com.milalin.android.steelphone.bean;

/**
 * Reply of breed/unsub.htm.
 */
public class BreedUnsubEntity extends BaseEntity {
}
