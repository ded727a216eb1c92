package com.milalin.android.steelphone.bean;

/**
 * Reply of article/hotKey.htm.
 */
public class HotEntity extends BaseEntity {
}
