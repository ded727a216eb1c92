package com.milalin.android.steelphone.bean;

/**
 * Reply of gq/detail.htm.
 */
public class GqDetailEntity extends BaseEntity {
}
