package com.milalin.android.steelphone.bean;

/**
 * Reply of gq//breed/attr/option/list.htm.
 */
public class GetBreedAttrOptionsEntity extends BaseEntity {
}
