package com.milalin.android.steelphone.bean;

/**
 * Reply of pointsMall/list.htm.
 */
public class GetPointsMallEntity extends BaseEntity {
}
