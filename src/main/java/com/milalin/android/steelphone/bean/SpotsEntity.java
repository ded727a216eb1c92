package com.milalin.android.steelphone.bean;

/**
 * Reply of yellow/spot/query.htm.
 */
public class SpotsEntity extends BaseEntity {
}
