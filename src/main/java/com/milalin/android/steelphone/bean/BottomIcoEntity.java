package com.milalin.android.steelphone.bean;

/**
 * Reply of bottomIco/get.htm.
 */
public class BottomIcoEntity extends BaseEntity {
}
