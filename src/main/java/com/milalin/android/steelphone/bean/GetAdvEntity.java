package com.milalin.android.steelphone.bean;

/**
 * Reply of getAdv.htm.
 */
public class GetAdvEntity extends BaseEntity {
}
