package com.milalin.android.steelphone.bean;

/**
 * Reply of adv/array.htm.
 */
public class GetAdvArrayEntity extends BaseEntity {
}
