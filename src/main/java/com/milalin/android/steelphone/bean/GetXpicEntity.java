package com.milalin.android.steelphone.bean;

/**
 * Reply of xpic/breed.htm, xpic/zx.htm.
 */
public class GetXpicEntity extends BaseEntity {
}
