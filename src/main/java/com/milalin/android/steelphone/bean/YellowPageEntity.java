package com.milalin.android.steelphone.bean;

/**
 * Reply of yellow/query.htm.
 */
public class YellowPageEntity extends BaseEntity {
}
