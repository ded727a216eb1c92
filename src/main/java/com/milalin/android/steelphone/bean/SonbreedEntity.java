package com.milalin.android.steelphone.bean;

/**
 * Reply of breed/sons.htm.
 */
public class SonbreedEntity extends BaseEntity {
}
