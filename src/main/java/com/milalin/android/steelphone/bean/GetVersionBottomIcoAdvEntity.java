package com.milalin.android.steelphone.bean;

/**
 * Reply of bottomIco/adv.htm.
 */
public class GetVersionBottomIcoAdvEntity extends BaseEntity {
}
