package com.milalin.android.steelphone.bean;

/**
 * Reply of gq/breed/attr/list.htm.
 */
public class GetBreedAttrEntity extends BaseEntity {
}
